/*
 * Carries the Browser whose page is about to load to BeforePageLoadedListener callbacks.
 */
package com.ja.jrex.events;

import com.ja.jrex.Browser;

public class BeforePageLoadedEvent {
    private Browser _browser;

    public BeforePageLoadedEvent (Browser browser) {
	_browser = browser;
    }

    public Browser getBrowser () {
	return _browser;
    }
}
