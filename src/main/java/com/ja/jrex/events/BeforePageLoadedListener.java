/*
 * Callback that receives a BeforePageLoadedEvent registered through BeforePageLoadedEventSource.
 */
package com.ja.jrex.events;

public interface BeforePageLoadedListener {
    public abstract void onBeforePageLoaded (BeforePageLoadedEvent event);
}
