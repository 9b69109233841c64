package com.ja.appli;

import com.ja.appli.editor.CustomHTMLEditorPane;
import com.ja.appli.events.AppActionListener;
import com.ja.appli.object.Collection;
import com.ja.appli.object.TabParam;
import com.ja.appli.xml.XMLUtils;
import com.ja.jrex.BrowserFactory;
import com.ja.jrex.JRexUtils;
import com.ja.jrex.MyProgressListener;
import com.ja.util.AppUIUtils;
import com.ja.util.Debug;
import com.ja.util.FileUtils;
import com.ja.util.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import org.mozilla.jrex.event.context.ContextMenuListener;
import org.mozilla.jrex.event.history.HistoryListener;
import org.mozilla.jrex.exception.JRexException;
import org.mozilla.jrex.ui.JRexCanvas;
import org.mozilla.jrex.ui.JRexFindConfig;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *  Classe qui constitue l'interface graphique d'un document
 *  Il y a trois parties :
 *   la table des matières situé dans un panel de gauche
 *   une selection de base de données situé au-dessus de la table des matières
 *   le viewer situé dans le panel de droite
 *
 *   @see AppMainFrame
 *
 * */

public class AppSplitTab extends AbstractTab
					implements  ActionListener ,
								KeyListener,
								TreeSelectionListener {

	private AppTabbedPane appTabbedPane ; // onglets principal
	private JSplitPane splitPane =  new JSplitPane(JSplitPane.HORIZONTAL_SPLIT); // Composante sur laquelle repose cette interface graphique
	private AppProgressListener2 progressListener = null ; // écouteur de l'évolution du chargement de la page html
	private JComboBox basesSelector = new JComboBox(); // liste de toutes les bases de données possibles

	private TabParam tab = null ;

	private AppTree tree = null ; // la table des matières
	private JScrollPane scrollSommaire = null ; // ascenseur
	private JScrollPane scrollViewer = null ; // ascenseur

	private JRexCanvas viewer = null ; // le viewer proprement dite

	/** le panel de droite pouvant contenir le navigateur */
	private JPanel panelRight = null ;

	/** le panel que contient le sommaire et le selecteur de base */
	private JPanel panelLeft  = null ;

	private String iddoc ;

	/** le type de document */
	private String typeDoc ;

	private boolean historize = true ; // doit-on historiser cet élément lors de l'affichage du résultat ?
	private int current_doc_position = 0 ;

	private String acronyme = null ;
	/** si éditeur html cet attribut peut être non null */
	private CustomHTMLEditorPane editor = null ;

	/**
	 * If no collection has the tree file for this tab, buildGUI leaves tree null; listeners are
	 * then not attached and shouldBeShown returns false.
	 */
	public AppSplitTab(AppTabbedPane appTabbedPane, TabParam tab) {
		setOpaque(false);

		this.appTabbedPane = appTabbedPane;
		this.tab = tab ;
		buildGUI();
		/*
		 *   Il est absolument nécessaire que la table des matières ai une sélection
		 *   sinon il n'y a pas moyen de se positionner sur le document
		 * */
		if(tree != null) {
			AppTreeCellRenderer renderer = new AppTreeCellRenderer();
			tree.setCellRenderer(renderer);
			tree.addTreeSelectionListener(this);
			tree.addKeyListener( this );
			validate() ;
		}
	}

	/*****************************************************/
	/* AppComponent interface */
	/*****************************************************/

	/**
	 *
	 * Interface AppComponent
	 *
	 * */
	public String getName() {
		return tab.getName();
	}


	/*****************************************************/
	/* Interface Utilisateur                             */
	/*****************************************************/

	/**
	 *
	 * La partie gauche contient le selecteur de base de documents  plus le sommaire
	 *
	 * */
	private void buildGUI ( ) {
		setLayout(new BorderLayout());
		this.splitPane.setOpaque(false);
		splitPane.setLeftComponent(buildLeftPanel());

		scrollViewer = new JScrollPane ( buildRightPanel(),
										 JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
										 JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		splitPane.setRightComponent( scrollViewer );

 		splitPane.setContinuousLayout(false);
 		// The divider starts 250 pixels from the left edge.
 		splitPane.setDividerLocation( AppUIUtils.WINDOW_SPLIT_WIDTH );
 		add( splitPane ,BorderLayout.CENTER);
	}



	/**
	 *
	 * Construit la partie droite c'est à dire le navigateur (viewer)
	 *
	 * */


	private JPanel buildRightPanel () {
		panelRight = new JPanel ();
		panelRight.setOpaque(true);
		panelRight.setBackground(Color.WHITE);
		return panelRight ;
	}

	/**
	 *
	 * Construit la partie gauche du splitTab
	 * La partie gauche est une selection de base au-dessus d'un tree
	 * qui correspond à la table des matieres.
	 *
	 * */

	private JPanel buildLeftPanel () {

		panelLeft = new JPanel () ;

		panelLeft.setLayout( new BorderLayout() );
		panelLeft.setOpaque(false);
		JPanel panelTree = new JPanel() ;

		panelTree.setOpaque(false);

		/*
		 *  STEP 1:
		 *  Construction de la partie sélection de bases de données
		 */
		basesSelector.setRenderer( new AppSelectBaseRenderer() ) ;
		basesSelector.setMaximumRowCount( 10 );

		/*
		 *   STEP 2:
		 *   Boucle qui va parcourir les collections et ajouter
		 *   celles dont le fichier de l'arborescence existe
		 * */


		ArrayList list  =    appTabbedPane.getAppMainFrame().getCollections() ;
		// The tab name must be "sumup" or "alpha" (case ignored); it decides which tree file a
		// collection must have on disk to be listed.
		Iterator iterator = list.iterator() ;
		int size = list.size();
		Collection col = null;
		File file = null;
		while (iterator.hasNext()){
			col = (Collection)iterator.next() ;
			if(tab.getName().equalsIgnoreCase("sumup")) {
				file = new File(col.getSumUp());

			} else if(tab.getName().equalsIgnoreCase("alpha")) {
				file = new File(col.getAlpha());
			}
			if(file.exists()) {
				basesSelector.addItem( col );
				Debug.err(col.getDataFile()) ;
			}
		}


		Debug.err("name : " + tab.getName());
		Debug.err("param : " + tab.getParam());
		// The first listed collection supplies the initial tree; with no collection the left panel
		// is returned empty.
		col = (Collection)basesSelector.getItemAt(0);
		if(col == null) return panelLeft ;
		if(tab.getName().equalsIgnoreCase("sumup")) {
			// The root name set here is what initViewer checks later to decide what to show first.
			tree = new AppTree( col.getSumUp() ,  AppParam.TREE_SUMUP_ROOT);

		} else if(tab.getName().equalsIgnoreCase("alpha")) {
			tree = new AppTree( col.getAlpha() ,  AppParam.TREE_ALPHA_ROOT);

		}

		tree.setBackground( AppUIUtils.MAIN_FRAME_BG );
		JPanel panelComboBox = new JPanel();
		panelComboBox.setOpaque(true);
		panelComboBox.setBackground(AppUIUtils.TABBED_PANE_END_GRADIENT);
		panelComboBox.setLayout( new GridLayout( 1, 1 ) ) ;
		panelComboBox.add( basesSelector );

 		panelComboBox.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
 		basesSelector.addActionListener(this);

   		panelTree.setBorder( BorderFactory.createEmptyBorder( 10, 5, 5, 5 ) ) ;
   		panelTree.setLayout(new GridLayout(1,1));
   		scrollSommaire = new JScrollPane(	tree,
											JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
											JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );

		AppTreeCellRenderer SommaireTreeCellRenderer = new AppTreeCellRenderer() ;
		tree.setCellRenderer(SommaireTreeCellRenderer) ;
		panelTree.add(scrollSommaire) ;

		/*
		 * STEP 4:
		 *
		 * Ajout au panel courant
		 * si une seule collection alors on supprime le selector
		 *
		 * */
		if( basesSelector.getItemCount() < 2 ) {
			// With fewer than two collections the selector is disabled and not shown; with two or
			// more it sits above the tree.
			basesSelector.setEnabled( false );
			panelLeft.add( panelTree, BorderLayout.CENTER ) ;
		} else {
			panelLeft.add( panelComboBox , BorderLayout.NORTH ) ;
			panelLeft.add( panelTree, BorderLayout.CENTER ) ;
		}



		AppUIUtils.setWidth( basesSelector, panelLeft.getWidth() ) ;
		AppUIUtils.setWidth( scrollSommaire, scrollSommaire.getWidth()) ;



		// si l'onglet courant est sumup
			// on supprime le selecteur de base
			// et on le remplace par un libellé vide
		if(tab.getName().equalsIgnoreCase("sumup")) {
			// For the sumup tab the selector is taken out of its panel and replaced by an empty
			// label, so only that label shows in the north slot.
			panelComboBox.remove(basesSelector) ;
			JLabel label = new JLabel("");
			label.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
			label.setOpaque(false);
			panelComboBox.add( label );
		}

 		return panelLeft ;
	}


	private JPanel buildAlphaRightPanel() {
		panelRight = new JPanel () ;
		panelRight.setOpaque(true);
		panelRight.setBackground(Color.WHITE);
		return panelRight ;
	}


	/*****************************************************/
	/* ActionListener interface                          */
	/*****************************************************/
	/**
	 *
	 * Cette action intervient lorsque l'utilisateur choisit un autre base de documents
	 * il faut donc refraichir l'arborescence alphabétique ou l'arborescence sommaire.
	 *
	 *
	 * */


	public void actionPerformed (ActionEvent e) {
		// A new selection reloads the tree from that collection's file for this tab, then moves
		// the tree to its first article.
		JComboBox combo = (JComboBox)e.getSource();

		if( combo != null  ) {
			int idx = combo.getSelectedIndex();
			Collection col = (Collection)basesSelector.getItemAt(idx) ;
			if(tab.getName().equalsIgnoreCase("sumup")) {
				tree.reload(col.getSumUp());

			} else if(tab.getName().equalsIgnoreCase("alpha")) {
				tree.reload(col.getAlpha());
			}
			tree.refresh();
			tree.revalidate();
			iddoc = tree.getFirstArticle() ;

			tree.positionner(iddoc) ;

		}
	}

	/**
	 *
	 * Cette méthode est extrêmment importante car
	 * c'est elle qui va faire le lien entre la table des
	 * matières, l'identifiant, la position dans l'index
	 * et puis le document .
	 *
	 *
	 * */
	public void loadTree ( String acronyme) {
		/*
		 *  Il faut faire attention lorsque l'on change de nom de base
		 *  au niveau des LETs
		 *  le nom de base est important sinon on cliquera la mauvaise entrée dans l'arborescence
		 *  par exemple 3.3 de base A sera  3.1 de la base B
		 *
		 *
		 * */

		if(this.acronyme == null || !this.acronyme.equalsIgnoreCase(acronyme)) {
			// The tree is reloaded only when the acronym changes, ignoring case, from that
			// collection's file for this tab, as the collection selector does.
			this.acronyme = acronyme ;
			Debug.err("rechargement de la toc") ;
			Collection col = appTabbedPane.getAppMainFrame().getCollection(acronyme);
			tree.reload( tab.getName().equalsIgnoreCase("alpha") ? col.getAlpha() : col.getSumUp() ) ;
			iddoc = tree.getFirstArticle() ;

		}
	}

	/*****************************************************/
	/* JRex                                              */
	/*****************************************************/

	public JRexFindConfig getJRexFindConfig () {
		// Creates the viewer if needed; returns null when JRex raises an exception.
		initViewer (  ) ;
		try {
			return viewer.getFindConfig();
		} catch(JRexException e) {
			return null ;
		}
	}

	/**
	 *
	 * @return viewer
	 *
	 * */

	public JRexCanvas getViewer () {

		initViewer (  ) ;

		return viewer ;
	}

	/**
	 *
	 * Crée le viewer s'il n'existe pas encore
	 *
	 * */
	public void initViewer( ) {
		// The viewer is created lazily, once; tree must not be null here.
		if (viewer ==null) {
			historize = true ;

			// The right panel is cleared so the browser is its only child.
			panelRight.removeAll();
			viewer = BrowserFactory.getInstance().createBrowser ( panelRight );
			viewer.addProgressListener( new MyProgressListener(viewer, appTabbedPane) );
			HistoryListener [] historyListener = viewer.getHistoryListeners();
			Debug.err("history : " + historyListener.length);
			// The default context menu listeners are removed before the application's ContextMenu
			// is added, so only it answers a right click.
			ContextMenuListener[] menuListener = viewer.getContextMenuListeners();
			// SUPPRESSION DES MENUS CONTEXTUELS PAR DÉFAUT
			for(int i = 0; i < menuListener.length;i++) {
				viewer.removeContextMenuListener(menuListener[i]);
			}
			ContextMenu contextMenu = new ContextMenu( appTabbedPane , viewer );
			viewer.addContextMenuListener( contextMenu);

			/*
			 * Si le nom de l'arborescence est sumup alors
			 * le viewer se positionne sur le premier élément
			 * de la table des matières.
			 *
			 * */
			if( tree.getRootName().equalsIgnoreCase( AppParam.TREE_SUMUP_ROOT )) {
				// viewer is already assigned at this point, so the initViewer call made inside
				// setContent returns at once.
				iddoc = tree.getFirstArticle() ;
				tree.positionner( iddoc );
			// ELSE IF SINON RIEN ( SAUF POUR l'INSTANT LA TABLE ALPHABÉTIQUE )
			} else if( tree.getRootName().equalsIgnoreCase( AppParam.TREE_ALPHA_ROOT )) {
				Debug.out("Table alpahab\u00e9tique") ;
				// For the alphabetical tree, a heading is shown until an entry is chosen.
				setContent( "<html>"+"<body><h2>Table alphab&eacute;tique</h2></body>"+"</html>");
			}
		}

	}

	/*****************************************************/
	/* getters and setters                               */
	/*****************************************************/
	public String getTitle() {
		// Reads the "libres" field of the index entry for the current document; for example, iddoc
		// "42" gives the query "iddoc:42".
		return appTabbedPane.getIndexValueForQuery("iddoc:" + iddoc, "libres");
	}

	/*****************************************************/
	/* Utilities                                         */
	/*****************************************************/
	/**
	 *
	 *  Cette méthode est consécutive à une recherche ou un clic dans l'arborescence
	 *  contrairement à ce qui suit ce n'est pas l'élément de l'arbre qui est sélectionné
	 *  mais une ligne de l'index . Ce sera ensuite l'élément de la table des matières correspondant qui sera positionné après
	 *
	 *  (AppTree) positionner ()
	 *
	 * */

	public void positionner ( String iddoc , boolean historize ) {
		// The historize argument only applies to this call; the field is set back to true at the
		// end.
		this.historize = historize ;
		Debug.err("iddoc : " + iddoc ) ;
		Debug.err("historize : " + this.historize);
		ResultItem doc = appTabbedPane.getDocumentFirstForQuery("iddoc:" + iddoc , false );
		if( doc != null ) {
			Debug.err("iddoc : " + doc.getIddoc() ) ;
			Debug.err("position : " + doc.getPosition() ) ;

			// The position must be integer text, or parseInt throws NumberFormatException.
			current_doc_position = Integer.parseInt( doc.getPosition() ) ;
			acronyme = doc.getAcronyme() ;
			iddoc = doc.getIddoc() ;

				// The content is set before the tree is moved to the matching entry.
				setContent(appTabbedPane.getHtmlData());
				tree.positionner( iddoc );


				if( historize ) {
					appTabbedPane.addHistoricElement( this , doc ) ;
				}
			appTabbedPane.getMemoTextForCurrentDoc( iddoc ) ;

		} else {
			Debug.err("-->NULL");
		}
		doc = null ;
		Debug.err("----------------------------------");
		this.historize = true ;
	}

	public void setCurrentDocPosition( int current_doc_position) {
		this.current_doc_position  = current_doc_position ;
	}

	/**
	 * Returns the current index position; it takes no argument.
	 */
	public int setCurrentDocPosition() {
		return current_doc_position ;
	}


	public void setCurrentDocAcronyme(String acronyme) {
		this.acronyme = acronyme ;
	}

	public String getCurrentDocAcronyme() {
		return acronyme ;
	}

	public void setCurrentDocIddoc(String iddoc) {
		this.iddoc= iddoc ;
	}

	public String getCurrentDocIddoc() {
		return iddoc;
	}

	public synchronized void setContent(String data) {
		// Creates the viewer first if it does not exist yet.
		initViewer();
			JRexUtils.setContent(viewer, data , "");
	}



	/**
	 *
	 *  Cete méthode permet de passer au document suivant dans l'index
	 *  c'est à dire passer au document dont l'attribut "position"
	 *  est égal à la sienne +1
	 *
	 * */


	public void showNextDocForSameBase( ) {
		// Looks up the document at the next index position; for example, position 7 gives
		// "position:8". If none is found, nothing changes.
		ResultItem nextDoc = appTabbedPane.getDocumentFirstForQuery("position:" + (current_doc_position + 1) , false) ;
		if( nextDoc != null ) {
			Debug.err("iddoc : " + nextDoc.getIddoc() ) ;
			Debug.err("position : " + nextDoc.getPosition() ) ;

			// Position, acronym and iddoc are all taken from the found document, so a move can
			// cross to another base.
			current_doc_position = Integer.parseInt( nextDoc.getPosition() );

			// IL FAUT TOUJOURS VÉRIFIER LE NOM DE BASE
			acronyme = nextDoc.getAcronyme() ;
			iddoc = nextDoc.getIddoc() ;
			tree.positionner(nextDoc.getIddoc());
			// Here the history entry is always added, whatever the historize field holds.
			appTabbedPane.setSelectedComponent(this);
			/* AJOUT D'UN ÉLÉMENT DANS L'HISTORIQUE */
			appTabbedPane.addHistoricElement( this , nextDoc );
			appTabbedPane.getMemoTextForCurrentDoc( iddoc ) ;
		}
		nextDoc  = null ;
	}

	public void showPrevDocForSameBase( ) {
		// Same as the next-document case with position - 1; at position 0 the query is
		// "position:-1".
		ResultItem prevDoc = appTabbedPane.getDocumentFirstForQuery("position:" + (current_doc_position - 1) , false) ;
		if( prevDoc != null ) {
			Debug.err("iddoc : " + prevDoc.getIddoc() ) ;
			Debug.err("position : " + prevDoc.getPosition() ) ;

			current_doc_position = Integer.parseInt( prevDoc.getPosition() );

			// IL FAUT TOUJOURS VÉRIFIER LE NOM DE BASE
			acronyme = prevDoc.getAcronyme() ;
			iddoc = prevDoc.getIddoc();

			tree.positionner(prevDoc.getIddoc());
			appTabbedPane.setSelectedComponent(this);
			/* AJOUT D'UN ÉLÉMENT DANS L'HISTORIQUE */
			appTabbedPane.addHistoricElement( this , prevDoc );
			appTabbedPane.getMemoTextForCurrentDoc( iddoc ) ;
		}
		prevDoc  = null ;
	}

	/*****************************************************/
	/* override methods                                  */
	/*****************************************************/
	public boolean shouldBeShown() {
		// No tree means no collection offered this tab's file.
		if( tree == null ) return false ;
		return true ;
	}

	public void displayPopupMenu ( int x , int y ) {

	}

	public boolean hasViewer() {
		return true ;
	}

	public void find() {

	}


	public void saveAs() {


	}

	/*****************************************************/
	/* Navigation dans le document                       */
	/*****************************************************/

	public void showNextPage() {

	}
	public void showPrevPage() {

	}

	public void showFirstPage() {

	}

	public void showLastPage() {

	}

	/*****************************************************/
	/* *** KeyListener Interface                          */
	/*****************************************************/

	public void keyPressed ( KeyEvent event ) {
		Debug.err("Key typed: " + event.getKeyChar());
	}

	public void keyTyped ( KeyEvent event ) {
		// ouvre ou ferme le noeud sélectionné
		TreePath path = tree.getSelectionPath() ;
		// Any typed key toggles the selected node between expanded and collapsed.
		if( tree.isCollapsed( path ) ) {
			tree.expandPath( path );
		} else {
			tree.collapsePath( path ) ;
		}
		path = null ;

	}

	public void keyReleased ( KeyEvent event ) {
	}
	/******************************************************/
	public void showAlphaSelection(AppTreeNode node) {
	 	// Writes the node out as XML, converts its characters, then applies the alpha XSLT file;
	 	// on failure the exception message is shown as HTML.
	 	FileUtils fileUtils = new FileUtils() ;
		File xslt=null;
			xslt = new File(appTabbedPane.getAppMainFrame().getHTMLXSLTFile( "alpha" )) ;
		StringBuffer buffer = new StringBuffer() ;
		XMLUtils.write(node.getNode(), buffer) ;
		String htmlData = "";
		try {
			htmlData = fileUtils.transform( Utils.formatUtf8chars(buffer.toString()) , xslt );

		} catch(Exception e) {
			Debug.err(e.getMessage());
			htmlData = "<html>" + e.getMessage() + "</html>" ;
		}
		setContent(htmlData);
		fileUtils = null ;
		htmlData = null ;

	}
	/*****************************************************/
	/* TreeSelectionListener interface                   */
	/*****************************************************/

	/**
	 *
	 * Méthode appelée dès que l'utilisation clique sur une entrée de
	 * l'arborescence.
	 *
	 * */
	public void valueChanged (TreeSelectionEvent e) {
		Node node = null ;
		// Nothing happens when the selection is cleared.
		TreePath path = tree.getSelectionPath();
		if (path == null) {
			return;
		}
		AppTreeNode noeud = (AppTreeNode)path.getLastPathComponent();
		node = (Element)(noeud).getNode() ;

		// ATTENTION si l'élément alpha ou let contient d'autres let
		// il faut utiliser un autre AlphaTreCellRenderer qui n'utilise pas de libellé avec renvoie
		// aux autres renvois mais utiliser celui de SumupTree
		if(node.getNodeName().equals(AppParam.TREE_ALPHA_ROOT)
		   || node.getNodeName().equals("let") ){



				// Alpha and let elements are rendered as HTML from their own subtree.
				Debug.err("++++" + node.getNodeName() ) ;
				showAlphaSelection( noeud );

		} else if( node.getNodeName().compareToIgnoreCase(AppParam.TREE_DOC_ELEMENT) == 0) {
				// The document element is matched ignoring case and must carry the attribute named
				// by TREE_ID_REF in lower case.
				iddoc = node.getAttributes().getNamedItem(AppParam.TREE_ID_REF.toLowerCase()).getNodeValue();
				// The historize field is true here unless positionner is running.
				positionner( iddoc, historize );
				enabledActions();
		}
	}

	/**
	 * Positionne les actions du menu et des toolbar en fonction de l'état courant
	 *
	 * */

	public synchronized void enabledActions() {
		/* RÉCUPÉRATION DE L'ÉCOUTEUR D'ACTION */
		AppActionListener al = appTabbedPane.getAppMainFrame().getAppActionListener() ;

		// ON DÉSACTIVE TOUT
		al.diseableAllActions() ;

		// FERMER L'ONGLET COURANT
		al.setActionStates(AppActionListener.ACTION_1006, true) ;

		/*
		 *   SUIVANT LA VALEUR DU NOMBRE DE BASE DE DONNÉES POSSIBLE
		 *   ON ACTIVE OU NON L'ACTION  "CHOISIR LES DOCUMENTS À INTERROGER"
		 *
		 * */
		if(appTabbedPane.getAppMainFrame().getCollectionWindows().getNbCollection() > 0) {
			al.setActionStates(AppActionListener.ACTION_1007, true) ;
		}

		// EFFACER L'ÉCRAN
		al.setActionStates(AppActionListener.ACTION_1008, true) ;

		// All actions were disabled above and are re-enabled here from the current state.
		int pos = appTabbedPane.getAppMainFrame().getDocumentHistoricManager().getPosition() ;
		int size = appTabbedPane.getAppMainFrame().getDocumentHistoricManager().size() ;
		/*
		 *  SUIVANT LA VALEUR DU NOMBRE D'EXPLORATION
		 *  ON ACTIVE L'EFFACEMENT DE L'HISTORIQUE ....
		 *
		 * */
		if( size > 0) {
			// Clearing history needs at least one entry. Previous needs pos > 0 and next needs pos
			// < size - 1; for example, size 3 and pos 2 enable only previous.
			al.setActionStates(AppActionListener.ACTION_3002, true) ;
			// si on a au-mmoins 2 élément dans le document historique
			// alors on peut activer l'item précédent
			if( size > 1 && pos > 0) al.setActionStates(AppActionListener.ACTION_9001, true) ;
			// si on a au-mmoins 2 élément dans le document historique
			// alors on peut activer l'item suivant
			if( size > 1 && pos < size - 1) al.setActionStates(AppActionListener.ACTION_9002, true) ;
		}

		size = appTabbedPane.getAppMainFrame().getSearchHistoricManager().size() ;
		/*
		 *  SUIVANT LA VALEUR DU NOMBRE DE RECHERCHE
		 *  ON ACTIVE L'EFFACEMENT DE L'HISTORIQUE
		 * */
		if( size > 0) {
			al.setActionStates(AppActionListener.ACTION_3001, true) ;
		}

		// LES RECHERCHES SUR LES BASES
		//	cette action permet de réinterroger les bases après une recherche
		al.setActionStates(AppActionListener.ACTION_9013, true) ;

		// RECHERCHE DANS LE DOCUMENT
		al.setActionStates(AppActionListener.ACTION_1004, true) ;

		if( viewer != null ) {
			// INCRÉMENTER LA TAILLE DE LA POLICE
			al.setActionStates(AppActionListener.ACTION_2003, true) ;

			/* IMPRESSION */
			al.setActionStates( AppActionListener.ACTION_1005 , true );
			/* EXPORTER EN TEXTE OU EN HTML */
			al.setActionStates(AppActionListener.ACTION_1001, true) ;
			al.setActionStates(AppActionListener.ACTION_1002, true) ;

			// RECHERCHE DANS LE DOCUMENT COURANT
			al.setActionStates(AppActionListener.ACTION_1003, true) ;

			// DIMINUER LA TAILLE DE LA POLICE
			al.setActionStates(AppActionListener.ACTION_2004, true) ;

			/*==========================*/
			/*    ACTIONS RAPIDE : NOTE */
			/*==========================*/
			al.setActionStates(AppActionListener.ACTION_9009, true) ;
			al.setActionStates(AppActionListener.ACTION_9010, true) ;
			al.setActionStates(AppActionListener.ACTION_9011, true) ;

			/* ==================================================== */
			/*  ACTIONS DIMINUER OU RÉTABLIR LA TAILLE DE LA POLICE */
			/* ==================================================== */
			al.setActionStates(AppActionListener.ACTION_2001, true) ;
			al.setActionStates(AppActionListener.ACTION_2002, true) ;
			/* ==================================================== */
			/*   ACTIONS BOOKMARK                                   */
			/* ==================================================== */
			al.setActionStates( AppActionListener.ACTION_5001 , true ) ;
			al.setActionStates( AppActionListener.ACTION_5002 , true ) ;
			/* =================================================== */
			/*   COPIER LA PORTION                                 */
			/* =================================================== */
			al.setActionStates(AppActionListener.ACTION_9012, true) ;

			/* =================================================== */
			/*   HISTORIQUE DANS LE VIEWER  PRÉCÉDENT  SUIVANT   */
			/* =================================================== */
			al.setActionStates( AppActionListener.ACTION_7001 , true ) ;

			al.setActionStates( AppActionListener.ACTION_7002 , true ) ;

			// RECHARGER LE DOCUMENT

			al.setActionStates( AppActionListener.ACTION_6001 , true ) ;

			al.setActionStates( AppActionListener.ACTION_6002 , true ) ;



		}
		/* =================================================== */
		/*   PERTINENCE   */
		/* =================================================== */
		if( appTabbedPane.getAppResultTab().getResultList() != null ) {
			if( appTabbedPane.getAppResultTab().getResultList().size() > 0 ) {
				// Previous result needs index > 0; next result needs index below getNbResult().
				if( appTabbedPane.getAppResultTab().getCurrentResultIndex() > 0 )
					al.setActionStates(AppActionListener.ACTION_9003, true) ;
				if( appTabbedPane.getAppResultTab().getCurrentResultIndex() < appTabbedPane.getAppResultTab().getNbResult() )
					al.setActionStates(AppActionListener.ACTION_9004, true) ;
			}
		}

		/*=======================================*/
		/*  BOUTONS DU VIEWER                    */
		/*=======================================*/
		al.setActionStates(AppActionListener.ACTION_9005, true) ;
		al.setActionStates(AppActionListener.ACTION_9006, true) ;
		al.setActionStates(AppActionListener.ACTION_9007, true) ;
		al.setActionStates(AppActionListener.ACTION_9008, true) ;

		/** onglet 1 **/
		if( appTabbedPane.getAppSumupTab().shouldBeShown()) {
			// Each tab shortcut is enabled only when that tab has something to show.
			al.setActionStates( AppActionListener.ACTION_4001 , true ) ;
		}

		/*  onglet 2  */
		if(  appTabbedPane.getAppAlphaTab().shouldBeShown ()) {
			al.setActionStates( AppActionListener.ACTION_4002 , true ) ;
		}

		if( appTabbedPane.getAppSearchTab().shouldBeShown ()) {
			/** onglet 3 **/
			al.setActionStates( AppActionListener.ACTION_4003 , true ) ;
		}

		/** onglet 4 **/
		if(  appTabbedPane.getAppResultTab().shouldBeShown ()) {
			al.setActionStates( AppActionListener.ACTION_4004 , true ) ;
		}

		/** onglet 5 **/
		if(  appTabbedPane.getAppDocTab().shouldBeShown ()) {
			al.setActionStates( AppActionListener.ACTION_4005 , true ) ;
		}

		/** onglet 6 **/
		if(  appTabbedPane.getAppLienTab().shouldBeShown ()) {
			al.setActionStates( AppActionListener.ACTION_4006 , true ) ;
		}

		al = null ;
	}
}
