package org.mozilla.jrex.event.context;

/**
 * Stand-in for the context menu event of the embedded Mozilla engine's Java binding (JRex): where
 * the right click happened, in the canvas's coordinates.
 */
public class ContextMenuEvent {

    private final int clientX;
    private final int clientY;

    public ContextMenuEvent(int clientX, int clientY) {
        this.clientX = clientX;
        this.clientY = clientY;
    }

    public int getClientX() {
        return clientX;
    }

    public int getClientY() {
        return clientY;
    }
}
