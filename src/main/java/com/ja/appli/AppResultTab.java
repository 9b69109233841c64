/*
 * Shows a list of search hits as pages of 50 rows and opens a chosen hit in the document tab of
 * the owning tabbed pane. setResultList stores the hit list and resets paging. showResultPage then
 * turns the hits of one page into ResultItem rows, each titled by a mask text read from a .title
 * file, cached, and filled with that hit's field values. current_page and current_result_index are
 * shared by the page buttons, the double-click handler and the next and previous document methods.
 * The last two reload a page when the index crosses a page boundary. Opening a hit queries the
 * tabbed pane by the hit's position, then updates the document tab, the history and the memo text.
 */
package com.ja.appli;

import com.ja.appli.events.AppActionListener;
import com.ja.appli.object.TabParam;
import com.ja.appli.search.CustomLabelResult;
import com.ja.appli.search.NavigationButton;
import com.ja.appli.search.ResultNavigationPanel;
import com.ja.appli.search.TitleResultPanel;
import com.ja.util.AppUIUtils;
import com.ja.util.Debug;
import com.ja.util.Utils;

import indexor.config.LiusField;
import indexor.search.LiusHit;
import indexor.search.LiusHitList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The tab listens to its own list and to the four navigation buttons; the list listener does
 * nothing, so a hit is opened by double-click or by the next and previous methods.
 */
public class AppResultTab extends AbstractTab implements ListSelectionListener,  ActionListener {

	private AppTabbedPane appTabbedPane = null;
	private TabParam tab = null;
	private LiusHitList liusHitList = null;
	
	/**
	 * Absolute index of the hit last opened, counted over the whole hit list rather than within
	 * the page; its page and row come from dividing by result_per_page.
	 */
	private int current_result_index = 0;
	private int current_page = 0;
	/**
	 * Page size; every page and row formula below multiplies or divides by it.
	 */
	private int result_per_page = 50;
	/**
	 * Index of the last page, not the number of pages: 120 hits give (120-1)/50 = 2, so the pages
	 * are 0 to 2.
	 */
	private int nb_page_result = 0;
	private int nb_result = 0;
	
	/**
	 * Holds only the rows of the page shown, so its index is current_result_index %
	 * result_per_page.
	 */
	private ResultItem resultItems[] = null;
	private JList list = null;
	private JScrollPane scroll = null;
	private TitleResultPanel titleResultPanel = null;
	private JPanel resultOptionPanel = null;
	/**
	 * Cache of mask text keyed by acronyme, plus the key "default" for the fallback mask; entries
	 * stay for the tab's life, so a .title file is read at most once per key.
	 */
	private Hashtable resultTitleMask = null;
	
	private CustomLabelResult labelResult = null;
	
