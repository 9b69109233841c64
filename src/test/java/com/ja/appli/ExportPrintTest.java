/*
 * Runs the export, print, preview, find and copy actions on sample document 101, which is shown in
 * the doc tab before each test, and checks the files, dialogs and clipboard they produce. Output
 * goes to a fresh temporary folder for each test, so counts of its entries start from zero.
 * Choosers and message boxes are answered by handlers registered before the action that opens
 * them.
 */
package com.ja.appli;

import static com.ja.appli.SampleFixture.click;
import static com.ja.appli.SampleFixture.find;
import static com.ja.appli.SampleFixture.fire;
import static com.ja.appli.SampleFixture.onEventThread;
import static com.ja.appli.SampleFixture.show;
import static com.ja.appli.SampleFixture.whenShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ja.appli.editor.CustomHTMLEditorPane;
import com.ja.appli.search.SearchContentDialog;
import com.ja.util.FileUtils;
import com.ja.util.Utils;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.filechooser.FileFilter;
import javax.xml.transform.TransformerException;

import org.apache.fop.apps.FOPException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** On sample document 101 in the doc tab: export, print preview, find, copy. */
public class ExportPrintTest {
	static final String TITLE = "Article 1 - Du contrat";
	AppMainFrame frame;
	AppTabbedPane pane;
	File dir;

	@Before
	public void open() throws Exception {
		frame = SampleFixture.openSample();
		pane = frame.getAppTabbedPane();
		show(pane, pane.getAppDocTab(), "101");
		dir = Files.createTempDirectory("export").toFile();
	}

	@After
	public void close() {
		// The preview is reached through getInstance rather than through the frame, so it is
		// hidden here before the frame is disposed.
		onEventThread(() -> PrintPreviewDialog.getInstance().setVisible(false));
		frame.dispose();
	}

	/** Fires the export action and answers the chooser (filter "Fichiers Web" for .htm) with the name "doc" in dir. */
	private String export(String action, String ext) throws Exception {
		whenShown(JDialog.class, w -> {
			JFileChooser chooser = (JFileChooser) find((Container) w, JFileChooser.class, null);
			// Only the .htm export switches the chooser to the "Fichiers Web" filter, whose
			// default extension ".htm" turns "doc" into "doc.htm". The other exports keep the
			// chooser's current filter.
			for (FileFilter f : chooser.getChoosableFileFilters()) if (ext.equals(".htm") && f.getDescription().startsWith("Fichiers Web")) chooser.setFileFilter(f);
			chooser.setSelectedFile(new File(dir, "doc"));
			chooser.approveSelection();
		});
		fire(frame, action);
		// ISO-8859-1 maps each byte to one char, so binary PDF or RTF content can be searched for
		// the title without decoding errors.
		return new String(Files.readAllBytes(new File(dir, "doc" + ext).toPath()), "ISO-8859-1");
	}

	@Test
	public void pdfRtfAndHtmlExportsHoldTheTitle() throws Exception {
		String pdf = export("9011", ".pdf");
		assertTrue(pdf.startsWith("%PDF") && pdf.contains(TITLE));
		String rtf = export("9010", ".rtf");
		assertTrue(rtf.startsWith("{\\rtf") && rtf.contains(TITLE));
		assertTrue(export("1002", ".htm").contains("<h2>" + TITLE + "</h2>"));
	}

	/** The alphabetical tab shows its heading, no document: saving it says so and writes nothing. */
	@Test
	public void savingWithNoDocumentShownSaysSo() throws Exception {
		fire(frame, "4002");
		final String[] said = new String[1];
		whenShown(JDialog.class, w -> {
			JFileChooser chooser = (JFileChooser) find((Container) w, JFileChooser.class, null);
			chooser.setSelectedFile(new File(dir, "doc"));
			// Registered inside the chooser handler, because the message box only appears once the
			// selection is approved.
			whenShown(JDialog.class, m -> {
				said[0] = String.valueOf(((JOptionPane) find((Container) m, JOptionPane.class, null)).getMessage());
				m.dispose();
			});
			chooser.approveSelection();
		});
		fire(frame, "1002");
		assertEquals("Aucun document \u00e0 enregistrer", said[0]);
		assertEquals(0, dir.list().length);
	}

