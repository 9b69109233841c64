/*
 * Wraps one W3C DOM node and forwards every Node method to it unchanged, so results and exceptions
 * are the wrapped node's own; getEventTarget only casts that node to EventTarget, which throws
 * ClassCastException when the wrapped DOM does not implement DOM events.
 */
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
    public Node appendChild(Node newChild) throws DOMException { return node.appendChild(newChild); }
    public Node cloneNode(boolean deep) { return node.cloneNode(deep); }
    public Node getFirstChild() { return node.getFirstChild(); }
    public Node getLastChild() { return node.getLastChild(); }
    public Node getNextSibling() { return node.getNextSibling(); }
    public Node getParentNode() { return node.getParentNode(); }
    public Node getPreviousSibling() { return node.getPreviousSibling(); }
    public Node insertBefore(Node newChild, Node refChild) throws DOMException { return node.insertBefore(newChild, refChild); }
    public Node removeChild(Node oldChild) throws DOMException { return node.removeChild(oldChild); }
    public Node replaceChild(Node newChild, Node oldChild) throws DOMException { return node.replaceChild(newChild, oldChild); }
    public NodeList getChildNodes() { return node.getChildNodes(); }
    public Object getFeature(String feature, String version) { return node.getFeature(feature, version); }
    public Object getUserData(String key) { return node.getUserData(key); }
    public Object setUserData(String key, Object data, UserDataHandler handler) { return node.setUserData(key, data, handler); }
    public String getBaseURI() { return node.getBaseURI(); }
    public String getLocalName() { return node.getLocalName(); }
    public String getNamespaceURI() { return node.getNamespaceURI(); }
    public String getNodeName() { return node.getNodeName(); }
    public String getNodeValue() throws DOMException { return node.getNodeValue(); }
    public String getPrefix() { return node.getPrefix(); }
    public String getTextContent() throws DOMException { return node.getTextContent(); }
    public String lookupNamespaceURI(String prefix) { return node.lookupNamespaceURI(prefix); }
    public String lookupPrefix(String namespaceURI) { return node.lookupPrefix(namespaceURI); }
    public boolean hasAttributes() { return node.hasAttributes(); }
    public boolean hasChildNodes() { return node.hasChildNodes(); }
    public boolean isDefaultNamespace(String namespaceURI) { return node.isDefaultNamespace(namespaceURI); }
    public boolean isEqualNode(Node arg) { return node.isEqualNode(arg); }
    public boolean isSameNode(Node other) { return node.isSameNode(other); }
    public boolean isSupported(String feature, String version) { return node.isSupported(feature, version); }
    public short compareDocumentPosition(Node other) throws DOMException { return node.compareDocumentPosition(other); }
    public short getNodeType() { return node.getNodeType(); }
    public void normalize() { node.normalize(); }
    public void setNodeValue(String nodeValue) throws DOMException { node.setNodeValue(nodeValue); }
    public void setPrefix(String prefix) throws DOMException { node.setPrefix(prefix); }
    public void setTextContent(String textContent) throws DOMException { node.setTextContent(textContent); }
}
