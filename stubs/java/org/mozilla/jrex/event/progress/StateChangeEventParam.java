package org.mozilla.jrex.event.progress;

/**
 * Stand-in for the state change detail of the embedded Mozilla engine's Java binding (JRex): the
 * state flags of a load, a transition (START ... STOP) or'ed with what it concerns (IS_*). The bit
 * values are those of Mozilla's nsIWebProgressListener.
 */
public class StateChangeEventParam {

    public static final int STATE_START = 0x00000001;
    public static final int STATE_REDIRECTING = 0x00000002;
    public static final int STATE_TRANSFERRING = 0x00000004;
    public static final int STATE_NEGOTIATING = 0x00000008;
    public static final int STATE_STOP = 0x00000010;
    public static final int STATE_IS_REQUEST = 0x00010000;
    public static final int STATE_IS_DOCUMENT = 0x00020000;
    public static final int STATE_IS_NETWORK = 0x00040000;
    public static final int STATE_IS_WINDOW = 0x00080000;

    private final int stateFlags;

    public StateChangeEventParam(int stateFlags) {
        this.stateFlags = stateFlags;
    }

    public int getStateFlags() {
        return stateFlags;
    }
}
