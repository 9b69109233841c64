/*
 * Shows and coordinates the application tabs, which are built from the main frame's tab
 * parameters. It also routes document display, historic navigation, memo lookup, viewer actions
 * and export for the selected tab. Documents are found by querying the search index: the start,
 * length and acronym fields locate an encrypted slice in a collection, which is decrypted with RC4
 * and turned into HTML or exported through an XSLT chosen by the document's "fond" value. That
 * value is kept in the shared typeDoc field. It is written by the index lookups and read by
 * saveCurrentDocument, so an export uses the type found by the lookup it runs just before. The
 * memo XML is loaded once at construction, and each tab change refreshes the memo fields for the
 * document the selected tab shows.
 */
package com.ja.appli;

import com.ja.appli.historic.DocHistoricElement;
import com.ja.appli.historic.SearchHistoricElement;
import com.ja.appli.object.Collection;
import com.ja.appli.object.TabParam;
import com.ja.appli.search.SearchContentDialog;
import com.ja.appli.search.SearchUtils;
import com.ja.appli.search.SearchZonePanel;
import com.ja.appli.xml.XMLUtils;
import com.ja.cryptage.RC4;
import com.ja.util.Debug;
import com.ja.util.FileUtils;

import indexor.config.LiusField;
import indexor.search.LiusHit;
import indexor.search.LiusHitList;
import indexor.search.SearchIndex;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.mozilla.jrex.exception.JRexException;
import org.mozilla.jrex.ui.JRexCanvas;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
* The Tabbed Pane holding the application tabs (select/search/result/doc/split)
*	- manages events about displaying
*	- keeps references about what is currently shown
*	- builds historic about shown documents
*	- provides functions about the document shown (print, copy, save as etc.)
*/
public class AppTabbedPane extends JTabbedPane implements ChangeListener
{
	/**
	 * Owning frame; supplies the tab parameters, collections, stylesheet paths, memo folder and
	 * the document historic manager.
	 */
	private AppMainFrame			appMainFrame	= null;
	/**
	 * Created with this pane and handed out through getHyperlinkListener.
	 */
	private HyperlinkListener 		linkListener	= null;

 	/**
 	 * Filled by loadTabs in the same order the tabs are added to the pane, so pane index i and
 	 * tabs[i] name the same tab; a slot is null for an unknown tab type.
 	 */
 	private AbstractTab[] 			tabs 			= null;
 	/**
 	 * Name of the most recently selected tab, set by stateChanged; loadTabs starts it at the first
 	 * tab's name.
 	 */
 	private String					targetTab 		= null;
 	private AbstractTab				selectedTargetTab 	= null;
 	
 	/**
 	 * HTML produced by the last getDocumentFirstForQuery call, or a small error page if its
 	 * transform failed.
 	 */
 	private String					htmlData		= null;
 	
 	/**
 	 * Message shown to the user by saveCurrentDocument whenever a conversion fails.
 	 */
 	private static final String		SAVE_FAILED		= "Le document n'a pas pu \u00eatre enregistr\u00e9";
 	
 	// Memo
 	private Document				memoXmlDoc	= null;
 	/**
 	 * Memo text and its node for the document last looked up by getMemoTextForCurrentDoc; both
 	 * stay null when no memo matches.
 	 */
 	private String					textMemo	= null;
 	private Node					textMemoNode= null;

 	// current doc typedoc
 	private String					typeDoc	= null;
 		

	// external tools
	private SearchContentDialog 	searchContentDialog	= null;
 	private boolean					loaded				= false;

	/**
	* Creates a new instance of the Tabbed Pane
	* @param appMainFrame instance of the AppMainFrame or "superior" window
	*/
	public AppTabbedPane(AppMainFrame appMainFrame)
	{
		// The frame must be set first, because loadTabs reads its tab list and every tab is built
		// with this pane.
		this.appMainFrame 	= appMainFrame;
		this.linkListener	= new HyperlinkListener(this);
		setOpaque(false);

		loadTabs();
		// The listener is registered only after all tabs exist, so the selection change that
		// adding the first tab can cause does not reach stateChanged while the tabs array is
		// incomplete.
		addChangeListener(this);
		// Lets each tab decide whether it starts enabled.
		shouldBeShown();
		
		// Loaded last so that memo lookups on later tab changes have a document to search.
		readMemoXMLFileOnDisk();
	}
	
	public HyperlinkListener getHyperlinkListener()
	{
		return linkListener;
	}
	
 	public String getTargetTab()
 	{
 		return targetTab;
 	}
 	
 	public void setTargetTab(String targetTab)
 	{
 		this.targetTab = targetTab;
 	}
 	
