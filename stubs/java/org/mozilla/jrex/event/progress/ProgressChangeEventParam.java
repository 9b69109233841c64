package org.mozilla.jrex.event.progress;

/**
 * Stand-in for the progress change detail of the embedded Mozilla engine's Java binding (JRex):
 * bytes read so far and in all, for the request itself and for the whole page.
 */
public class ProgressChangeEventParam {

    private final int currentSelf;
    private final int maximumSelf;
    private final int currentTotal;
    private final int maximumTotal;

    public ProgressChangeEventParam(int currentSelf, int maximumSelf, int currentTotal, int maximumTotal) {
        this.currentSelf = currentSelf;
        this.maximumSelf = maximumSelf;
        this.currentTotal = currentTotal;
        this.maximumTotal = maximumTotal;
    }

    public int getCurrentSelfProgress() {
        return currentSelf;
    }

    public int getMaximumSelfProgress() {
        return maximumSelf;
    }

    public int getCurrentTotalProgress() {
        return currentTotal;
    }

    public int getMaximumTotalProgress() {
        return maximumTotal;
    }
}
