/*
 * Checks the memo feature against the sample frame: memos written through the editor dialog end up
 * in the memo XML file, can be shown from the status-bar button, replace each other and can be
 * deleted in the manager. Before each test, any existing memo file is saved as bytes and deleted,
 * and the pane rereads it on the event thread so no memo is loaded, then document 101 is shown in
 * the doc tab. Each test writes memos by registering dialog actions with whenShown before firing
 * the command. Each test then reads the file back. After each test, the saved bytes are written
 * back, or the file is deleted when there were none, and the frame is disposed.
 */
package com.ja.appli.memo;

import static com.ja.appli.SampleFixture.click;
import static com.ja.appli.SampleFixture.find;
import static com.ja.appli.SampleFixture.fire;
import static com.ja.appli.SampleFixture.onEventThread;
import static com.ja.appli.SampleFixture.show;
import static com.ja.appli.SampleFixture.whenShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ja.appli.AppMainFrame;
import com.ja.appli.AppParam;
import com.ja.appli.SampleFixture;
import com.ja.appli.AppTabbedPane;
import com.ja.appli.xml.XMLUtils;
import com.ja.util.AppUIUtils;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;

/** A memo written with 6001, shown by the status-bar button, changed, and deleted with 6002 (memos.xml). */
public class MemoTest {
	AppMainFrame frame;
	AppTabbedPane pane;
	File file;
	byte[] saved;

	@Before
	public void open() throws Exception {
		frame = SampleFixture.openSample();
		pane = frame.getAppTabbedPane();
		file = new File(frame.getMEMO_FOLDER_NAME(), AppParam.MEMO_FILE);
		// A null here marks that no memo file existed, so restore deletes whatever the test
		// created instead of writing bytes back.
		saved = file.exists() ? Files.readAllBytes(file.toPath()) : null;
		file.delete();
		// Rereading after the delete keeps the pane's loaded memos in step with the now empty
		// disk, so earlier memos cannot leak into a test.
		onEventThread(() -> pane.readMemoXMLFileOnDisk());
		show(pane, pane.getAppDocTab(), "101");
	}

	@After
	public void restore() throws Exception {
		if (saved != null) Files.write(file.toPath(), saved);
		else file.delete();
		frame.dispose();
	}

	private void writeMemo(final String text) {
		// The dialog actions are registered before fire, so they are ready when the editor dialog
		// appears during the command.
		whenShown(MemoEditorDialog.class, w -> {
			((JTextPane) find((Container) w, JTextPane.class, null)).setText(text);
			click((Container) w, "Valider");
		});
		fire(frame, "6001");
	}

	private Document memos() {
		return XMLUtils.readDocument(file);
	}

	@Test
	public void aWrittenMemoIsSavedAndShownByTheMemoButton() throws Exception {
		// Document 102 is opened in the link tab while the doc tab stays selected, and the memo is
		// still expected under iddoc 101.
		onEventThread(() -> pane.getAppLienTab().showDocumentByIddoc("102"));
		writeMemo("Penser au bail");
		Object[] memos = XMLUtils.getElementsNamed(memos(), AppParam.MEMO_ELT_NAME);
		assertEquals(1, memos.length);
		assertEquals("101", XMLUtils.getText(XMLUtils.getNodeNamed((org.w3c.dom.Node) memos[0], "iddoc")));
		assertTrue(XMLUtils.getText((org.w3c.dom.Node) memos[0]).contains("Penser au bail"));
		JButton button = findMemoButton(frame.getContentPane());
		assertTrue(button.isShowing());
		onEventThread(() -> button.doClick());
		String shown = null;
		// Every window is scanned, and the text of the last showing HTMLMemoViewer found is kept.
		for (Window w : Window.getWindows())
			if (w instanceof HTMLMemoViewer && w.isShowing()) shown = ((JTextPane) find((Container) w, JTextPane.class, null)).getText();
		assertTrue(shown, shown.contains("Penser au bail"));

		// Selecting the link tab shows 102, which has no memo, so the remembered text is cleared
		// and the button is hidden.
		onEventThread(() -> pane.setSelectedComponent(pane.getAppLienTab())); // 102 has no memo
		assertNull(pane.getMemorizedText());
		assertFalse(button.isShowing());
	}

	/**
	 * Depth-first search by tooltip that returns the first matching button in component order, or
	 * null when none matches.
	 */
	private static JButton findMemoButton(Container c) {
		for (java.awt.Component child : c.getComponents()) {
			if (child instanceof JButton && AppUIUtils.MEMO_TOOLTIP.equals(((JButton) child).getToolTipText())) return (JButton) child;
			JButton found = child instanceof Container ? findMemoButton((Container) child) : null;
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void changingTheMemoReplacesIt() throws Exception {
		writeMemo("Ancienne note");
		// The second memo goes to the same document 101, so the file must still hold one memo
		// element, with only the new text.
		writeMemo("Nouvelle note");
		Document doc = memos();
		assertEquals(1, XMLUtils.getElementsNamed(doc, AppParam.MEMO_ELT_NAME).length);
		String text = XMLUtils.getText(doc.getDocumentElement());
		assertTrue(text.contains("Nouvelle note"));
		assertFalse(text.contains("Ancienne note"));
	}

	@Test
	public void deletingTheMemoInTheManagerRemovesItFromTheFile() throws Exception {
		writeMemo("A supprimer");
		whenShown(MemoManager.class, w -> {
			((JList) find((Container) w, JList.class, null)).setSelectedIndex(0);
			click((Container) w, "Supprimer");
			click((Container) w, "Fermer");
		});
		fire(frame, "6002");
		assertEquals(0, XMLUtils.getElementsNamed(memos(), AppParam.MEMO_ELT_NAME).length);
		// Deleting the memo in the manager also clears the pane's remembered text, not just the
		// file.
		assertNull(pane.getMemorizedText());
	}
}
