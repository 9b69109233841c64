package com.ja.jrex;

/**
 * The single checked exception thrown by the browser API, optionally wrapping
 * the underlying exception.
 */
public class BrowserException extends Exception {

	private static final long serialVersionUID = -5086960949876351379L;

	public BrowserException() {
		super();
	}

	public BrowserException(String aMessage) {
		super(aMessage);
	}

	/**
	 * Wraps an implementation exception; the message defaults to the cause's toString(), as in
	 * Throwable.
	 */
	public BrowserException(Throwable aBaseException) {
		super(aBaseException);
	}

	public BrowserException(String aMessage,Throwable aBaseException) {
		super(aMessage,aBaseException);
	}

}
