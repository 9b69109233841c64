package org.mozilla.jrex.exception;

/**
 * Stand-in for the checked exception of the embedded Mozilla engine's Java binding (JRex): what the
 * stand-in canvas throws when one of its operations fails.
 */
public class JRexException extends Exception {

    public JRexException(String message, Throwable cause) {
        super(message, cause);
    }
}
