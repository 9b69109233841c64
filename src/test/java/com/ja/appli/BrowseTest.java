/*
 * Opens a fresh sample frame before each test and disposes it after, so tabs and document history
 * start over every time. The tests drive the browse tabs through their own calls and fired
 * actions, then check what the viewers, tree models and history show. Tree and selector changes
 * run on the event thread. Message boxes are answered by handlers registered before the action
 * that opens them.
 */
package com.ja.appli;

import static com.ja.appli.SampleFixture.click;
import static com.ja.appli.SampleFixture.clickLink;
import static com.ja.appli.SampleFixture.find;
import static com.ja.appli.SampleFixture.fire;
import static com.ja.appli.SampleFixture.onEventThread;
import static com.ja.appli.SampleFixture.show;
import static com.ja.appli.SampleFixture.whenShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ja.appli.historic.DocHistoricDialog;
import com.ja.appli.historic.DocHistoricElementManager;
import com.ja.jrex.DOMHelper;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JViewport;
import javax.swing.tree.TreeModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The table of contents, the alphabetical index, the document tabs and the document history. */
public class BrowseTest {
	AppMainFrame frame;
	AppTabbedPane pane;
	String message;

	@Before
	public void open() throws Exception {
		frame = SampleFixture.openSample();
		pane = frame.getAppTabbedPane();
	}

	@After
	public void close() {
		frame.dispose();
	}

	/** Chooses the tree entry of that document, as a click does. */
	private static void choose(final AppTree tree, final String iddoc) {
		// Runs positionner on the event thread, where Swing expects tree and tab changes to
		// happen.
		onEventThread(() -> tree.positionner(iddoc));
	}

	private static String text(AbstractTab tab) throws Exception {
		// Only the two tab kinds that carry a viewer are handled; any other AbstractTab fails the
		// cast with ClassCastException. The whole document element's text is returned, so the
		// assertions use contains.
		org.mozilla.jrex.ui.JRexCanvas viewer = tab instanceof AppDocTab ? ((AppDocTab) tab).getViewer() : ((AppSplitTab) tab).getViewer();
		return viewer.getNavigator().getDocument().getDocumentElement().getTextContent();
	}

	private static AppTree tree(AppSplitTab tab) {
		return (AppTree) find(tab, AppTree.class, null);
	}

	/** Titles of the root's children, as the tree shows them. */
	private static String children(AppTree tree) {
		TreeModel m = tree.getModel();
		StringBuilder b = new StringBuilder();
		// Each child's toString is followed by '|', so children A and B give "A|B|" and a root
		// with no children gives "".
		for (int i = 0; i < m.getChildCount(m.getRoot()); i++) b.append(m.getChild(m.getRoot(), i)).append('|');
		return b.toString();
	}

	/** Takes the text of the next message box and closes it. */
	private void catchMessage() {
		// Reset first, so a box that never appears leaves null and fails the next assertion
		// instead of passing on an earlier text.
		message = null;
		whenShown(JDialog.class, w -> {
			message = String.valueOf(((JOptionPane) find((JDialog) w, JOptionPane.class, null)).getMessage());
			w.dispose();
		});
	}

	@Test
	public void sumupShowsTheChosenDocumentAndRecordsIt() throws Exception {
		AppSplitTab sumup = pane.getAppSumupTab();
		AppTree tree = tree(sumup);
		assertEquals("Titre I - Du contrat|Titre II - Du bail|", children(tree));
		choose(tree, "103");
		assertEquals("103", sumup.getCurrentDocIddoc());
		assertTrue(text(sumup).contains("Le bail est le contrat"));
		// The current history entry prints as tab, base and iddoc joined by '#'. Choosing 103 in
		// the summary therefore records "sumup#CODE#103".
		assertEquals("sumup#CODE#103", frame.getDocumentHistoricManager().get().toString());
		assertEquals("Article 3 - Du bail", frame.getDocumentHistoricManager().get().getTitle());
	}

