package org.mozilla.jrex.event.window;

/**
 * Stand-in for the window event of the embedded Mozilla engine's Java binding (JRex), as handed to
 * JRexWindowManager.setChromeFlags: a window id, an event type and its data. The stand-in canvas
 * has no chrome (menus, toolbars, status bar) for the flags to switch, so nothing reads them.
 */
public class WindowEvent {

    public WindowEvent(int windowID, int eventType, Long data) {
    }
}
