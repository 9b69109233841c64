package org.mozilla.jrex.event.progress;

/**
 * Stand-in for the progress listener of the embedded Mozilla engine's Java binding (JRex): told, on
 * the Swing event thread, how a load in the canvas goes (the events the stand-in sends).
 */
public interface ProgressListener {

    void onStateChange(ProgressEvent event);

    void onProgressChange(ProgressEvent event);

    void onStatusChange(ProgressEvent event);
}