	private NavigationButton firstPage = null;
	private NavigationButton nextPage = null;
	private NavigationButton prevPage = null;
	private NavigationButton lastPage = null;
	private ResultNavigationPanel resultNavigationPanel = null;		
	
	
	public AppResultTab(AppTabbedPane appTabbedPane, TabParam tab){	
		setOpaque(false);

		this.appTabbedPane = appTabbedPane;
		this.resultTitleMask = new Hashtable();
		this.tab = tab;
		
		this.list = new JList();
		this.scroll = new JScrollPane(this.list, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		this.scroll.setOpaque(false);
		this.list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);		
		this.list.setCellRenderer(new ResultListCellRenderer());
		
		this.list.addListSelectionListener(this);		

		this.titleResultPanel = new TitleResultPanel("Résultats de votre recherche");
		AppUIUtils.setHeigth(this.titleResultPanel, 25);

		MouseAdapter mouseadapter = new MouseAdapter() {
			  public void mouseClicked(MouseEvent e) {
			    if ( e.getClickCount() == 2) {
					// The selected row is relative to the page, so the page offset is added: row 3
					// on page 2 gives 2*50+3 = 103.
					current_result_index = (current_page * result_per_page) + list.getSelectedIndex();
					Debug.err("-->"+current_result_index);
					showSelectedDocInResultList();
			    }
			  }
		};		
		
		this.list.addMouseListener(mouseadapter);	
		
		this.resultOptionPanel = new JPanel();
		this.resultOptionPanel.setOpaque(false);
		AppUIUtils.setWidth(this.resultOptionPanel, 200);
		AppUIUtils.setHeigth(this.resultOptionPanel, 150);
			
		// labelResult must exist before makeNavigationPanelButton, which places it between the
		// previous and next buttons.
		this.labelResult = new CustomLabelResult("Page", 0);		
		this.labelResult.setBorder(new LineBorder(Color.GRAY));
		this.labelResult.setOpaque(false);
		AppUIUtils.setHeigth(this.labelResult, 20);		
		AppUIUtils.setWidth(this.labelResult, 80);
		makeNavigationPanelButton();
		// Runs after makeNavigationPanelButton because it adds resultNavigationPanel, which that
		// call creates, to the title panel.
		makeNavigationPanel();		
		
		buildGUI();
	}		
    
    
	public String getName() {
		return this.tab.getName();
	} 
	
	
    /**
     * Puts the button row at the top right of the title panel; weightx 1.0 gives the cell the
     * spare width, so the NORTHEAST anchor pushes the row right.
     */
    private void makeNavigationPanel() {
    	
		GridBagConstraints gbc = new GridBagConstraints();
		GridBagLayout layout = new GridBagLayout();
		this.titleResultPanel.setLayout(layout);
		
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.NORTHEAST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = AppUIUtils.SEARCH_DEFAULT_INSETS;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;	
		this.titleResultPanel.add(this.resultNavigationPanel, gbc);	
    }


    /**
     * Lays the buttons out left to right as first, previous, page label, next, last, and routes
     * their clicks to actionPerformed.
     */
    private void makeNavigationPanelButton() {
    	this.resultNavigationPanel = new ResultNavigationPanel();
    	this.resultNavigationPanel.setOpaque(false);
 
    	this.firstPage = new NavigationButton("Première page", AppUIUtils.RESULT_FIRST_PAGE, SwingConstants.RIGHT);
    	this.nextPage = new NavigationButton("Page suivante", AppUIUtils.RESULT_NEXT_PAGE, SwingConstants.LEFT);
    	this.prevPage = new NavigationButton("Page précédente", AppUIUtils.RESULT_PREV_PAGE, SwingConstants.RIGHT);
    	this.lastPage = new NavigationButton("Dernière page", AppUIUtils.RESULT_LAST_PAGE, SwingConstants.LEFT);
    	
    	this.firstPage.addActionListener(this);
    	this.nextPage.addActionListener(this);
    	this.prevPage.addActionListener(this);
    	this.lastPage.addActionListener(this);
    	
		GridBagConstraints gbc = new GridBagConstraints();
		GridBagLayout layout = new GridBagLayout();
		this.resultNavigationPanel.setLayout(layout);
    	
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = AppUIUtils.SEARCH_DEFAULT_INSETS;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;	
		this.resultNavigationPanel.add(this.firstPage, gbc);

		
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = AppUIUtils.SEARCH_DEFAULT_INSETS;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;	
		this.resultNavigationPanel.add(this.prevPage, gbc);

		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = AppUIUtils.SEARCH_DEFAULT_INSETS;
		// Only the label cell takes spare width, so extra space collects around the page label.
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;	
		this.resultNavigationPanel.add(this.labelResult, gbc);
		
		gbc.gridx = 3;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = AppUIUtils.SEARCH_DEFAULT_INSETS;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;	
		this.resultNavigationPanel.add(this.nextPage, gbc);

		gbc.gridx = 4;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = AppUIUtils.SEARCH_DEFAULT_INSETS;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;	
		this.resultNavigationPanel.add(this.lastPage, gbc);
    }	
	


