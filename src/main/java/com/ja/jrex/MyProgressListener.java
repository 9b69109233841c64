/*
 * Watches a JRex browser canvas and reacts when a page finishes loading. The only callbacks that
 * do anything are state and status changes. Status changes are only logged. A state change that
 * carries the finished flags re-registers the shared HyperlinkListener for clicks on the new
 * document and refreshes the main frame. It then counts the anchors whose marker attribute starts
 * with the highlight prefix, brings the target tab forward and passes the count to the "doc" tab.
 * Finally it closes the DOM wrapper and stops the JRex event manager.
 */
package com.ja.jrex;

import com.ja.appli.AbstractTab;
import com.ja.appli.AppDocTab;
import com.ja.appli.AppTabbedPane;
import com.ja.appli.HyperlinkListener;
import com.ja.util.AppUIUtils;
import com.ja.util.Debug;

import org.mozilla.jrex.dom.JRexNodeImpl;
import org.mozilla.jrex.dom.html2.JRexHTMLDocumentImpl;
import org.mozilla.jrex.event.JRexEventManager;
import org.mozilla.jrex.event.progress.ProgressChangeEventParam;
import org.mozilla.jrex.event.progress.ProgressEvent;
import org.mozilla.jrex.event.progress.ProgressListener;
import org.mozilla.jrex.event.progress.StateChangeEventParam;
import org.mozilla.jrex.event.progress.StatusChangeEventParam;
import org.mozilla.jrex.exception.JRexException;
import org.mozilla.jrex.ui.JRexCanvas;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.html2.HTMLCollection;