 	public AbstractTab getSelectedTargetTab()
 	{
 		return selectedTargetTab;
 	}
 	
 	public void setSelectedTargetTab(AbstractTab at)
 	{
 		this.selectedTargetTab = at;
 	}
	

	/** 
	* Loads tabs ("sheets") from the tab parameters of the main frame
	* and converts them as Tab component
	*/
	public void loadTabs()
	{
		// Builds one tab per TabParam in list order and adds each to the pane under the
		// parameter's label.
		ArrayList al 	= appMainFrame.getTabsArrayList();
		Iterator iter 	= al.iterator();
		int len 		= al.size();
		
		tabs = new AbstractTab[len];
		TabParam 		tabParam 	= null;
		int i = 0;
		
		while(iter.hasNext())
		{
			tabParam = (TabParam)iter.next();
			// The parameter type picks the class: selbase, search, result, doc and split each map
			// to their own tab class, and matching is case-sensitive.
			if(tabParam.getType().equals("selbase"))	tabs[i] = new AppSelectTab(AppTabbedPane.this, tabParam);
			else
			if(tabParam.getType().equals("search"))		tabs[i] = new AppSearchTab(AppTabbedPane.this, tabParam);
			else
			if(tabParam.getType().equals("result"))		tabs[i] = new AppResultTab(AppTabbedPane.this, tabParam);
			else
			if(tabParam.getType().equals("doc"))		tabs[i] = new AppDocTab(AppTabbedPane.this, tabParam);
			else
			if(tabParam.getType().equals("split"))		tabs[i] = new AppSplitTab(AppTabbedPane.this, tabParam);
			else
			{
				// The slot is still added and i still advances, which keeps the array indices
				// aligned with the pane indices.
				Debug.err("THIS TYPE IS NOT IMPLEMENTED");
				tabs[i] = null;
			}
			addTab(tabParam.getLabel(), tabs[i]);
			i++;
		}
		// The first tab is the default target until the user selects another tab.
		targetTab = tabs[0].getName();
	}
	public AppMainFrame 	getAppMainFrame() 	{ return appMainFrame; }
	/**
	 * Each tab reports whether it should be enabled; the instanceof test also skips null slots.
	 */
	public synchronized void shouldBeShown()
	{
		int len = tabs.length;
		for (int i=0; i<len; i++)
		{
			if(tabs[i] instanceof AbstractTab) setEnabledAt(i, tabs[i].shouldBeShown());
		}
	}
	
	/** 
	* Returns an instance of the 'Search sheet
	*/
	public synchronized AppSearchTab getAppSearchTab()
	{
		// Returns the first search tab, or null. The index lookups below reach the search
		// utilities through this method, so they need a "search" tab to be configured.
		int len = tabs.length;
		for (int i=0; i<len; i++)
		{
			if(tabs[i] instanceof AppSearchTab) 
			{
				return (AppSearchTab) tabs[i];
			}
		}
		return null;
	}

	/** 
	* Returns an instance of the 'Result' sheet
	*/
	public synchronized AppResultTab getAppResultTab()
	{
		int len = tabs.length;
		for (int i=0; i<len; i++)
		{
			if(tabs[i] instanceof AppResultTab) 
			{
				return (AppResultTab) tabs[i];
			}
		}
		return null;
	}
	
	/**
	 * Two tabs can share the AppDocTab class, so the tab name (ignoring case) tells the "doc" tab
	 * apart from the "lien" tab returned by getAppLienTab.
	 */
	public synchronized AppDocTab getAppDocTab()
	{
		int len = tabs.length;
		for (int i=0; i<len; i++)
		{
			if((tabs[i] instanceof AppDocTab) && (tabs[i].getName().equalsIgnoreCase("doc"))) 
			{
				return (AppDocTab) tabs[i];
			}
		}
		return null;
	}
	
	public synchronized AppDocTab getAppLienTab()
	{
		int len = tabs.length;
		for (int i=0; i<len; i++)
		{
			if((tabs[i] instanceof AppDocTab) && (tabs[i].getName().equalsIgnoreCase("lien"))) 
			{
				return (AppDocTab) tabs[i];
			}
		}
		return null;
	}
	
	/**
	 * Split tabs are told apart by name the same way: "sumup" here and "alpha" in getAppAlphaTab.
	 */
	public synchronized AppSplitTab getAppSumupTab()
	{
		int len = tabs.length;
		for (int i=0; i<len; i++)
		{
			if((tabs[i] instanceof AppSplitTab) && (tabs[i].getName().equalsIgnoreCase("sumup"))) 
			{
				return (AppSplitTab) tabs[i];
			}
		}
		return null;
	}
	
