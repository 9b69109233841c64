package org.mozilla.jrex.liveconnect;

import org.mozilla.jrex.ui.JRexCanvas;

/**
 * Stand-in for the LiveConnect session of the embedded Mozilla engine's Java binding (JRex). Swing's
 * HTML pane runs no page scripts, so there is no script that could be granted access to the JVM.
 */
public class JRexLiveConnectSessionImpl implements JRexLiveConnectSession {

    public JRexLiveConnectSessionImpl(JRexCanvas canvas) {
    }

    public void grantBrowserAccessToJVM() {
    }
}
