package org.mozilla.jrex.window;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import org.mozilla.jrex.event.window.WindowEvent;
import org.mozilla.jrex.event.window.WindowListener;
import org.mozilla.jrex.ui.JRexCanvas;

/**
 * Stand-in for the window manager of the embedded Mozilla engine's Java binding (JRex): makes the
 * browser windows, here one Swing canvas (org.mozilla.jrex.ui.JRexCanvas) filling the given parent,
 * numbered from 1, and tells the window listeners at once, on the calling thread.
 */
public class JRexWindowManager {

    private final List listeners = new ArrayList();
    private final Map browsers = new HashMap();
    private int lastID = 0;

    /**
     * Sets up the manager in the given window mode (tabs, frames...); every stand-in window is a
     * plain canvas, so the mode changes nothing.
     */
    public void create(int mode) {
    }

    public synchronized void addJRexWindowListener(WindowListener listener) {
        listeners.add(listener);
    }

    /** Makes a canvas filling the parent, then calls windowCreated on every listener with its id. */
    public void init(JComponent parent) {
        open(parent);
    }

    private int open(JComponent parent) {
        int id = newBrowser(parent);
        Object[] all;
        synchronized (this) {
            all = listeners.toArray();
        }
        for (int i = 0; i < all.length; i++) {
            ((WindowListener) all[i]).windowCreated(id);
        }
        return id;
    }

    public synchronized JRexCanvas getBrowser(int windowID) {
        return (JRexCanvas) browsers.get(new Integer(windowID));
    }

    /** The stand-in canvas has no chrome (menus, toolbars, status bar) to switch on or off. */
    public void setChromeFlags(WindowEvent event) {
    }

    /** The canvas inside that parent, made there (and announced) if it has none yet. */
    public JRexCanvas getBrowserForParent(JComponent parent) {
        synchronized (this) {
            for (Iterator it = browsers.values().iterator(); it.hasNext();) {
                JRexCanvas canvas = (JRexCanvas) it.next();
                if (canvas.getParent() == parent) {
                    return canvas;
                }
            }
        }
        return getBrowser(open(parent));
    }

    private int newBrowser(JComponent parent) {
        JRexCanvas canvas = new JRexCanvas();
        parent.setLayout(new BorderLayout());
        parent.add(canvas, BorderLayout.CENTER);
        parent.revalidate();
        synchronized (this) {
            browsers.put(new Integer(++lastID), canvas);
            return lastID;
        }
    }
}
