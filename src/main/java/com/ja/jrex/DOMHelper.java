package com.ja.jrex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.html2.HTMLElement;

/**
 * Provides some useful functions to handle DOM elements.
 */
public final class DOMHelper {

    /**
     * No instances of this class are allowed.
     */
    private DOMHelper() {
        // no instances allowed
    }

    /**
     * Converts a NodeList in a List.
     * @param nodeList the NodeList to convert
     * @return a List containing the content of the NodeList
     */
    public static List convertToList(NodeList nodeList) {
        List result = new ArrayList();
        // A null nodeList gives an empty list instead of an exception. Because the null test sits
        // in the loop condition, it is checked again on every pass.
        for (int idx = 0; (nodeList != null) && (idx < nodeList.getLength()); idx++) {
            result.add(nodeList.item(idx));
        }
        return result;
    }

    /**
     * Returns the text contained in the DOM node. The result is the 
     * concatenation of all text characters contained in the node and its
     * descendants. Processing instructions and comments return their value.
     * @param node The node to parse
     * @return the text content, or null for other node types
     */
    public static String getTextContent(Node node) {
        // The node must not be null, since its type is read straight away. Document and document
        // type nodes fall through to the default branch and return null.
        switch (node.getNodeType()) {
            case Node.ELEMENT_NODE:
            case Node.ATTRIBUTE_NODE:
            case Node.TEXT_NODE:
            case Node.CDATA_SECTION_NODE:
            case Node.ENTITY_REFERENCE_NODE:
            case Node.ENTITY_NODE:
            case Node.DOCUMENT_FRAGMENT_NODE:
                // These node types collect the text of all their descendants, including an
                // ATTRIBUTE_NODE, whose value lives in its child text nodes.
                StringBuffer result = new StringBuffer();
                addTextContent(node, result);
                return result.toString();
            case Node.PROCESSING_INSTRUCTION_NODE:
            case Node.COMMENT_NODE:
                return node.getNodeValue();
                
            default:
                return null;
        }
    }

    /**
     * Adds the text in the DOM node into the StringBuffer.
     * @param node The node to add in the StringBuffer
     * @param target The StringBuffer containing the textual representation of
     * the element. 
     */
    private static void addTextContent(Node node, StringBuffer target) {
        // Only text and CDATA nodes add characters. Comments and processing instructions inside an
        // element add nothing, although getTextContent returns their value when called on them
        // directly.
        switch (node.getNodeType()) {
            case Node.ELEMENT_NODE:
            case Node.ATTRIBUTE_NODE:
            case Node.DOCUMENT_FRAGMENT_NODE:
            case Node.ENTITY_NODE:
            case Node.ENTITY_REFERENCE_NODE:
                NodeList children = node.getChildNodes();
                for (int idx = 0; idx < children.getLength(); idx++) {
                    addTextContent(children.item(idx), target);
                }
                break;
            case Node.TEXT_NODE:
            case Node.CDATA_SECTION_NODE:
                target.append(node.getNodeValue());
                break;
            default:
                // nothing
        }
    }
    
    /**
     * Add to the List object all the child nodes of the nodeList with the 
     * specified attribute value.
     * @param nodeList the NodeList to analyze
     * @param target the List that will contain all the DOM Nodes with the
     * attribute name and its value. 
     * @param attributeName the name of the searched attribute
     * @param attributeValue the value of the attribute. A null argument means
     * that the attribute is missing.
     */
    public static void addChildrenWithAttributeValue(NodeList nodeList, 
            List target, String attributeName, String attributeValue) {
        // Results are added in document order, each parent before its descendants. A null nodeList
        // adds nothing.
        for (int idx = 0; (nodeList != null) && (idx < nodeList.getLength()); idx++) {
            Node node = nodeList.item(idx);
            if (node instanceof Element) {
                Element element = (Element) node;
                String value = element.getAttribute(attributeName);
                if (attributeValue == null) {
                    if (!element.hasAttribute(attributeName)) {
                        target.add(node);
                    }
                }
                else {
                    // The value must match exactly and case-sensitively.
                    if (attributeValue.equals(value)) {
                        target.add(node);
                    }
                }
                // Every element is searched below, whether it matched or not, so nested matches
                // are collected too. Non-element nodes are neither added nor searched.
                addChildrenWithAttributeValue(node.getChildNodes(), target, attributeName, attributeValue);
            }
        }
    }

    /**
     * Add in the target list all the descendant nodes of the specified type.
     * @param nodeList the list of nodes to search
     * @param target The target list
     * @param type The class the selected nodes must be assignable to
     */
    public static void addChildrenOfType(NodeList nodeList, 
            List target, Class type) {
        // Unlike the attribute search, this visits every node type. The test uses the runtime
        // class, so type should be a DOM interface or implementation class. Each node is added
        // before its descendants.
        for (int idx = 0; (nodeList != null) && (idx < nodeList.getLength()); idx++) {
            Node node = nodeList.item(idx);
            if (type.isAssignableFrom(node.getClass())) {
                target.add(node);
            }
            addChildrenOfType(node.getChildNodes(), target, type);
        }
    }