	public synchronized AppSplitTab getAppAlphaTab()
	{
		int len = tabs.length;
		for (int i=0; i<len; i++)
		{
			if((tabs[i] instanceof AppSplitTab) && (tabs[i].getName().equalsIgnoreCase("alpha"))) 
			{
				return (AppSplitTab) tabs[i];
			}
		}
		return null;
	}
	
	/**
	 * Only split tabs have their viewer initialised here.
	 */
	public synchronized void initAllViewers()
	{
		int len = tabs.length;
		for (int i=0; i<len; i++)
		{
			if((tabs[i] instanceof AppSplitTab)) 
			{
				tabs[i].initViewer();
			}
		}
	}

	/** 
	* Returns the tab component with the given name, or null
	* @param tabName name of tab (see get/setName() methods)
	*/
	public synchronized AbstractTab getTabNamed(String tabName)
	{
		// Case-insensitive lookup that returns the first match and skips null slots.
		int len = tabs.length;
		for (int i=0; i<len; i++)
		{
			if(tabs[i] != null && tabs[i].getName().equalsIgnoreCase(tabName)) 
			{
				return tabs[i];
			}
		}
		return null;
	}
	public AbstractTab  getSelectedTab()
	{
		// Relies on the pane index and the array index being the same.
		return tabs[getSelectedIndex()];
	}
	
	public String getCurrentTitle()
	{
		// Only split and document tabs show a document, so any other selected tab yields null;
		// getCurrentIddoc and getCurrentAcronyme follow the same rule.
		AbstractTab atab = getSelectedTab();
		if(!(atab instanceof AppSplitTab) && !(atab instanceof AppDocTab)) return null;
		
		if(atab instanceof AppSplitTab) return ((AppSplitTab)atab).getTitle();
		if(atab instanceof AppDocTab)	return ((AppDocTab)atab).getTitle();
		
		return null;
	}
	
	public String getCurrentIddoc()
	{
		// Used by stateChanged for the memo lookup and by saveCurrentDocument to choose what to
		// export.
		AbstractTab atab = getSelectedTab();
		if(!(atab instanceof AppSplitTab) && !(atab instanceof AppDocTab)) return null;
		
		if(atab instanceof AppSplitTab) return ((AppSplitTab)atab).getCurrentDocIddoc();
		if(atab instanceof AppDocTab)	return ((AppDocTab)atab).getCurrentDocIddoc();
		
		return null;
	}
	
	public String getCurrentAcronyme()
	{
		AbstractTab atab = getSelectedTab();
		if(!(atab instanceof AppSplitTab) && !(atab instanceof AppDocTab)) return null;
		
		if(atab instanceof AppSplitTab) return ((AppSplitTab)atab).getCurrentDocAcronyme();
		if(atab instanceof AppDocTab)	return ((AppDocTab)atab).getCurrentDocAcronyme();
		
		return null;
	}
	
	public void readMemoXMLFileOnDisk()
	{
		// The memo file is read from the frame's memo folder if it exists; otherwise an empty
		// document is started in memory.
		File memoFile = new File(appMainFrame.getMEMO_FOLDER_NAME(), AppParam.MEMO_FILE);
		if(memoFile.exists()) memoXmlDoc = XMLUtils.readDocument(memoFile); 
		else memoXmlDoc = XMLUtils.createEmptyDocument();
		
		Element root = memoXmlDoc.getDocumentElement();
		// A new or empty document gets the memo root element, so later lookups and additions have
		// a parent.
		if(root == null)
		{
			root = memoXmlDoc.createElement(AppParam.MEMO_ROOT_NAME);
			memoXmlDoc.appendChild(root);
			root = memoXmlDoc.getDocumentElement();
		}
		memoFile = null;
	}
	
	public void getMemoTextForCurrentDoc(String p_iddoc)
	{
		// Both fields are cleared first so that a memo from the previously shown document never
		// carries over, including when the id is null or nothing matches.
		textMemo		= null;
		textMemoNode 	= null;
		if(p_iddoc == null) return;
		
		Debug.err("getMemoTextForCurrentDoc("+p_iddoc+")");
		// Every iddoc element is checked, and the first one whose text equals the id (ignoring
		// case) wins. Its memo is the text element under the same parent. For example, a parent
		// holding iddoc "A12" and a text child gives that text for "a12".
		Object[] iddocs 	= XMLUtils.getElementsNamed(memoXmlDoc, AppParam.IDDOC_ELT_NAME);
		if(iddocs == null) return;
		
		int len				= iddocs.length;
		Node node			= null;
		String value		= null;
		for (int i=0;i<len;i++)
		{
			node = (Node)iddocs[i];
			value = XMLUtils.getText(node);
			if(value.equalsIgnoreCase(p_iddoc))
			{
				Node parent = node.getParentNode();
				textMemoNode = XMLUtils.getNodeNamed(parent, AppParam.TEXT_ELT_NAME);
				textMemo = XMLUtils.getText(textMemoNode);
				return;
			}
		}
	}
	
