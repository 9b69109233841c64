package org.mozilla.jrex.event.history;

/**
 * Stand-in for the session history listener of the embedded Mozilla engine's Java binding (JRex).
 * The project only counts the canvas's history listeners; the stand-in canvas keeps no history of
 * its own (the project keeps the document history itself).
 */
public interface HistoryListener {
}
