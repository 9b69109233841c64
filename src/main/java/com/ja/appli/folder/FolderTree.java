package com.ja.appli.folder;

import com.ja.appli.AppParam;
import com.ja.appli.xml.XMLUtils;

import java.io.File;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Tree of the user's folders, read from the folder XML file (root "dossier-root", "dossier"
 * elements, "document" elements inside them). A file that does not exist yet gives an empty root
 * held in memory; its folder is created so that the first save can write the file.
 */
public class FolderTree extends JTree {
  private String xmlPath = null;
  private Document document = null;

  public FolderTree(String xmlPath) {
    super(new DefaultTreeModel(null, true));
    this.xmlPath = xmlPath;
    setRootVisible(true);
    reload();
  }

  public Document getDocument() {
    return document;
  }

  /**
   * Reads the file again and rebuilds the whole tree, every folder expanded.
   */
  public void reload() {
    File file = new File(xmlPath);
    document = null;
    if (file.exists()) {
      document = XMLUtils.readDocument(file);
    } else if (file.getParentFile() != null) {
      file.getParentFile().mkdirs();
    }
    if (document == null) {
      document = XMLUtils.createEmptyDocument();
    }
    Element root = document.getDocumentElement();
    if (root == null) {
      root = document.createElement(AppParam.DOSSIER_ROOT_NAME);
      document.appendChild(root);
    }
    XMLNode top = new XMLNode(root);
    addChildren(top, root);
    setModel(new DefaultTreeModel(top, true));
    for (int i = 0; i < getRowCount(); i++) {
      expandRow(i);
    }
    file = null;
  }

  /**
   * Only folder and document elements become nodes; a document is a leaf.
   */
  private void addChildren(XMLNode parent, Node node) {
    NodeList children = node.getChildNodes();
    int len = children.getLength();
    for (int i = 0; i < len; i++) {
      Node child = children.item(i);
      if (child.getNodeName().equalsIgnoreCase(AppParam.DOSSIER_ELT_NAME)) {
        XMLNode folder = new XMLNode(child);
        parent.add(folder);
        addChildren(folder, child);
      } else if (child.getNodeName().equalsIgnoreCase(AppParam.DOCUMENT_ELT_NAME)) {
        XMLNode doc = new XMLNode(child);
        doc.setAllowsChildren(false);
        parent.add(doc);
      }
    }
  }
}
