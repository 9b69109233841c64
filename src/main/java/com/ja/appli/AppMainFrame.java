/*
 * Builds and hosts the main window for one selected product, and answers path and license
 * questions for the rest of the program. The constructor shows a splash screen, creates the
 * document and search history stores, prepares a validating SAX parser, then parses the product's
 * menubar, toolbar, tabpane, collections and search XML files in that order. buildGUI runs last
 * because it adds the parsed toolbar and reads memorized text from the tabbed pane it creates.
 * Every path getter is derived from the product's application path, CD path and acronym. The test
 * methods check version, access code, drive type, user count and trial period, and end the process
 * when a check fails.
 */
package com.ja.appli;

import com.ja.appli.events.AppActionListener;
import com.ja.appli.historic.DocHistoricDialog;
import com.ja.appli.historic.DocHistoricElementManager;
import com.ja.appli.historic.SearchHistoricDialog;
import com.ja.appli.historic.SearchHistoricElementManager;
import com.ja.appli.memo.HTMLMemoViewer;
import com.ja.appli.memo.MemoEditorDialog;
import com.ja.appli.object.Collection;
import com.ja.appli.xml.AppCollectionHandler;
import com.ja.appli.xml.AppMenuBarHandler;
import com.ja.appli.xml.AppSearchHandler;
import com.ja.appli.xml.AppTabbedPaneHandler;
import com.ja.appli.xml.AppToolBarHandler;
import com.ja.installer.InstallerUtils;
import com.ja.installer.Product;
import com.ja.jrex.BrowserFactory;
import com.ja.util.AppUIUtils;
import com.ja.util.Debug;
import com.ja.util.NetworkApplicationControl;
import com.ja.util.Utils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class AppMainFrame extends JFrame implements ActionListener {
	private byte[] key = null;
	private Product product = null;
	private AppMenuBar appMenuBar;
	private AppToolBar appToolBar;
	private AppTabbedPane appTabbedPane = null;
	private Dimension appMainFrameSize = null;
	private JPanel toolBarPanel;
	private JPanel contentPanel;
	private AppProductWindow parent = null;
	private JPanel panelNorth;
	private JPanel panelLeft;
	private JPanel panelRight;
	private JPanel panelCenter;
	private JPanel panelSouth;
	private JLabel copyright = null;
	private JButton memoButton = null;
	/**
	 * Lists filled by the constructor from collections.xml, tabpane.xml and search.xml; each stays
	 * null when its file failed to parse, so readers must allow for null.
	 */
	private ArrayList collections = null;
	private ArrayList tabs = null;
	private ArrayList searchZones = null;
	private AppActionListener appActionListener;
	/**
	 * Static, so every instance shares one factory and parser; initParser replaces both each time
	 * a frame is constructed.
	 */
	private static SAXParserFactory factory = null;
	private static SAXParser parser = null;
	private DocHistoricElementManager docNavHistoric = null;
	private DocHistoricDialog docHistoricDialog = null;
	private SearchHistoricElementManager searchNavHistoric = null;
	private SearchHistoricDialog searchHistoricDialog = null;
	private MemoEditorDialog memoEditorDialog = null;
	private HTMLMemoViewer memoViewer = null;
	/**
	 * Shared by all instances and created lazily by getMenuItemRegister.
	 */
	private static Hashtable menuItemRegister = null;
	private AppSplashScreen appSplashScreen = null;
	/**
	 * Filled from the os.arch system property in the constructor and exposed by getSystemArch.
	 */
	private String arch = "";

	public AppMainFrame(AppProductWindow parent, Product p) {
		super(p.getTitle());
		arch = System.getProperty("os.arch");
		this.product = p;
		this.parent = parent;

		appSplashScreen = new AppSplashScreen(getAppliPath()+"images"+File.separator+"splash.jpg",10);
		appSplashScreen.setVisible(true);
		appSplashScreen.setProgressValue("Initialisation des composants ...",1);

		setIconImage(AppUIUtils.LOGO.getImage());
		setTitle(p.getTitle());
		// Closing is left to the window listener below, whose windowClosing calls exit and so ends
		// the whole process.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		appSplashScreen.setProgressValue("Définition du gestionnaire des événements des comosants...",2);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				super.windowClosing(e);
				exit();
			}

			@Override
			public void windowClosed(WindowEvent e) {
				super.windowClosed(e);
			}

			@Override
			public void windowOpened(WindowEvent e) {
			}
		});

		appSplashScreen.setProgressValue("Création des espaces pour les historiques",3);
		docNavHistoric = new DocHistoricElementManager(100);
		searchNavHistoric = new SearchHistoricElementManager(20);

		copyright = new JLabel(AppUIUtils.COPYRIGHT_TEXT);

		memoButton = new JButton(AppUIUtils.MEMO_BT_IMG);
		AppUIUtils.normalizeButton(memoButton);
		memoButton.setToolTipText(AppUIUtils.MEMO_TOOLTIP);

		// The memo button is the only component this frame registers itself on, so its clicks
		// reach actionPerformed.
		memoButton.addActionListener(this);

		// The browser factory is set up from the application path before any tab is built, so the
		// tab viewers find it ready.
		BrowserFactory.getInstance().init(getAppliPath() + AppParam.JREX_GRE_PATH);

		appSplashScreen.setProgressValue("Chargement des définitions des Menus & Boites à Outils",4);

		// Must run before the load methods below, since each one parses through the static parser
		// set up here.
		initParser();

		appActionListener = AppActionListener.getInstance();
		appSplashScreen.setProgressValue("Chargement du composant gestionnaire des actions utilisateurs",5);
		// The listener receives this frame before the toolbar is loaded, because the toolbar
		// handler is given this same listener.
		appActionListener.setAppMainFrame(this);
		appSplashScreen.setProgressValue("Chargement des Composants de Menus",6);
		laodMenuBar();
		appSplashScreen.setProgressValue("Chargement des Composants de Boites à Outils",7);
		laodToolBar();
		appSplashScreen.setProgressValue("Chargement des onglets",8);
		tabs = loadTabbedPane();
		appSplashScreen.setProgressValue("Chargement de la définition des bases",9);
		collections = loadCollections();
		appSplashScreen.setProgressValue("Chargement des composants de la table de matières",9);
		searchZones = loadSearchParameters();
		appSplashScreen.setProgressValue("Chargement des composants de recherche",9);

		// Runs after all loads: it needs appToolBar and calls updateMainFramePanelSouth, which
		// reads from the tabbed pane created inside it.
		buildGUI();
		appSplashScreen.setProgressValue("paramétrage du composant principal",10);
		Debug.err("------------->" + arch);
	}

	public AppProductWindow getCollectionWindows() {
		return this.parent;
	}

	/**
	 * Clears and disposes this frame, then shows the product window it was opened from again.
	 */
	public void openAppProductWindow() {
		getContentPane().removeAll();
		dispose();
		parent.setVisible(true);
	}

	public void goToUpdateServer() {
		String url = "http://www.update-server.example/openCDROMAccess.htm?product=" + product.getAcronyme()
		        + "&acces=" + product.getCode();
		// Only the part before "&acces=" is logged, so the product access code stays out of the
		// error stream.
		System.err.println("SITE :" + url.substring(0, url.indexOf("&acces=")));
		Utils.openBrowser(url);
	}

	/**
	 * Validation is on, so each parse below passes the DTD location as the third argument, which
	 * SAX uses as the system id to resolve the document's DTD.
	 */
	private void initParser() {
		try {
			factory = SAXParserFactory.newInstance();

			factory.setValidating(true);
			parser = factory.newSAXParser();
		} catch (ParserConfigurationException e) {
		} catch (org.xml.sax.SAXException e) {
		}
	}

	private void buildGUI() {
		appTabbedPane = new AppTabbedPane(this);
		toolBarPanel = new AppPanelImage(getAppliImgPath() + AppUIUtils.TOOLBAR_BG_IMAGE, true, true);
		toolBarPanel.setLayout(new GridLayout(1, 1));
		// Without a loaded toolbar (missing or invalid toolbar.xml) the panel stays empty.
		if (appToolBar != null) {
			toolBarPanel.add(appToolBar);
		}

		contentPanel = new JPanel();
		contentPanel.setBackground(AppUIUtils.MAIN_FRAME_BG);

		panelNorth = new JPanel();
		panelRight = new JPanel();
		panelLeft = new JPanel();
		panelCenter = new JPanel();
		panelSouth = new JPanel();

		AppUIUtils.setWidth(panelRight, AppUIUtils.MAIN_FRAME_PANEL_RIGHT_WIDTH);
		AppUIUtils.setWidth(panelLeft, AppUIUtils.MAIN_FRAME_PANEL_LEFT_WIDTH);
		AppUIUtils.setHeigth(panelSouth, AppUIUtils.MAIN_FRAME_PANEL_SOUTH_HEIGHT);
		// Must follow the creation of appTabbedPane above, because the south strip reads the
		// tabbed pane's memorized text.
		updateMainFramePanelSouth();

		contentPanel.setLayout(new java.awt.BorderLayout());
		panelNorth.setOpaque(false);
		panelLeft.setOpaque(false);
		panelRight.setOpaque(false);
		panelCenter.setOpaque(false);
		panelSouth.setOpaque(false);

		// A one-cell grid makes the tabbed pane fill the whole center panel.
		panelCenter.setLayout(new GridLayout(1, 1));
		panelCenter.add(appTabbedPane);

		contentPanel.add(panelNorth, java.awt.BorderLayout.NORTH);
		contentPanel.add(panelLeft, java.awt.BorderLayout.WEST);
		contentPanel.add(panelRight, java.awt.BorderLayout.EAST);
		contentPanel.add(panelCenter, java.awt.BorderLayout.CENTER);
		contentPanel.add(panelSouth, java.awt.BorderLayout.SOUTH);

		setLayout(new BorderLayout());
		this.getContentPane().setBackground(AppUIUtils.MAIN_FRAME_BG);
		getContentPane().add(toolBarPanel, BorderLayout.NORTH);
		getContentPane().add(contentPanel, BorderLayout.CENTER);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int screenWidth = screenSize.width;
		int screenHeight = screenSize.height;

		// Width is half the screen width; height is a fixed constant plus 50 pixels. On a 1920 by
		// 1080 screen the width is 960 and the left edge lands at (1920 - 960) / 2 = 480.
		appMainFrameSize = new Dimension(screenWidth / 2, AppUIUtils.MAIN_FRAME_HEIGHT + 50);
		setPreferredSize(appMainFrameSize);
		setSize(appMainFrameSize);

		// Centers the frame on screen; top is computed the same way from the screen height.
		int left = (screenWidth - appMainFrameSize.width) / 2;
		int top = (screenHeight - appMainFrameSize.height) / 2;
		setLocation(left, top);

	}

	/**
	 * The product window is hidden before this frame shows, and the three tab viewers are
	 * initialised only after the frame is visible.
	 */
	public void showMainFrame() {
		this.parent.setVisible(false);
		this.setVisible(true);

		appTabbedPane.getAppSumupTab().initViewer();
		appTabbedPane.getAppDocTab().initViewer();
		appTabbedPane.getAppLienTab().initViewer();
	}

	/**
	 * Lazy creation of the shared register on first request; later calls return the same table.
	 */
	public static Hashtable getMenuItemRegister() {
		if (menuItemRegister == null) {
			menuItemRegister = new Hashtable();
		}
		return menuItemRegister;
	}

	@Override
    public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();

		// Any JButton event routed here is treated as a memo button click.
		if (source instanceof JButton) {
			JButton button = (JButton) source;

			// The viewer is created once and reused; its text is refreshed from the tabbed pane on
			// each click.
			if (memoViewer == null) {
				memoViewer = new HTMLMemoViewer(appTabbedPane.getAppMainFrame());
			}
			memoViewer.setText(appTabbedPane.getMemorizedText());
			// Each click toggles the viewer between shown and hidden.
			if (memoViewer.isVisible()) {
				memoViewer.setVisible(false);
			} else {
				memoViewer.setVisible(true);
			}
			// Puts the viewer's bottom edge on the button's top edge: a button at screen y 700
			// with a 300-pixel viewer places the viewer at y 400.
			memoViewer.setLocation(memoButton.getLocationOnScreen().x, memoButton.getLocationOnScreen().y
			        - memoViewer.getHeight());
		}
	}

	/**
	 * Rebuilds the south strip from scratch, so it can be called again whenever the memorized text
	 * appears or goes away.
	 */
	public synchronized void updateMainFramePanelSouth() {
		panelSouth.removeAll();

		GridBagConstraints gbc = new GridBagConstraints();
		GridBagLayout layout = new GridBagLayout();
		panelSouth.setLayout(layout);

		if (getAppTabbedPane().getMemorizedText() != null) {

			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.insets = AppUIUtils.MEMO_BUTTON_ZONE_INSETS;
			gbc.weightx = 1;
			gbc.weighty = 0;
			panelSouth.add(memoButton, gbc);

			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.anchor = GridBagConstraints.NORTHEAST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.insets = AppUIUtils.COPYRIGHT_WITH_MEMO_ZONE_INSETS;
			gbc.weightx = 1;
			gbc.weighty = 0;
			panelSouth.add(copyright, gbc);
		}
		else {
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.anchor = GridBagConstraints.NORTHEAST;
			gbc.fill = GridBagConstraints.NONE;
			gbc.insets = AppUIUtils.COPYRIGHT_WITHOUT_MEMO_ZONE_INSETS;
			gbc.weightx = 1;
			gbc.weighty = 0;
			panelSouth.add(copyright, gbc);
		}

		// Refreshes the rebuilt panel and repaints the tabbed pane after the layout change.
		panelSouth.updateUI();
		appTabbedPane.repaint();
	}

	public DocHistoricElementManager getDocumentHistoricManager() {
		return docNavHistoric;
	}

	/**
	 * The dialog is created once, but the document history is reloaded into it on every call, so
	 * it always shows the current list.
	 */
	public DocHistoricDialog getDocHistoricDialog() {
		if (docHistoricDialog == null) {
			docHistoricDialog = new DocHistoricDialog(this, "Historique des documents");
			docHistoricDialog.loadHistoricDocument();
		} else
			docHistoricDialog.loadHistoricDocument();
		return docHistoricDialog;
	}

	public SearchHistoricElementManager getSearchHistoricManager() {
		return searchNavHistoric;
	}

	/**
	 * Same pattern as getDocHistoricDialog: built once, and reloaded from the search history on
	 * each call.
	 */
	public SearchHistoricDialog getSearchHistoricDialog() {
		if (searchHistoricDialog == null) {
			searchHistoricDialog = new SearchHistoricDialog(this, "Historique des recherches");
			searchHistoricDialog.loadSearchHistoric();
		} else
			searchHistoricDialog.loadSearchHistoric();
		return searchHistoricDialog;
	}

	/**
	 * A new dialog is built on each call from the tabbed pane's current title and memorized text,
	 * and stored in the field.
	 */
	public MemoEditorDialog getMemoEditorDialog() {
		memoEditorDialog = null;
		memoEditorDialog = new MemoEditorDialog(this, AppUIUtils.CREATE_MEMO_TITLE, getAppTabbedPane()
		        .getCurrentTitle(), getAppTabbedPane().getMemorizedText(), true);
		return memoEditorDialog;
	}

	/**
	 * Each read also resets the frame title from the product, so showMessage always uses the
	 * product title.
	 */
	@Override
	public String getTitle() {
		this.setTitle(product.getTitle());
		return product.getTitle();
	}

	public AppActionListener getAppActionListener() {
		return appActionListener;
	}

	public ArrayList getCollections() {
		return collections;
	}

	public ArrayList getTabsArrayList() {
		return tabs;
	}

	public ArrayList getSearchZonesList() {
		return searchZones;
	}

	public AppTabbedPane getAppTabbedPane() {
		return appTabbedPane;
	}

	/**
	 * Parses the product's menubar.xml and installs the menu bar it builds. On a SAX or IO error
	 * it logs, returns false and leaves the frame without a menu bar.
	 */
	private boolean laodMenuBar() {
		try {
			AppMenuBarHandler handler = new AppMenuBarHandler(this);
			String dtd = getAppliPath() + File.separator + "menubar.dtd";

			parser.parse(new FileInputStream(getSelectedProductPath() + "menubar.xml"), handler, dtd);
			appMenuBar = handler.getMenuBar();
			this.setJMenuBar(appMenuBar);

			handler = null;
			dtd = null;
			return true;
		} catch (SAXException ex) {
			Debug.err(ex.getMessage());
			return false;
		} catch (IOException ex) {
			Debug.err(ex.getMessage());
			return false;
		}
	}

	/**
	 * Builds the toolbar from toolbar.xml. On failure appToolBar stays null, which buildGUI checks
	 * before adding it.
	 */
	private boolean laodToolBar() {
		try {
			AppToolBarHandler handler = new AppToolBarHandler(getAppliPath(), appActionListener);
			String dtd = getAppliPath() + File.separator + "toolbar.dtd";
			parser.parse(new FileInputStream(getSelectedProductPath() + "toolbar.xml"), handler, dtd);
			appToolBar = handler.getAppToolBar();
			handler = null;
			return true;
		} catch (SAXException ex) {
			Debug.err(ex.toString());
			return false;
		} catch (IOException ex) {
			Debug.err(ex.toString());
			return false;
		}
	}

	/**
	 * Returns the tab definitions from tabpane.xml, or null after logging a parse or read error.
	 */
	public ArrayList loadTabbedPane() {
		try {
			AppTabbedPaneHandler handler = new AppTabbedPaneHandler(getCollectionPath());
			String dtd = getAppliPath() + File.separator + "tabpane.dtd";
			parser.parse(new FileInputStream(getSelectedProductPath() + "tabpane.xml"), handler, dtd);
			return handler.getTabsArrayList();
		} catch (SAXException ex) {
			Debug.err(ex.getMessage());
			return null;
		} catch (IOException ex) {
			Debug.err(ex.getMessage());
			return null;
		}
	}

	/**
	 * The handler gets the alpha, sumup and data directories of the product on the CD. It returns
	 * null after an error, which getCollection handles.
	 */
	public ArrayList loadCollections() {
		try {
			AppCollectionHandler handler = new AppCollectionHandler(getAlphaPath(), getSumupPath(),
			        getCollectionPath());
			String dtd = getAppliPath() + File.separator + "collections.dtd";
			parser.parse(new FileInputStream(getSelectedProductPath() + "collections.xml"), handler, dtd);
			return handler.getCollectionArrayList();
		} catch (SAXException ex) {
			Debug.err(ex.getMessage());
			return null;
		} catch (IOException ex) {
			Debug.err(ex.getMessage());
			return null;
		}
	}

	/**
	 * Search zones come from search.xml; the handler gets the CD parameter directory. Returns null
	 * on error.
	 */
	public ArrayList loadSearchParameters() {
		try {
			AppSearchHandler handler = new AppSearchHandler(getCdParamPath());
			String dtd = getAppliPath() + File.separator + "search.dtd";
			parser.parse(new FileInputStream(getSelectedProductPath() + "search.xml"), handler, dtd);
			return handler.getSearchZonesList();
		} catch (SAXException ex) {
			Debug.err(ex.getMessage());
			return null;
		} catch (IOException ex) {
			Debug.err(ex.getMessage());
			return null;
		}
	}

	/**
	 * The name must not be null. Matching ignores case and the first match wins. The result is
	 * null when nothing matches, or when the collections file failed to load.
	 */
	public Collection getCollection(String name) {
		if (collections == null) {
			return null;
		}
		Iterator iterator = collections.iterator();
		Collection col = null;
		while (iterator.hasNext()) {
			col = (Collection) iterator.next();
			// A collection with a null name never matches, since equalsIgnoreCase(null) returns
			// false.
			if (name.equalsIgnoreCase(col.getName())) {
				return col;
			} else
				continue;
		}
		return null;
	}

	public String getAppliPath() {
		return product.getAppliPath();
	}

	public String getCDPath() {
		return product.getCdPath();
	}

	/**
	 * The CD-side getters all follow the form CD path + acronym + separator + subfolder,
	 * normalized by Utils.formatPath; callers append file names directly to the results.
	 */
	public String getCollectionPath() {
		return Utils.formatPath(getCDPath() + product.getAcronyme() + File.separator + AppParam.APP_DATA_DIR);
	}

	public String getAlphaPath() {
		return Utils.formatPath(getCDPath() + product.getAcronyme() + File.separator + AppParam.APP_ALPHA_DIR);
	}

	public String getSumupPath() {
		return Utils.formatPath(getCDPath() + product.getAcronyme() + File.separator + AppParam.APP_SUMUP_DIR);
	}

	public String getCollectionIdxPath() {
		return Utils.formatPath(getCDPath() + product.getAcronyme() + File.separator + AppParam.APP_INDEX_DIR);
	}

	public String getCollectionParamPath() {
		return Utils.formatPath(getSelectedProductPath() + AppParam.APP_PARAM_DIR);
	}

	public String getSearchConfigFile() {
		return getCollectionParamPath() + AppParam.APP_SEARCH_CONFIG_FILE;
	}

	/**
	 * Product configuration folder under the application path: application path + PRODUCT_DIR +
	 * separator + acronym. The XML, XSL, CSS, memo and folder paths all start from here.
	 */
	public String getSelectedProductPath() {
		return Utils.formatPath(getAppliPath() + AppParam.PRODUCT_DIR + File.separator + product.getAcronyme());
	}

	public String getCdParamPath() {
		return Utils.formatPath(getCDPath() + product.getAcronyme() + File.separator + AppParam.PARAM_DIR);
	}

	public String getXSLTPath() {
		return Utils.formatPath(getSelectedProductPath() + "xsl");
	}

	public String getCSSPath() {
		return Utils.formatPath(getSelectedProductPath() + "css");
	}

	public String getAppliImgPath() {
		return Utils.formatPath(getAppliPath() + "images");
	}

	public String getMEMO_FOLDER_NAME() {
		return Utils.formatPath(getSelectedProductPath() + AppParam.MEMO_FOLDER_NAME);
	}

	public String getDOSSIER_FOLDER_NAME() {
		return Utils.formatPath(getSelectedProductPath() + AppParam.DOSSIER_FOLDER_NAME);
	}

	public String getAcronyme() {
		return product.getAcronyme();
	}

	public String getAppliTitle() {
		return product.getTitle();
	}

	public String getSearchLogFile() {
		return Utils.formatPath(getAppliPath() + "log4j") + "log4j.properties";
	}

	/**
	 * An empty or null prefix gives xml2htm_default.xsl. Otherwise the licence-specific file is
	 * tried first: prefix "doc" with licence "PRO" gives xml2htm_doc_pro.xsl. If that file does
	 * not exist, xml2htm_doc.xsl is returned, and its existence is not checked.
	 */
	public String getHTMLXSLTFile(String prefixe) {
		if (prefixe == null || prefixe == "" || prefixe.equals("")) {
			return getXSLTPath() + "xml2htm_default.xsl";
		} else {
			String xsltFile = getXSLTPath() + "xml2htm_" + prefixe + "_"
			        + product.getTypeLicence().toLowerCase() + ".xsl";

			File file = new File(xsltFile);
			if (!file.exists()) {
				xsltFile = getXSLTPath() + "xml2htm_" + prefixe + ".xsl";
			}
			return xsltFile;
		}
	}

	public String getFOXSLTFile() {
		return getXSLTPath() + "xml2fo.xsl";
	}

	/**
	 * Same selection as getHTMLXSLTFile, but for the xml2fo_ files; the no-argument overload above
	 * returns plain xml2fo.xsl.
	 */
	public String getFOXSLTFile(String prefixe) {
		if (prefixe == null || prefixe == "" || prefixe.equals("")) {
			return getXSLTPath() + "xml2fo_default.xsl";
		} else {
			String xsltFile = getXSLTPath() + "xml2fo_" + prefixe + "_"
			        + product.getTypeLicence().toLowerCase() + ".xsl";

			File file = new File(xsltFile);
			if (!file.exists()) {
				xsltFile = getXSLTPath() + "xml2fo_" + prefixe + ".xsl";
			}
			return xsltFile;
		}
	}

	/**
	 * Reads style.css from the product's css folder through Utils.readFile and returns its text.
	 */
	public String getCSSFileContent() {
		File file = new File(Utils.formatPath(getCSSPath() + "style.css"));
		String css = Utils.readFile(file);
		file = null;
		return css;
	}

	public File getCSSFile() {
		return new File(Utils.formatPath(getCSSPath() + "style.css"));
	}

	public File getMemoCSSFile() {
		return new File(Utils.formatPath(getCSSPath() + "memo.css"));
	}

	public File getHelpCSSFile() {
		return new File(Utils.formatPath(getCSSPath() + "help.css"));
	}

	public File getAproposCSSFile() {
		return new File(Utils.formatPath(getCSSPath() + "propos.css"));
	}

	/**
	 * Ends the JVM at once with status 0; no state is saved first.
	 */
	public void exit() {
		System.exit(0);
	}

	public void showMessage(String message) {
		JOptionPane.showMessageDialog(this, message, this.getTitle(), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * productCodes may hold several codes separated by '#'. Each is checked in order and the loop
	 * stops at the first valid one: for "A1#B2", B2 is checked only if A1 fails. An empty string
	 * yields false.
	 */
	private boolean testInstallationCode(String codeFile, String productCodes) {
		boolean ret = false;
		StringTokenizer st = new StringTokenizer(productCodes, "#");

		while (st.hasMoreTokens()) {
			String productCode = st.nextToken();
			ret = InstallerUtils.isValidCode(codeFile, productCode);
			if (ret) {
				break;
			}
		}
		return ret;
	}

	public void testNetworkUsing() {
		boolean canWork = false;
		String INSTALL_TYPE = product.getTypeCode();
		String NB_USERS = product.getNbUsers();
		int maxUsers = 1;

		// Any parse failure, including a null user count, falls back to a single user.
		try {
			maxUsers = Integer.parseInt(NB_USERS);
		} catch (Exception e) {
			maxUsers = 1;
		}
		Debug.out("Utilisateurs :" + maxUsers);

		// Only the "MULTIPOSTE" type, in any case, asks the network control for a seat. A refusal
		// shows a warning and exits with status 1.
		if (INSTALL_TYPE.equalsIgnoreCase("MULTIPOSTE")) {
			NetworkApplicationControl network = new NetworkApplicationControl();
			canWork = network.askForConnexion(product.getAcronyme(), maxUsers);
			if (!canWork) {

				JOptionPane.showMessageDialog(this,
				        "Le nombre d'utilisateurs autorisé est atteint\nL'application va se terminer",
				        product.getTitle(), JOptionPane.WARNING_MESSAGE);
				System.exit(1);
			}
		}

	}

	public void testCodeBombe() {
		String INSTALL_TYPE = product.getTypeCode();
		INSTALL_TYPE = "CODEBOMBE";
		String NB_USERS = product.getNbUsers();
		int maxUsers = 1;

		try {
			maxUsers = Integer.parseInt(NB_USERS);
		} catch (Exception e) {
			maxUsers = 1;
		}
		System.err.println("INSTALL_TYPE " + INSTALL_TYPE);
		if (INSTALL_TYPE.equalsIgnoreCase("CODEBOMBE")) {
			Date today = new Date();
			long todayLong = today.getTime();
			long installDateLong = product.getDateInstall();
			Date installDate = new Date(installDateLong);
			// diffDate is the time in milliseconds since installation. The second, minute and hour
			// values are only logged.
			long diffDate = todayLong - installDateLong;
			System.err.println("todayLong :" + todayLong);
			System.err.println("installDateLong :" + installDateLong);
			System.err.println("today :" + today);
			System.err.println("installDate :" + installDate);

			long diffSec = diffDate / 1000 % 60;
			long diffMin = diffDate / (60 * 1000) % 60;
			long diffHour = diffDate / (60 * 60 * 1000) % 24;
			// Whole days, rounded down: 7,862,400,000 ms divided by 86,400,000 gives 91.
			long diffDay = diffDate / (24 * 60 * 60 * 1000);
			System.err.println("diff :" + diffDate + "= " + diffDay + " day(s), " + diffHour
			        + " hour(s), " + diffMin + " min(s), " + diffSec + " s");

			// The limit is strict: 91 days ends the program with status 1, while 90 days and 23
			// hours still passes.
			if (diffDay > 90)
			{
				JOptionPane.showMessageDialog(this,
				        "Le délai d'utilisation (" + 90
				                + " jours) de la licence temporaire est atteint.\nContactez-nous pour obtenir une licence définitive.\nL'application va se terminer",
				        product.getTitle(), JOptionPane.WARNING_MESSAGE);
				System.exit(1);
			}
		}
	}

	public void testAcrobatReaderInstalled() {
	}

	public void testInstallationType() {
		int DRIVE_TYPE = 0;
		String INSTALL_TYPE = "";
		String message = "";
		DRIVE_TYPE = AppParam.getDriveType(getCDPath());
		INSTALL_TYPE = product.getTypeCode();
		System.err.println("INSTALL_TYPE :" + INSTALL_TYPE);
		System.err.println("DRIVE_TYPE :" + DRIVE_TYPE);
		
		boolean invalid_installation = false;
		// Drive checks are skipped entirely when Debug.DEBUG is set, so invalid_installation stays
		// false.
		if (!Debug.DEBUG) {
			// drive type codes returned by AppParam.getDriveType
			switch (DRIVE_TYPE) {
				case 0:
					Debug.err("The drive type cannot be determined.\n");
					message = "L'application n'arrive pas à déterminer le type de votre lecteur\nVous devez disposer d'une clé licence appropriée pour utiliser ce produit.\nVeuillez contacter l'équipe commerciale de EDITEUR EXEMPLE.";
					invalid_installation = true;
					break;
				case 1:
					Debug.err("The root path is invalid.\n");
					message = "L'application n'arrive pas à déterminer la racine de votre lecteur\nVous devez disposer d'une clé licence appropriée pour utiliser ce produit.\nVeuillez contacter l'équipe commerciale de EDITEUR EXEMPLE.";
					invalid_installation = true;
					break;
				// Removable and fixed disks accept only the DISQUEDUR or CODEBOMBE install types.
				case 2:
					Debug.err("The disk can be removed from the drive.\n");
					message = "Votre application a été installée à partir d'un lecteur de disque amovible\nVous devez disposer d'une clé licence appropriée pour utiliser ce produit.\nVeuillez contacter l'équipe commerciale de EDITEUR EXEMPLE.";
					if (!INSTALL_TYPE.equalsIgnoreCase("DISQUEDUR")
					        && !INSTALL_TYPE.equalsIgnoreCase("CODEBOMBE")) {
						invalid_installation = true;
					}
					break;
				case 3:
					Debug.err("The disk cannot be removed from the drive.\n");
					message = "Votre application a été installée à partir d'un lecteur de disque fixe\nVous devez disposer d'une clé licence appropriée pour utiliser ce produit.\nVeuillez contacter l'équipe commerciale de EDITEUR EXEMPLE.";
					if (!INSTALL_TYPE.equalsIgnoreCase("DISQUEDUR")
					        && !INSTALL_TYPE.equalsIgnoreCase("CODEBOMBE")) {
						invalid_installation = true;
					}
					break;
				// A network drive accepts only MULTIPOSTE1, MULTIPOSTE2 or MULTIPOSTE3.
				case 4:
					Debug.err("The drive is a remote (network) drive.\n");
					message = "Votre application a été installée à partir d'un lecteur réseau\nVous devez disposer d'une clé licence appropriée pour utiliser ce produit.\nVeuillez contacter l'équipe commerciale de EDITEUR EXEMPLE.";

					if (!INSTALL_TYPE.equalsIgnoreCase("MULTIPOSTE1")
					        && !INSTALL_TYPE.equalsIgnoreCase("MULTIPOSTE2")
					        && !INSTALL_TYPE.equalsIgnoreCase("MULTIPOSTE3"))
					{
						invalid_installation = true;
					}
					break;
				// CD-ROM and RAM disk drives accept only the MONOPOSTE install type.
				case 5:
					Debug.err("The drive is a CD-ROM drive.\n");
					message = "Votre application a été installée à partir d'un lecteur CD-ROM\nVous devez disposer d'une clé licence appropriée pour utiliser ce produit.\nVeuillez contacter l'équipe commerciale de EDITEUR EXEMPLE.";
					if (!INSTALL_TYPE.equalsIgnoreCase("MONOPOSTE")) {
						invalid_installation = true;
					}
					break;
				case 6:
					Debug.err("The drive is a RAM disk.\n");
					message = "Votre application a été installée à partir d'un lecteur CD-ROM\nVous devez disposer d'une clé licence appropriée pour utiliser ce produit.\nVeuillez contacter l'équipe commerciale de EDITEUR EXEMPLE.";
					if (!INSTALL_TYPE.equalsIgnoreCase("MONOPOSTE")) {
						invalid_installation = true;
					}
					break;
				// Codes 0 and 1 and any code not listed always mark the installation invalid.
				default:
					message = "L'application n'arrive pas à déterminer le type de lecteur\nVous devez disposer d'une clé licence appropriée pour utiliser ce produit.\nVeuillez contacter l'équipe commerciale de EDITEUR EXEMPLE.";
					Debug.err("BUG: Unrecognized drive type\n");
					invalid_installation = true;
					break;
			}
		}

		// Any invalid case shows the message chosen above and ends the program with status 1.
		if (invalid_installation) {
			JOptionPane.showMessageDialog(this, message, product.getTitle(), JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
	}

	/**
	 * Checks that the product's acronym folder exists under the CD path, and exits with status 1
	 * otherwise.
	 */
	public void isCDPathValid() {
		File file = new File(product.getCdPath() + product.getAcronyme());
		if (!file.exists()) {
			JOptionPane.showMessageDialog(this,
			        "Le chemin d'accès au CDROM n'est pas valide\nL'application va se terminer.",
			        product.getTitle(), JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
	}

	public void testCDVersion() {

		// The CD copy of version.ini is read as plain text, while the installed copy is read
		// through the encrypted reader.
		File cdpathversionFile = new File(product.getCdPath() + "version.ini");
		File applipathversionFile = new File(product.getAppliPath() + "version.ini");

		String cdpathversion = InstallerUtils.getParameterValue(cdpathversionFile, "version");
		String applipathversion = InstallerUtils.getCryptedParameterValue(applipathversionFile,
		        "version");

		double cdpathversionLong = 0;
		double applipathversionLong = 0;
		// A value that cannot be parsed counts as version 1, so two unreadable files compare equal
		// and the check passes.
		try {
			cdpathversionLong = Double.parseDouble(cdpathversion);
		} catch (Exception e) {
			cdpathversionLong = 1;
		}
		try {
			applipathversionLong = Double.parseDouble(applipathversion);
		} catch (Exception e) {
			applipathversionLong = 1;
		}

		Debug.err("cdpathversionLong : " + cdpathversionLong);
		Debug.err("applipathversionLong : " + applipathversionLong);

		Debug.err("cdpathversion : " + cdpathversion);
		Debug.err("applipathversion : " + applipathversion);

		// A positive result means the CD is newer: "2.1" against "2.0" gives 1. The user is told,
		// install.exe is launched from the CD and the program exits with status 0, or with status
		// 1 if the launch fails.
		int comparaison = Double.compare(cdpathversionLong, applipathversionLong);
		if (comparaison > 0) {
			JOptionPane
			        .showMessageDialog(
			                null,
			                "L'application a détecté une nouvelle version de l'installeur.\nVeuillez réinstaller votre application.",
			                product.getTitle(), JOptionPane.INFORMATION_MESSAGE);

			try {
				Runtime.getRuntime().exec(product.getCdPath() + "install.exe");
			} catch (IOException e) {
				System.exit(1);
			}
			System.exit(0);
		}

	}

	public String getSystemArch() {
		return arch;
	}

	/**
	 * Checks the product's stored code, which may hold several '#'-separated codes, against the
	 * code file on the CD.
	 */
	public void testProductCode() {
		boolean isCodeValide = testInstallationCode(product.getCdPath()
		        + InstallerUtils.CODE_INI_FILE, product.getCode());
		// An invalid code follows the same path as a newer CD version: a message, the CD
		// installer, then exit.
		if (!isCodeValide) {
			JOptionPane
			        .showMessageDialog(
			                null,
			                "Le code d'accès de la version précédente n'est plus valide.\nVeuillez réinstaller votre application.",
			                product.getTitle(), JOptionPane.INFORMATION_MESSAGE);

			try {
				Runtime.getRuntime().exec(product.getCdPath() + "install.exe");
			} catch (IOException e) {
				System.exit(1);
			}
			System.exit(0);
		}

	}

}
