/*
 * Drives the sample's search tab through SampleFixture. Fields are filled on the event thread, the
 * Rechercher button is clicked, and counts and items are read from the result tab. Each test gets
 * a fresh main window in @Before and disposes it in @After. Every expected count and iddoc depends
 * on the sample collections under app/, here CODE (iddocs 1xx) and JURIS (2xx).
 */
package com.ja.appli;

import static com.ja.appli.SampleFixture.click;
import static com.ja.appli.SampleFixture.find;
import static com.ja.appli.SampleFixture.fire;
import static com.ja.appli.SampleFixture.onEventThread;
import static com.ja.appli.SampleFixture.whenShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ja.appli.historic.SearchHistoricDialog;
import com.ja.appli.historic.SearchHistoricElementManager;
import com.ja.appli.object.SearchCriteria;
import com.ja.appli.object.SearchZoneCriteria;
import com.ja.appli.search.CustomSearchPanel;
import com.ja.appli.search.SearchTextFieldType1;
import com.ja.appli.search.SearchTextFieldType2;
import com.ja.appli.search.SearchTextFieldType3;
import com.ja.appli.search.SearchTextFieldType4;
import com.ja.appli.search.SearchZonePanel;

import indexor.config.LiusField;
import indexor.search.LiusHit;
import indexor.search.LiusHitList;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** On the sample: the search form, the result pages, the search history. */
public class SearchTest {
	/**
	 * Set by open before each test; pane, search and result all belong to this frame.
	 */
	AppMainFrame frame;
	AppTabbedPane pane;
	AppSearchTab search;
	AppResultTab result;

	@Before
	public void open() {
		frame = SampleFixture.openSample();
		pane = frame.getAppTabbedPane();
		search = pane.getAppSearchTab();
		result = pane.getAppResultTab();
	}

	@After
	public void close() {
		frame.dispose();
	}

	/** Field i of the search zone z. */
	private Object field(int z, int i) {
		// The list holds plain Objects, so callers cast to the field type they expect; a wrong
		// cast throws ClassCastException.
		return search.getSearchZonePanelAt(z).getFieldComponentList().get(i);
	}

	/**
	 * Zone 2 is the content zone. Text and option are set in one event-thread step, so no search
	 * runs between them. Going by the comments at the call sites, mode 1 is all these words, 2 the
	 * exact expression and 3 at least one word.
	 */
	private void contents(int i, String text, int mode) {
		SearchTextFieldType2 f = (SearchTextFieldType2) field(2, i);
		onEventThread(() -> {
			f.getSearchText().setText(text);
			f.getSearchOptions().setSelectedIndex(mode);
		});
	}

