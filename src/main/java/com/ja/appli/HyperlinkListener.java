package com.ja.appli;

import com.ja.appli.keywords.KeywordsDialog;
import com.ja.appli.search.SearchUtils;
import com.ja.jrex.JRexUtils;
import com.ja.util.AppUIUtils;
import com.ja.util.Debug;
import com.ja.util.Utils;

import indexor.config.LiusField;
import indexor.search.LiusHit;
import indexor.search.LiusHitList;
import indexor.search.SearchIndex;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;

/**
 * Ecouteur des clics dans les documents affichés par les navigateurs intégrés.
 * Le lien cliqué est reconnu par le début de son attribut href :
 *	- #renv#iddoc[#iddoc...]	renvoi vers un ou plusieurs documents de l'index
 *	- #web#url					page web, ouverte dans le navigateur du système
 *	- #pdf#chemin				fichier PDF du dossier de la collection, montré dans l'onglet "lien"
 *	- #collection#chemin		fichier du dossier de la collection, ouvert par le système
 *	- #img#collection#chemin	image (chemin à la manière de Utils.convertSrc : #collection# ou #app#),
 *								montrée dans l'onglet "lien"
 * Tout autre clic est laissé au navigateur.
 */
public class HyperlinkListener implements EventListener
{
	private AppTabbedPane appTabbedPane = null;

	public HyperlinkListener(AppTabbedPane appTabbedPane)
	{
		this.appTabbedPane = appTabbedPane;
	}

	public AppTabbedPane getAppTabbedPane()
	{
		return appTabbedPane;
	}

	public void handleEvent(Event evt)
	{
		String href = getHref(evt.getTarget());
		if(href == null) return;
		Debug.err("lien : "+href);

		if(href.startsWith(AppUIUtils.RENV_ANCHOR))
		{
			evt.preventDefault();
			showRenv(href.substring(AppUIUtils.RENV_ANCHOR.length()));
		}
		else
		if(href.startsWith(AppUIUtils.WEB_ANCHOR))
		{
			evt.preventDefault();
			String url = href.substring(AppUIUtils.WEB_ANCHOR.length());
			Debug.err("lien web : "+url);
			Utils.openBrowser(url);
		}
		else
		if(href.startsWith(AppUIUtils.PDF_ANCHOR))
		{
			evt.preventDefault();
			String path = getPath(AppUIUtils.COLLECTION_ANCHOR+href.substring(AppUIUtils.PDF_ANCHOR.length()));
			AppDocTab lien = appTabbedPane.getAppLienTab();
			appTabbedPane.setTargetTab(lien.getName());
			JRexUtils.setPDFContent(lien.getViewer(), path);
			appTabbedPane.setSelectedComponent(lien);
		}
		else
		if(href.startsWith(AppUIUtils.COLLECTION_ANCHOR))
		{
			evt.preventDefault();
			Utils.openBrowser(getPath(href));
		}
		else
		if(href.startsWith(AppUIUtils.IMG_ANCHOR))
		{
			evt.preventDefault();
			AppMainFrame frame = appTabbedPane.getAppMainFrame();
			String html = "<html><body><img src=\""+href.substring(AppUIUtils.IMG_ANCHOR.length())+"\"></body></html>";
			AppDocTab lien = appTabbedPane.getAppLienTab();
			appTabbedPane.setTargetTab(lien.getName());
			lien.setContent(Utils.convertSrc(frame.getAppliPath(), frame.getCollectionPath(), html));
			appTabbedPane.setSelectedComponent(lien);
		}
	}

	/** href du lien <a> qui contient la cible du clic, ou null */
	private String getHref(Object target)
	{
		Node node = (target instanceof Node) ? (Node)target : null;
		while(node != null)
		{
			if(node instanceof Element && node.getNodeName().equalsIgnoreCase("a"))
			{
				String href = ((Element)node).getAttribute("href");
				return (href == null || href.length() == 0) ? null : href;
			}
			node = node.getParentNode();
		}
		return null;
	}

	/** Chemin absolu d'un chemin #app#... ou #collection#..., résolu comme dans Utils.convertSrc */
	private String getPath(String relPath)
	{
		AppMainFrame frame = appTabbedPane.getAppMainFrame();
		String path = relPath;
		if(relPath.toLowerCase().startsWith("#app#"))
			path = frame.getAppliPath()+relPath.substring("#app#".length());
		else
		if(relPath.toLowerCase().startsWith(AppUIUtils.COLLECTION_ANCHOR))
			path = frame.getCollectionPath()+relPath.substring(AppUIUtils.COLLECTION_ANCHOR.length());
		return new File(path).getAbsolutePath();
	}

	/**
	 * Renvoi : un seul document trouvé est montré dans l'onglet "lien",
	 * plusieurs sont proposés dans la liste de KeywordsDialog.
	 */
	private void showRenv(String targets)
	{
		ArrayList items = new ArrayList();
		StringTokenizer st = new StringTokenizer(targets, "#");
		ResultItem item = null;
		while(st.hasMoreTokens())
		{
			item = getResultItem(st.nextToken().trim());
			if(item != null) items.add(item);
		}
		if(items.size() == 1) showDocument(((ResultItem)items.get(0)).getIddoc());
		else
		if(items.size() > 1) new KeywordsDialog(appTabbedPane.getAppMainFrame(), "Documents liés", items.toArray());
		else Debug.err("renvoi sans document : "+targets);
	}

	/** Identifiant, base, position et titre ("libres") du document iddoc, lus dans l'index ; null s'il n'y est pas */
	private ResultItem getResultItem(String iddoc)
	{
		if(iddoc.length() == 0) return null;
		SearchUtils searchUtils = appTabbedPane.getAppSearchTab().getSearchUtils();
		LiusHitList llist = SearchIndex.search("iddoc:"+iddoc, searchUtils.getIndexDir(), searchUtils.getConfigFile());
		if(llist == null || llist.size() == 0) return null;

		ResultItem item = new ResultItem();
		item.setIddoc(iddoc);
		item.setItemTitle(iddoc);
		List ll = ((LiusHit)llist.get(0)).getLiusFields();
		LiusField lf = null;
		for(int j=0; j<ll.size(); j++)
		{
			lf = (LiusField)ll.get(j);
			if(lf.getLabel().equalsIgnoreCase("acronyme"))	item.setAcronyme(lf.getValues()[0]);	else
			if(lf.getLabel().equalsIgnoreCase("position"))	item.setPosition(lf.getValues()[0]);	else
			if(lf.getLabel().equalsIgnoreCase("libres"))	item.setItemTitle(lf.getValues()[0]);
		}
		return item;
	}

	/** Montre le document iddoc dans l'onglet "lien", comme les autres visionneuses (mémo, historique) */
	private void showDocument(String iddoc)
	{
		AppDocTab lien = appTabbedPane.getAppLienTab();
		ResultItem doc = appTabbedPane.getDocumentFirstForQuery("iddoc:"+iddoc, false);
		if(doc == null) return;

		lien.setCurrentDocPosition(Integer.parseInt(doc.getPosition()));
		lien.setCurrentDocAcronyme(doc.getAcronyme());
		lien.setCurrentDocIddoc(doc.getIddoc());
		appTabbedPane.getMemoTextForCurrentDoc(doc.getIddoc());
		appTabbedPane.setTargetTab(lien.getName());
		lien.setContent(appTabbedPane.getHtmlData());
		appTabbedPane.setSelectedComponent(lien);
		appTabbedPane.addHistoricElement(lien, doc);
		lien.enabledActions();
	}
}
