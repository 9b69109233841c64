package org.w3c.dom.html2;

/**
 * Stand-in for the DOM Level 2 HTML interface HTMLInputElement (org.w3c.dom.html2, not in the JDK):
 * only the members the project calls.
 */
public interface HTMLInputElement extends HTMLElement {

    /** The type attribute of the input, e.g. "submit". */
    String getType();

    /** Clicks the input, as the user would. */
    void click();
}
