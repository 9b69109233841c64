package org.mozilla.jrex.event.progress;

/**
 * Stand-in for the status change detail of the embedded Mozilla engine's Java binding (JRex): a
 * status code (0 for success) and the message a status bar would show.
 */
public class StatusChangeEventParam {

    private final int status;
    private final String statusMessage;

    public StatusChangeEventParam(int status, String statusMessage) {
        this.status = status;
        this.statusMessage = statusMessage;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
