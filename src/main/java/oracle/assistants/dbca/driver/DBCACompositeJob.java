package oracle.assistants.dbca.driver;

import oracle.install.commons.util.progress.CompositeJob;

/**
 * Composite job of a database operation. Before its jobs run it prepares the shared backend
 * Host through initialize(), and afterwards it frees what it holds through release().
 */
public class DBCACompositeJob extends CompositeJob
{
    public DBCACompositeJob() {
        super();
    }

    /**
     * Prepares the Host for this operation; the plain composite job needs nothing.
     */
    public void initialize() {
    }

    /**
     * Releases any resources; the plain composite job holds none.
     */
    public void release() {
    }

    @Override
    public Void call() throws Exception {
        initialize();
        try {
            return super.call();
        } finally {
            release();
        }
    }
}
