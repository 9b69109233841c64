package org.mozilla.jrex;

import org.mozilla.jrex.window.JRexWindowManager;

/**
 * Stand-in for the entry point of the embedded Mozilla engine's Java binding (JRex). There is no
 * engine here: pages are shown on Swing's own HTML pane (see org.mozilla.jrex.ui.JRexCanvas), so
 * starting and shutting down have nothing to do, and the only implementation handed out is the
 * window manager that makes the canvases.
 */
public class JRexFactory {

    private static final JRexFactory INSTANCE = new JRexFactory();

    private final JRexWindowManager windowManager = new JRexWindowManager();

    private JRexFactory() {
    }

    public static JRexFactory getInstance() {
        return INSTANCE;
    }

    /** Nothing runs outside the JVM, so there is nothing to shut down. */
    public void setAutoShutdown(boolean autoShutdown) {
    }

    /** Swing's HTML pane needs no engine to start. */
    public void startEngine() {
    }

    /** The implementation registered under that name: "WindowManager", or null for any other. */
    public Object getImplInstance(String name) {
        return "WindowManager".equals(name) ? windowManager : null;
    }
}