	@Test
	public void aFailedConversionReachesTheCaller() throws Exception {
		FileUtils fileUtils = new FileUtils();
		File xslt = new File(frame.getHTMLXSLTFile("code"));
		File absent = new File(dir, "absent" + File.separator + "doc");
		// The "absent" folder is never created. Each conversion must throw its listed exception,
		// and fail() catches a call that returns quietly.
		try { fileUtils.convertFO2PDF(new File(dir, "doc.fo"), absent); fail(); } catch (FOPException e) {}
		try { fileUtils.convertFO2RTF(new File(dir, "doc.fo"), absent); fail(); } catch (FOPException e) {}
		try { fileUtils.convertXML2HTML(absent, xslt); fail(); } catch (TransformerException e) {}
		// The root element is never closed, so the XML cannot be parsed.
		try { fileUtils.transform("<document iddoc=\"101\">", xslt); fail(); } catch (TransformerException e) {}
	}

	@Test
	public void rtfTextEscapesAccentsAsUnicode() {
		assertEquals("D\\u233?cret", Utils.formatRTFchars("D\u00e9cret"));
	}

	@Test
	public void printWritesTheDocumentsPagesToThePrinter() throws Exception {
		// The property points the print output at dir, as the single-file count that follows
		// assumes. The page must start with the PostScript header "%!PS".
		System.setProperty("jrex.print.dir", dir.getPath());
		fire(frame, "1005");
		File[] pages = dir.listFiles();
		assertEquals(1, pages.length);
		assertTrue(new String(Files.readAllBytes(pages[0].toPath()), "ISO-8859-1").startsWith("%!PS"));
	}

	@Test
	public void thePreviewShowsTheDocumentAndTheCopyright() throws Exception {
		// Lien fetches 102 without being shown, so the preview must still follow the doc tab's
		// 101.
		onEventThread(() -> pane.getAppLienTab().showDocumentByIddoc("102")); // fetched last, not shown
		fire(frame, "1003");
		PrintPreviewDialog preview = PrintPreviewDialog.getInstance();
		assertTrue(preview.isShowing());
		JEditorPane html = (JEditorPane) find(preview, CustomHTMLEditorPane.class, null);
		assertTrue(html.getDocument().getText(0, html.getDocument().getLength()).contains(TITLE));
		assertTrue(((JLabel) find(preview, JLabel.class, null)).getText().contains("Copyright"));
		click(preview, "Fermer");
		assertTrue(!preview.isShowing());
	}

	@Test
	public void findSelectsTheMatchAndReportsAMissingWord() throws Exception {
		final JEditorPane viewer = (JEditorPane) find(pane.getAppDocTab().getViewer(), JEditorPane.class, null);
		final String[] got = new String[2];
		whenShown(SearchContentDialog.class, w -> {
			JTextField text = (JTextField) find((Container) w, JTextField.class, null);
			text.setText("accord");
			click((Container) w, "Valider");
			got[0] = viewer.getSelectedText();
			// Polls every 100 ms for the box opened by the "introuvable" search, stops once it
			// finds it, and closes it.
			final Timer message = new Timer(100, null);
			message.addActionListener(e -> {
				for (Window m : Window.getWindows()) {
					JOptionPane op = m.isShowing() ? (JOptionPane) find(m, JOptionPane.class, null) : null;
					if (op != null) {
						message.stop();
						got[1] = String.valueOf(op.getMessage());
						m.dispose();
					}
				}
			});
			message.start();
			text.setText("introuvable");
			click((Container) w, "Valider");
			click((Container) w, "Fermer");
		});
		fire(frame, "2003");
		assertEquals("accord", got[0]);
		assertEquals("Le texte \"introuvable\" est introuvable.", got[1]);
	}

	@Test
	public void copyAfterSelectAllPutsTheTextOnTheClipboard() throws Exception {
		fire(frame, "2002");
		fire(frame, "2001");
		String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertTrue(copied.contains(TITLE) && copied.contains("Le contrat est un accord"));
	}
}
