package org.mozilla.jrex.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import org.jsoup.Jsoup;
import org.jsoup.helper.W3CDom;
import org.jsoup.select.Elements;
import org.mozilla.jrex.dom.html2.JRexHTMLDocumentImpl;
import org.mozilla.jrex.event.context.ContextMenuEvent;
import org.mozilla.jrex.event.context.ContextMenuListener;
import org.mozilla.jrex.event.history.HistoryListener;
import org.mozilla.jrex.event.progress.ProgressChangeEventParam;
import org.mozilla.jrex.event.progress.ProgressEvent;
import org.mozilla.jrex.event.progress.ProgressListener;
import org.mozilla.jrex.event.progress.StateChangeEventParam;
import org.mozilla.jrex.event.progress.StatusChangeEventParam;
import org.mozilla.jrex.exception.JRexException;
import org.w3c.dom.Node;
import org.w3c.dom.events.DocumentEvent;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventTarget;

/**
 * Stand-in for the browser canvas of the embedded Mozilla engine's Java binding (JRex). It is not a
 * browser: a Swing panel holding Swing's own HTML pane (JEditorPane with HTMLEditorKit, HTML 3.2,
 * no scripts, no network) in a scroll pane. Beside the pane it keeps a W3C DOM of the page (parsed
 * with jsoup) for getDocument(); a click on a link of the pane is sent to that DOM as a "click" event
 * whose target is the page's a element. The printer is a device: print and printPreview write the
 * pane's pages as a PostScript file into the folder named by the system property jrex.print.dir
 * (by default java.io.tmpdir).
 */
public class JRexCanvas extends JPanel {

    /** System property naming the folder the PostScript files of print jobs are written into. */
    public static final String PRINT_DIR_PROPERTY = "jrex.print.dir";

    /** Attribute numbering the a elements of the page in the pane. */
    private static final String LINK_NUMBER = "jrex-link";

    private final JEditorPane pane = new JEditorPane();
    private final JRexNavigator navigator = new JRexNavigator(this);
    private final List progressListeners = new ArrayList();
    private final List contextMenuListeners = new ArrayList();
    private volatile JRexHTMLDocumentImpl document = new JRexHTMLDocumentImpl(W3CDom.convert(Jsoup.parse("")));
    private JRexFindConfig findConfig = new JRexFindConfig("", false, true, false, false, true);
    private PageFormat pageFormat;

