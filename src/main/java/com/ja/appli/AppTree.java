/*
 * Shows an XML file as a read-only Swing tree where only one node can be selected at a time. The
 * constructor and reload both call load, which parses the file, builds AppTreeNode objects from
 * the DOM with the recursive createTreeNode, and installs a fresh DefaultTreeModel. The rootName
 * field decides which children are kept. In summary mode, every child element except the title
 * element is added, and the first TREE_DOC_ELEMENT child found is kept as firstArticle. In
 * alphabetical mode, only let children are added. positionner then walks the built tree to select
 * the node whose id-ref attribute matches a value.
 */
package com.ja.appli;

import com.ja.appli.xml.XMLUtils;

import java.io.File;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AppTree extends JTree {

	/**
	 * DOM element shown at the top of the tree. It is cleared on reload, and load sets it again
	 * only when the file exists.
	 */
	protected Node root;

	protected String rootName = AppParam.TREE_SUMUP_ROOT;
	protected Document document;
	protected DefaultMutableTreeNode rootNode;
	protected DefaultTreeModel treeModel;

	/**
	 * First TREE_DOC_ELEMENT child found while building in summary mode. createTreeNode sets it
	 * only while it is null, so reload must reset it for the search to start over.
	 */
	protected Node firstArticle = null;

	public AppTree(String xmlFileName, String rootName) {
		super();

		// This must be set before load, because createTreeNode reads the field, not load's
		// parameter, to choose the mode.
		this.rootName = rootName;
		load(xmlFileName, rootName);

		setEditable(false);
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setShowsRootHandles(true);

		// A JTree must be registered with the ToolTipManager before its per-row tooltips, such as
		// those set by a cell renderer, are shown.
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	public String getRootName() {
		return rootName;
	}

	/**
	 * Keeps the mode already chosen by the constructor; only the file changes.
	 */
	public void reload(String xmlFileName) {
		root = null;
		firstArticle = null;
		load(xmlFileName, rootName);
	}

	private synchronized void load(String xmlFileName, String rootName) {
		File xmlFile = new File(xmlFileName);
		if(xmlFile.exists()) {
			document = XMLUtils.readDocument(xmlFile);
			root = document.getDocumentElement();
			// A document with no element gets an element named rootName, and the root row is
			// hidden.
			if(root == null){
				root = document.createElement(rootName);
				document.appendChild(root);
				root = document.getDocumentElement();
				setRootVisible(false);
			}
		}

		// Any exception while building, for example when root is null because the file was
		// missing, is swallowed and leaves the previous model installed.
		try{
			rootNode = createTreeNode(root);
			treeModel = new DefaultTreeModel(rootNode);
			treeModel.addTreeModelListener(new AppTreeModelListener());
			setModel(treeModel);
			refresh();
		}catch(Exception e){

		}
	}

	public Document getDocument() {
		return document;
	}

	public Node getRoot() {
		return root;
	}

	/**
	 * Returns null outside summary mode. The attribute is looked up under the lowercased
	 * TREE_ID_REF name.
	 */
	public String getFirstArticle() {
		if (firstArticle != null && rootName.equals(AppParam.TREE_SUMUP_ROOT)) {
			return firstArticle.getAttributes().getNamedItem(AppParam.TREE_ID_REF.toLowerCase()).getNodeValue();
		}
		return null;
	}
	
	private DefaultMutableTreeNode createTreeNode(Node p_node) {
		DefaultMutableTreeNode node = new AppTreeNode(p_node);
		NodeList nodeList = p_node.getChildNodes();
		int len = nodeList.getLength();

		if (rootName.equals(AppParam.TREE_SUMUP_ROOT)) {
			Node child = null;
			for (int i = 0; i < len; i++) {
				child = nodeList.item(i);

				if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equalsIgnoreCase(AppParam.TREE_DOC_ELEMENT) && firstArticle == null) {
					firstArticle = child;
				}

				// Text, comment and other non-element nodes are skipped, as are title elements
				// compared ignoring case. createTreeNode never returns null.
				if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().compareToIgnoreCase(AppParam.TREE_TITLE_ELEMENT) != 0 ) {

					DefaultMutableTreeNode leaf = createTreeNode(child);

					if (leaf != null){
						node.add(leaf);
					}
				}
			}
			return node;
		}

		/******
		 Arbre alphabetique : les seuls éléments ajoutés sont ceux dont l'élément est <let>
		 ******/
		if (rootName.equals(AppParam.TREE_ALPHA_ROOT)) {
			Node child = null;
			for (int i = 0; i < len; i++) {
				child = nodeList.item(i);
				// The subtree is built for every child element but attached only when the child is
				// named let, ignoring case. Elements nested under any other element are therefore
				// dropped along with it.
				if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().compareToIgnoreCase(AppParam.TREE_TITLE_ELEMENT) != 0) {

					DefaultMutableTreeNode leaf = createTreeNode(child);
					if (child.getNodeName().compareToIgnoreCase("let") == 0 && leaf != null) {
						node.add(leaf);
					}
				}
			}
			return node;
		}
		// Any other rootName yields a single node with no children.
		return node;
	}


	/**
	 *   Parcours récursif de l'arbre pour sélectionner le noeud dont l'attribut id ref vaut ref.
	 *
	 *   @param ref : Attribut id ref
	 */	
	public void positionner(String ref) {
		TreeNode root = (TreeNode)getModel().getRoot();
	    TreePath rootPath = new TreePath(root);
	    positionner(rootPath, ref);
	}

	/**
	 * Depth-first search. A match is scrolled into view and selected, and its descendants are not
	 * searched, but its siblings still are. When several nodes match, the last one visited stays
	 * selected, because each setSelectionPath replaces the previous selection.
	 */
	public void positionner(TreePath treepath, String ref) {
		TreeNode root = (TreeNode)treepath.getLastPathComponent();
		if (root != null) {
			Node node= ((AppTreeNode)root).getNode();
			node = node.getAttributes().getNamedItem(AppParam.TREE_ID_REF);

			// The id-ref value is compared ignoring case.
			if (node != null && node.getNodeValue().equalsIgnoreCase(ref)) {
				scrollPathToVisible(treepath);
				setSelectionPath(treepath);
				validate();
				return;
			}
		}

		if (root.getChildCount() >= 0) {
			for (Enumeration e=root.children(); e.hasMoreElements(); ) {
				TreeNode n = (TreeNode)e.nextElement();
				TreePath path = treepath.pathByAddingChild(n);
				positionner(path, ref);
			}
		}
	}

	protected void refresh() {
		revalidate();
		updateUI();
	}

	/**
	 * When the changed node is the root, the event's child indices are null, and the resulting
	 * NullPointerException is caught.
	 */
	class AppTreeModelListener implements TreeModelListener {
		public void treeNodesChanged(TreeModelEvent e) {
			DefaultMutableTreeNode node;
			node = (DefaultMutableTreeNode)(e.getTreePath().getLastPathComponent());

			try {
				int index = e.getChildIndices()[0];
				node = (DefaultMutableTreeNode)(node.getChildAt(index));
			} catch (NullPointerException exc) {}
		}

		public void treeNodesInserted(TreeModelEvent e) {}
		public void treeNodesRemoved(TreeModelEvent e) {}
		public void treeStructureChanged(TreeModelEvent e) {}
	}

}
