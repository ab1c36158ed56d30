package oracle.sysman.assistants.dbca.backend.storage;

import oracle.sysman.assistants.dbca.backend.Host;

/**
 * Gives the restorer that cleans up the files of an operation run by the given Host.
 */
public class RestorationFactory {

    private RestorationFactory() {
    }

    public static FileRestorer getRestorer(Host host) {
        return new FileRestorer();
    }
}