	@Test
	public void alphaLetterRendersItsDocumentLinkShowsItAndSelectorReloads() throws Exception {
		AppSplitTab alpha = pane.getAppAlphaTab();
		final AppTree tree = tree(alpha);
		assertEquals("B|C|O|", children(tree));
		// Row 0 is the root, so row 1 is the first letter child, B.
		onEventThread(() -> tree.setSelectionRow(1)); // letter B
		assertTrue(text(alpha).contains("Bail"));
		NodeList links = alpha.getViewer().getNavigator().getDocument().getElementsByTagName("a");
		final Element a = (Element) links.item(0);
		// A reference link names its target after "#renv#". Clicking it must select the lien tab
		// and show 103 there.
		assertEquals("#renv#103", a.getAttribute("href"));
		clickLink(a);
		assertSame(pane.getAppLienTab(), pane.getSelectedComponent());
		assertTrue(text(pane.getAppLienTab()).contains("Le bail est le contrat"));

		final JComboBox selector = (JComboBox) find(alpha, JComboBox.class, null);
		// The selector's second entry swaps the base, so the letters are rebuilt from "B|C|O|" to
		// "L|R|".
		onEventThread(() -> selector.setSelectedIndex(1)); // JURIS
		assertEquals("L|R|", children(tree));
	}

	@Test
	public void nextAndPreviousAnchorStayWithinTheHighlights() throws Exception {
		AppDocTab doc = pane.getAppDocTab();
		show(pane, doc, "101");
		// The 300 paragraphs put highlight2 far below the first screen, so reaching it must scroll
		// the viewport.
		StringBuilder page = new StringBuilder("<html><body><a name=\"highlight1\">un</a>");
		for (int i = 0; i < 300; i++) page.append("<p>texte</p>");
		page.append("<a name=\"highlight2\">deux</a></body></html>");
		onEventThread(() -> doc.setContent(page.toString()));
		List unnamed = new ArrayList();
		DOMHelper.addChildrenWithAttributeValue(doc.getViewer().getNavigator().getDocument().getChildNodes(), unnamed, "name", null);
		assertEquals(303, unnamed.size()); // html, head, body and the paragraphs, not the two anchors
		JViewport port = (JViewport) find(doc.getViewer(), JViewport.class, null);
		fire(frame, "9008");
		fire(frame, "9008");
		Rectangle second = port.getViewRect();
		assertTrue(second.y > 0);
		fire(frame, "9008"); // no third anchor: stays on the second
		fire(frame, "9007");
		assertTrue(port.getViewRect().y < second.y);
		// After another document is shown, one firing must land above the recorded second
		// position, not past it.
		show(pane, doc, "102"); // another document starts before its first anchor
		onEventThread(() -> doc.setContent(page.toString()));
		fire(frame, "9008");
		assertTrue(port.getViewRect().y < second.y);
	}

	@Test
	public void nextAndPreviousDocumentOfTheBaseGoToLien() throws Exception {
		AppDocTab doc = pane.getAppDocTab();
		AppDocTab lien = pane.getAppLienTab();
		show(pane, doc, "101");
		// From 101 in the doc tab, the step opens 102 in the lien tab, selects that tab and
		// records a lien entry.
		fire(frame, "9006");
		assertSame(lien, pane.getSelectedComponent());
		assertEquals("102", lien.getCurrentDocIddoc());
		assertTrue(text(lien).contains("Article 2 - De la formation du contrat"));
		assertEquals("lien#CODE#102", frame.getDocumentHistoricManager().get().toString());
		fire(frame, "9006");
		assertEquals("103", lien.getCurrentDocIddoc());
		fire(frame, "9005");
		assertEquals("102", lien.getCurrentDocIddoc());
		assertTrue(text(lien).contains("Article 2 - De la formation du contrat"));
	}