    public JRexCanvas() {
        super(new BorderLayout());
        pane.setEditable(false);
        pane.setEditorKit(new HTMLEditorKit());
        add(new JScrollPane(pane), BorderLayout.CENTER);
        pane.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    click(e.getSourceElement());
                }
            }
        });
        pane.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                contextMenu(e);
            }

            public void mouseReleased(MouseEvent e) {
                contextMenu(e);
            }
        });
    }

    /**
     * Like a browser window, the canvas takes the visible size of a scroll pane it sits in, and
     * scrolls its page itself.
     */
    public Dimension getPreferredSize() {
        Container viewport = SwingUtilities.getAncestorOfClass(JViewport.class, this);
        return viewport != null ? viewport.getSize() : super.getPreferredSize();
    }

    public JRexNavigator getNavigator() throws JRexException {
        return navigator;
    }

    public void addProgressListener(ProgressListener listener) {
        progressListeners.add(listener);
    }

    /** None: the canvas keeps no session history of its own. */
    public HistoryListener[] getHistoryListeners() {
        return new HistoryListener[0];
    }

    public ContextMenuListener[] getContextMenuListeners() {
        return (ContextMenuListener[]) contextMenuListeners.toArray(new ContextMenuListener[0]);
    }

    public void addContextMenuListener(ContextMenuListener listener) {
        contextMenuListeners.add(listener);
    }

    public void removeContextMenuListener(ContextMenuListener listener) {
        contextMenuListeners.remove(listener);
    }

    /** Puts the selected text on the system clipboard. */
    public void copy() throws JRexException {
        pane.copy();
    }

    public void selectAll() throws JRexException {
        pane.selectAll();
        pane.getCaret().setSelectionVisible(true);
    }

    /** The settings of the last search (an empty one before any). */
    public JRexFindConfig getFindConfig() throws JRexException {
        return findConfig;
    }

    /**
     * Selects the next match of the text after the selection (before it, backwards), starting
     * again from the other end if wrap is set, and scrolls to it.
     * @return whether a match was found
     */
    public boolean find(JRexFindConfig config) throws JRexException {
        findConfig = config;
        String text;
        try {
            text = pane.getDocument().getText(0, pane.getDocument().getLength());
        } catch (BadLocationException e) {
            throw new JRexException(e.getMessage(), e);
        }
        String word = config.text;
        if (word == null || word.length() == 0) {
            return false;
        }
        if (!config.matchCase) {
            text = text.toLowerCase();
            word = word.toLowerCase();
        }
        int at = next(text, word, config.backwards ? pane.getSelectionStart() - 1 : pane.getSelectionEnd(), config);
        if (at < 0 && config.wrap) {
            at = next(text, word, config.backwards ? text.length() : 0, config);
        }
        if (at < 0) {
            return false;
        }
        pane.select(at, at + word.length());
        pane.getCaret().setSelectionVisible(true);
        try {
            Rectangle r = pane.modelToView(at);
            if (r != null) {
                pane.scrollRectToVisible(r);
            }
        } catch (BadLocationException e) {
            throw new JRexException(e.getMessage(), e);
        }
        return true;
    }

    private static int next(String text, String word, int from, JRexFindConfig config) {
        int at = config.backwards ? text.lastIndexOf(word, from) : text.indexOf(word, from);
        while (at >= 0 && config.entireWord && !(isWordEdge(text, at - 1) && isWordEdge(text, at + word.length()))) {
            at = config.backwards ? text.lastIndexOf(word, at - 1) : text.indexOf(word, at + 1);
        }
        return at;
    }

    private static boolean isWordEdge(String text, int i) {
        return i < 0 || i >= text.length() || !Character.isLetterOrDigit(text.charAt(i));
    }

    /** Prints the page into a PostScript file (see the class comment); no dialog is shown. */
    public void print(boolean prompt, boolean showProgress) throws JRexException {
        printToFile();
    }

    /** As print: the stand-in's printer is a file, which the user opens to see the pages. */
    public void printPreview(boolean prompt, boolean showProgress) throws JRexException {
        printToFile();
    }

    /** Shows the JDK's page dialog; the format chosen is used by the next prints. */
    public void pageSetup() throws JRexException {
        try {
            PrinterJob job = printerJob(new ByteArrayOutputStream());
            pageFormat = job.pageDialog(pageFormat != null ? pageFormat : job.defaultPage());
        } catch (PrinterException e) {
            throw new JRexException(e.getMessage(), e);
        }
    }

    private void printToFile() throws JRexException {
        File dir = new File(System.getProperty(PRINT_DIR_PROPERTY, System.getProperty("java.io.tmpdir")));
        try {
            OutputStream out = new FileOutputStream(File.createTempFile("impression", ".ps", dir));
            try {
                PrinterJob job = printerJob(out);
                job.setPrintable(pane.getPrintable(null, null), pageFormat != null ? pageFormat : job.defaultPage());
                job.print();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new JRexException(e.getMessage(), e);
        } catch (PrinterException e) {
            throw new JRexException(e.getMessage(), e);
        }
    }

    /** A printer job on the JDK's PostScript stream printer, writing into out. */
    private static PrinterJob printerJob(OutputStream out) throws PrinterException {
        StreamPrintServiceFactory[] factories = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                DocFlavor.SERVICE_FORMATTED.PRINTABLE, DocFlavor.BYTE_ARRAY.POSTSCRIPT.getMimeType());
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintService(factories[0].getPrintService(out));
        return job;
    }

    JRexHTMLDocumentImpl getDocument() {
        return document;
    }

    /**
     * Shows the page (at once on the Swing event thread, else queued on it), then tells the
     * progress listeners, on that thread, that it has loaded.
     */
    void show(String html, final String uri, final int length) {
        org.jsoup.nodes.Document page = Jsoup.parse(html, uri == null ? "" : uri);
        document = new JRexHTMLDocumentImpl(W3CDom.convert(page));
        // the pane shows the parsed page with each a element numbered, so that a click on a link
        // finds its element in the DOM (see click)
        Elements links = page.getElementsByTag("a");
        for (int i = 0; i < links.size(); i++) {
            links.get(i).attr(LINK_NUMBER, String.valueOf(i));
        }
        page.outputSettings().prettyPrint(false);
        final String shown = page.outerHtml();
        onEventThread(new Runnable() {
            public void run() {
                HTMLEditorKit kit = (HTMLEditorKit) pane.getEditorKit();
                HTMLDocument doc = (HTMLDocument) kit.createDefaultDocument();
                // the text is already decoded: a charset named in a meta element must not restart it
                doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
                try {
                    doc.setBase(new URL(uri));
                } catch (MalformedURLException e) {
                    // no base: relative links and images stay unresolved
                }
                try {
                    kit.read(new StringReader(shown), doc, 0);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                } catch (BadLocationException e) {
                    throw new IllegalStateException(e);
                }
                pane.setDocument(doc);
                pane.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
            }
        });
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                fireLoaded(uri, length);
            }
        });
    }

    /** A load as the engine reports it: started, all bytes read, done, stopped. */
    private void fireLoaded(String uri, int length) {
        ProgressEvent start = new ProgressEvent(ProgressEvent.STATE_CHANGE, new StateChangeEventParam(
                StateChangeEventParam.STATE_START | StateChangeEventParam.STATE_IS_REQUEST
                        | StateChangeEventParam.STATE_IS_DOCUMENT | StateChangeEventParam.STATE_IS_NETWORK), uri, true);
        ProgressEvent progress = new ProgressEvent(ProgressEvent.PROGRESS_CHANGE,
                new ProgressChangeEventParam(length, length, length, length), uri, true);
        ProgressEvent status = new ProgressEvent(ProgressEvent.STATUS_CHANGE, new StatusChangeEventParam(0, "Terminé"), uri, false);
        ProgressEvent stop = new ProgressEvent(ProgressEvent.STATE_CHANGE, new StateChangeEventParam(
                StateChangeEventParam.STATE_STOP | StateChangeEventParam.STATE_IS_REQUEST
                        | StateChangeEventParam.STATE_IS_DOCUMENT | StateChangeEventParam.STATE_IS_NETWORK), uri, false);
        Object[] listeners = progressListeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            ((ProgressListener) listeners[i]).onStateChange(start);
        }
        for (int i = 0; i < listeners.length; i++) {
            ((ProgressListener) listeners[i]).onProgressChange(progress);
        }
        for (int i = 0; i < listeners.length; i++) {
            ((ProgressListener) listeners[i]).onStatusChange(status);
        }
        for (int i = 0; i < listeners.length; i++) {
            ((ProgressListener) listeners[i]).onStateChange(stop);
        }
    }

    void scrollToAnchor(final String name) {
        onEventThread(new Runnable() {
            public void run() {
                pane.scrollToReference(name);
            }
        });
    }

    /** Sends a DOM click event to the page's a element for the link clicked in the pane. */
    private void click(javax.swing.text.Element source) {
        Object link = source.getAttributes().getAttribute(HTML.Tag.A);
        Object number = link instanceof AttributeSet ? ((AttributeSet) link).getAttribute(LINK_NUMBER) : null;
        if (number != null) {
            Node anchor = document.getElementsByTagName("a").item(Integer.parseInt((String) number));
            Event click = ((DocumentEvent) anchor.getOwnerDocument()).createEvent("Events");
            click.initEvent("click", true, true);
            ((EventTarget) anchor).dispatchEvent(click);
        }
    }

    private void contextMenu(MouseEvent e) {
        if (e.isPopupTrigger()) {
            Point p = SwingUtilities.convertPoint(pane, e.getPoint(), this);
            ContextMenuEvent event = new ContextMenuEvent(p.x, p.y);
            Object[] listeners = contextMenuListeners.toArray();
            for (int i = 0; i < listeners.length; i++) {
                ((ContextMenuListener) listeners[i]).showContextMenu(event);
            }
        }
    }

    private static void onEventThread(Runnable r) {
        if (EventQueue.isDispatchThread()) {
            r.run();
        } else {
            EventQueue.invokeLater(r);
        }
    }
}
