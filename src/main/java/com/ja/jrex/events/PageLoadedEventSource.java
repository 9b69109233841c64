/*
 * Lets PageLoadedListener objects subscribe to and unsubscribe from PageLoadedEvent notifications.
 */
package com.ja.jrex.events;

public interface PageLoadedEventSource {
    public abstract void addPageLoadedListener (PageLoadedListener listener);
    public abstract void removePageLoadedListener (PageLoadedListener listener);
}
