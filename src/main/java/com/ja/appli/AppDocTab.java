/*
 * A Swing tab that shows one document's HTML in an embedded JRex browser canvas, created lazily
 * inside a white panel wrapped in a scroll pane. It keeps the current document's position, acronym
 * and iddoc, and it finds documents through the owning AppTabbedPane with queries such as
 * "position:N" or "iddoc:X". It then loads the pane's HTML data into the canvas. Stepping to the
 * neighbouring position within the same acronym sends the result to the link tab instead of this
 * one. It also walks through numbered highlight anchors, and enabledActions recomputes the
 * application's enabled actions from history, results, document type and the other tabs' state.
 */
package com.ja.appli;

import com.ja.appli.events.AppActionListener;
import com.ja.appli.object.TabParam;
import com.ja.jrex.BrowserFactory;
import com.ja.jrex.JRexUtils;
import com.ja.jrex.MyProgressListener;
import com.ja.util.AppUIUtils;
import com.ja.util.Debug;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.mozilla.jrex.event.context.ContextMenuListener;
import org.mozilla.jrex.event.history.HistoryListener;
import org.mozilla.jrex.exception.JRexException;
import org.mozilla.jrex.ui.JRexCanvas;
import org.mozilla.jrex.ui.JRexFindConfig;

public class AppDocTab extends AbstractTab
{
    
    /**
     * Owning pane, through which every document lookup, HTML fetch, history entry and sibling tab
     * is reached.
     */
    private AppTabbedPane appTabbedPane = null;
    private TabParam tab = null;
    
    /**
     * Browser canvas, null until initViewer creates it on first use; shouldBeShown and
     * enabledActions check it for null.
     */
    private JRexCanvas viewer = null;
    private JScrollPane scrollViewer = null;
    /**
     * Host container the browser canvas is created in; it exists from construction, so initViewer
     * always has a parent for the canvas.
     */
    private JPanel panelRight = null;
    private String acronyme = null;
    private String iddoc = null;
    /**
     * Document type copied from the pane at each setContent; it stays null until the first load,
     * so the code-type actions stay off until then.
     */
    private String typeDoc = null;
    private AppProgressListener2 progressListener = null;
    
    /**
     * Holds -1 until a document is positioned; getTitle uses it as is, and the neighbour lookups
     * add or subtract 1.
     */
    private int current_doc_position = -1;
    /**
     * Index of the highlight anchor last jumped to; 0 means none yet, and anchors are numbered 1
     * to nb_doc_anchor_hl.
     */
    private int current_anchor_position = 0;
    private int nb_doc_anchor_hl = 0;
    
    public AppDocTab(AppTabbedPane appTabbedPane,TabParam tab)
    {
        super();
        this.setOpaque(false);
        this.appTabbedPane = appTabbedPane;
        this.tab = tab;
        // buildGUI only creates the panels; the browser canvas is created later by initViewer.
        this.buildGUI();
        this.validate();
    }
    
    public String getName()
    {
        return this.tab.getName();
    }
    
