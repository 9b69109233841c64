/*
 * Callback receiving a PageLoadedEvent, registered through a PageLoadedEventSource.
 */
package com.ja.jrex.events;

public interface PageLoadedListener {
    public abstract void onPageLoaded (PageLoadedEvent event);
}