	private void buildGUI(){
		this.setLayout(new BorderLayout());
		add(this.titleResultPanel, BorderLayout.NORTH);
		add(scroll, BorderLayout.CENTER);
	}
	
	
	/**
	 * Must run before any page or document navigation, since those read nb_result and
	 * nb_page_result as set here.
	 */
	public void setResultList(LiusHitList liusHitList) {
		this.liusHitList = liusHitList;
		// A new list always restarts at page 0 and selects its first row, its first hit.
		this.current_page = 0;
		this.current_result_index = 0;
		if (this.liusHitList != null) {
			this.nb_result = this.liusHitList.size();
			// index of the last page (pages are numbered from 0)
			this.nb_page_result = (nb_result-1)/result_per_page;
			showResultPage(this.current_page);
			// Selecting row 0 only highlights it and does not open the hit, because valueChanged
			// is empty.
			this.list.setSelectedIndex(0);			
			this.list.ensureIndexIsVisible(this.list.getSelectedIndex());			
		} else {
			// No list empties the tab as a search with no hit does.
			this.nb_result = 0;
			showResultPage(this.current_page);
		}				
	}
	
	
	public int getNbResult() {
		return nb_result;
	}
	
	
	/**
	 * Rebuilds the list rows for a 0-based page and makes it the current page; a page outside 0 to
	 * nb_page_result only logs "Page non valide" and keeps current_page.
	 */
	public void showResultPage(int current_page) {
		// Runs before the checks, so the entries of the previous array are nulled even when no
		// page is rebuilt.
		clearSearch();
		
		if (nb_result==0) {				
			return;
		}		
		
		if ((current_page >= 0)  && (current_page <= nb_page_result)) {
			// The numbers shown are 1-based: page index 2 with last index 2 reads "Page 3/3".
			this.labelResult.setText("Page "+(current_page+1)+"/"+(nb_page_result+1));			
			this.current_page = current_page;
			
			int start = (current_page * result_per_page);					
			int end = (current_page * result_per_page) + result_per_page-1;						
			
			// The last page can be short: with 120 hits, page 2 has start 100 and end 149, clamped
			// to 119, so len is 20.
			if (end >= nb_result) {
				end = nb_result-1;
			}
			
			
			Debug.err("start : "+start);
			Debug.err("end : "+end);
			Debug.err("nb_page_result : "+nb_page_result);
			Debug.err("nb_result : "+nb_result);
			Debug.err("________________________________");
			
			LiusHit lh = null;		
			int len = end-start+1;
			ResultItem item = null;
			String itemTitle = null;
			String acronyme = null;
			String iddoc = null;
			String position = null;
			
			/*
			 * pour afficher par paquet des chaines de caractère des 3/4 de la largeur de la liste (scrollpane)
			 */
			resultItems = null;
			resultItems = new ResultItem[len];
			// The width comes from the list's current size, so a list not yet laid out gives 0;
			// the value replaces each "--width--" in the mask.
			double size = this.list.getSize().getWidth()*0.73;
			int width = (int)size;
				
			// The iterator starts at the page's first hit and next() is called exactly len times,
			// which stays inside the list because end was clamped to nb_result-1.
			ListIterator i = this.liusHitList.listIterator(start);
			
			for (int j=0; j<len; j++){
				lh = (LiusHit) i.next();
				item = new ResultItem();
				acronyme = getResultValueFor(lh, "acronyme");
				iddoc =getResultValueFor(lh, "iddoc");
				position =getResultValueFor(lh, "position");

				// The mask is chosen by the hit's acronyme and then filled with that same hit's
				// field values.
				itemTitle = getResultMaskFor(acronyme);	
				itemTitle = computeResultMaskFor(lh, itemTitle);
				itemTitle = itemTitle.replaceAll("--width--", width+"");
				
				item.setAcronyme(acronyme);
				item.setIddoc(iddoc);
				item.setPosition(position);
				item.setItemTitle(itemTitle);				
				resultItems[j] = item;
				Debug.err("iddoc :"+iddoc+"---"+itemTitle);
				
				Debug.err("list---------------------"+width);
			}
			
			this.list.removeAll();
			// The new array replaces the list data, so row j shows resultItems[j].
			this.list.setListData(this.resultItems);
			this.revalidate();			
			
			lh = null;
			i = null;
		} else {
			Debug.err("Page non valide");
		}		
	}
	
	
	/**
	 * Looks up the cache first, then the file made of the collection param path, the acronyme and
	 * ".title", then the same two steps for "default"; returns "" when neither file exists. The
	 * path parts are joined as they are, with no separator added.
	 */
	private String getResultMaskFor(String acronyme) {
		String key = acronyme;	
		String value = "";				
		if (this.resultTitleMask.containsKey(key)) {					
			value = (String) this.resultTitleMask.get(key);	
		} else {
			File file = new File(this.appTabbedPane.getAppMainFrame().getCollectionParamPath() + acronyme+".title"); 					
			if (file.exists()) {													
				value = Utils.readFile(file);					
				this.resultTitleMask.put(key, value);														
			} else {
				key = "default";
				if (this.resultTitleMask.containsKey(key)) {					
					value = (String) this.resultTitleMask.get(key);			
				} else { 
					file = new File(this.appTabbedPane.getAppMainFrame().getCollectionParamPath() + "default"+".title"); 
					if (file.exists()) {																
						value = Utils.readFile(file);													
						this.resultTitleMask.put(key, value);																	
					} 
				}				
			}
		}		
		return value;		
	}



	
	
