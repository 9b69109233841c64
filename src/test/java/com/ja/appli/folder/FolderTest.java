/*
 * Tests the folders kept in the sample's folder file. @Before opens the sample and saves the
 * file's bytes; @After writes them back, or deletes the file if there was none, so each test may
 * overwrite it. Dialogs are driven by whenShown watchers armed before the action that opens them,
 * because firing the action blocks until the dialog closes.
 */
package com.ja.appli.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.ja.appli.SampleFixture.click;
import static com.ja.appli.SampleFixture.find;
import static com.ja.appli.SampleFixture.fire;
import static com.ja.appli.SampleFixture.onEventThread;
import static com.ja.appli.SampleFixture.show;
import static com.ja.appli.SampleFixture.openSample;
import static com.ja.appli.SampleFixture.whenShown;

import com.ja.appli.AppMainFrame;
import com.ja.appli.AppParam;
import com.ja.appli.AppTabbedPane;
import com.ja.appli.xml.XMLUtils;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextField;
import javax.swing.tree.TreeModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;

/** Folders made with 5001, a document filed with 9012 and opened again with 5002 (dossiers.xml). */
public class FolderTest {
	AppMainFrame frame;
	AppTabbedPane pane;
	File file;
	/**
	 * Null when the file did not exist before the test.
	 */
	byte[] saved;

	@Before
	public void open() throws Exception {
		frame = openSample();
		pane = frame.getAppTabbedPane();
		file = new File(frame.getDOSSIER_FOLDER_NAME(), AppParam.DOSSIER_FILE);
		saved = file.exists() ? Files.readAllBytes(file.toPath()) : null;
	}

	@After
	public void restore() throws Exception {
		if (saved != null) Files.write(file.toPath(), saved);
		else file.delete();
		frame.dispose();
	}

	private void writeFolders(String xml) throws Exception {
		// Creates the folder so the file can be written even on a first run.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), ("<dossier-root>" + xml + "</dossier-root>").getBytes("UTF-8"));
	}

	@Test
	public void newFolderIsSavedAndShownAfterReload() throws Exception {
		writeFolders("");
		// A separate tree reads the same file. It is reloaded after 5001 so that it sees what the
		// dialog saved.
		FolderTree tree = new FolderTree(file.getPath());
		final NewFolderDialog[] dialog = new NewFolderDialog[1];
		whenShown(NewFolderDialog.class, w -> {
			dialog[0] = (NewFolderDialog) w;
			((JTextField) find((Container) w, JTextField.class, null)).setText("Baux");
			click((Container) w, "Valider");
		});
		fire(frame, "5001");
		onEventThread(() -> tree.reload());
		TreeModel model = tree.getModel();
		assertEquals(1, model.getChildCount(model.getRoot()));
		assertEquals("Baux", model.getChild(model.getRoot(), 0).toString());
		// Valider must not leave the dialog marked as cancelled.
		assertFalse(dialog[0].hasCanceled);
	}

	@Test
	public void filingTheCurrentDocumentAddsItUnderTheChosenFolder() throws Exception {
		writeFolders("<dossier name=\"Vide\" date-create=\"x\"/><dossier name=\"Baux\" date-create=\"x\"/>");
		show(pane, pane.getAppDocTab(), "101");
		whenShown(FolderManager.class, w -> {
			FolderTree tree = (FolderTree) find((Container) w, FolderTree.class, null);
			// Row 0 is the root, so row 2 is Baux, the second folder.
			tree.setSelectionRow(2);
			click((Container) w, "Valider");
		});
		fire(frame, "9012");
		// Exactly one document element is expected, under Baux, with the shown iddoc and the doc
		// tab.
		Object[] docs = XMLUtils.getElementsNamed(XMLUtils.readDocument(file), AppParam.DOCUMENT_ELT_NAME);
		assertEquals(1, docs.length);
		Element doc = (Element) docs[0];
		assertEquals("Baux", ((Element) doc.getParentNode()).getAttribute("name"));
		assertEquals("101", doc.getAttribute("iddoc"));
		assertEquals("doc", doc.getAttribute("tab"));
	}

	@Test
	public void openingAFiledDocumentShowsItInItsTab() throws Exception {
		writeFolders("<dossier name=\"Baux\" date-create=\"x\"><document titre=\"Bail\" iddoc=\"102\" base=\"DEMO\" tab=\"doc\"/></dossier>");
		// Starting on tab 0 makes the test see the switch to the document tab.
		onEventThread(() -> pane.setSelectedIndex(0));
		whenShown(FolderManager.class, w -> {
			((FolderTree) find((Container) w, FolderTree.class, null)).setSelectionRow(2);
			click((Container) w, "Visualiser");
		});
		fire(frame, "5002");
		assertEquals(pane.getAppDocTab(), pane.getSelectedTab());
		assertEquals("102", pane.getAppDocTab().getCurrentDocIddoc());
	}
}
