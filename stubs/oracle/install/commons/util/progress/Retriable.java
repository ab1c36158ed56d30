// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.install.commons.util.progress;

import java.util.List;

/**
 * A job that can be run again after a failure.
 */
public interface Retriable<T> {
    List<T> getRetriableJobs();

    void retry() throws Exception;
}
