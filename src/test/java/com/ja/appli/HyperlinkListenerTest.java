/*
 * Shows a sample document in the doc tab, finds its link by href, and clicks it through the
 * fixture, as the viewer would. The tests then check which tab, dialog or log output the click
 * produces. Every test opens a fresh sample frame, and teardown closes it together with any
 * keyword dialog left open.
 */
package com.ja.appli;

import static com.ja.appli.SampleFixture.click;
import static com.ja.appli.SampleFixture.find;
import static com.ja.appli.SampleFixture.onEventThread;
import static com.ja.appli.SampleFixture.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ja.appli.keywords.KeywordsDialog;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.swing.JList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The links of a sample document, clicked as the viewer clicks them. */
public class HyperlinkListenerTest {
	AppMainFrame frame;
	AppTabbedPane pane;

	@Before
	public void open() throws Exception {
		frame = SampleFixture.openSample();
		pane = frame.getAppTabbedPane();
	}

	@After
	public void close() {
		// The several-target test leaves a KeywordsDialog open, which would otherwise outlive the
		// frame.
		for (Window w : Window.getWindows()) if (w instanceof KeywordsDialog) w.dispose();
		frame.dispose();
	}

	/** Shows iddoc in the doc tab and clicks its link whose href is given, as the viewer does. */
	private void clickLink(String iddoc, String href) throws Exception {
		final AppDocTab doc = pane.getAppDocTab();
		show(pane, doc, iddoc);
		NodeList links = doc.getViewer().getNavigator().getDocument().getElementsByTagName("a");
		Element link = null;
		// The last link with a matching href wins. The href doubles as the message if none
		// matches.
		for (int i = 0; i < links.getLength(); i++)
			if (href.equals(((Element) links.item(i)).getAttribute("href"))) link = (Element) links.item(i);
		assertNotNull(href, link);
		SampleFixture.clickLink(link);
	}

	private String shownText(AppDocTab tab) throws Exception {
		return tab.getViewer().getNavigator().getDocument().getDocumentElement().getTextContent();
	}

	@Test
	public void aOneTargetReferenceShowsItsDocumentInLien() throws Exception {
		clickLink("101", "#renv#102");
		AppDocTab lien = pane.getAppLienTab();
		assertSame(lien, pane.getSelectedComponent());
		assertEquals("102", lien.getCurrentDocIddoc());
		assertTrue(shownText(lien).contains("Article 2 - De la formation du contrat"));
		assertEquals("102", frame.getDocumentHistoricManager().get().getIddoc());
	}

	@Test
	public void aSeveralTargetReferenceListsThemAndVisualiserShowsTheChosenOne() throws Exception {
		clickLink("102", "#renv#201#202");
		KeywordsDialog dialog = null;
		for (Window w : Window.getWindows()) if (w instanceof KeywordsDialog && w.isShowing()) dialog = (KeywordsDialog) w;
		assertNotNull(dialog);
		JList list = (JList) find(dialog, JList.class, null);
		assertEquals(2, list.getModel().getSize());
		// The list holds ResultItem objects in the order the href names them: 201, then 202.
		assertEquals("201", ((ResultItem) list.getModel().getElementAt(0)).getIddoc());
		assertEquals("202", ((ResultItem) list.getModel().getElementAt(1)).getIddoc());

		onEventThread(() -> list.setSelectedIndex(1));
		click(dialog, "Visualiser");
		AppDocTab lien = pane.getAppLienTab();
		assertSame(lien, pane.getSelectedComponent());
		assertEquals("202", lien.getCurrentDocIddoc());
		assertTrue(shownText(lien).contains("Cour d'appel de Paris"));
	}

	@Test
	public void aWebLinkGoesToTheShellOpener() throws Exception {
		// Utils.openBrowser runs "rundll32 url.dll,FileProtocolHandler <page>" and reads nothing back;
		// it logs "Error" when no opener can be run.
		boolean opener = false;
		// An opener exists when any PATH entry holds an executable rundll32.
		for (String dir : System.getenv("PATH").split(File.pathSeparator)) opener |= new File(dir, "rundll32").canExecute();
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Standard error is captured to read the log and is restored in the finally block, even
		// when the click fails.
		System.setErr(new PrintStream(log, true));
		try {
			clickLink("102", "#web#https://www.example.org/code/article-2");
		} finally {
			System.setErr(err);
		}
		assertTrue(log.toString().contains("lien web : https://www.example.org/code/article-2"));
		// "Error" must appear exactly when no opener was found on the PATH.
		assertEquals(!opener, log.toString().contains("Error"));
	}
}
