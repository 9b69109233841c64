package org.mozilla.jrex.dom;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.UserDataHandler;
import org.w3c.dom.events.EventTarget;

/**
 * Stand-in for the node class of the embedded Mozilla engine's DOM binding (JRex): a node of the
 * page shown in the Swing stand-in canvas. It hands every Node call to the W3C DOM the page was
 * parsed into; that DOM is also where the page's events are listened to.
 */
public class JRexNodeImpl implements Node {

    private final Node node;

    public JRexNodeImpl(Node node) {
        this.node = node;
    }

    /** The node as a DOM event target: listeners added here hear the clicks on the page's links. */
    public EventTarget getEventTarget() {
        return (EventTarget) node;
    }

    public Document getOwnerDocument() { return node.getOwnerDocument(); }
    public NamedNodeMap getAttributes() { return node.getAttributes(); }
    public Node appendChild(Node a) throws DOMException { return node.appendChild(a); }
    public Node cloneNode(boolean a) { return node.cloneNode(a); }
    public Node getFirstChild() { return node.getFirstChild(); }
    public Node getLastChild() { return node.getLastChild(); }
    public Node getNextSibling() { return node.getNextSibling(); }
    public Node getParentNode() { return node.getParentNode(); }
    public Node getPreviousSibling() { return node.getPreviousSibling(); }
    public Node insertBefore(Node a, Node b) throws DOMException { return node.insertBefore(a, b); }
    public Node removeChild(Node a) throws DOMException { return node.removeChild(a); }
    public Node replaceChild(Node a, Node b) throws DOMException { return node.replaceChild(a, b); }
    public NodeList getChildNodes() { return node.getChildNodes(); }
    public Object getFeature(String a, String b) { return node.getFeature(a, b); }
    public Object getUserData(String a) { return node.getUserData(a); }
    public Object setUserData(String a, Object b, UserDataHandler c) { return node.setUserData(a, b, c); }
    public String getBaseURI() { return node.getBaseURI(); }
    public String getLocalName() { return node.getLocalName(); }
    public String getNamespaceURI() { return node.getNamespaceURI(); }
    public String getNodeName() { return node.getNodeName(); }
    public String getNodeValue() throws DOMException { return node.getNodeValue(); }
    public String getPrefix() { return node.getPrefix(); }
    public String getTextContent() throws DOMException { return node.getTextContent(); }
    public String lookupNamespaceURI(String a) { return node.lookupNamespaceURI(a); }
    public String lookupPrefix(String a) { return node.lookupPrefix(a); }
    public boolean hasAttributes() { return node.hasAttributes(); }
    public boolean hasChildNodes() { return node.hasChildNodes(); }
    public boolean isDefaultNamespace(String a) { return node.isDefaultNamespace(a); }
    public boolean isEqualNode(Node a) { return node.isEqualNode(a); }
    public boolean isSameNode(Node a) { return node.isSameNode(a); }
    public boolean isSupported(String a, String b) { return node.isSupported(a, b); }
    public short compareDocumentPosition(Node a) throws DOMException { return node.compareDocumentPosition(a); }
    public short getNodeType() { return node.getNodeType(); }
    public void normalize() { node.normalize(); }
    public void setNodeValue(String a) throws DOMException { node.setNodeValue(a); }
    public void setPrefix(String a) throws DOMException { node.setPrefix(a); }
    public void setTextContent(String a) throws DOMException { node.setTextContent(a); }
}
