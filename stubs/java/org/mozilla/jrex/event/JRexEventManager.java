package org.mozilla.jrex.event;

/**
 * Stand-in for the event manager of the embedded Mozilla engine's Java binding (JRex), which ran
 * the thread carrying the engine's events to Java. The stand-in canvas delivers its events on the
 * Swing event thread, so there is no thread of its own to stop, and later loads still send theirs.
 */
public class JRexEventManager {

    private static final JRexEventManager INSTANCE = new JRexEventManager();

    private JRexEventManager() {
    }

    public static JRexEventManager getInstance() {
        return INSTANCE;
    }

    public void stopEventManager() {
    }
}
