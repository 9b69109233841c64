package com.ja.appli;

import com.ja.util.AppUIUtils;
import com.ja.util.Debug;

import org.mozilla.jrex.dom.JRexNodeImpl;
import org.mozilla.jrex.dom.html2.JRexHTMLDocumentImpl;
import org.mozilla.jrex.event.progress.ProgressEvent;
import org.mozilla.jrex.event.progress.ProgressListener;
import org.mozilla.jrex.exception.JRexException;
import org.mozilla.jrex.ui.JRexCanvas;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.html2.HTMLCollection;

/**
 * <p>
 * Title: AppProgressListener2
 * </p>
 * <p>
 * Description: Gerer l'etat du document contenu dans le navigateur integré
 * </p>
 */
public class AppProgressListener2 implements ProgressListener {

	/**
	 * Le navigateur est en train de charger un document
	 */
	private boolean isLoading = false;

	/**
	 * Navigateur
	 */
	private JRexCanvas viewer = null;

	private HyperlinkListener linkListener = null;

	/**
	 * @param viewer
	 *            navigateur
	 * @param linkListener
	 *            écouteur des clics sur les liens
	 */
	public AppProgressListener2(JRexCanvas viewer, HyperlinkListener linkListener) {
		this.viewer = viewer;
		this.linkListener = linkListener;
	}

	/**
	 * Fonction appellé lors du changement de progression en cours du chargement d'un document
	 */
	public void onProgressChange(ProgressEvent event) {
		// Any progress event marks a load in progress. onStateChange uses this flag to run its
		// end-of-load work once per load.
		isLoading = true;
		event = null;
	}

	/**
	 * Fonction appellé lors du changement d'etat du document charge dans le navigateur
	 */
	public void onStateChange(ProgressEvent event) {
		try {

			if (!event.isLoadingDocument()) { // Le document n'est plus en cours de chargement
				// Loading has stopped after progress was seen. The flag is cleared first, so a
				// later state change without new progress does nothing.
				if (isLoading) { // Le document a fini de se charger

					isLoading = false;

					// On ajoute un HyperLinkListener sur le document charge
					JRexNodeImpl nodeImpl = (JRexNodeImpl) viewer.getNavigator().getDocument();
					EventTarget eventTarget = nodeImpl.getEventTarget();
					// Removing before adding keeps a single click registration even if this runs
					// again on the same document.
					eventTarget.removeEventListener("click", linkListener, false);
					eventTarget.addEventListener("click", linkListener, false);
					linkListener.getAppTabbedPane().getAppMainFrame().updateMainFramePanelSouth();

					/** Compter le nombre de signets presents dans le document */
					Document doc = viewer.getNavigator().getDocument();
					JRexHTMLDocumentImpl htmlDoc = (JRexHTMLDocumentImpl) doc;
					HTMLCollection anchors = htmlDoc.getAnchors();
					Node node = null;
					NamedNodeMap map = null;
					String val = null;
					int cptHL = 0;
					// Counts anchors whose AppUIUtils.HL_ANCHOR_ATT_NAME attribute starts with
					// AppUIUtils.HL_ANCHOR_NAME.
					for (int i = 0; i < anchors.getLength(); i++) {
						node = anchors.item(i);
						map = node.getAttributes();
						Node attribute = map.getNamedItem(AppUIUtils.HL_ANCHOR_ATT_NAME);
						val = attribute.getNodeValue();
						if ((val != null) && (val.startsWith(AppUIUtils.HL_ANCHOR_NAME))) {
							cptHL++;
						}
					}

					AbstractTab tab = null;
					tab = linkListener.getAppTabbedPane().getSelectedTab();
					// Only an AppDocTab receives the count. Other tab types ignore it.
					if (tab instanceof AppDocTab) {
						((AppDocTab) tab).setNbDocumentAnchors(cptHL);
					}
					doc = null;
					htmlDoc = null;
					tab = null;

					event = null;
					anchors = null;
					
					System.gc();
					
				}
			}

		} catch (JRexException e) {
			Debug.err("onStateChange : " + e.getMessage());
		}
		event = null;
	}

	/**
	 * Fonction appellé lors du changement sur un lien dans le document
	 */
	public void onLinkStatusChange(ProgressEvent event) {
		Debug.err("onLinkStatusChange : " + event.toString());
		event = null;
	}

	/**
	 * Fonction appellé lors du changement de localisation du document
	 */
	public void onLocationChange(ProgressEvent event) {
		event = null;
	}

	/**
	 * Fonction appellé lors du changement d'un niveau de securité pour un document
	 */
	public void onSecurityChange(ProgressEvent event) {
		event = null;
	}

	/**
	 * Fonction appelle lors du changement d'un champs de type STATUS
	 */
	public void onStatusChange(ProgressEvent event) {
		event = null;
	}

}
