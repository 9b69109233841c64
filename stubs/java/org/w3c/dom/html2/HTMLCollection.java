package org.w3c.dom.html2;

import org.w3c.dom.Node;

/**
 * Stand-in for the DOM Level 2 HTML interface HTMLCollection (org.w3c.dom.html2, not in the JDK):
 * only the members the project calls.
 */
public interface HTMLCollection {

    int getLength();

    /** The node at that index, or null past the end. */
    Node item(int index);
}