	@Test
	public void stepStopsWithAMessageAtTheEndsOfTheBase() throws Exception {
		AppDocTab lien = pane.getAppLienTab();
		show(pane, lien, "103"); // last of CODE; JURIS follows
		// Registered before the step, because the message box appears while the action runs.
		catchMessage();
		fire(frame, "9006");
		assertEquals("Vous êtes sur le dernier document de la collection", message);
		assertEquals("103", lien.getCurrentDocIddoc());
		fire(frame, "4001");
		fire(frame, "4006"); // the steps follow this tab's document, not the one looked up last
		// The backward step stays enabled because lien still shows 103, which has a predecessor in
		// CODE.
		assertTrue(frame.getAppActionListener().getAction("9005").isEnabled());
		show(pane, lien, "201"); // first of JURIS
		catchMessage();
		// 201 is the first of JURIS, so stepping back stops with the message instead of crossing
		// into CODE.
		fire(frame, "9005");
		assertEquals("Vous êtes sur le permier document de la collection", message);
		assertEquals("201", lien.getCurrentDocIddoc());
	}

	@Test
	public void historyGoesBackAndForwardAndItsDialogShowsTheChosenDocument() throws Exception {
		AppSplitTab sumup = pane.getAppSumupTab();
		choose(tree(sumup), "102");
		choose(tree(sumup), "103");
		DocHistoricElementManager history = frame.getDocumentHistoricManager();
		assertEquals(3, history.size()); // 101 shown at start
		// Back to 102, back to 101, then forward to 102. Moving through the history adds no entry,
		// so the size stays 3.
		fire(frame, "9001");
		assertEquals("102", sumup.getCurrentDocIddoc());
		assertTrue(text(sumup).contains("Article 2 - De la formation du contrat"));
		fire(frame, "9001");
		fire(frame, "9002");
		assertEquals("102", sumup.getCurrentDocIddoc());
		assertEquals(3, history.size());

		// A one-element array lets the lambda hand its count back to the test.
		final int[] listed = new int[1];
		whenShown(DocHistoricDialog.class, w -> {
			JList list = (JList) find((DocHistoricDialog) w, JList.class, null);
			listed[0] = list.getModel().getSize();
			list.setSelectedIndex(0);
			click((DocHistoricDialog) w, "Visualiser");
		});
		// The dialog lists all three entries. Choosing index 0 and Visualiser shows 101 and moves
		// the history position to 0.
		fire(frame, "3002");
		assertEquals(3, listed[0]);
		assertEquals("101", sumup.getCurrentDocIddoc());
		assertTrue(text(sumup).contains("Article 1 - Du contrat"));
		assertEquals(0, history.getPosition());
		onEventThread(() -> history.remove(2)); // an entry after the current one: it stays current
		assertEquals("101", history.get().getIddoc());
	}

	@Test
	public void historyBackToADocumentTabEntryMakesItThatTabsDocument() throws Exception {
		AppDocTab lien = pane.getAppLienTab();
		show(pane, pane.getAppDocTab(), "101");
		fire(frame, "9006");
		fire(frame, "9006");
		// Steps from 101 give 102, then 103, in lien. Going back lands on the lien entry for 102,
		// which must reload 102 in lien.
		fire(frame, "9001");
		assertEquals("lien#CODE#102", frame.getDocumentHistoricManager().get().toString());
		assertEquals("102", lien.getCurrentDocIddoc());
		assertTrue(text(lien).contains("Article 2 - De la formation du contrat"));
	}

	/** The result tab holds hits while the search form, rebuilt by a reference zone switch, holds none. */
	@Test
	public void documentActionsAreSetWhenTheSearchFormWasRebuiltAfterAResult() throws Exception {
		// The result is set directly from a search on "contrat", without going through the search
		// form.
		pane.getAppResultTab().setResultList(pane.getAppSearchTab().getSearchUtils().getSearchResult("contrat"));
		choose(tree(pane.getAppSumupTab()), "102");
		assertTrue(frame.getAppActionListener().getAction("9001").isEnabled());
		AppDocTab doc = pane.getAppDocTab();
		show(pane, doc, "103");
		assertTrue(frame.getAppActionListener().getAction("9004").isEnabled());
	}
}