    /**
     * Returns the first descendant Element which tag name is childTagName.
     * @param parent The parent node
     * @param childTagName The tag name of the searched node
     * @param firstDepth true for a depth-first search, false to check the
     * direct children before searching deeper
     * @return The first descendant Element which tag name is childTagName.
     */
    public static Element getFirstChildOfType(Node parent, String childTagName, boolean firstDepth) {
        // The parent must not be null.
        NodeList nodeList = parent.getChildNodes();
        Element node = null;
        // Once node is set, the loop condition ends the search, so the first match in the chosen
        // order is returned.
        for (int idx = 0; (nodeList != null) && (idx < nodeList.getLength()) && (node == null); idx++) {
            Node child = nodeList.item(idx);
            if (child instanceof Element) {
                // The tag name is compared case-insensitively, so "div" also finds "DIV".
                if (childTagName.equalsIgnoreCase(((Element) child).getTagName())) {
                    node = (Element) child;
                }
            }
            // In depth-first mode, each child's whole subtree is searched before its next sibling
            // is looked at.
            if ((node == null) && firstDepth) {
                node = getFirstChildOfType(child, childTagName, firstDepth);
            }
        }
        // All direct children have already been checked. Each child is then searched with the same
        // rule one level down. As a result, a deep match under the first child wins over a match
        // among the second child's children.
        if (!firstDepth) {
            for (int idx = 0; (nodeList != null) && (idx < nodeList.getLength()) && (node == null); idx++) {
                node = getFirstChildOfType(nodeList.item(idx), childTagName, firstDepth);
            }
        }
        return node;
    }

    /**
     * Returns an HTML style attribute extracted from the HTML element.
     * The Map contains all the CSS attributes name as key (primary), and 
     * the value as String.
     * @param element the HTMLElement to parse
     * @return a Map containing the CSS attributes and their associated values
     */
    public static Map getStyleAttributeItems(HTMLElement element) {
        // Example: "color: red; ;width:10px" gives {color=red, width=10px}. Blank items are
        // skipped. An item with no ':' maps to "". Only the first ':' splits, so "background:
        // url(a:b)" keeps "url(a:b)". If a name is repeated, its last value wins. Keys are
        // case-sensitive.
        Map result = new HashMap();
        String attributeValue = element.getAttribute("style");
        if ((attributeValue != null) && (attributeValue.length() > 0)) {
            StringTokenizer itemTokenizer = new StringTokenizer(attributeValue, ";");
            while (itemTokenizer.hasMoreTokens()) {
                String item = itemTokenizer.nextToken().trim();
                if (item.length() > 0) {
                    int pos = item.indexOf(':');
                    String itemName = (pos < 0) ? item : item.substring(0, pos).trim();
                    String itemValue = (pos < 0) ? "" : item.substring(pos + 1).trim();
                    result.put(itemName, itemValue);
                }
            }
            return result;
        }
        return result;
    }
    
    /**
     * Returns the value of the CSS attribute extracted from the style of the 
     * HTML element.
     * @param element the HTMLElement to parse
     * @param cssAttributeName the key name of the CSS attribute
     * @return the value of the CSS attribute extracted from the style
     * @throws BrowserException on error
     */
    public static String getStyleAttributeItem(HTMLElement element, String cssAttributeName) throws BrowserException {
        // Returns null when the style does not name this property. The lookup is case-sensitive.
        return (String) getStyleAttributeItems(element).get(cssAttributeName);
    }

    /**
     * Returns a string representation of the DOM node.
     * This method is useful when debugging a DOM document.
     * @param node the DOM element to represent
     * @return a tree representation of the DOM element
     */
    public static String toString(Node node) {
        return toString(node, 0);
    }

    /**
     * Returns a string representation of the DOM node.
     * This method is useful when debugging a DOM document.
     * @param node the DOM element to represent
     * @param depth the depth of the tree
     * @return a tree representation of the DOM element
     */
    public static String toString(Node node, int depth) {
        // Each level indents by two spaces. For example, depth 2 gives four spaces before the tag
        // name.
        StringBuffer result = new StringBuffer();
        for (int idx = 0; idx < depth; idx++) {
            result.append("  ");
        }
        if (node instanceof Element) {
            result.append(((Element) node).getTagName());
        }
        else {
            result.append(node.getNodeName());
        }
        result.append(" [");
        NamedNodeMap attributes = node.getAttributes();
        for (int idx = 0; (attributes != null) && (idx < attributes.getLength()); idx++) {
            if (idx > 0) {
                result.append(", ");
            }
            result.append(attributes.item(idx).getLocalName());
            result.append("='");
            // A null attribute value is printed as '' so that the brackets stay balanced.
            result.append((attributes.item(idx).getNodeValue() != null) ? attributes.item(idx).getNodeValue() : "");
            result.append("'");
        }
        result.append("]\n");
        // Only element children are printed, so text nodes do not appear. Example output: "body
        // [class='x']\n  div []\n".
        NodeList children = node.getChildNodes();
        for (int idx = 0; (children != null) && (idx < children.getLength()); idx++) {
            Node child = children.item(idx);
            if (child instanceof Element) {
                result.append(toString((Element) child, depth + 1));
            }
        }
        return result.toString();
    }
    
}