	/**
	 * Retourne la première occurrence dont le label correspond trouvé dans le document correpondant à listhit
	 */
	private String getResultValueFor(LiusHit listHit, String param) {
		
		LiusField lf = null;
		String values[] = null;
		String name = null;
		List liusHitFields = null;
	
		liusHitFields = listHit.getLiusFields();	
		
		// The label match ignores case and the first matching field wins; only its first value is
		// returned, and null when no label matches.
		for (int j=0; j<liusHitFields.size(); j++){
			lf = (LiusField) liusHitFields.get(j);
			name = lf.getLabel();
			values = lf.getValues();
			if (name.equalsIgnoreCase(param)) {
				liusHitFields = null; 
				lf = null;
				name = null;
				return values[0];
			}
			lf = null;
			values = null;
			name = null;
		}
		
		lf = null;
		values = null;
		name = null;
		liusHitFields = null;
		
		return null;
	}	
	
	
	/**
	 * Retourne le mask calculé à partir du document correpondant à listhit
	 */
	private String computeResultMaskFor(LiusHit listHit, String mask) {
		
		LiusField lf = null;
		String values[] = null;
		String name = null;
		List liusHitFields = null;
	
		liusHitFields = listHit.getLiusFields();	
		
		// Fields are applied in list order and the label match here is case-sensitive, unlike
		// getResultValueFor; a value inserted earlier that holds "#x#" can be replaced by a later
		// field labelled x.
		for (int j=0; j<liusHitFields.size(); j++){
			lf = (LiusField) liusHitFields.get(j);
			name = lf.getLabel();
			values = lf.getValues();
			// "#name#" and the field value are taken as they are, so '$' and '\' in a value are
			// copied. Every occurrence is replaced, and placeholders with no matching field stay in
			// the mask.
			mask = mask.replace("#"+name+"#", values[0]);
			lf = null;
			values = null;
			name = null;
		}
		
		liusHitFields = null;
		
		return mask;
	}	
	
	
	/**
	 * Opens the hit at current_result_index, which the double-click handler sets just before this
	 * call; resultItems is read by the page-relative index, so the hit must be on the page shown.
	 */
	public void showSelectedDocInResultList(){
		ResultItem doc = null;
		
		// An index at or past nb_result returns without opening anything.
		if (this.current_result_index >= nb_result) {
			return; 
		}
			
		int local_index = (current_result_index % result_per_page);			
		// The document is fetched again by a "position:" query on the row's position, and the
		// position, acronyme and iddoc given to the document tab come from the returned item, not
		// from the row.
		doc = this.appTabbedPane.getDocumentFirstForQuery("position:"+resultItems[local_index].getPosition(), true);			
		// Integer.parseInt throws NumberFormatException if the position text is not a whole
		// number.
		this.appTabbedPane.getAppDocTab().setCurrentDocPosition(Integer.parseInt(doc.getPosition()));
		this.appTabbedPane.getAppDocTab().setCurrentDocAcronyme(doc.getAcronyme());	
		this.appTabbedPane.getAppDocTab().setCurrentDocIddoc(doc.getIddoc());	
		this.appTabbedPane.getAppDocTab().setContent(this.appTabbedPane.getHtmlData());	
		this.appTabbedPane.setSelectedComponent(this.appTabbedPane.getAppDocTab());
		this.appTabbedPane.getMemoTextForCurrentDoc(doc.getIddoc());	
		this.appTabbedPane.addHistoricElement(this.appTabbedPane.getAppDocTab(), doc);
		this.appTabbedPane.getAppDocTab().enabledActions();
		// After setSelectedComponent the selected index is the document tab's, so this enables
		// that tab; the next and previous methods do not make this call.
		this.appTabbedPane.setEnabledAt(this.appTabbedPane.getSelectedIndex(), true);
		doc = null;
	}
	
	
	/**
	 * The index is page-relative, from 0 to the length of the page shown minus 1.
	 */
	public ResultItem getResultItemAt(int index) {
		return resultItems[index];
	}
	
	
	public int getCurrentResultIndex() {
		return current_result_index;
	}
	

