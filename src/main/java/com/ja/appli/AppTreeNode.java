/*
 * A tree node that carries a DOM node as its user object. Its label is the value of the node's
 * first child's first child, so for <entry><title>Foo</title></entry> the label is Foo. If either
 * child is missing, the label is an empty string.
 */
package com.ja.appli;

import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Node;

public class AppTreeNode extends DefaultMutableTreeNode {

	public AppTreeNode(Node node) {
		super(node);
	}

	public Node getNode() {
		Object userObject = getUserObject();
		return (userObject != null && userObject instanceof Node)?(Node)userObject:null;
	}

	public String toString(){
		Node node= getNode();
		return (getValeurNoeud(node));
	}

	// recupere la valeur d'un noeud
	private String getValeurNoeud(Node p_noeud) {
		String valeur="";
		Node child=null;
		
		if((child = p_noeud.getFirstChild()) != null)
			if((child = child.getFirstChild()) != null)
				valeur= child.getNodeValue();
		
		return valeur;
	}
 }