public class MyProgressListener 
		implements ProgressListener {

    /**
     * A state matches only when all three bits are present. For example,
     * START|IS_DOCUMENT|IS_NETWORK|IS_REQUEST matches, but START|IS_REQUEST does not.
     */
    private static final int PAGE_LOADING_STARTED 
			= StateChangeEventParam.STATE_START
	        | StateChangeEventParam.STATE_IS_DOCUMENT
	        | StateChangeEventParam.STATE_IS_NETWORK;
    /**
     * Needs only STOP and IS_NETWORK, so a stop that also has IS_REQUEST or IS_WINDOW set still
     * matches.
     */
    private static final int PAGE_LOADING_FINISHED 
			= StateChangeEventParam.STATE_STOP
	        | StateChangeEventParam.STATE_IS_NETWORK;

    /**
     * The canvas whose navigator supplies the loaded document. onStateChange returns early while
     * it is null.
     */
    private JRexCanvas _browser = null;
    /**
     * Static, so each new instance replaces the HyperlinkListener that every instance registers on
     * click events.
     */
    private static HyperlinkListener linkListener = null;

    /**
     * Keeps the canvas and builds the shared click listener around the tabbed pane that later tab
     * switching goes through.
     */
    public MyProgressListener(JRexCanvas browser, AppTabbedPane appTabbedPane) {
        this._browser = browser;
		linkListener = new HyperlinkListener(appTabbedPane);
    }

    /**
     * This and the next three callbacks do nothing; only state and status changes are acted on.
     */
    public void onLinkStatusChange(ProgressEvent event) {
    }

    public void onLocationChange(ProgressEvent event) {
    }

    public void onProgressChange(ProgressEvent event) {
    }

    public void onSecurityChange(ProgressEvent event) {
    }

    public void onStateChange(ProgressEvent event) {
    	if (_browser == null){
    		Debug.err("BROWSER STILL NULL");
    		return;
    	}
        // On a state change event the parameter is cast to StateChangeEventParam to read its flag
        // bits.
        StateChangeEventParam param = (StateChangeEventParam) event.getEventTypeParam();
        
        // The start test is checked first, so an event carrying both start and stop bits is only
        // logged as started.
        if ((param.getStateFlags() & PAGE_LOADING_STARTED) == PAGE_LOADING_STARTED) {
            Debug.out("PAGE_LOADING_STARTED");
        }
        else if (((event.isLoadingDocument() == false)
        			&& ((param.getStateFlags() & PAGE_LOADING_FINISHED) == PAGE_LOADING_FINISHED))) {
            // This branch runs only when the event reports it is not loading a document and both
            // STOP and IS_NETWORK are set.
            logProgressEvent(event);
            Debug.out("PAGE_LOADING_FINISHED");
			String hlAttValue = null;
			try {
				// The document's event target is reached through the JRexNodeImpl cast of the
				// navigator's current document.
				EventTarget eventTarget = ((JRexNodeImpl) _browser.getNavigator().getDocument()).getEventTarget(); 
				Debug.out ("---->"+eventTarget.getClass().toString());
				// Removing before adding leaves one capture-phase click registration of
				// linkListener on this document, even if several finished events arrive for it.
				eventTarget.removeEventListener("click", linkListener, true);
				eventTarget.addEventListener("click", linkListener, true);
				// The south panel of the main frame is refreshed after each finished load.
				linkListener.getAppTabbedPane().getAppMainFrame().updateMainFramePanelSouth();
				Document dom = _browser.getNavigator().getDocument();
				// The same document is cast to the HTML implementation to reach its anchor
				// collection.
				JRexHTMLDocumentImpl htmlDOM = (JRexHTMLDocumentImpl) dom;
				HTMLCollection domAnchors = htmlDOM.getAnchors();
				Node hlElt = null;
				NamedNodeMap hlAttribs = null;
				int cptHL = 0;
				for (int i = 0; i < domAnchors.getLength(); i++) {
					hlElt = domAnchors.item(i);
					hlAttribs = hlElt.getAttributes();
					// An anchor counts when the value of its AppUIUtils.HL_ANCHOR_ATT_NAME
					// attribute starts with AppUIUtils.HL_ANCHOR_NAME. For example, with five
					// anchors of which three carry that prefix, cptHL ends at 3.
					hlAttValue = hlAttribs.getNamedItem(AppUIUtils.HL_ANCHOR_ATT_NAME).getNodeValue();
					if (hlAttValue != null && hlAttValue
							.startsWith(AppUIUtils.HL_ANCHOR_NAME)) {
						cptHL++;
					}
				}
				// show the target tab and, for the "doc" tab, update its anchor count
				String targetTabName = linkListener.getAppTabbedPane().getTargetTab();
				// The selected tab is compared with the tab the pane names as its target.
				AbstractTab tab = linkListener.getAppTabbedPane().getSelectedTab();
				AbstractTab targetTab = linkListener.getAppTabbedPane().getTabNamed(targetTabName);
				Debug.err("-------------->"+targetTabName);
				// The selection is switched, and shouldBeShown is called, only when the target
				// differs from the tab already selected.
				if (!tab.getName().equals(targetTabName)){
					linkListener.getAppTabbedPane().setSelectedComponent(targetTab);
					linkListener.getAppTabbedPane().shouldBeShown();
				}
				// The anchor count is passed on only when the target tab is an AppDocTab named
				// "doc".
				if (targetTab instanceof AppDocTab && targetTabName.equals("doc")) {
					((AppDocTab)targetTab).setNbDocumentAnchors(cptHL);
				}
				// These steps run only after the count has been handed over: the HTML document is
				// closed, then local references are cleared.
				htmlDOM.close(); dom = null; htmlDOM = null; hlAttValue = null; hlAttribs = null; tab = null; event = null; domAnchors = null; param = null; 
				// The JRex event manager is stopped at the end of every finished load that reaches
				// this point.
				JRexEventManager.getInstance().stopEventManager();
			} catch (JRexException e) {
				// A JRexException is only logged, and any steps after the call that threw it are
				// skipped, including stopping the event manager.
				Debug.err(e. getMessage());
			}
			
        }
        param = null; event = null; 
    }

    /**
     * Status changes only produce a log line.
     */
    public void onStatusChange(ProgressEvent event) {
        logProgressEvent(event);
    }

    /**
     * Builds one log line according to the event type. The default branch is listed first, but it
     * still applies only when no case label matches. The literal cases 5, 2 and 4 are labeled in
     * the text as link status, location and security changes.
     */
    private void logProgressEvent(ProgressEvent event) {
        StringBuffer msg = new StringBuffer();
        switch (event.getEventType()) {
            default:
                msg.append(event.getRequestName());
                break;
            case 5:
                msg.append("Link status change event: ");
                msg.append("request name = ");
                msg.append(event.getRequestName());
                msg.append(", request status = ");
                msg.append(event.getRequestStatus());
                break;
            case 2:
                msg.append("Location change event");
                msg.append("request name = ");
                msg.append(event.getRequestName());
                msg.append(", request status = ");
                msg.append(event.getRequestStatus());
                break;
            case ProgressEvent.PROGRESS_CHANGE:
                msg.append("Progress change event: ");
                msg.append("request name = ");
                msg.append(event.getRequestName());
                msg.append(", request status = ");
                msg.append(event.getRequestStatus());
                // The progress parameter supplies this request's own progress and the overall
                // progress, each shown as current/maximum.
                ProgressChangeEventParam progressChangeParam
                        = (ProgressChangeEventParam) event.getEventTypeParam();
                msg.append("\n    local progress = ");
                msg.append(progressChangeParam.getCurrentSelfProgress());
                msg.append("/");
                msg.append(progressChangeParam.getMaximumSelfProgress());
                msg.append(", global progress = ");
                msg.append(progressChangeParam.getCurrentTotalProgress());
                msg.append("/");
                msg.append(progressChangeParam.getMaximumTotalProgress());
                break;
            case ProgressEvent.STATUS_CHANGE:
                msg.append("Status change event: ");
                msg.append("request name = ");
                msg.append(event.getRequestName());
                msg.append(", request status = ");
                msg.append(event.getRequestStatus());
                StatusChangeEventParam statusChangeParam
                        = (StatusChangeEventParam) event.getEventTypeParam();
                msg.append("\n    status = ");
                msg.append(statusChangeParam.getStatus());
                msg.append(", message = ");
                msg.append(statusChangeParam.getStatusMessage());
                break;
            case ProgressEvent.STATE_CHANGE:
                msg.append("State change event: ");
                msg.append("request name = ");
                msg.append(event.getRequestName());
                msg.append(", request status = ");
                msg.append(event.getRequestStatus());
                StateChangeEventParam stateChangeParam
                        = (StateChangeEventParam) event.getEventTypeParam();
                // The first flag decides whether a separator is needed, so START and STOP together
                // print as "START, STOP".
                boolean first = false;
                msg.append("\n    transition state = ");
                if ((stateChangeParam.getStateFlags()
                        & StateChangeEventParam.STATE_START)
                        == StateChangeEventParam.STATE_START) {
                    msg.append("START");
                    first = true;
                }
                if ((stateChangeParam.getStateFlags()
                        & StateChangeEventParam.STATE_REDIRECTING)
                        == StateChangeEventParam.STATE_REDIRECTING) {
                    if (first == true) {
                        msg.append(", ");
                    }
                    msg.append("REDIRECTING");
                    first = true;
                }
                if ((stateChangeParam.getStateFlags()
                        & StateChangeEventParam.STATE_TRANSFERRING)
                        == StateChangeEventParam.STATE_TRANSFERRING) {
                    if (first == true) {
                        msg.append(", ");
                    }
                    msg.append("TRANSFERRING");
                    first = true;
                }
                if ((stateChangeParam.getStateFlags()
                        & StateChangeEventParam.STATE_NEGOTIATING)
                        == StateChangeEventParam.STATE_NEGOTIATING) {
                    if (first == true) {
                        msg.append(", ");
                    }
                    msg.append("NEGOTIATING");
                    first = true;
                }
                if ((stateChangeParam.getStateFlags()
                        & StateChangeEventParam.STATE_STOP)
                        == StateChangeEventParam.STATE_STOP) {
                    if (first == true) {
                        msg.append(", ");
                    }
                    msg.append("STOP");
                    first = true;
                }
                msg.append(", transition target = ");
                // The flag is reset so the target list starts without a leading comma. For
                // example, IS_REQUEST|IS_NETWORK prints "IS_REQUEST, IS_NETWORK".
                first = false;
                if ((stateChangeParam.getStateFlags()
                        & StateChangeEventParam.STATE_IS_REQUEST)
                        == StateChangeEventParam.STATE_IS_REQUEST) {
                    msg.append("IS_REQUEST");
                    first = true;
                }
                if ((stateChangeParam.getStateFlags()
                        & StateChangeEventParam.STATE_IS_DOCUMENT)
                        == StateChangeEventParam.STATE_IS_DOCUMENT) {
                    if (first == true) {
                        msg.append(", ");
                    }
                    msg.append("IS_DOCUMENT");
                    first = true;
                }
                if ((stateChangeParam.getStateFlags()
                        & StateChangeEventParam.STATE_IS_NETWORK)
                        == StateChangeEventParam.STATE_IS_NETWORK) {
                    if (first == true) {
                        msg.append(", ");
                    }
                    msg.append("IS_NETWORK");
                    first = true;
                }
                if ((stateChangeParam.getStateFlags()
                        & StateChangeEventParam.STATE_IS_WINDOW)
                        == StateChangeEventParam.STATE_IS_WINDOW) {
                    if (first == true) {
                        msg.append(", ");
                    }
                    msg.append("IS_WINDOW");
                    first = true;
                }
                break;

            case 4:
                msg.append("Security change event: ");
                msg.append("request name = ");
                msg.append(event.getRequestName());
                msg.append(", request status = ");
                msg.append(event.getRequestStatus());
                break;
        }
        // Every message goes to the error output with a dashed prefix, whatever the event type.
        Debug.err("---------------"+msg.toString());
        msg = null;
    }

    
}
