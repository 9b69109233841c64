/*
 * Lets BeforePageLoadedListener objects subscribe to and unsubscribe from BeforePageLoadedEvent
 * notifications.
 */
package com.ja.jrex.events;

public interface BeforePageLoadedEventSource {
    public abstract void addBeforePageLoadedListener (BeforePageLoadedListener listener);

    public abstract void removeBeforePageLoadedListener (BeforePageLoadedListener listener);
}