	public String getMemorizedText()
	{
		return textMemo;
	}
	
	public Node getMemorizedNode()
	{
		return textMemoNode;
	}
	
	public Document getMemoXMLDocument()
	{
		return memoXmlDoc;
	}

	public void addHistoricElement(AbstractTab at, ResultItem ri)
	{
		// Records the tab name, acronym and id, plus a label read from the index field "libres"
		// for that id; the label falls back to "titre vide" when the index has none.
		getAppMainFrame().getDocumentHistoricManager().add(new DocHistoricElement(at.getName(), ri.getAcronyme(), ri.getIddoc(),
		getIndexValueForQuery("iddoc:"+ri.getIddoc(), "libres") ) );
	}
	
	/**
	 * Shows the document iddoc in that tab and selects it: a document tab shows it, a split tab
	 * first loads the tree of its base, then positions on it. Any other tab does nothing.
	 */
	public void showDocumentInTab(AbstractTab tab, String base, String iddoc)
	{
		if(tab instanceof AppDocTab)
		{
			((AppDocTab)tab).showDocumentByIddoc(iddoc);
			setSelectedComponent(tab);
		}
		else
		if(tab instanceof AppSplitTab)
		{
			((AppSplitTab)tab).loadTree(base);
			((AppSplitTab)tab).positionner(iddoc, false);
			setSelectedComponent(tab);
		}
	}
	
	public void showNextHistoricDocument()
	{
		// Moves the historic cursor forward and then shows the element under it; the returned
		// position is only logged.
		int n = appMainFrame.getDocumentHistoricManager().next();
		Debug.err("n :"+n);
		showCurrentHistoricDocument();
	}
	
	public void showPrevHistoricDocument()
	{
		int n = appMainFrame.getDocumentHistoricManager().prev();
		Debug.err("n :"+n);
		showCurrentHistoricDocument();
	}
	
	public void showCurrentHistoricDocument()
	{
		// Shows nothing when the historic returns no element. The stored tab name is looked up
		// again, so if no tab has that name, neither branch runs.
		DocHistoricElement	doc	= appMainFrame.getDocumentHistoricManager().get();
		Debug.err("historic doc "+doc);
		if(doc != null)
		{
			AbstractTab at = getTabNamed(doc.getTab());
			if(at instanceof AppSplitTab)
			{
				((AppSplitTab)at).positionner(doc.getIddoc(), false);
				setSelectedComponent((AppSplitTab)at);
			}
			if(at instanceof AppDocTab)
			{
				// As the split tab's positionner above: the tab takes the document's position,
				// acronym, iddoc and memo along with its page.
				((AppDocTab)at).showDocumentByIddoc(doc.getIddoc());
				setSelectedComponent((AppDocTab)at);
			}
			at = null;
		}
	}

	public void showDocumentFromHistoric1(DocHistoricElement doc,  boolean historize)
	{
		// Only a split tab is repositioned, and it is not selected; a document tab, or a name with
		// no tab, leaves the display unchanged.
		AbstractTab at = getTabNamed(doc.getTab());
		if( (at != null) && (at instanceof AppSplitTab))  ((AppSplitTab)at).positionner(doc.getIddoc(), false);
		else
			if(at != null)
			{
				if(at instanceof AppDocTab) {}
			}
	}

	public synchronized void stateChanged(ChangeEvent evt)
	{
		// Runs on every selection change, including selections made by setSelectedComponent in
		// this class.
		JTabbedPane jp = (JTabbedPane) evt.getSource();
		int index = jp.getSelectedIndex();
		jp.setEnabledAt(index, true);
		// The selected tab is re-enabled even if shouldBeShown disabled it. The same index is used
		// for both the pane and the tabs array, whose null slot (unknown type) has nothing to set.
		if(tabs[index] == null) return;
		targetTab = tabs[index].getName();
		Debug.err("targetTab ----->"+targetTab);
		tabs[index].enabledActions();
		// The memo button and its viewer follow the document this tab shows.
		getMemoTextForCurrentDoc(getCurrentIddoc());
		appMainFrame.updateMainFramePanelSouth();
	}
	
