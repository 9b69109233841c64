package com.ja.appli;

import com.ja.installer.InstallerUtils;
import com.ja.installer.Product;
import com.ja.util.AppUIUtils;
import com.ja.util.Debug;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 * <p>
 * Titre : AppProductWindow
 * </p>
 * <p>
 * Description : Gestionnaire de produits pour lancer l'application AppMainFrame
 * </p>
 */
public class AppProductWindow extends JFrame {

	/**
	 * Tableau des collections
	 */
	private Product[] products = null;
	/**
	 * Collection sélectionnée
	 */
	private Product product = null;
	/**
	 * Instance de l'application
	 */
	private AppMainFrame appMainFrame = null;

	/**
	 * Constructeur par défaut
	 * 
	 * @param parent
	 *            une JFrame
	 * @param titre
	 *            Titre de la fenêtre
	 * @param close
	 *            non utilisé
	 */
	public AppProductWindow(JFrame parent, String titre, boolean close) {
		super(titre);
		// Closing the window only calls exit(), so answering No to the confirmation keeps the
		// window open.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				exit();
			}
		});

		setSize(AppUIUtils.MAIN_DIALOG_WIDTH, AppUIUtils.MAIN_DIALOG_HEIGHT);
		setLocationRelativeTo(parent);
		setResizable(false);
		setIconImage(AppUIUtils.LOGO.getImage());

	}

	/**
	 * Quitter l'application
	 */
	public void exit() {
		int i = JOptionPane.showConfirmDialog(this, "Voulez vous quitter l'application ?", getTitle(), JOptionPane.YES_NO_OPTION);
		if (i == JOptionPane.YES_OPTION) {
			// This ends the whole JVM, including any AppMainFrame opened from this window.
			System.exit(0);
		}
	}

	/**
	 * fonction qui va charger les produits
	 */
	public void loadCollections() {
		// Parameters must be loaded before the installed products are read from them.
		AppParam.loadParameters();

		products = AppParam.getInstalledProducts();

		makeCollectionsPanel();

		// pack() resizes the frame to the panel's preferred size, replacing the size set in the
		// constructor.
		pack();
	}

	/**
	 * Fonction qui va créer le JPanel représentant les produits
	 */
	private void makeCollectionsPanel() {
		JPanel panel = null;
		panel = new AppPanelImage("images" + File.separator + "accueil.jpg", true, true);
		panel.setLayout(new GridBagLayout());
		GridBagConstraints panelConstraints = new GridBagConstraints();

		panelConstraints.gridx = 0;
		panelConstraints.gridy = 0;
		panelConstraints.gridwidth = 1;
		panelConstraints.anchor = GridBagConstraints.NORTHWEST;
		panelConstraints.fill = GridBagConstraints.BOTH;
		panelConstraints.insets = AppUIUtils.ACCUEIL_COL_INSETS;
		panelConstraints.weightx = 1.0;
		panelConstraints.weighty = 1.0;

		JPanel colPanel = new JPanel();
		colPanel.setLayout(new GridBagLayout());
		colPanel.setOpaque(false);
		GridBagConstraints colConstraints = new GridBagConstraints();

		colConstraints.gridx = 0;
		colConstraints.gridy = 0;
		colConstraints.gridwidth = 1;
		colConstraints.anchor = GridBagConstraints.NORTHWEST;
		colConstraints.fill = GridBagConstraints.VERTICAL;
		colConstraints.weightx = 0.0;
		colConstraints.weighty = 0.0;
		colConstraints.insets = new Insets(2, 10, 2, 20);

		JScrollPane sp = new JScrollPane(colPanel, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);
		sp.setBorder(null);// Aucune bordure

		// One LinkLabel per product, each in its own row in array order. With no products, only
		// the filler row is added.
		for (int i = 0; i < products.length; i++) {
			colConstraints.gridy = i;
			LinkLabel label = new LinkLabel(this, products[i]);
			colPanel.add(label, colConstraints);
		}

		// The filler takes the last row with full weight and absorbs the spare space, so the
		// labels stay grouped at the top left.
		colConstraints.gridy = products.length;
		colConstraints.weightx = 1.0;
		colConstraints.weighty = 1.0;
		JPanel voidPanel = new JPanel();
		voidPanel.setOpaque(false);
		colPanel.add(voidPanel, colConstraints);

		panel.add(sp, panelConstraints);

		getContentPane().add(panel, BorderLayout.CENTER);

	}

	/**
	 * Load a collection from its acronym
	 * @param collection acronyme de la collection
	 */
	public synchronized void openCollection(String collection) {
		// loadCollections() must have run first. The first acronym that matches, ignoring case, is
		// used, and its paths are published as system properties before opening.
		for (int i = 0; i < products.length; i++) {
			if (collection.equalsIgnoreCase(products[i].getAcronyme())) {
				product = products[i];
				System.setProperty("cdpath", product.getCdPath());
				System.setProperty("applipath", product.getAppliPath());
				break;
			}
		}
		// If nothing matches, product keeps any earlier selection.
		if (product != null) {
			openCollection();
		}
	}

	/**
	 * Nombre de collections installées
	 * @return Nombre de collections installées
	 */
	public int getNbCollection() {
		return products.length;
	}

	/**
	 * Fonction pour ouvrir une collection
	 */
	private synchronized void openCollection() {
		appMainFrame = null;

		// The wait cursor covers construction and every check. It is reset only after the last
		// check returns.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		appMainFrame = new AppMainFrame(this, product);
		appMainFrame.testCodeBombe();
		appMainFrame.isCDPathValid();
		appMainFrame.showMainFrame();
		appMainFrame.testCDVersion();
		appMainFrame.testProductCode();
		appMainFrame.testInstallationType();
		appMainFrame.testNetworkUsing();
		appMainFrame.testAcrobatReaderInstalled();
		setCursor(Cursor.getDefaultCursor());
	}

	/**
	 * fonction main
	 */
	public static void main(String[] args) {
		File debugFile = new File("debug.ini");
		String DEBUG_STRING = InstallerUtils.getParameterValue(debugFile, "debug");
		// Debugging is on only for "true", in any case. Any other value, or null, turns it off.
		if (DEBUG_STRING != null && DEBUG_STRING.equalsIgnoreCase("true")) {
			Debug.DEBUG = true;
		} else {
			Debug.DEBUG = false;
		}

		// Load the dll
		try {
			System.loadLibrary("utils");
			System.loadLibrary("registry");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Set look and feel
		try {
			// Without this look and feel the application stops with exit status 1.
			UIManager.setLookAndFeel("com.ja.plaf.lf.LookAndFeel");
		} catch (Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(null, "Une erreur s'est produite lors du chargement de l'application.\nL'application va se terminer.", "--", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}

		AppProductWindow window = null;
		window = new AppProductWindow(null, "JURIAFRICA - GESTIONNAIRE DES COLLECTIONS", true);
		window.loadCollections();

		// Only the first argument is used. With an argument, the matching collection opens
		// directly and this window is never shown; when none matches, this window is shown.
		if (args.length > 0) {
			Debug.err("args :" + args[0]);
			window.openCollection(args[0]);
		}
		if (window.product == null) {
			window.setVisible(true);
		}
	}
}
