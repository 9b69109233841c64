package org.mozilla.jrex.dom.html2;

import java.util.ArrayList;
import java.util.List;

import org.mozilla.jrex.dom.JRexNodeImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.w3c.dom.html2.HTMLCollection;

/**
 * Stand-in for the HTML document class of the embedded Mozilla engine's DOM binding (JRex): the
 * document of the page shown in the Swing stand-in canvas, handing every Document call to the W3C
 * DOM the page was parsed into.
 */
public class JRexHTMLDocumentImpl extends JRexNodeImpl implements Document {

    private final Document document;

    public JRexHTMLDocumentImpl(Document document) {
        super(document);
        this.document = document;
    }

    /** The page's named anchors (a elements with a name attribute), in document order. */
    public HTMLCollection getAnchors() {
        final List anchors = new ArrayList();
        NodeList links = document.getElementsByTagName("a");
        for (int i = 0; i < links.getLength(); i++) {
            if (((Element) links.item(i)).hasAttribute("name")) {
                anchors.add(links.item(i));
            }
        }
        // The collection is a snapshot of the anchors taken when getAnchors is called, so anchors
        // added to or removed from the page afterwards do not show in it, unlike the live
        // HTMLCollection of DOM Level 2 HTML.
        return new HTMLCollection() {
            public int getLength() {
                return anchors.size();
            }

            public Node item(int index) {
                // Only an index at or past the end gives null here; a negative index makes the
                // list throw, whereas DOM Level 2 HTML has item return null for any index out of
                // range.
                return index < anchors.size() ? (Node) anchors.get(index) : null;
            }
        };
    }

    /** Ends writing into the document; the page is complete once loaded, so nothing is left to do. */
    public void close() {
    }

    public Attr createAttribute(String name) throws DOMException { return document.createAttribute(name); }
    public Attr createAttributeNS(String namespaceURI, String qualifiedName) throws DOMException { return document.createAttributeNS(namespaceURI, qualifiedName); }
    public CDATASection createCDATASection(String data) throws DOMException { return document.createCDATASection(data); }
    public Comment createComment(String data) { return document.createComment(data); }
    public DOMConfiguration getDomConfig() { return document.getDomConfig(); }
    public DOMImplementation getImplementation() { return document.getImplementation(); }
    public DocumentFragment createDocumentFragment() { return document.createDocumentFragment(); }
    public DocumentType getDoctype() { return document.getDoctype(); }
    public Element createElement(String tagName) throws DOMException { return document.createElement(tagName); }
    public Element createElementNS(String namespaceURI, String qualifiedName) throws DOMException { return document.createElementNS(namespaceURI, qualifiedName); }
    public Element getDocumentElement() { return document.getDocumentElement(); }
    public Element getElementById(String elementId) { return document.getElementById(elementId); }
    public EntityReference createEntityReference(String name) throws DOMException { return document.createEntityReference(name); }
    public Node adoptNode(Node source) throws DOMException { return document.adoptNode(source); }
    public Node importNode(Node importedNode, boolean deep) throws DOMException { return document.importNode(importedNode, deep); }
    public Node renameNode(Node n, String namespaceURI, String qualifiedName) throws DOMException { return document.renameNode(n, namespaceURI, qualifiedName); }
    public NodeList getElementsByTagName(String tagname) { return document.getElementsByTagName(tagname); }
    public NodeList getElementsByTagNameNS(String namespaceURI, String localName) { return document.getElementsByTagNameNS(namespaceURI, localName); }
    public ProcessingInstruction createProcessingInstruction(String target, String data) throws DOMException { return document.createProcessingInstruction(target, data); }
    public String getDocumentURI() { return document.getDocumentURI(); }
    public String getInputEncoding() { return document.getInputEncoding(); }
    public String getXmlEncoding() { return document.getXmlEncoding(); }
    public String getXmlVersion() { return document.getXmlVersion(); }
    public Text createTextNode(String data) { return document.createTextNode(data); }
    public boolean getStrictErrorChecking() { return document.getStrictErrorChecking(); }
    public boolean getXmlStandalone() { return document.getXmlStandalone(); }
    public void normalizeDocument() { document.normalizeDocument(); }
    public void setDocumentURI(String documentURI) { document.setDocumentURI(documentURI); }
    public void setStrictErrorChecking(boolean strictErrorChecking) { document.setStrictErrorChecking(strictErrorChecking); }
    public void setXmlStandalone(boolean xmlStandalone) throws DOMException { document.setXmlStandalone(xmlStandalone); }
    public void setXmlVersion(String xmlVersion) throws DOMException { document.setXmlVersion(xmlVersion); }
}
