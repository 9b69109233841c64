package org.mozilla.jrex.liveconnect;

/**
 * Stand-in for the LiveConnect session (page scripts calling into Java) of the embedded Mozilla
 * engine's Java binding (JRex).
 */
public interface JRexLiveConnectSession {

    void grantBrowserAccessToJVM();
}
