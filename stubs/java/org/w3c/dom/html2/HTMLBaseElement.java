package org.w3c.dom.html2;

/**
 * Stand-in for the DOM Level 2 HTML interface HTMLBaseElement (org.w3c.dom.html2, not in the JDK):
 * only the members the project calls.
 */
public interface HTMLBaseElement extends HTMLElement {

    /** The base URL that relative links of the page resolve against. */
    String getHref();
}