    private void buildGUI()
    {
        this.setLayout(new BorderLayout());
        scrollViewer = new JScrollPane(buildRightPanel(),JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.add(scrollViewer,BorderLayout.CENTER);
    }
    
    private JPanel buildRightPanel()
    {
        panelRight = new JPanel();
        panelRight.setOpaque(true);
        panelRight.setBackground(Color.WHITE);
        return panelRight;
    }
    
    /**
     * Resetting the anchor index makes the next goToNextAnchor start again from the first anchor
     * of the new document.
     */
    public void setCurrentDocPosition(int position)
    {
        this.current_doc_position = position;
        this.current_anchor_position = 0;
    }
    
    /**
     * Returns the stored position, -1 when none has been set.
     */
    public int setCurrentDocPosition()
    {
        return this.current_doc_position;
    }
    
    public void setCurrentDocAcronyme(String acronyme)
    {
        this.acronyme = acronyme;
    }
    
    public String getCurrentDocAcronyme()
    {
        return this.acronyme;
    }

    public void setCurrentDocIddoc(String iddoc)
    {
        this.iddoc = iddoc;
    }
    
    public String getCurrentDocIddoc()
    {
        return this.iddoc;
    }

    /**
     * This count is not reset by setCurrentDocPosition, so it has to be set again for each newly
     * loaded document.
     */
    public void setNbDocumentAnchors(int nb_doc_anchor_hl)
    {
        this.nb_doc_anchor_hl = nb_doc_anchor_hl;
    }

    public String getTitle()
    {
        // Example: at position 7 the pane is asked for the libres value of the entry matching the
        // query position:7.
        String query = "position:"+this.current_doc_position;
        return appTabbedPane.getIndexValueForQuery(query,"libres");
    }
    
    public void showDocumentByIddoc(String iddoc)
    {
        // Only the first matching document is used; when none matches, this tab's state and
        // content stay unchanged.
        ResultItem doc = appTabbedPane.getDocumentFirstForQuery("iddoc:"+iddoc,false);
        if (doc!=null)
        {
            Debug.err("iddoc : "+doc.getIddoc());
            Debug.err("position : "+doc.getPosition());
            // parseInt throws NumberFormatException if the stored position is not a plain integer,
            // and that happens before any field of this tab changes.
            this.setCurrentDocPosition(Integer.parseInt(doc.getPosition()));
            this.acronyme = doc.getAcronyme();
            this.iddoc = doc.getIddoc();
            // The pane is given this iddoc first, and getHtmlData is read only afterwards; the
            // neighbour methods keep the same order.
            this.appTabbedPane.getMemoTextForCurrentDoc(this.iddoc);
            this.setContent(this.appTabbedPane.getHtmlData());
        }
        doc=null;
    }
    
    /**
     * Moves to position+1 only within the same collection, comparing acronyms without case. A
     * different acronym shows a message and leaves all state unchanged; no document at all does
     * nothing. The page and its position, acronym and iddoc go to the link tab, which is then
     * selected and recorded in history, so the next step starts from it.
     */
    public void showNextDocForSameBase()
    {
        ResultItem nextDoc = appTabbedPane.getDocumentFirstForQuery("position:"+(this.current_doc_position+1),false);
        if (nextDoc!=null)
        {
            // If this tab's acronym is null, equalsIgnoreCase returns false, so any neighbour
            // counts as another collection and the message is shown.
            if (!nextDoc.getAcronyme().equalsIgnoreCase(this.acronyme))
            {
                this.appTabbedPane.getAppMainFrame().showMessage("Vous êtes sur le dernier document de la collection");
                return;
            }
            Debug.err("iddoc : "+nextDoc.getIddoc());
            Debug.err("position : "+nextDoc.getPosition());
            this.appTabbedPane.getAppLienTab().setCurrentDocPosition(Integer.parseInt(nextDoc.getPosition()));
            this.appTabbedPane.getAppLienTab().setCurrentDocAcronyme(nextDoc.getAcronyme());
            this.appTabbedPane.getAppLienTab().setCurrentDocIddoc(nextDoc.getIddoc());
            this.appTabbedPane.getMemoTextForCurrentDoc(nextDoc.getIddoc());
            this.appTabbedPane.getAppLienTab().setContent(this.appTabbedPane.getHtmlData());
            this.appTabbedPane.setSelectedComponent(this.appTabbedPane.getAppLienTab());
            this.appTabbedPane.addHistoricElement(this.appTabbedPane.getAppLienTab(),nextDoc);
        }
        nextDoc = null;
    }
    
    /**
     * Mirror of showNextDocForSameBase one position back: from position 12 it queries position:11,
     * stops with a message if that document's acronym differs, and otherwise loads it into the
     * link tab, selects that tab and records it in history, leaving this tab's own state
     * unchanged.
     */
    public void showPrevDocForSameBase()
    {
        ResultItem prevDoc = appTabbedPane.getDocumentFirstForQuery("position:"+(this.current_doc_position-1),false);
        if (prevDoc!=null)
        {
            if (!prevDoc.getAcronyme().equalsIgnoreCase(this.acronyme))
            {
                this.appTabbedPane.getAppMainFrame().showMessage("Vous êtes sur le permier document de la collection");
                return;
            }
            Debug.err("iddoc : "+prevDoc.getIddoc());
            Debug.err("position : "+prevDoc.getPosition());
            this.appTabbedPane.getAppLienTab().setCurrentDocPosition(Integer.parseInt(prevDoc.getPosition()));
            this.appTabbedPane.getAppLienTab().setCurrentDocAcronyme(prevDoc.getAcronyme());
            this.appTabbedPane.getAppLienTab().setCurrentDocIddoc(prevDoc.getIddoc());
            this.appTabbedPane.getMemoTextForCurrentDoc(prevDoc.getIddoc());
            this.appTabbedPane.getAppLienTab().setContent(this.appTabbedPane.getHtmlData());
            this.appTabbedPane.setSelectedComponent(this.appTabbedPane.getAppLienTab());
            this.appTabbedPane.addHistoricElement(this.appTabbedPane.getAppLienTab(),prevDoc);
        }
        prevDoc = null;
    }
    
    /**
     * Creates the viewer if needed, then asks its navigator to jump to the named anchor; any
     * JRexException is caught and dropped, so the caller gets no result either way.
     */
    private void goToAnchor(String anchorName,boolean scroll)
    {
        initViewer();
		try
		{
			this.viewer.getNavigator().goToAnchor(anchorName,true);
		}
		catch (JRexException ex)
		{
		}
    }
    
    public void goToNextAnchor()
	{
		// Example: with 3 anchors and the index at 0, successive calls jump to anchors 1, 2 and 3,
		// and further calls do nothing; the index is raised before the jump, so it names the
		// anchor just targeted.
		if (this.current_anchor_position<this.nb_doc_anchor_hl)
        {
            current_anchor_position++;
			this.goToAnchor(AppUIUtils.HL_ANCHOR_NAME+this.current_anchor_position,true);
        }
	}
	
	public void goToPrevAnchor()
	{
		// Stops at 1, so stepping back never returns to the no-anchor state 0.
		if (this.current_anchor_position>1)
		{
            current_anchor_position--;
			this.goToAnchor(AppUIUtils.HL_ANCHOR_NAME+this.current_anchor_position,true);
		}
	}
    
    /**
     * Returns null when the viewer throws JRexException.
     */
    public JRexFindConfig getJRexFindConfig()
	{
		initViewer();
		try
		{
			return viewer.getFindConfig();
		}
		catch (JRexException ex)
		{
		}
		return null;
	}
    
    public JRexCanvas getViewer()
    {
        initViewer();
        return this.viewer;
    }
    
    /**
     * Creates the canvas once; later calls do nothing, so the progress listener and the
     * replacement context menu are installed only on the first call.
     */
    public void initViewer()
    {
        if (this.viewer==null)
        {
            Debug.err("START =========================== BrowserFactory");
            viewer = BrowserFactory.getInstance().createBrowser(this.panelRight);
            viewer.addProgressListener(new MyProgressListener(viewer,appTabbedPane));
            // History listeners are only counted for the log; none are changed.
            HistoryListener[] historyListener = viewer.getHistoryListeners();
            Debug.err("history : "+historyListener.length);
            // replace the default context menu listeners with our own
            ContextMenuListener[] menuListener = viewer.getContextMenuListeners();
            for (int i=0;i<menuListener.length;i++)
                viewer.removeContextMenuListener(menuListener[i]);
            ContextMenu contextMenu = new ContextMenu(this.appTabbedPane,this.viewer);
            viewer.addContextMenuListener(contextMenu);
            Debug.err("END =========================== BrowserFactory");   
        }
    }
    
    /**
     * Synchronized so loads into this tab run one at a time; the viewer is created first if this
     * is the first load.
     */
    public synchronized void setContent(String data)
    {
        this.initViewer();
        // The pane's type is that of the document looked up last, the one shown here.
        this.typeDoc = this.appTabbedPane.getTypeDoc();
        JRexUtils.setContent(this.viewer,data,"");
    }
    
    public boolean shouldBeShown()
    {
        // True only once both a viewer exists and an iddoc is set; enabledActions calls this test
        // on each tab to decide its show action.
        if (this.viewer!=null && this.iddoc!=null)
            return true;
        return false;
    }
    
    /**
     * The popup menu, find, save and page methods all have empty bodies in this tab; the canvas's
     * context menu comes from initViewer instead.
     */
    public void displayPopupMenu(int x,int y)
    {
    }
    
    /**
     * Returns true unconditionally, even before initViewer has run; whether the canvas exists is
     * checked through the viewer field instead.
     */
    public boolean hasViewer()
    {
        return true;
    }
    
    public void find()
    {
    }
    
    public void saveAs()
    {
    }
    
    public void showNextPage()
    {
    }
    
    public void showPrevPage()
    {
    }
    
    public void showFirstPage()
    {
    }
    
    public void showLastPage()
    {
    }
    
    
    /**
     * Rebuilds every action state from scratch: diseableAllActions clears them all, then each
     * block below turns on only what the current state allows. Order matters only where a later
     * block turns an action back off.
     */
    public synchronized void enabledActions()
    {
        AppActionListener al = this.appTabbedPane.getAppMainFrame().getAppActionListener();
        
        al.diseableAllActions();
        
        al.setActionStates(AppActionListener.ACTION_1006,true);
        
        // Example: with 3 history entries at position 0, only 3002 and 9002 go on; at position 2,
        // 3002 and 9001; with a single entry, only 3002.
        int pos = this.appTabbedPane.getAppMainFrame().getDocumentHistoricManager().getPosition();
        int size = this.appTabbedPane.getAppMainFrame().getDocumentHistoricManager().size();
        if (size>0)
            al.setActionStates(AppActionListener.ACTION_3002,true);
        if (size>1 && pos>0)
            al.setActionStates(AppActionListener.ACTION_9001,true);
        if (size>1 && pos<(size-1))
            al.setActionStates(AppActionListener.ACTION_9002,true);
        
        size = this.appTabbedPane.getAppMainFrame().getSearchHistoricManager().size();
        if (size>0)
            al.setActionStates(AppActionListener.ACTION_3001,true);
        
        al.setActionStates(AppActionListener.ACTION_9013,true);
        
        al.setActionStates(AppActionListener.ACTION_1004,true);
        
        if (this.appTabbedPane.getAppMainFrame().getCollectionWindows().getNbCollection()>0)
            al.setActionStates(AppActionListener.ACTION_1007,true);
        
        al.setActionStates(AppActionListener.ACTION_1008,true);
        
        // These actions stay off until initViewer has created the canvas.
        if (this.viewer!=null)
        {
            al.setActionStates(AppActionListener.ACTION_2003,true);
            al.setActionStates(AppActionListener.ACTION_1005,true);
            al.setActionStates(AppActionListener.ACTION_1001,true);
            
            al.setActionStates(AppActionListener.ACTION_1002,true);
            al.setActionStates(AppActionListener.ACTION_1003,true);
            al.setActionStates(AppActionListener.ACTION_2004,true);
            al.setActionStates(AppActionListener.ACTION_9009,true);
            al.setActionStates(AppActionListener.ACTION_9010,true);
            al.setActionStates(AppActionListener.ACTION_9011,true);
            al.setActionStates(AppActionListener.ACTION_2001,true);
            al.setActionStates(AppActionListener.ACTION_2002,true);
            al.setActionStates(AppActionListener.ACTION_5001,true);
            al.setActionStates(AppActionListener.ACTION_5002,true);
            al.setActionStates(AppActionListener.ACTION_9012,true);
            al.setActionStates(AppActionListener.ACTION_7001,true);
            al.setActionStates(AppActionListener.ACTION_7002,true);
            al.setActionStates(AppActionListener.ACTION_6001,true);
            al.setActionStates(AppActionListener.ACTION_6002,true);
        }
        Debug.err("current index :"+this.appTabbedPane.getAppResultTab().getCurrentResultIndex());
        // The result-step actions need the result tab's list to be non-null and non-empty; 9003
        // also needs an index above 0, and 9004 an index below getNbResult.
        if (this.appTabbedPane.getAppResultTab().getResultList()!=null && this.appTabbedPane.getAppResultTab().getResultList().size()>0)
        {
            if (this.appTabbedPane.getAppResultTab().getCurrentResultIndex()>0)
                al.setActionStates(AppActionListener.ACTION_9003,true);
            if (this.appTabbedPane.getAppResultTab().getCurrentResultIndex()<this.appTabbedPane.getAppResultTab().getNbResult())
                al.setActionStates(AppActionListener.ACTION_9004,true);
        }
        
        // typeDoc comes from the last setContent, and a null value matches nothing here.
        if ("code".equalsIgnoreCase(this.typeDoc))
        {
            al.setActionStates(AppActionListener.ACTION_9005,true);
            al.setActionStates(AppActionListener.ACTION_9006,true);
        }
        
        // Runs after the result block so that, when the selected tab's name is lien in any letter
        // case, 9003 and 9004 end up off whatever that block set.
        if (this.appTabbedPane.getSelectedTab().getName().equalsIgnoreCase("lien"))
        {
            al.setActionStates(AppActionListener.ACTION_9003,false);
            al.setActionStates(AppActionListener.ACTION_9004,false);
        }
        
        al.setActionStates(AppActionListener.ACTION_9007,true);
        al.setActionStates(AppActionListener.ACTION_9008,true);
        
        // Each tab's own shouldBeShown decides whether its show action is enabled.
        if (this.appTabbedPane.getAppSumupTab().shouldBeShown())
            al.setActionStates(AppActionListener.ACTION_4001,true);
        
        if (this.appTabbedPane.getAppAlphaTab().shouldBeShown())
            al.setActionStates(AppActionListener.ACTION_4002,true);
        
        if (this.appTabbedPane.getAppSearchTab().shouldBeShown())
            al.setActionStates(AppActionListener.ACTION_4003,true);
   
        if (this.appTabbedPane.getAppResultTab().shouldBeShown())
            al.setActionStates(AppActionListener.ACTION_4004,true);
        
        if (this.appTabbedPane.getAppDocTab().shouldBeShown())
            al.setActionStates(AppActionListener.ACTION_4005,true);
        
        if (this.appTabbedPane.getAppLienTab().shouldBeShown())
            al.setActionStates(AppActionListener.ACTION_4006,true);
   
    }
    
}
