package com.ja.appli.editor;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;
import javax.swing.text.rtf.RTFEditorKit;

/**
 * Read-only HTML view. The text/html content type and its own HTMLEditorKit are set once here.
 * Every other method relies on that kit.
 */
public class BasicHTMLEditor extends JEditorPane {

	private HTMLEditorKit editorKit;

	private static final String type = "text/html";

	private URL baseDoc;

	public BasicHTMLEditor() {
		setText("");
		setEditable(false);
		setOpaque(false);
		setDoubleBuffered(true);
		setContentType(type);
		editorKit = new HTMLEditorKit();
		setEditorKit(editorKit);
	}

	public HTMLEditorKit getHTMLEditorKit() {
		return editorKit;
	}

	public URL getBaseURL() {
		return baseDoc;
	}

	public String getContent() {
		return getText();
	}

	/**
	 * Point is in component coordinates. The result is the leaf character element at the nearest
	 * model position. The cast needs the current document to be an HTMLDocument.
	 */
	public Element getElementAt(Point point) {
		HTMLDocument htmldocument = (HTMLDocument) getDocument();
		int pos = viewToModel(point);
		return htmldocument.getCharacterElement(pos);
	}

	public void setURL(URL url) throws IOException {
		// Stored before loading, so getBaseURL returns this URL even when setPage throws.
		baseDoc = url;
		setPage(url);
	}

	/**
	 * Charge le texte passé en paramêtre dans l'éditeur.
	 * 
	 * @param content
	 *            le texte à charger
	 * @param url
	 *            <i>URL</i> du document
	 * @param styleFile
	 *            le fichier de style
	 */
	public void setContent(String content, URL url, File styleFile) {
		baseDoc = url;
		getHighlighter().removeAllHighlights();
		// A fresh document for each call, so text and style rules from an earlier load do not
		// carry over.
		HTMLDocument doc = (HTMLDocument) editorKit.createDefaultDocument();
		StyleSheet styles = doc.getStyleSheet();
		// Installed before reading. If the style file cannot be read, the content is read without
		// its rules; if reading fails, this empty document stays shown.
		setDocument(doc);
		gotoPos(0);
		ByteArrayInputStream bais = new ByteArrayInputStream(content.getBytes());
		try {
			// The rules go to this document's own sheet alone, not to the kit's shared default one.
			try (FileReader reader = new FileReader(styleFile)) {
				styles.loadRules(reader, null);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			setEditorKit(editorKit);
			editorKit.read(bais, doc, 0);
			setDocument(doc);
			bais.close();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Positionne l'affichage de l'éditeur à <i>anchor</i>. Si <i>anchor</i>
	 * vaut null alors le l'affichage est représenté à 0.
	 * 
	 * @param anchor
	 *            la position de la couppure
	 */
	public synchronized void gotoAnchor(String anchor) {
		if (anchor != null) {
			scrollToReference(anchor);
		} else {
			// A zero-size rectangle at the origin scrolls back to the top.
			gotoPos(new Rectangle(0, 0, 0, 0));
		}
	}

	/**
	 * Positionne l'affichage de l'éditeur à la position spécifiée par la
	 * rectangle <i>rectangle</i>
	 * 
	 * @param rectangle
	 *            le rectangle de position
	 */
	public synchronized void gotoPos(Rectangle rectangle) {
		scrollRectToVisible(rectangle);
	}

	/**
	 * Positionne l'affichage de l'éditeur à la position spécifiée dans le
	 * document.
	 * 
	 * @param pos
	 *            la position dans le document
	 */
	public synchronized void gotoPos(int pos) {
		try {
			// modelToView fails for positions outside the document or before layout. Then the view
			// stays where it is.
			gotoPos(modelToView(pos));
		} catch (Exception _exception) {
		}
	}

	public void writeRTF() {
		RTFEditorKit rtfeditorkit = new RTFEditorKit();
		try (FileOutputStream fileoutputstream = new FileOutputStream("sauve.rtf")) {
			rtfeditorkit.write(fileoutputstream, getDocument(), 0, 1);
		} catch (Exception _ex) {
		}
	}

	@Override
	public void paintComponent(Graphics g) {
		// Hints are set on a copy, so the caller's Graphics is unchanged. The copy is disposed
		// after painting.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		super.paintComponent(g2d);
		g2d.dispose();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		baseDoc = null;
		editorKit = null;
	}
}
