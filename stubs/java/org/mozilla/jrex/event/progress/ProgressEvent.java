package org.mozilla.jrex.event.progress;

/**
 * Stand-in for the progress event of the embedded Mozilla engine's Java binding (JRex). The event
 * type is one of STATE_CHANGE (0), PROGRESS_CHANGE (1), STATUS_CHANGE (3); the type parameter is
 * the matching StateChangeEventParam, ProgressChangeEventParam or StatusChangeEventParam.
 */
public class ProgressEvent {

    public static final int STATE_CHANGE = 0;
    public static final int PROGRESS_CHANGE = 1;
    public static final int STATUS_CHANGE = 3;

    private final int eventType;
    private final Object eventTypeParam;
    private final String requestName;
    private final boolean loadingDocument;

    public ProgressEvent(int eventType, Object eventTypeParam, String requestName, boolean loadingDocument) {
        this.eventType = eventType;
        this.eventTypeParam = eventTypeParam;
        this.requestName = requestName;
        this.loadingDocument = loadingDocument;
    }

    public int getEventType() {
        return eventType;
    }

    public Object getEventTypeParam() {
        return eventTypeParam;
    }

    /** The URI being loaded. */
    public String getRequestName() {
        return requestName;
    }

    /** 0: the load succeeded (the stand-in reads from memory and files, and reports no failures). */
    public int getRequestStatus() {
        return 0;
    }

    /** Whether the document is still loading. */
    public boolean isLoadingDocument() {
        return loadingDocument;
    }
}
