package org.w3c.dom.html2;

import org.w3c.dom.Element;

/**
 * Stand-in for the DOM Level 2 HTML interface HTMLElement (org.w3c.dom.html2, not in the JDK):
 * only the members the project calls.
 */
public interface HTMLElement extends Element {
}
