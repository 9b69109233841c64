package com.ja.appli.editor;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JEditorPane;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * Opaque variant using CustomHTMLEditorKit. It can take its style sheet from a link tag in the
 * text.
 */
public class CustomHTMLEditorPane extends JEditorPane {

	private static final String type = "text/html";

	private CustomHTMLEditorKit editorKit=null;

	private URL baseURL;

	public CustomHTMLEditorPane() {
		super();
		setText("");
		setEditable(false);
		setOpaque(true);
		setDoubleBuffered(true);
		setContentType(type);
		editorKit = new CustomHTMLEditorKit();
		setEditorKit(editorKit);
	}

	public HTMLEditorKit getHTMLEditorKit() {
		return editorKit;
	}

	public URL getBaseURL() {
		return baseURL;
	}

	public String getContent() {
		return getText();
	}

	public Element getElementAt(Point point) {
		HTMLDocument htmldocument = (HTMLDocument) getDocument();
		int pos = viewToModel(point);
		return htmldocument.getCharacterElement(pos);
	}

	public void setURL(URL url) throws IOException {
		baseURL = url;
		setPage(url);
	}

	private String extractHref(String s) {
		Pattern p;
		Matcher m;
		String url=null;
		p = Pattern.compile("href=\".*://(.*?)\"");
		m = p.matcher(s);
		if (m.find()) {
			url =m.group(1);
		}
		return url;
	}

	/**
	 * Charge le texte passé en paramêtre dans l'éditeur, après en avoir
	 * retiré les balises <i>link</i> ; la feuille de style référencée est
	 * chargée.
	 * 
	 * @param text
	 *            le texte à charger
	 */
	public void setContent(String text) {
		File styleFile=null;
		int indexStartLink=0;
		int indexEndLink=0;
		// Each pass cuts one tag up to its first '>'. The loop ends when no tag is left or a tag
		// has no '>'.
		while ((indexStartLink=text.toLowerCase().indexOf("<link"))>=0) {
			indexEndLink=text.indexOf(">", indexStartLink);
			if (indexEndLink>0) {
				indexEndLink++;
				String link= text.substring(indexStartLink,indexEndLink);
				System.out.println("------------------->"+link);
				text=text.substring(0,indexStartLink)+text.substring(indexEndLink);
				System.out.println("------------------->"+text);
				String file=extractHref(link);
				System.out.println("------------------->"+file);
				// With several link tags, the last one with a usable href sets the style file. The
				// extracted text is taken as a local file path.
				if (file!=null) {
					styleFile=new File(file);
				}
			} else {
				break;
			}
		}
		// No URL is given, so getBaseURL returns null after this call.
		setContent(text,null,styleFile);
	}

	/**
	 * Charge le texte passé en paramêtre dans l'éditeur.
	 * 
	 * @param text
	 *            le texte à charger
	 * @param url
	 *            <i>URL</i> du document
	 * @param styleFile
	 *            le fichier de style
	 */
	public void setContent(String text, URL url, File styleFile) {
		baseURL = url;
		getHighlighter().removeAllHighlights();
		HTMLDocument document = (HTMLDocument) editorKit.createDefaultDocument();
		// The reader ignores a charset meta tag. The bytes are decoded once and not restarted
		// under another encoding.
		document.putProperty("IgnoreCharsetDirective",Boolean.TRUE);
		StyleSheet styles = document.getStyleSheet();
		// This still scrolls the old document. The new one is installed only after reading
		// succeeds, so on failure the previous content stays shown.
		gotoPos(0);
		ByteArrayInputStream bais = new ByteArrayInputStream(text.getBytes());
		try {
			// Without a readable style file, only the rules the new document already has apply. The
			// rules go to this document's own sheet alone, not to the kit's shared default one.
			if (styleFile!=null) {
				try (FileReader reader = new FileReader(styleFile)) {
					styles.loadRules(reader, null);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
			editorKit.read(bais, document, 0);
			setDocument(document);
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
			// Positions that cannot be mapped leave the view unchanged.
			gotoPos(modelToView(pos));
		} catch (Exception _exception) {
		}
	}

	@Override
	public void paintComponent(Graphics g) {
		// The caller's Graphics is left untouched; the copy is disposed.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		super.paintComponent(g2d);
		g2d.dispose();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		editorKit = null;
		baseURL = null;
	}
}
