/*
 * Wraps a DOM Node as the user object of a Swing tree node and derives its label from the node's
 * kind. getNode returns null when the user object is not a Node, and getName and toString then
 * fall back to the user object's own toString.
 */
package com.ja.appli.folder;

import com.ja.appli.AppParam;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Node;

public class XMLNode extends DefaultMutableTreeNode {
  public XMLNode(Node node) {
    super(node);
  }

  public Node getNode() {
    Object obj = getUserObject();
    if (obj instanceof Node)
      return (Node) obj;
    return null;
  }

  public String getName() {
    Node node = getNode();
    if (node == null)
      return getUserObject().toString();
    return node.getNodeName();
  }

  /**
   * The root element shows a fixed label, a folder shows its name attribute, and a document shows
   * the attribute named by TITLE_ELT_NAME. Tag names are compared without case. Those attributes
   * must be present, because getNamedItem returns null otherwise and the call then throws.
   */
  public String toString() {
    Node node = getNode();
    if (node == null)
      return getUserObject().toString();
    if (node.getNodeName().equalsIgnoreCase(AppParam.DOSSIER_ROOT_NAME)) {
      return "Mes Dossiers";
    } else if (node.getNodeName().equalsIgnoreCase(AppParam.DOSSIER_ELT_NAME)) {
      return node.getAttributes().getNamedItem(AppParam.ATT_NAME).getNodeValue();
    } else if (node.getNodeName().equalsIgnoreCase(AppParam.DOCUMENT_ELT_NAME)) {
      return node.getAttributes().getNamedItem(AppParam.TITLE_ELT_NAME).getNodeValue();
    } else if (node.getNodeType() == Node.TEXT_NODE) {
      return node.getNodeValue();
    } else if (node.getNodeType() == Node.ELEMENT_NODE) {
      return node.getNodeName();
    }
    return "---";
  }
}