	public String getIndexValueForQuery(String query, String indexName)
	{
		// Scans every field of every hit, and each field whose label matches indexName (ignoring
		// case) overwrites the result with its first value. The last match therefore wins: with
		// two hits both carrying "libres", the second hit's value is returned. "titre vide" is
		// returned when no field matches.
		String 		returnTitle 	= "titre vide";
		SearchUtils searchUtils  	= getAppSearchTab().getSearchUtils();		
		// The index directory and configuration come from the search tab's utilities.
		LiusHitList llist  			= SearchIndex.search(query, searchUtils.getIndexDir(), searchUtils.getConfigFile());

		int 		i, j, size			= 0;
		List 		ll					= null;
		LiusHit		lh					= null;
		LiusField	lf					= null;
		String 		name				= null;
		String []	values				= null;

		if(llist != null)
		{
			size = llist.size();
			for(i=0;i<size; i ++)
			{
				lh = (LiusHit) llist.get(i);
				ll = lh.getLiusFields();
				for(j=0; j< ll.size(); j++)
				{
					lf = (LiusField)ll.get(j);
					name = lf.getLabel();
					values = lf.getValues();
					if(name.equalsIgnoreCase(indexName)) returnTitle = values[0];
				}
			}
		}
		searchUtils 		= null;
		llist 				= null;
		lh = null;
		name = null;
		values = null;
		return returnTitle;
	}
	
	private static String replaceInvalidXmlCharacter(String xmlString)
	{
		String regularExpression = "[^\\x09\\x0A\\x0D\\x20-\\xD7FF\\xE000-\\xFFFD\\x10000-x10FFFF]";
		return xmlString.replaceAll(regularExpression, "");
	}
	
	/**
	 * Walks the hits in order and stops at the first one whose document can be read and
	 * transformed. It returns that ResultItem and leaves the HTML in htmlData; it returns null
	 * when no hit has both start and length.
	 */
	public synchronized ResultItem getDocumentFirstForQuery(String query, boolean highlight)
	{
		ResultItem item 			= null;
		int 		i, j, size		= 0;
		List 		ll				= null;
		LiusHit		lh				= null;
		LiusField	lf				= null;
		String 		name			= null;
		String [] 	values			= null;
		String 		value			= null;	

		String 		acronyme		= null;
		String 		position		= null;
		String 		iddoc			= null;
		String 		start_string	= null;
		String 		length_string	= null;
		long   		start_int		= -1;
		int    		length_int		= -1;
		byte[]		xmlDoc			= null;
		Collection	col				= null;
		File		xslt			= null; 			

		FileUtils 	fileUtils		= new FileUtils();

		SearchUtils searchUtils  	= getAppSearchTab().getSearchUtils();
		
		LiusHitList llist  			= SearchIndex.search(query, searchUtils.getIndexDir(), searchUtils.getConfigFile());

		if(llist != null)
		{
			size = llist.size();
			for(i=0;i<size; i ++)
			{
				lh = (LiusHit) llist.get(i);
				ll = lh.getLiusFields();
				for(j=0; j< ll.size(); j++)
				{
					// Only the first value of each field is kept. A "fond" field writes the shared
					// typeDoc, which selects the HTML stylesheet just below and the export
					// stylesheet in saveCurrentDocument.
					lf = (LiusField)ll.get(j);
					name = lf.getLabel();
					values = lf.getValues();
					if(name.equalsIgnoreCase("iddoc"))		iddoc = values[0];
					if(name.equalsIgnoreCase("start"))  	start_string = values[0];	else
					if(name.equalsIgnoreCase("length")) 	length_string = values[0];	else
					if(name.equalsIgnoreCase("acronyme")) 	acronyme = values[0];		else
					if(name.equalsIgnoreCase("position")) 	position = values[0];		else 
					if(name.equalsIgnoreCase("fond"))		typeDoc	 = values[0];
				}
				Debug.err("iddoc:"+iddoc);
				Debug.err("length:"+length_string);
				Debug.err("acronyme:"+acronyme);
				Debug.err("position:"+position);
				Debug.err("start_string:"+start_string);
				Debug.err("typeDoc:"+typeDoc);
				Debug.err("xslt:"+getAppMainFrame().getHTMLXSLTFile(typeDoc));
				// The stylesheet depends on the document type just read, so it is resolved again
				// for each hit.
				xslt = new File(getAppMainFrame().getHTMLXSLTFile(typeDoc));

				if(start_string != null && length_string != null)
				{
					// The start offset and length locate the encrypted bytes inside the collection
					// named by the acronym. For example, start "1024" and length "512" read 512
					// bytes from offset 1024, which are then decrypted with RC4.
					start_int = Long.parseLong(start_string);
					length_int= Integer.parseInt(length_string);

					col = getAppMainFrame().getCollection(acronyme);
					Debug.err("datafile"+col.getDataFile());
					xmlDoc = col.getDocument(start_int, length_int);
					xmlDoc = RC4.get().decrypt(xmlDoc);
					col.setData(null);

					item = new ResultItem();
					try
					{
						item.setIddoc(iddoc);
						item.setAcronyme(acronyme);
						item.setPosition(position);
						item.setItemTitle("");

						String searchQueryTab = getAppSearchTab().getQueryString();
						// Highlighting is applied to the XML before the transform, and only when
						// the caller asks for it and the search tab holds a query string.
						if(highlight && searchQueryTab != null)
						{
							htmlData = fileUtils.transform(searchUtils.highlight(xmlDoc, searchQueryTab), xslt);
						}
						else
						{
							htmlData = fileUtils.transform(xmlDoc, xslt);
						}
						// Ends the hit loop once a document has been transformed.
						break;
					}
					catch(Exception xe)
					{
						// On failure, htmlData carries the message as a page and the loop goes on
						// to the next hit. If no later hit succeeds, the last item built is
						// returned along with that error page.
						Debug.err(xe.getMessage());
						htmlData =  "<html>"+xe.getMessage()+"</html>";
					}
				}
			}
		}
		searchUtils 		= null;
		lh					= null;
		llist  				= null;
		name									= null;
		values									= null;
		value									= null;	
		acronyme								= null;
		position								= null;
		iddoc									= null;
		start_string							= null;
		length_string							= null;
		xslt									= null; 			
		col										= null;
		xmlDoc									= null;
		fileUtils								= null;

		// Asks for a garbage collection after the references to the decrypted bytes have been
		// dropped.
		System.gc();

		return item;
	}
	
