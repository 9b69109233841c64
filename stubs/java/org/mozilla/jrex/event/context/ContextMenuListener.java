package org.mozilla.jrex.event.context;

/**
 * Stand-in for the context menu listener of the embedded Mozilla engine's Java binding (JRex):
 * called on a right click in the canvas.
 */
public interface ContextMenuListener {

    void showContextMenu(ContextMenuEvent event);
}
