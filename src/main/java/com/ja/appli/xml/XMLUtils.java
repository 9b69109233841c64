package com.ja.appli.xml;

import com.ja.util.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Outils DOM des fichiers XML de l'application (memos.xml, dossiers.xml, arborescences). Les
 * erreurs sont tracées, jamais levées.
 */
public class XMLUtils {

	private static DocumentBuilder newBuilder() throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder();
	}

	/**
	 * Un fichier illisible donne un document vide (sans élément racine), que les appelants
	 * complètent.
	 */
	public static Document readDocument(File file) {
		try {
			return newBuilder().parse(file);
		} catch (Exception e) {
			Debug.err("readDocument(" + file + ") : " + e.getMessage());
		}
		return createEmptyDocument();
	}

	public static Document createEmptyDocument() {
		try {
			return newBuilder().newDocument();
		} catch (Exception e) {
			Debug.err("createEmptyDocument : " + e.getMessage());
		}
		return null;
	}

	/**
	 * Eléments de ce nom dans tout le document, dans l'ordre du document ; null sans document.
	 */
	public static Object[] getElementsNamed(Document document, String name) {
		if (document == null) return null;
		NodeList nodes = document.getElementsByTagName(name);
		Object[] result = new Object[nodes.getLength()];
		for (int i = 0; i < result.length; i++) {
			result[i] = nodes.item(i);
		}
		return result;
	}

	/**
	 * Premier enfant direct de ce nom, ou null.
	 */
	public static Node getNodeNamed(Node parent, String name) {
		if (parent == null) return null;
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			if (children.item(i).getNodeName().equals(name)) return children.item(i);
		}
		return null;
	}

	/**
	 * Texte contenu dans le noeud et ses descendants ; null pour un noeud null.
	 */
	public static String getText(Node node) {
		if (node == null) return null;
		return node.getTextContent();
	}

	public static void save(Document document, File file) {
		// Written through a stream: the Xalan that comes with FOP cannot open a StreamResult(File).
		try (OutputStream out = new FileOutputStream(file)) {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.transform(new DOMSource(document), new StreamResult(out));
		} catch (Exception e) {
			Debug.err("save(" + file + ") : " + e.getMessage());
		}
	}

	/**
	 * Ajoute au buffer le noeud et ses descendants sous forme de texte XML, sans déclaration.
	 */
	public static void write(Node node, StringBuffer buffer) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(node), new StreamResult(writer));
			buffer.append(writer.toString());
		} catch (Exception e) {
			Debug.err("write : " + e.getMessage());
		}
	}
}