	/**
	 * Same index lookup as getDocumentFirstForQuery, but for the query "iddoc:<id>" and with no
	 * transform; a null id becomes the literal query "iddoc:null". There is no break, so the last
	 * hit with both start and length supplies the bytes. The result is null when no such hit
	 * exists, and a "fond" field updates typeDoc.
	 */
	public synchronized byte[]  getXMLDocumentFor(String iddoc)
	{
		int 		i, j, size		= 0;
		List 		ll				= null;
		LiusHit		lh				= null;
		LiusField	lf				= null;
		String 		name			= null;
		String [] 	values			= null;
		String 	acronyme		= null;
		String 		position		= null;
		String 		start_string	= null;
		String 		length_string	= null;
		long   		start_int		= -1;
		int    		length_int		= -1;
		byte[]		xmlDoc			= null;
		Collection	col				= null;

		SearchUtils searchUtils  	= getAppSearchTab().getSearchUtils();
		
		LiusHitList llist  			= SearchIndex.search("iddoc:"+iddoc, searchUtils.getIndexDir(), searchUtils.getConfigFile());

		if(llist != null)
		{
			size = llist.size();
			for(i=0;i<size; i ++)
			{
				lh = (LiusHit) llist.get(i);
				ll = lh.getLiusFields();
				for(j=0; j< ll.size(); j++)
				{
					lf = (LiusField)ll.get(j);
					name = lf.getLabel();
					values = lf.getValues();
					if(name.equalsIgnoreCase("start"))  	start_string = values[0];	else
					if(name.equalsIgnoreCase("length")) 	length_string = values[0];	else
					if(name.equalsIgnoreCase("acronyme")) 	acronyme = values[0];		else						if(name.equalsIgnoreCase("position")) 	position = values[0];		else 
					if(name.equalsIgnoreCase("fond"))		typeDoc	 = values[0];
				}

				if(start_string != null && length_string != null)
				{
					start_int = Long.parseLong(start_string);
					length_int= Integer.parseInt(length_string);

					col = getAppMainFrame().getCollection(acronyme);
					xmlDoc = col.getDocument(start_int, length_int);
					xmlDoc = RC4.get().decrypt(xmlDoc);
				}
			}
		}
		searchUtils 		= null;
		lh					= null;
		llist  				= null;
		name									= null;
		values									= null;
		acronyme								= null;
		position								= null;
		iddoc									= null;
		start_string							= null;
		length_string							= null;
		col										= null;

		return xmlDoc;
	}
	
	public String getHtmlData()
	{
		return htmlData;
	}
	
	public String getTypeDoc()
	{
		return typeDoc;
	}
	
