package org.mozilla.jrex.event.window;

/**
 * Stand-in for the window listener of the embedded Mozilla engine's Java binding (JRex): told by
 * the window manager when a browser window (a canvas) has been made.
 */
public interface WindowListener {

    void windowCreated(int windowID);

    void windowDisposing(int windowID);
}
