package org.mozilla.jrex.ui;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.mozilla.jrex.exception.JRexException;
import org.w3c.dom.Document;

/**
 * Stand-in for the navigation interface of a canvas of the embedded Mozilla engine's Java binding
 * (JRex), as handed out by JRexCanvas.getNavigator(): loads pages into the canvas's Swing HTML
 * pane, moves to anchors, and gives the DOM of the page shown.
 */
public class JRexNavigator {

    private final JRexCanvas canvas;

    JRexNavigator(JRexCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Reads the stream to its end (and closes it) and shows it: HTML decoded with the given
     * charset, read as windows-1252 when it is ISO-8859-1 or missing, as browsers do; a PDF, which
     * Swing cannot draw, as a line naming it. The progress listeners then hear of the load on the
     * Swing event thread. The remaining arguments (load flags, referrer, post data, flag, target
     * frame, headers, owner) concern network loads and frames, which the stand-in does not have.
     */
    public void loadStream(InputStream in, String uri, String contentType, String charset, int loadFlags,
            Object referrer, Object postData, boolean flag, String target, Object headers, Object owner)
            throws JRexException {
        byte[] data;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            data = bytes.toByteArray();
        } catch (IOException e) {
            throw new JRexException("Lecture impossible : " + uri, e);
        }
        String html;
        if ("application/pdf".equals(contentType)) {
            html = "<html><body><p>Document PDF : " + uri.replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>";
        } else if (charset == null || "ISO-8859-1".equalsIgnoreCase(charset)) {
            html = new String(data, Charset.forName("windows-1252"));
        } else {
            html = new String(data, Charset.forName(charset));
        }
        canvas.show(html, uri, data.length);
    }

    /**
     * Scrolls the pane to the anchor with that name (an a element's name attribute); the pane can
     * only go to an anchor by scrolling, whatever the flag says.
     */
    public void goToAnchor(String name, boolean scroll) {
        canvas.scrollToAnchor(name);
    }

    /** The page shown, as a JRexHTMLDocumentImpl (a JRexNodeImpl too). */
    public Document getDocument() {
        return canvas.getDocument();
    }
}