	/** Text of every label under c. */
	private static String labels(Container c) {
		// Walks depth-first. A label that is also a container has its own text added, then its
		// children's. Callers only test with contains, so the order is not checked.
		StringBuilder s = new StringBuilder();
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel) s.append(((JLabel) child).getText()).append('\n');
			if (child instanceof Container) s.append(labels((Container) child));
		}
		return s.toString();
	}

	/** Runs the action and answers the text of the message dialog it shows. */
	static String message(Runnable action) {
		final String[] text = new String[1];
		// The watcher is armed before the action runs, because a modal dialog blocks the action
		// until it closes. The timer still fires inside the dialog's event loop, reads the message
		// and disposes the dialog, which lets the action return. If no dialog shows, the answer is
		// null.
		whenShown(JDialog.class, w -> {
			text[0] = String.valueOf(((JOptionPane) find((Container) w, JOptionPane.class, null)).getMessage());
			w.dispose();
		});
		action.run();
		return text[0];
	}

	private int hits() {
		// click waits until the event queue settles, so the count is read after the search's
		// queued work has run.
		click(search, "Rechercher");
		return result.getNbResult();
	}

	@Test
	public void eachFieldNarrowsTheHitsAndTheCountIsShown() {
		// An empty form gives no hits and leaves no result list at all.
		assertEquals(0, hits());
		assertNull(result.getResultList());

		onEventThread(() -> ((SearchTextFieldType1) field(0, 0)).getSearchText().setText("2"));
		assertEquals(1, hits());
		assertTrue(labels(search).contains("<b>1</b> document(s) trouv\u00e9(s)"));
		// Both tabs hold the very same list object, so either can page or step through it.
		assertSame(result.getResultList(), search.getResultList());
		assertEquals("102", result.getResultItemAt(0).getIddoc());
		assertTrue(result.shouldBeShown());

		click(search, "Effacer");
		assertEquals("", ((SearchTextFieldType1) field(0, 0)).getSearchText().getText());
		onEventThread(() -> ((SearchTextFieldType3) field(0, 1)).getSearchCombo().setSelectedIndex(3)); // arret
		assertEquals(2, hits());

		// 4003 selects the search tab. The radio button then swaps zone 0 out of the tab for zone
		// 1, which is why zone 0 has no parent afterwards.
		fire(frame, "4003");
		click(search, "Titre et collections");
		assertTrue(search.getSearchZonePanelAt(1).isShowing());
		assertNull(search.getSearchZonePanelAt(0).getParent());
		onEventThread(() -> ((SearchTextFieldType1) field(1, 0)).getSearchText().setText("contrat"));
		assertEquals(2, hits());
		// Both contrat title hits are in CODE, so unchecking that collection's box drops the count
		// from 2 to 0.
		onEventThread(() -> ((SearchTextFieldType4) field(1, 1)).getBasesArrayCheckBoxes()[0].setSelected(false)); // CODE
		assertEquals(0, hits());
		click(search, "Effacer");

		contents(0, "offre acceptation", 1); // TOUS CES MOTS
		assertEquals(2, hits());
		contents(0, "offre pr\u00e9cise", 2); // EXPRESSION EXACT
		assertEquals(1, hits());
		contents(0, "contrat", 1);
		contents(1, "loyer", 1);
		SearchZonePanel zone = search.getContentZonePanel();
		// The six contrat hits (see the next test) split into 4 without loyer and 2 with it, so
		// SAUF gives 4 and ET gives 2.
		onEventThread(() -> zone.setOperatorsString("2|0|0")); // contrat SAUF loyer
		assertEquals(4, hits());
		onEventThread(() -> zone.setOperatorsString("0|0|0")); // contrat ET loyer
		assertEquals(2, hits());
	}

	@Test
	public void aZoneQueryBindsToTheWholeQueryOfEachField() {
		// The field's own query is bound to the zone query, so "at least one word of offre loyer"
		// is counted only inside CODE.
		onEventThread(() -> ((SearchTextFieldType2) field(2, 0)).setInitialSearchQuery("acronyme:CODE"));
		contents(0, "offre loyer", 3); // AU MOINS UN MOT, in CODE: 102, 103
		assertEquals(2, hits());
		click(search, "Effacer");

		fire(frame, "4003");
		click(search, "Titre et collections");
		SearchTextFieldType1 words = (SearchTextFieldType1) field(1, 0);
		onEventThread(() -> {
			words.setInitialSearchQuery("acronyme:JURIS");
			((SearchTextFieldType4) field(1, 1)).setInitialSearchQuery("acronyme:JURIS"); // both boxes checked
			words.getSearchText().setText("offre loyer"); // offre in the title or loyer, in JURIS: 201, 203
		});
		assertEquals(2, hits());
	}

	@Test
	public void aZoneLaysItsFieldsBelowItsCheckBoxesAndAPanelOfTwoColoursPaints() {
		SearchZoneCriteria criteria = new SearchZoneCriteria("9", "z", "Zone", "reference", null, 0, 20);
		criteria.addField(new SearchCriteria("91", null, "acronyme", "Collections", "type4", "cdrom/DEMO/param/bases.txt", 0, 20));
		criteria.addField(new SearchCriteria("92", null, "libres", "Mots du titre", "type1", null, 20, 20));
		SearchZonePanel zone = new SearchZonePanel(criteria);
		CustomSearchPanel panel = new CustomSearchPanel(Color.BLUE, Color.RED);
		onEventThread(() -> {
			zone.build();
			panel.setSize(200, 100);
			// Paints into an off-screen image to check that painting with two colours runs without
			// throwing.
			panel.paint(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB).getGraphics());
		});
		GridBagLayout layout = (GridBagLayout) zone.getLayout();
		// Row of the second collection box against row of the title field's label: the boxes must
		// lie above the field.
		int boxes = layout.getConstraints(((SearchTextFieldType4) zone.getFieldComponentList().get(0)).getBasesArrayCheckBoxes()[1]).gridy;
		assertTrue(boxes < layout.getConstraints(((SearchTextFieldType1) zone.getFieldComponentList().get(1)).getLabel()).gridy);
	}

	@Test
	public void aDoubleClickOpensTheHitHighlightedAnd9003And9004StepThroughTheHits() {
		contents(0, "loyer", 1);
		assertEquals(2, hits()); // 103 (CODE), 203 (JURIS)
		assertTrue(labels(result).contains("Page 1/1"));
		assertTrue(result.getResultItemAt(0).toString().contains("<b>Paiement du loyer</b> <i>(n&deg; 3071)</i>"));
		assertTrue(result.getResultItemAt(1).toString().contains("<b>Article 3 - Du bail</b> <i>(Code, extraits)</i>"));

		JList list = (JList) find(result, JList.class, null);
		onEventThread(() -> list.setSelectedIndex(1));
		// A MOUSE_CLICKED event with a click count of 2 opens the selected hit. Index 1 is hit
		// 103, the last one, so 9004 can only report the end.
		onEventThread(() -> list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
		AppDocTab doc = pane.getAppDocTab();
		assertSame(doc, pane.getSelectedComponent());
		assertEquals("103", doc.getCurrentDocIddoc());
		// The opened page carries highlight anchors for the searched words.
		assertTrue(pane.getHtmlData().contains("name=\"highlight1\""));
		assertTrue(frame.getAppActionListener().getAction("9003").isEnabled());

		assertEquals("Vous \u00eates sur le dernier document des r\u00e9sultats", message(() -> fire(frame, "9004")));
		fire(frame, "9003");
		assertEquals("203", doc.getCurrentDocIddoc());
		// 9003 steps back to 203, which is index 0, the first hit.
		assertEquals(0, result.getCurrentResultIndex());
		assertEquals("Vous \u00eates sur le premier document des r\u00e9sultats", message(() -> fire(frame, "9003")));
		fire(frame, "9004");
		assertEquals("103", doc.getCurrentDocIddoc());
		// A new search resets the current hit to the first one, so 9003 again reports the start.
		hits(); // a new search starts again from its first hit
		assertEquals("Vous \u00eates sur le premier document des r\u00e9sultats", message(() -> fire(frame, "9003")));
	}

	@Test
	public void pagesHoldFiftyHitsAndStopAtTheEnds() {
		contents(0, "contrat", 1);
		assertEquals(6, hits());
		// 6 hits added 20 times gives 120 hits. Pages of 50 give 50, 50 and 20, so 3 pages with 20
		// on the last.
		LiusHitList many = new LiusHitList();
		for (int i = 0; i < 20; i++) many.addAll(search.getResultList());
		onEventThread(() -> result.setResultList(many)); // 120 hits: pages 1/3, 2/3, 3/3 (20)

		assertTrue(labels(result).contains("Page 1/3"));
		// On the first page, the previous-page button only shows the message and stays on page 1.
		assertEquals("D\u00e9but des r\u00e9sultats", message(() -> click(result, "Page pr\u00e9c\u00e9dente")));
		click(result, "Derni\u00e8re page");
		assertTrue(labels(result).contains("Page 3/3"));
		assertEquals(20, ((JList) find(result, JList.class, null)).getModel().getSize());
		assertEquals("Derni\u00e8re page des r\u00e9sultats", message(() -> click(result, "Page suivante")));
		click(result, "Premi\u00e8re page");
		click(result, "Page suivante");
		assertTrue(labels(result).contains("Page 2/3"));

		click(result, "Premi\u00e8re page");
		JList list = (JList) find(result, JList.class, null);
		// Index 49 on page 1 is hit 49. 9004 then moves to hit 50, which opens page 2 with its
		// first row selected.
		onEventThread(() -> list.setSelectedIndex(49));
		onEventThread(() -> list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
		fire(frame, "9004"); // hit 50 is the first of page 2
		assertEquals(50, result.getCurrentResultIndex());
		assertTrue(labels(result).contains("Page 2/3"));
		assertEquals(0, list.getSelectedIndex());
		fire(frame, "9003");
		assertTrue(labels(result).contains("Page 1/3"));
		assertEquals(49, list.getSelectedIndex());
		click(result, "Derni\u00e8re page");
		// Stepping follows the current hit, not the page shown: from hit 49, 9004 opens page 2
		// although page 3 is displayed.
		fire(frame, "9004"); // hit 50 is on page 2, not on the page shown
		assertTrue(labels(result).contains("Page 2/3"));
		assertEquals(0, list.getSelectedIndex());
		fire(frame, "9004");
		click(result, "Premi\u00e8re page");
		// 9004 reached hit 51, so 9003 goes back to hit 50 and brings page 2 back from the first
		// page.
		fire(frame, "9003"); // back to hit 50, on page 2
		assertTrue(labels(result).contains("Page 2/3"));
		assertEquals(0, list.getSelectedIndex());

		// Kept so the end of the test can check that a double click on the emptied list opens
		// nothing new.
		String shown = pane.getAppDocTab().getCurrentDocIddoc();
		click(search, "Effacer"); // an empty form searches nothing and shows no count, nor the previous hits
		click(search, "Rechercher");
		assertNull(result.getResultList());
		assertFalse(labels(search).contains("document(s) trouv"));
		assertEquals(0, result.getNbResult());
		assertNull(list.getModel().getElementAt(0));
		onEventThread(() -> list.setSelectedIndex(1));
		onEventThread(() -> list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
		assertEquals(shown, pane.getAppDocTab().getCurrentDocIddoc());
	}

	@Test
	public void theHistoryPutsAPastSearchBackIntoTheSearchTab() {
		fire(frame, "4003");
		click(search, "Titre et collections");
		onEventThread(() -> ((SearchTextFieldType1) field(1, 0)).getSearchText().setText("contrat"));
		// Box 1 is JURIS; with it unchecked, only CODE is searched.
		onEventThread(() -> ((SearchTextFieldType4) field(1, 1)).getBasesArrayCheckBoxes()[1].setSelected(false)); // JURIS
		contents(0, "acceptation", 1);
		onEventThread(() -> search.getContentZonePanel().setOperatorsString("1|0|0"));
		assertEquals(1, hits());
		// Switching back to the references zone and running a second search leaves two entries in
		// the history.
		click(search, "R\u00e9f\u00e9rences");
		click(search, "Effacer");
		onEventThread(() -> ((SearchTextFieldType1) field(0, 0)).getSearchText().setText("3"));
		assertEquals(1, hits());

		final String[] cells = new String[1];
		// The watcher reads the entry count and the first entry's rendered text, then puts that
		// entry back with Visualiser. Firing 3001 blocks until the dialog closes.
		whenShown(SearchHistoricDialog.class, w -> {
			JList list = (JList) find((Container) w, JList.class, null);
			cells[0] = list.getModel().getSize() + " " + ((JLabel) list.getCellRenderer()
					.getListCellRendererComponent(list, list.getModel().getElementAt(0), 0, false, false)).getText();
			list.setSelectedIndex(0);
			click((Container) w, "Visualiser");
		});
		fire(frame, "3001");
		// Entry 0 is the first search: its text joins each field's label and value with the
		// operators, followed by its hit count.
		assertTrue(cells[0], cells[0].startsWith("2 ") && cells[0].contains("Mots du titre[contrat] ET [Collections] ET TOUS CES MOTS[acceptation]")
				&& cells[0].contains("</b> 1 document(s)"));
		assertTrue(search.getSearchZonePanelAt(1).isShowing());
		assertTrue(((JRadioButton) find(search, JRadioButton.class, "Titre et collections")).isSelected());
		assertEquals("contrat", ((SearchTextFieldType1) field(1, 0)).getSearchText().getText());
		assertTrue(!((SearchTextFieldType4) field(1, 1)).getBasesArrayCheckBoxes()[1].isSelected());
		assertEquals("1|0|0", search.getContentZonePanel().getOperatorsString());
		// Running the restored form again finds the same single hit as the original search.
		assertEquals(1, hits());
		assertEquals("102", result.getResultItemAt(0).getIddoc());

		SearchHistoricElementManager history = frame.getSearchHistoricManager();
		onEventThread(() -> {
			history.prev();
			// The position is 1 after prev, and removing entry 2, which lies after it, does not
			// move it.
			history.remove(2); // an entry after the current one: it stays current
		});
		assertEquals(1, history.getPosition());
	}

	@Test
	public void aTitleShowsItsDollarAndBackslashAsTheyAre() {
		// The search runs without the form. The first hit's libres value is then changed to hold $
		// and \, the two characters that a regex replacement treats specially.
		LiusHitList hits = search.getSearchUtils().getSearchResult("loyer");
		for (Object f : ((LiusHit) hits.get(0)).getLiusFields())
			if (((LiusField) f).getLabel().equals("libres")) ((LiusField) f).getValues()[0] = "Loyer de 100 $ \\ mois";
		onEventThread(() -> result.setResultList(hits));
		assertTrue(result.getResultItemAt(0).toString().contains("<b>Loyer de 100 $ \\ mois</b>"));
	}
}