	public LiusHitList getResultList() {
		return liusHitList;
	}	
	
	
	/**
	 * Moves to the hit after current_result_index and opens it, turning the page when needed; at
	 * the last hit the index is restored and a message is shown instead.
	 */
	public void showNextDocInResultList() {		
		
		ResultItem doc = null;
		
		this.current_result_index++;
		// The row index depends only on the absolute index, so it stays valid after a page change:
		// index 50 gives row 0 of page 1.
		int local_index = (current_result_index % result_per_page);
		
		if (this.current_result_index >= nb_result) {
			this.current_result_index--;
			this.appTabbedPane.getAppMainFrame().showMessage("Vous êtes sur le dernier document des résultats");
			return; 
		}
			
		// A hit outside the page shown rebuilds resultItems for its page before
		// resultItems[local_index] is read below. For example, moving from index 49 to 50 gives
		// page 1 and local index 0.
		if (current_result_index / result_per_page != current_page) {
			current_page = current_result_index / result_per_page;
			showResultPage(current_page);
		}
		// Selecting the row only highlights it; the hit is opened by the code below, not through
		// valueChanged.
		this.list.setSelectedIndex(local_index);			
		this.list.ensureIndexIsVisible(this.list.getSelectedIndex());			
		
		doc = this.appTabbedPane.getDocumentFirstForQuery("position:"+resultItems[local_index].getPosition(), true);
			
		this.appTabbedPane.getAppDocTab().setCurrentDocPosition(Integer.parseInt(doc.getPosition()));
		this.appTabbedPane.getAppDocTab().setCurrentDocAcronyme(doc.getAcronyme());	
		this.appTabbedPane.getAppDocTab().setCurrentDocIddoc(doc.getIddoc());
		this.appTabbedPane.getAppDocTab().setContent(this.appTabbedPane.getHtmlData());	
		this.appTabbedPane.setSelectedComponent(this.appTabbedPane.getAppDocTab());
		this.appTabbedPane.getMemoTextForCurrentDoc(doc.getIddoc());
		this.appTabbedPane.addHistoricElement(this.appTabbedPane.getAppDocTab(), doc);
		this.appTabbedPane.getAppDocTab().enabledActions();
		doc = null;
	}	
	
	
	/**
	 * Mirror of showNextDocInResultList: moves to the hit before, and at index 0 restores the
	 * index and shows a message.
	 */
	public void showPrevDocInResultList(){
		ResultItem doc = null;
		this.current_result_index--;
		if (this.current_result_index < 0) {
			this.current_result_index++;
			this.appTabbedPane.getAppMainFrame().showMessage("Vous êtes sur le premier document des résultats");
			return; 
		}			
		
		// A hit outside the page shown reloads its page first. For example, moving from
		// index 50 to 49 sets the page to 0 and the local index to 49.
		if (this.current_result_index/result_per_page != current_page) {
			current_page = current_result_index / result_per_page;
			showResultPage(current_page);
			Debug.err("current_page : "+current_page);
		}		

		// Computed after the page reload here, but, as in showNextDocInResultList, it depends only
		// on the absolute index.
		int local_index = (this.current_result_index % result_per_page);
		this.list.setSelectedIndex(local_index);			
		this.list.ensureIndexIsVisible(this.list.getSelectedIndex());					
		
		doc = this.appTabbedPane.getDocumentFirstForQuery("position:"+resultItems[local_index].getPosition(), true);			
		this.appTabbedPane.getAppDocTab().setCurrentDocPosition(Integer.parseInt(doc.getPosition()));
		this.appTabbedPane.getAppDocTab().setCurrentDocAcronyme(doc.getAcronyme());	
		this.appTabbedPane.getAppDocTab().setCurrentDocIddoc(doc.getIddoc());	
		this.appTabbedPane.getAppDocTab().setContent(this.appTabbedPane.getHtmlData());	
		this.appTabbedPane.setSelectedComponent(this.appTabbedPane.getAppDocTab());
		this.appTabbedPane.getMemoTextForCurrentDoc(doc.getIddoc());
		this.appTabbedPane.addHistoricElement(this.appTabbedPane.getAppDocTab(), doc);		
		this.appTabbedPane.getAppDocTab().enabledActions();
		doc = null;
	}	
	

