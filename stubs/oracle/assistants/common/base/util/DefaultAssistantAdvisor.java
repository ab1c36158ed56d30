// Stand-in for an outside library class that cannot be had here: only the members this program calls.
package oracle.assistants.common.base.util;

import oracle.install.commons.util.exception.ErrorAdvisor;

/**
 * Prints each new progress percentage on the console, after the progress string; a caller may
 * add its own error advisor.
 */
public class DefaultAssistantAdvisor extends AssistantAdvisor {
    private ErrorAdvisor customErrorAdvisor;
    private int lastProgress = -1;

    public ErrorAdvisor getCustomErrorAdvisor() {
        return customErrorAdvisor;
    }

    public void setCustomErroAdvisor(ErrorAdvisor advisor) {
        this.customErrorAdvisor = advisor;
    }

    public synchronized void setProgress(int progress) {
        if (progress != lastProgress) {
            lastProgress = progress;
            System.out.println(getProgressString() + progress + "%");
        }
    }
}
