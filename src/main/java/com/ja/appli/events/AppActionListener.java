/*
 * Builds one shared table of Swing actions keyed by numeric menu codes and hands them out by key.
 * getInstance creates the single instance on first use, and its constructor fills the table. Each
 * action logs its code and then forwards to the main frame, its tabbed pane or a dialog. The frame
 * is read from a field each time an action fires, so setAppMainFrame must be called before any
 * action is triggered. Callers can look up, add, enable or disable actions by key, or switch every
 * stored action on or off at once.
 */
package com.ja.appli.events;

import com.ja.appli.AbstractTab;
import com.ja.appli.AppDocTab;
import com.ja.appli.AppMainFrame;
import com.ja.appli.AppParam;
import com.ja.appli.AppSplitTab;
import com.ja.appli.Apropos;
import com.ja.appli.PrintPreviewDialog;
import com.ja.appli.folder.FolderManager;
import com.ja.appli.folder.NewFolderDialog;
import com.ja.appli.memo.MemoManager;
import com.ja.appli.xml.XMLUtils;
import com.ja.util.Debug;
import com.ja.util.Utils;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class AppActionListener {


	/**
	 * loadActions registers nothing under this key or the next, so getAction returns null for them
	 * until an action is stored through addAction.
	 */
	public static String ACTION_PRINT_SELECTION = "PRINT_SELECTION";

	public static String ACTION_SAVE_SELECTION = "SAVE_SELECTION";	

	// ACTIONS DU MENU VUE 
	public static String ACTION_9001 = "9001";
	/**
	 * Each code string is also the action's name, because loadActions passes the same string to
	 * the AbstractAction constructor.
	 */
	public static String ACTION_9002 = "9002";
	public static String ACTION_9003 = "9003";
	public static String ACTION_9004 = "9004";
	public static String ACTION_9005 = "9005";
	public static String ACTION_9006 = "9006";
	public static String ACTION_9007 = "9007";
	public static String ACTION_9008 = "9008";
	public static String ACTION_9009 = "9009";
	public static String ACTION_9010 = "9010";
	public static String ACTION_9011 = "9011";
	public static String ACTION_9012 = "9012";
	public static String ACTION_9013 = "9013";

	// ACTIONS DU MENU DOCUMENT
	public static String ACTION_1001 = "1001";
	public static String ACTION_1002 = "1002";
	public static String ACTION_1003 = "1003";
	public static String ACTION_1004 = "1004";
	public static String ACTION_1005 = "1005";
	public static String ACTION_1006 = "1006";
	public static String ACTION_1007 = "1007";
	public static String ACTION_1008 = "1008";
	
	// ACTIONS DU MENU EDITION
	public static String ACTION_2001 = "2001";
	public static String ACTION_2002 = "2002";
	public static String ACTION_2003 = "2003";
	public static String ACTION_2004 = "2004";

	// ACTIONS DU MENU RECHERCHE
	public static String ACTION_3001 = "3001";
	public static String ACTION_3002 = "3002";

	// ACTIONS DU MENU NAVIGATION
	public static String ACTION_4001 = "4001";
	public static String ACTION_4002 = "4002";
	public static String ACTION_4003 = "4003";
	public static String ACTION_4004 = "4004";
	public static String ACTION_4005 = "4005";
	public static String ACTION_4006 = "4006";

	// ACTIONS DU MENU DOSSIER
	public static String ACTION_5001 = "5001";
	public static String ACTION_5002 = "5002";

	// ACTIONS DU MENU ANNOTATION
	public static String ACTION_6001 = "6001";
	public static String ACTION_6002 = "6002";

	// ACTIONS DU MENU INFORMATION
	public static String ACTION_7001 = "7001";
	public static String ACTION_7002 = "7002";

	/**
	 * Maps each code string to its Action. As a Hashtable, it throws NullPointerException if
	 * addAction is given a null key or value.
	 */
	private Hashtable actions ;

	/**
	 * Single shared instance, created lazily by getInstance.
	 */
	private static AppActionListener appActionListener = null;

	/**
	 * Private so that instances come only from getInstance; the table is filled here, before any
	 * frame has been set.
	 */
	private AppActionListener() {
		loadActions();
	}

	/**
	 * Creates the instance on the first call and returns that same object afterwards, so every
	 * caller shares one table and one set of enabled states.
	 */
	public static AppActionListener getInstance() {
		if (appActionListener == null) {
			appActionListener = new AppActionListener();
		}
		return appActionListener;
	}

	/**
	 * Starts from an empty table and registers one anonymous action per menu code. Handlers
	 * capture the enclosing instance and read appMainFrame when they fire, not when they are
	 * registered, which is why the frame can be supplied after this runs.
	 */
	private void loadActions() {

		actions = new Hashtable();

		// Navigation codes 4001 to 4006 each bring one fixed tab of the main tabbed pane to the
		// front.
		actions.put(ACTION_4001, new AbstractAction(ACTION_4001) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_4001);
				appMainFrame.getAppTabbedPane().setSelectedComponent(appMainFrame.getAppTabbedPane().getAppSumupTab());
			}
		});

		actions.put(ACTION_4002, new AbstractAction(ACTION_4002) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_4002);
				appMainFrame.getAppTabbedPane().setSelectedComponent(appMainFrame.getAppTabbedPane().getAppAlphaTab());
			}
		});

		actions.put(ACTION_4003, new AbstractAction(ACTION_4003) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_4003);
				appMainFrame.getAppTabbedPane().setSelectedComponent(appMainFrame.getAppTabbedPane().getAppSearchTab());
			}
		});

		actions.put(ACTION_4004, new AbstractAction(ACTION_4004) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_4004);
				appMainFrame.getAppTabbedPane().setSelectedComponent(appMainFrame.getAppTabbedPane().getAppResultTab());
			}
		});

		actions.put(ACTION_4005, new AbstractAction(ACTION_4005) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_4005);
				appMainFrame.getAppTabbedPane().setSelectedComponent(appMainFrame.getAppTabbedPane().getAppDocTab());
			}
		});

		actions.put(ACTION_4006, new AbstractAction(ACTION_4006) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_4006);
				appMainFrame.getAppTabbedPane().setSelectedComponent(appMainFrame.getAppTabbedPane().getAppLienTab());
			}
		});
		
		// 9001 and 9002 step backward and forward through the tabbed pane's document history.
		actions.put(ACTION_9001, new AbstractAction(ACTION_9001) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_9001);
				appMainFrame.getAppTabbedPane().showPrevHistoricDocument();
			}
		});

		actions.put(ACTION_9002, new AbstractAction(ACTION_9002) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_9002);
				appMainFrame.getAppTabbedPane().showNextHistoricDocument();
			}
		});

		actions.put(ACTION_9007, new AbstractAction(ACTION_9007) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_9007);		
				// Anchor navigation applies only to a document tab; with any other tab selected,
				// the action logs the tab name and does nothing else.
				AbstractTab d = appMainFrame.getAppTabbedPane().getSelectedTab();
				Debug.err(d.getName());
				if(d instanceof AppDocTab ){
					((AppDocTab)d).goToPrevAnchor();
				}
			}
		});

		actions.put(ACTION_9008, new AbstractAction(ACTION_9008) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_9008);
				AbstractTab d = appMainFrame.getAppTabbedPane().getSelectedTab();
				Debug.err(d.getName());
				if(d instanceof AppDocTab ){
					((AppDocTab)d).goToNextAnchor();
				}
			}
		});

		
		actions.put(ACTION_9005, new AbstractAction(ACTION_9005) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_9005);		
				// Unlike anchor navigation, stepping through documents of the same base works in
				// document tabs and in split tabs; other tab types are ignored.
				AbstractTab d = appMainFrame.getAppTabbedPane().getSelectedTab();
				Debug.err(d.getName());
				if(d instanceof AppDocTab ){
					((AppDocTab)d).showPrevDocForSameBase();
				}else if(d instanceof AppSplitTab ){
					((AppSplitTab)d).showPrevDocForSameBase();
				}
				d = null;
			}
		});

		actions.put(ACTION_9006, new AbstractAction(ACTION_9006) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_9006);
				AbstractTab d = appMainFrame.getAppTabbedPane().getSelectedTab();
				Debug.err(d.getName());
				if(d instanceof AppDocTab ){
					((AppDocTab)d).showNextDocForSameBase();
				}else if(d instanceof AppSplitTab ){
					((AppSplitTab)d).showNextDocForSameBase();
				}
				d = null;
			}
		});

		actions.put(ACTION_9003, new AbstractAction(ACTION_9003) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_9003);
				// 9003 and 9004 always act on the result tab's list, whichever tab is currently
				// selected.
				appMainFrame.getAppTabbedPane().getAppResultTab().showPrevDocInResultList();
			}
		});

		actions.put(ACTION_9004, new AbstractAction(ACTION_9004) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_9004);
				appMainFrame.getAppTabbedPane().getAppResultTab().showNextDocInResultList();
			}
		});


		actions.put(ACTION_1001, new AbstractAction(ACTION_1001) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_1001);
				// Saves as PDF; code 9011 calls the same savePdf method, so both codes behave
				// identically.
				appMainFrame.getAppTabbedPane().savePdf();
			}
		});

		actions.put(ACTION_1002, new AbstractAction(ACTION_1002) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_1002);
				appMainFrame.getAppTabbedPane().saveAs();
			}
		});

		actions.put(ACTION_1003, new AbstractAction(ACTION_1003) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_1003);
				// Reuses the shared preview dialog instance, replacing its content with the HTML
				// of the current document, queried by its iddoc first as the context menu does.
				appMainFrame.getAppTabbedPane().getDocumentFirstForQuery("iddoc:"+appMainFrame.getAppTabbedPane().getCurrentIddoc(), false);
				PrintPreviewDialog.getInstance().setContent(appMainFrame.getAppTabbedPane().getHtmlData() , "Copyright &copy; 2020 ACME LEGAL");
				// The shared dialog is given the main frame's icon on every use of this action.
				PrintPreviewDialog.getInstance().setIconImage(appMainFrame.getIconImage());
			}
		});

		actions.put(ACTION_1004, new AbstractAction(ACTION_1004) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_1004);
				appMainFrame.getAppTabbedPane().pageSetup();
			}
		});

		actions.put(ACTION_1005, new AbstractAction(ACTION_1005) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_1005);
				appMainFrame.getAppTabbedPane().print();
			}
		});

		actions.put(ACTION_1006, new AbstractAction(ACTION_1006) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_1006);
				// Leaves the application through the frame's own exit method.
				appMainFrame.exit();
			}
		});

		actions.put(ACTION_1007, new AbstractAction(ACTION_1007) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_1007);
				appMainFrame.openAppProductWindow();
			}
		});
		
		actions.put(ACTION_1008, new AbstractAction(ACTION_1008) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_1008);
				appMainFrame.goToUpdateServer();
			}
		});
		

		actions.put(ACTION_2001, new AbstractAction(ACTION_2001) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_2001);
				appMainFrame.getAppTabbedPane().copySel();
			}
		});

		actions.put(ACTION_2002, new AbstractAction(ACTION_2002) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_2002);
				appMainFrame.getAppTabbedPane().selectAll();
			}
		});

		actions.put(ACTION_2003, new AbstractAction(ACTION_2003) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_2003);
				// The returned dialog is not used here, so the getter call is the whole effect of
				// this action.
				appMainFrame.getAppTabbedPane().getSearchContentDialog();
			}
		});

		actions.put(ACTION_2004, new AbstractAction(ACTION_2004) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_2004);
			}
		});

		actions.put(ACTION_3001, new AbstractAction(ACTION_3001) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_3001);
				// The search and document history dialogs come from the main frame and are only
				// made visible here, not created.
				appMainFrame.getSearchHistoricDialog().setVisible(true);
			}
		});

		actions.put(ACTION_3002, new AbstractAction(ACTION_3002) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_3002);
				appMainFrame.getDocHistoricDialog().setVisible(true);
			}
		});


		actions.put(ACTION_5001, new AbstractAction(ACTION_5001) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_5001);
				// 5001 builds a new folder dialog on each use. 5002 opens the folder manager with
				// false for consultation, while 9012 opens it with true to assign the current
				// document to a folder.
				new NewFolderDialog(appMainFrame,null,"Nouveau Dossier");
			}
		});

		actions.put(ACTION_5002, new AbstractAction(ACTION_5002) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_5002);
				new FolderManager(appMainFrame,"Consultation Dossier",false);
			}
		});

		actions.put(ACTION_6001, new AbstractAction(ACTION_6001) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_6001);
				// Shows the memo editor dialog held by the main frame.
				appMainFrame.getMemoEditorDialog().setVisible(true);

			}
		});

		actions.put(ACTION_6002, new AbstractAction(ACTION_6002) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_6002);
				// Collects the title elements of the tabbed pane's memo XML. The manager opens
				// only when at least one is found, so with no annotations this action does nothing
				// visible.
				Object[] activeMemoInfo = XMLUtils.getElementsNamed(appMainFrame.getAppTabbedPane().getMemoXMLDocument(),AppParam.TITLE_ELT_NAME);
				if(activeMemoInfo!=null && activeMemoInfo.length>0){
					new MemoManager(appMainFrame,"Gérer mes annotations",activeMemoInfo);
				}


			}
		});

		actions.put(ACTION_9009, new AbstractAction(ACTION_9009) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_9009);
				// 9009 and 9010 export the current content as Word and RTF through the tabbed
				// pane.
				appMainFrame.getAppTabbedPane().saveWord();
			}
		});


		actions.put(ACTION_9010, new AbstractAction(ACTION_9010) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_9010);
				appMainFrame.getAppTabbedPane().saveRtf();
			}
		});

		actions.put(ACTION_9011, new AbstractAction(ACTION_9011) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_9011);
				appMainFrame.getAppTabbedPane().savePdf();
			}
		});		


		actions.put(ACTION_9013, new AbstractAction(ACTION_9013) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_9013);	
			}
		});	


		actions.put(ACTION_9012, new AbstractAction(ACTION_9012) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_9012);
				new FolderManager(appMainFrame,"Affecter ce document au dossier",true);
			}
		});

		actions.put(ACTION_7001, new AbstractAction(ACTION_7001) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_7001);
				// A new about dialog is constructed on each use, with the main frame as its owner.
				new Apropos(appMainFrame);
			}
		});

		actions.put(ACTION_7002, new AbstractAction(ACTION_7002) {
			@Override
			public void actionPerformed(ActionEvent event) {
				Debug.err("ACTION : "+ACTION_7002);	
				// The user guide path is the frame's CD path with a fixed PDF file name appended
				// directly, with no separator added here; the result is then handed to
				// Utils.openBrowser.
				String url = appMainFrame.getCDPath()+"GUIDE_UTILISATEUR"+".pdf";
				url = appMainFrame.getCDPath()+"GUIDE_UTILISATEUR"+".pdf";
				Utils.openBrowser(url);

			}
		});
	}

	/**
	 * Returns null when nothing is stored under the key.
	 */
	public Action getAction(String key){
		return (Action )actions.get(key);
	}

	/**
	 * Stores the action, or replaces the one already under this key. Later enableAllActions and
	 * diseableAllActions calls affect the replacement, while any component already given the old
	 * Action keeps using it.
	 */
	public void addAction(String key, Action action){
		actions.put(key, action);
	}

	/**
	 * Unknown keys are ignored. For a known key, setEnabled fires the Action's property change, so
	 * buttons and menu items bound to it follow.
	 */
	public void setActionStates(String actionKey, boolean enabled){
		Action action = (Action )actions.get(actionKey);
		if(action!=null){
			action.setEnabled(enabled);
		}
	}

	/**
	 * Walks every stored action, including those added through addAction, and enables each one.
	 */
	public void enableAllActions(){
		for(Enumeration e = actions.elements(); e.hasMoreElements();){
			Action a = (Action)e.nextElement();
			a.setEnabled(true);
		}
	}

	/**
	 * Counterpart of enableAllActions that disables every stored action; setActionStates can then
	 * re-enable single codes.
	 */
	public void diseableAllActions(){
		for(Enumeration e = actions.elements(); e.hasMoreElements();){
			Action a = (Action)e.nextElement();
			a.setEnabled(false);
		}
	}



	/**
	 * The frame that every handler works against. It is null until setAppMainFrame is called, and
	 * any action fired before then fails with a NullPointerException.
	 */
	private AppMainFrame appMainFrame;

	/**
	 * Must run before the first action fires. It can also swap the frame later, because handlers
	 * read this field on each event.
	 */
	public void setAppMainFrame(AppMainFrame appMainFrame) {
		this.appMainFrame = appMainFrame;

	}
}