	/**
	 * Left empty, so single-click or keyboard selection opens nothing.
	 */
	public void valueChanged(ListSelectionEvent evt) {
	}	
	
	

	/**
	 * First and last pages go straight to showResultPage, which shows no message and accepts any
	 * page from 0 to nb_page_result.
	 */
	public void showFirstPage() {
		showResultPage(0);	
	}


	public void showNextPage() {
		// With three pages (nb_page_result 2), page 2 gives 3 > 2, so a message is shown and the
		// page stays.
		if ((current_page+1) > nb_page_result){
			this.appTabbedPane.getAppMainFrame().showMessage("Dernière page des résultats");
			return;
		}
		Debug.err("before current_page :"+current_page);
		Debug.err("nb_page_result :"+nb_page_result);
		Debug.err("________________________________");
		current_page++;
		showResultPage(current_page);
	}


	public void showPrevPage() {
		// On page 0 the check gives -1 < 0, so a message is shown and nothing is reloaded.
		if ((current_page-1) < 0){
			this.appTabbedPane.getAppMainFrame().showMessage("Début des résultats");
			return;
		}		
		current_page--;
		showResultPage(current_page);
	}


	public void showLastPage() {
		showResultPage(nb_page_result);
	}	
	

	/**
	 * Nulls the entries of the current array in place but keeps the array; showResultPage then
	 * builds a new one.
	 */
	private void clearSearch() {
		int len = 0;
		if (resultItems != null) {
			len = resultItems.length;
			for (int i=0; i<len; i++) {
				resultItems[i] = null;
			};
		}		
	}


