/*
 * Carries the Browser behind a page-loaded notification to PageLoadedListener callbacks.
 */
package com.ja.jrex.events;

import com.ja.jrex.Browser;

public class PageLoadedEvent {
    private Browser _browser;

    public PageLoadedEvent (Browser browser) {
	_browser = browser;
    }

    public Browser getBrowser () {
	return _browser;
    }
}
