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
        return new HTMLCollection() {
            public int getLength() {
                return anchors.size();
            }

            public Node item(int index) {
                return index < anchors.size() ? (Node) anchors.get(index) : null;
            }
        };
    }

    /** Ends writing into the document; the page is complete once loaded, so nothing is left to do. */
    public void close() {
    }

    public Attr createAttribute(String a) throws DOMException { return document.createAttribute(a); }
    public Attr createAttributeNS(String a, String b) throws DOMException { return document.createAttributeNS(a, b); }
    public CDATASection createCDATASection(String a) throws DOMException { return document.createCDATASection(a); }
    public Comment createComment(String a) { return document.createComment(a); }
    public DOMConfiguration getDomConfig() { return document.getDomConfig(); }
    public DOMImplementation getImplementation() { return document.getImplementation(); }
    public DocumentFragment createDocumentFragment() { return document.createDocumentFragment(); }
    public DocumentType getDoctype() { return document.getDoctype(); }
    public Element createElement(String a) throws DOMException { return document.createElement(a); }
    public Element createElementNS(String a, String b) throws DOMException { return document.createElementNS(a, b); }
    public Element getDocumentElement() { return document.getDocumentElement(); }
    public Element getElementById(String a) { return document.getElementById(a); }
    public EntityReference createEntityReference(String a) throws DOMException { return document.createEntityReference(a); }
    public Node adoptNode(Node a) throws DOMException { return document.adoptNode(a); }
    public Node importNode(Node a, boolean b) throws DOMException { return document.importNode(a, b); }
    public Node renameNode(Node a, String b, String c) throws DOMException { return document.renameNode(a, b, c); }
    public NodeList getElementsByTagName(String a) { return document.getElementsByTagName(a); }
    public NodeList getElementsByTagNameNS(String a, String b) { return document.getElementsByTagNameNS(a, b); }
    public ProcessingInstruction createProcessingInstruction(String a, String b) throws DOMException { return document.createProcessingInstruction(a, b); }
    public String getDocumentURI() { return document.getDocumentURI(); }
    public String getInputEncoding() { return document.getInputEncoding(); }
    public String getXmlEncoding() { return document.getXmlEncoding(); }
    public String getXmlVersion() { return document.getXmlVersion(); }
    public Text createTextNode(String a) { return document.createTextNode(a); }
    public boolean getStrictErrorChecking() { return document.getStrictErrorChecking(); }
    public boolean getXmlStandalone() { return document.getXmlStandalone(); }
    public void normalizeDocument() { document.normalizeDocument(); }
    public void setDocumentURI(String a) { document.setDocumentURI(a); }
    public void setStrictErrorChecking(boolean a) { document.setStrictErrorChecking(a); }
    public void setXmlStandalone(boolean a) throws DOMException { document.setXmlStandalone(a); }
    public void setXmlVersion(String a) throws DOMException { document.setXmlVersion(a); }
}
