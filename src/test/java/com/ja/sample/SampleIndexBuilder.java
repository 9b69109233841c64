package com.ja.sample;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.IndexWriter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Construit l'index Lucene du CD d'exemple (cdrom/DEMO/index) à partir des collections de
 * app/product/DEMO/collections.xml et de leurs fichiers de données.
 * Chaque fichier de données est une suite d'enregistrements XML (UTF-8), chacun commençant par
 * "&lt;?xml" ; start et length sont les octets de l'enregistrement dans le fichier.
 * Champs (tous Store.YES + ANALYZED, sauf contents non stocké) : les attributs de la racine
 * (iddoc, fond, nature, numero), libres (titre), acronyme (nom de la collection), start, length,
 * position (1, 2... dans l'ordre des collections puis des enregistrements) et contents (tout le texte).
 * Usage : java com.ja.sample.SampleIndexBuilder [dossier du dépôt]
 */
public class SampleIndexBuilder {

	public static void main(String[] args) throws Exception {
		File root = new File(args.length > 0 ? args[0] : ".");
		int n = build(new File(root, "app/product/DEMO/collections.xml"), new File(root, "cdrom/DEMO/data"),
				new File(root, "cdrom/DEMO/index"));
		System.out.println(n + " document(s) indexé(s)");
	}

	/** Ecrit l'index dans indexDir (remplacé) et rend le nombre de documents indexés. */
	public static int build(File collectionsXml, File dataDir, File indexDir) throws Exception {
		NodeList collections = parse(new FileInputStream(collectionsXml)).getElementsByTagName("collection");
		IndexWriter writer = new IndexWriter(indexDir, new StandardAnalyzer(), true, IndexWriter.MaxFieldLength.UNLIMITED);
		int position = 0;
		for (int c = 0; c < collections.getLength(); c++) {
			Element collection = (Element) collections.item(c);
			File data = new File(dataDir, collection.getAttribute("data").replace("#datadir#", ""));
			byte[] bytes = Files.readAllBytes(data.toPath());
			int start = indexOf(bytes, 0);
			while (start >= 0) {
				int next = indexOf(bytes, start + 1);
				int end = next < 0 ? bytes.length : next;
				while (end > start && bytes[end - 1] <= ' ') end--;
				Element record = parse(new ByteArrayInputStream(bytes, start, end - start)).getDocumentElement();

				org.apache.lucene.document.Document doc = new org.apache.lucene.document.Document();
				NamedNodeMap atts = record.getAttributes();
				for (int i = 0; i < atts.getLength(); i++) {
					add(doc, atts.item(i).getNodeName(), atts.item(i).getNodeValue());
				}
				add(doc, "libres", record.getElementsByTagName("titre").item(0).getTextContent());
				add(doc, "acronyme", collection.getAttribute("name"));
				add(doc, "start", String.valueOf(start));
				add(doc, "length", String.valueOf(end - start));
				add(doc, "position", String.valueOf(++position));
				doc.add(new Field("contents", record.getTextContent(), Field.Store.NO, Field.Index.ANALYZED));
				writer.addDocument(doc);
				start = next;
			}
		}
		writer.optimize();
		writer.close();
		return position;
	}

	private static void add(org.apache.lucene.document.Document doc, String name, String value) {
		doc.add(new Field(name, value.trim(), Field.Store.YES, Field.Index.ANALYZED));
	}

	/** Position du prochain "<?xml" à partir de from, ou -1. */
	private static int indexOf(byte[] bytes, int from) {
		byte[] mark = "<?xml".getBytes();
		for (int i = from; i <= bytes.length - mark.length; i++) {
			int j = 0;
			while (j < mark.length && bytes[i + j] == mark[j]) j++;
			if (j == mark.length) return i;
		}
		return -1;
	}

	private static Document parse(InputStream in) throws Exception {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} finally {
			in.close();
		}
	}
}