	public void setSearchFromHistoric(SearchHistoricElement search)
	{
		// Restores the reference zone chosen by the stored selection index, then the content
		// zone's values and operators, and finally brings the search tab to the front.
		if(search == null) return;
		
		getAppSearchTab().setSearchReferencesSelectionIndex(search.getSearchSelectionIndex());
		SearchZonePanel sp = getAppSearchTab().getSearchZonePanelAt(search.getSearchSelectionIndex());
		if(sp != null) sp.setSearchValues(search.getReferencesQueries());
		sp = getAppSearchTab().getContentZonePanel();
		if(sp != null) 
		{
			sp.setSearchValues(search.getContentsQueries());
			sp.setOperatorsString(search.getOperators());
		}
		
		setSelectedComponent(getAppSearchTab());
	}

	public SearchContentDialog getSearchContentDialog()
	{
		// Each call builds a new dialog for the main frame.
		return new SearchContentDialog(appMainFrame);
	}
	
	public JRexCanvas getViewer()
	{
		// Only split and document tabs hold a viewer; print, printPreview, pageSetup, copySel and
		// selectAll do nothing when this returns null.
		AbstractTab atab = getSelectedTab();
		if(!(atab instanceof AppSplitTab) && !(atab instanceof AppDocTab)) return null;
		
		if(atab instanceof AppSplitTab)	return ((AppSplitTab)atab).getViewer();
		if(atab instanceof AppDocTab)	return ((AppDocTab)atab).getViewer();
		
		return null;
	}
	
	public void print()
	{
		JRexCanvas viewer = getViewer();
		if(viewer == null) return;
		try
		{
			// Viewer errors are only printed to the error stream and are not reported to the user.
			viewer.print(true, true);
		}
		catch(JRexException jrex)
		{
			jrex.printStackTrace();
		}
	}
	
	public void printPreview()
	{
		JRexCanvas viewer = getViewer();
		if(viewer == null) return;
		try
		{
			viewer.printPreview(true, true);
		}
		catch(JRexException jrex)
		{
			jrex.printStackTrace();
		}
	}
	
	public void pageSetup()
	{
		JRexCanvas viewer = getViewer();
		if(viewer == null) return;
		try
		{
			viewer.pageSetup();
		}
		catch(JRexException jrex)
		{
			jrex.printStackTrace();
		}
	}
	
	public void copySel()
	{
		JRexCanvas viewer = getViewer();
		if(viewer == null) return;
		try
		{
			viewer.copy();
		}
		catch(JRexException jrex)
		{
			jrex.printStackTrace();
		}
	}
	
	public void selectAll()
	{
		JRexCanvas viewer = getViewer();
		if(viewer == null) return;
		try
		{
			viewer.selectAll();
		}
		catch(JRexException jrex)
		{
			jrex.printStackTrace();
		}
	}
	
	/** Saves a document from user-given data
	*/
	public void saveAs()
	{
		// Four filters are offered, and the all-files filter is turned off, so the filter read
		// back in saveCurrentDocument is always one of these FilterExtensible instances.
		FilterExtensible filtrePDF 	= new FilterExtensible("Fichiers Acrobat");
		filtrePDF.addExtension(".pdf");
		
		FilterExtensible filtreRTF 	= new FilterExtensible("Fichiers Rich Text Format");
		filtreRTF.addExtension(".rtf");
		
		FilterExtensible filtreDOC 	= new FilterExtensible("Fichiers Word");
		filtreDOC.addExtension(".doc");
		
		FilterExtensible filtreHTM 	= new FilterExtensible("Fichiers Web");
		filtreHTM.addExtension(".htm");
		filtreHTM.addExtension(".html");

		JFileChooser chooser = new JFileChooser( AppParam.getUserPersonalFolder() );
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.addChoosableFileFilter(filtreRTF);
		chooser.addChoosableFileFilter(filtreHTM);
		chooser.addChoosableFileFilter(filtreDOC);
		chooser.addChoosableFileFilter(filtrePDF);
		
		saveCurrentDocument(chooser);
	}
	

	/** Saves a document from user-given data
	*/
	public void saveWord()
	{
		FilterExtensible filtre 	= new FilterExtensible("Fichiers Word");
		filtre.addExtension(".doc");

		JFileChooser chooser = new JFileChooser( AppParam.getUserPersonalFolder() );
		chooser.setAcceptAllFileFilterUsed(false);
		
		chooser.addChoosableFileFilter(filtre);
		// The single-format save methods each offer one filter and go through the main frame's
		// tabbed pane to saveCurrentDocument.
		appMainFrame.getAppTabbedPane().saveCurrentDocument(chooser);
	
	}

