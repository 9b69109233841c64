package org.w3c.dom.html2;

/**
 * Stand-in for the DOM Level 2 HTML interface HTMLOptionElement (org.w3c.dom.html2, not in the JDK):
 * only the members the project calls.
 */
public interface HTMLOptionElement extends HTMLElement {
}
