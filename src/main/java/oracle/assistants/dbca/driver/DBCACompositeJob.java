package oracle.assistants.dbca.driver;

import oracle.install.commons.util.progress.CompositeJob;
import oracle.sysman.assistants.dbca.backend.DBCAPropertyChangeSupport;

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

    /**
     * Hands the progress of the whole run, in percent, on to the listeners of
     * oracle.assistants.dbca.progressUpdatedEvent.
     */
    @Override
    public void setProgress(float progress) {
        super.setProgress(progress);
        CompositeJob root = this;
        while (root.getParent() != null) {
            root = root.getParent();
        }
        DBCAPropertyChangeSupport.getInstance().firePropertyChange("oracle.assistants.dbca.progressUpdatedEvent", null,
                                                                   Math.round(100 * root.getProgress()));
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