	/** Saves a document from user-given data
	*/
	public void saveRtf()
	{
		FilterExtensible filtre 	= new FilterExtensible("Fichiers Rich Text Format");
		filtre.addExtension(".rtf");
		
		JFileChooser chooser = new JFileChooser( AppParam.getUserPersonalFolder() );
		chooser.setAcceptAllFileFilterUsed(false);
		
		chooser.addChoosableFileFilter(filtre);
		appMainFrame.getAppTabbedPane().saveCurrentDocument(chooser);
	
	}
	
	/** Saves a document from user-given data
	*/
	public void savePdf()
	{
		FilterExtensible filtre 	= new FilterExtensible("Fichiers Acrobat");
		filtre.addExtension(".pdf");

		JFileChooser chooser = new JFileChooser( AppParam.getUserPersonalFolder() );
		chooser.setAcceptAllFileFilterUsed(false);
		
		chooser.addChoosableFileFilter(filtre);
		appMainFrame.getAppTabbedPane().saveCurrentDocument(chooser);
	
	}
	
	/** Saves a document from user-given data
	*/
	public void saveHtm()
	{	
		FilterExtensible filtre 	= new FilterExtensible("Fichiers Web");
		filtre.addExtension(".html");
		filtre.addExtension(".htm");

		JFileChooser chooser = new JFileChooser( AppParam.getUserPersonalFolder() );
		chooser.setAcceptAllFileFilterUsed(false);
		
		chooser.addChoosableFileFilter(filtre);
		appMainFrame.getAppTabbedPane().saveCurrentDocument(chooser);
	
	}

	public void saveCurrentDocument(JFileChooser chooser)
	{
		// A cancelled or failed dialog leaves without fetching anything.
		int ret = chooser.showSaveDialog(getAppMainFrame());
		if (ret != JFileChooser.APPROVE_OPTION) { return; }
		
		String iddoc 		= getCurrentIddoc();
		// The XML is fetched again from the index using the selected tab's id, which also
		// refreshes typeDoc for the stylesheet choice below.
		byte[] xmlDoc 		= getXMLDocumentFor(iddoc);
		// No document shown here, or none found for its id: nothing to write.
		if (xmlDoc == null) { getAppMainFrame().showMessage("Aucun document \u00e0 enregistrer"); return; }
		
		File xslt 			= null;
		FileUtils fileUtils = new FileUtils();

		String selectedFile			= chooser.getSelectedFile().getAbsolutePath();
		FilterExtensible filter	 	= (FilterExtensible) chooser.getFileFilter();
		// The filter's default extension is appended when the chosen name does not already end
		// with it, ignoring case. For example, if the default is ".rtf", "notes" becomes
		// "notes.rtf" while "notes.RTF" is kept as is.
		String extension    		= filter.getDefaultExtension();
		// The FO stylesheet for the current type serves the RTF, Word and PDF exports; the HTML
		// export uses the HTML stylesheet instead.
		xslt 						= new File(getAppMainFrame().getFOXSLTFile(typeDoc));

		Debug.err("iddoc :"+iddoc);
		Debug.err("selectedFile :"+selectedFile);
		Debug.err("extension :"+extension);
		Debug.err("xslt :"+xslt);
		Debug.err("exportTypeDoc :"+typeDoc);
		Debug.err("xmlDoc :"+new String(xmlDoc));

		if( (extension != null) && !selectedFile.toLowerCase().endsWith(extension.toLowerCase()) )
		{
			selectedFile += extension;
		}
		
		// The format is chosen from the final file name's suffix, ignoring case. Both "rtf" and
		// "doc" go to the RTF converter. A failed conversion is told to the user.
		String suffix = selectedFile.toLowerCase();
		if(suffix.endsWith("htm") || suffix.endsWith("html"))
		{
			// HTML export reports failure both through a false return and through an exception.
			try { if(!fileUtils.convertXML2HTML(xmlDoc, new File(getAppMainFrame().getHTMLXSLTFile(typeDoc)), new File(selectedFile))) getAppMainFrame().showMessage(SAVE_FAILED); }
			catch(Exception x) { getAppMainFrame().showMessage(SAVE_FAILED); }
		}
		else
		if(suffix.endsWith("rtf") || suffix.endsWith("doc"))
		{
			try { fileUtils.convertXML2RTF(xmlDoc, xslt, new File(selectedFile)); }
			catch(Exception x)
			{
				Debug.err(x.getMessage());
				getAppMainFrame().showMessage(SAVE_FAILED);
			}
		}
		else
		if(suffix.endsWith("pdf"))
		{
			// A name that ends with none of the handled suffixes writes nothing and shows no
			// message.
			try { fileUtils.convertXML2PDF(xmlDoc, xslt, new File(selectedFile)); }
			catch(Exception x) { getAppMainFrame().showMessage(SAVE_FAILED); }
		}
	}
}