	/**
	 * Buttons are matched by identity, so only the four navigation buttons created in this class
	 * have an effect; other sources are ignored.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source instanceof JButton) {
			if (this.firstPage == source) {
				showFirstPage();
			} else if (this.nextPage == source) {
				showNextPage();
			} else if (this.prevPage == source) {
				showPrevPage();
			} else if (this.lastPage == source) {
				showLastPage();
			} 		
		}	
	}


	/**
	 * True only for a non-null list with at least one hit; enabledActions uses this check on each
	 * tab to enable that tab's action.
	 */
	public boolean shouldBeShown() {
		if ((this.liusHitList != null) && (this.liusHitList.size() > 0)) {
			return true;
		} else {
			return false;
		}		
	}


	public void displayPopupMenu(int x, int y) {
	}


	public boolean hasViewer() {
		return false;
	}


	public void find() {		
	}


	public void saveAs() {		
	}
	

	/**
	 * Drops the page rows when the tab is collected; super.finalize runs last.
	 */
	protected void finalize() throws Throwable {
		Debug.err("finalize("+this.getClass().getName()+")");
		resultItems = null;		
		super.finalize();
	}


	/**
	 * Resets the shared action set for this tab: every action is disabled, then a fixed group is
	 * enabled, and the rest follow the history and tab state.
	 */
	public void enabledActions() {
		AppActionListener al = this.appTabbedPane.getAppMainFrame().getAppActionListener();
		al.diseableAllActions();
		al.setActionStates(AppActionListener.ACTION_1006, true);


		// The pair depends on the position in the document history: with size 3, pos 0 enables
		// only ACTION_9002, pos 2 only ACTION_9001, and pos 1 both.
		int pos = this.appTabbedPane.getAppMainFrame().getDocumentHistoricManager().getPosition();
		int size = this.appTabbedPane.getAppMainFrame().getDocumentHistoricManager().size();
		if (size > 0) {				
			al.setActionStates(AppActionListener.ACTION_3002, true);
		}
		if (size > 1 && pos > 0) {				
			al.setActionStates(AppActionListener.ACTION_9001, true);
		}
		if (size > 1 && pos < size-1) {				
			al.setActionStates(AppActionListener.ACTION_9002, true);
		}

		size = this.appTabbedPane.getAppMainFrame().getSearchHistoricManager().size();	
		if (size > 0) {				
			al.setActionStates(AppActionListener.ACTION_3001, true);
		}			

		al.setActionStates(AppActionListener.ACTION_9013, true);				
		al.setActionStates(AppActionListener.ACTION_1004, true);
		al.setActionStates(AppActionListener.ACTION_7001, true);
		al.setActionStates(AppActionListener.ACTION_7002, true);
		al.setActionStates(AppActionListener.ACTION_5001, true);
		al.setActionStates(AppActionListener.ACTION_5002, true);
		al.setActionStates(AppActionListener.ACTION_6002, true);
		al.setActionStates(AppActionListener.ACTION_2004, true);

		// Each tab action is enabled only when that tab's own shouldBeShown returns true.
		if (this.appTabbedPane.getAppSumupTab().shouldBeShown()) {					
			al.setActionStates(AppActionListener.ACTION_4001, true);
		}
		if (this.appTabbedPane.getAppAlphaTab().shouldBeShown()) {					
			al.setActionStates(AppActionListener.ACTION_4002, true);
		}
		if (this.appTabbedPane.getAppSearchTab().shouldBeShown()) {					
			al.setActionStates(AppActionListener.ACTION_4003, true);
		}
		if (this.appTabbedPane.getAppResultTab().shouldBeShown()) {					
			al.setActionStates(AppActionListener.ACTION_4004, true);
		}
		if (this.appTabbedPane.getAppDocTab().shouldBeShown()) {					
			al.setActionStates(AppActionListener.ACTION_4005, true);
		} 
		if (this.appTabbedPane.getAppLienTab().shouldBeShown()) {					
			al.setActionStates(AppActionListener.ACTION_4006, true);
		}
		al = null;
	}
}
