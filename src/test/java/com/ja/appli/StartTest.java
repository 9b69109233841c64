/*
 * Covers start-up: the product window's list, the expired trial that ends the program, the main
 * window built from the product files, and the actions that enable per tab or show information.
 * NoExit is installed only in the tests that need it. @After removes it and disposes every frame,
 * so the next test starts with no windows and no manager.
 */
package com.ja.appli;

import static com.ja.appli.SampleFixture.find;
import static com.ja.appli.SampleFixture.productWindow;
import static com.ja.appli.SampleFixture.fire;
import static com.ja.appli.SampleFixture.onEventThread;
import static com.ja.appli.SampleFixture.whenShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ja.appli.editor.BasicHTMLEditor;
import com.ja.appli.events.AppActionListener;
import com.ja.appli.object.Collection;
import com.ja.appli.xml.AppMenuBarHandler;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Permission;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.KeyStroke;
import javax.swing.text.html.CSS;
import javax.swing.text.html.HTMLDocument;
import javax.xml.parsers.SAXParserFactory;

import org.junit.After;
import org.junit.Test;

/** The product window, the trial check, the main window, and its tabs, enabling and information actions. */
public class StartTest {

	/** Catches System.exit and records the programs the program runs. */
	static class NoExit extends SecurityManager {
		/**
		 * -1 means no exit was requested, and a null exec means no command was run.
		 */
		int status = -1;
		String exec = null;

		/**
		 * Empty, so every other permission passes and only exit and exec are watched.
		 */
		public void checkPermission(Permission p) {
		}

		public void checkExit(int status) {
			this.status = status;
			// Throwing keeps the test JVM alive. The exception travels back through onEventThread,
			// so callers catch SecurityException.
			throw new SecurityException("exit " + status);
		}

		public void checkExec(String cmd) {
			// Returns normally, so the command is still allowed to start; only the last command is
			// kept.
			exec = cmd;
		}
	}

	NoExit noExit = new NoExit();

	@After
	public void close() {
		System.setSecurityManager(null);
		for (Frame f : Frame.getFrames()) f.dispose();
	}

	@Test
	public void theProductWindowListsTheInstalledProduct() {
		AppProductWindow window = productWindow();
		assertEquals(1, window.getNbCollection());
		assertEquals("Collection de d\u00e9monstration", ((LinkLabel) find(window.getContentPane(), LinkLabel.class, null)).getText());
	}

	@Test
	public void choosingTheExpiredTrialProductEndsTheProgram() {
		final LinkLabel link = (LinkLabel) find(productWindow().getContentPane(), LinkLabel.class, null);
		System.setSecurityManager(noExit);
		String message = SearchTest.message(() -> {
			try {
				// A single click chooses the product. The exit it triggers comes back as a
				// SecurityException, which is swallowed here so that message can still return the
				// dialog's text.
				onEventThread(() -> link.dispatchEvent(new MouseEvent(link, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
			} catch (SecurityException e) {
			}
		});
		assertEquals(1, noExit.status);
		assertTrue(message, message.contains("(90 jours) de la licence temporaire est atteint"));
		// The main window must never become visible for an expired trial.
		for (Frame f : Frame.getFrames()) assertFalse(f instanceof AppMainFrame && f.isVisible());
	}

	@Test
	public void theMainWindowIsBuiltFromTheProductFiles() {
		AppMainFrame frame = SampleFixture.openSample();
		assertEquals(7, frame.getJMenuBar().getMenuCount());
		AppToolBar toolBar = (AppToolBar) find(frame.getContentPane(), AppToolBar.class, null);
		assertEquals(17, toolBar.getComponentCount());
		for (Component c : toolBar.getComponents()) {
			Action a = ((AbstractButton) c).getAction();
			// Each toolbar button holds the registered action for its name, so enabling that
			// action also enables the button.
			assertSame(a, frame.getAppActionListener().getAction((String) a.getValue(Action.NAME)));
		}
		AppTabbedPane pane = frame.getAppTabbedPane();
		assertEquals(6, pane.getTabCount());
		assertEquals("Sommaire", pane.getTitleAt(0));
		assertEquals("Lien", pane.getTitleAt(5));
		assertNotNull(pane.getAppLienTab());
		assertEquals(2, frame.getCollections().size());
		assertEquals("JURIS", ((Collection) frame.getCollections().get(1)).getName());
		assertEquals(3, frame.getSearchZonesList().size());
		assertNotNull(find(pane.getAppSearchTab(), AbstractButton.class, "Titre et collections"));
		// Once the main window is open, no splash screen is left displayable.
		for (Window w : Window.getWindows()) assertFalse(w instanceof AppSplashScreen && w.isDisplayable());
	}

	@Test
	public void aPanelWithoutItsImagePaintsPlain() {
		onEventThread(() -> {
			// The image file does not exist; painting must still complete without throwing.
			AppPanelImage panel = new AppPanelImage("app/images/absent.jpg", true, true);
			panel.setSize(20, 20);
			panel.paint(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB).getGraphics());
		});
	}

	@Test
	public void aLowercaseMnemonicGivesCtrlAndItsLetter() {
		final AppMenuBarHandler handler = new AppMenuBarHandler(SampleFixture.openSample());
		onEventThread(() -> {
			try {
				SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(
						"<menubar><menu label=\"Fichier\"><item label=\"Enregistrer sous...\" action=\"1002\" mnemonic=\"s\"/></menu></menubar>".getBytes()), handler);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// The lowercase mnemonic s gives Ctrl+S as the item's accelerator.
		assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK), handler.getMenuBar().getMenu(0).getItem(0).getAccelerator());
	}

	@Test
	public void theAboutTextTakesItsOwnStyleFileOnly() {
		final BasicHTMLEditor[] editor = new BasicHTMLEditor[1];
		onEventThread(() -> {
			editor[0] = new BasicHTMLEditor();
			editor[0].setContent("<html><body><p>un</p></body></html>", null, new File("app/product/DEMO/css/memo.css"));
			editor[0].setContent("<html><body><p>deux</p></body></html>", null, new File("app/product/DEMO/css/propos.css"));
		});
		// The body rule has no background colour after the second call, which holds only if rules
		// from the earlier style file are not kept.
		assertNull(((HTMLDocument) editor[0].getDocument()).getStyleSheet().getRule("body").getAttribute(CSS.Attribute.BACKGROUND_COLOR));
		// A missing style file still lets the text show.
		onEventThread(() -> editor[0].setContent("<html><body><p>trois</p></body></html>", null, new File("app/product/DEMO/css/absent.css")));
		assertTrue(editor[0].getText().contains("trois"));
	}

	@Test
	public void theNavigationAndInformationActions() throws Exception {
		AppMainFrame frame = SampleFixture.openSample();
		AppTabbedPane pane = frame.getAppTabbedPane();
		AppActionListener al = frame.getAppActionListener();
		String[] ids = { "4001", "4002", "4003", "4004", "4005", "4006" };
		// Actions 4001 to 4006 select tabs 0 to 5 in that order.
		for (int i = 0; i < ids.length; i++) {
			fire(frame, ids[i]);
			assertEquals(i, pane.getSelectedIndex());
		}
		fire(frame, "4004"); // no results yet: nothing to print, no way back to an empty tab
		assertFalse(al.getAction("1005").isEnabled());
		assertFalse(al.getAction("4004").isEnabled());
		assertTrue(al.getAction("7001").isEnabled());
		fire(frame, "4005");
		assertTrue(al.getAction("1005").isEnabled());
		assertTrue(al.getAction("9008").isEnabled());
		fire(frame, "4003"); // no document on the search tab: the document tab's actions are off
		assertFalse(al.getAction("1005").isEnabled());
		assertFalse(al.getAction("2001").isEnabled());
		// 1004 stays enabled on the search tab, and firing it there must not throw even with no
		// viewer.
		assertTrue(al.getAction("1004").isEnabled());
		fire(frame, "1004"); // enabled there, with no viewer: does nothing

		final String[] about = new String[1];
		whenShown(Apropos.class, w -> {
			about[0] = ((JEditorPane) find(((Apropos) w).getContentPane(), JEditorPane.class, null)).getText();
			w.dispose();
		});
		fire(frame, "7001");
		assertTrue(about[0].contains("Collection de d"));

		System.setSecurityManager(noExit);
		fire(frame, "7002"); // opens the user guide at the CD's root
		// The guide action runs an external command, and the guide file exists at the CD root.
		assertEquals("rundll32", noExit.exec);
		assertTrue(new File(frame.getCDPath() + "GUIDE_UTILISATEUR.pdf").isFile());
		noExit.exec = null;
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Standard error is captured to read what 1008 prints, and put back in the finally block
		// even if the action throws.
		System.setErr(new PrintStream(out, true));
		try {
			fire(frame, "1008");
		} finally {
			System.setErr(err);
		}
		assertEquals("rundll32", noExit.exec);
		// The printed address carries the product's acronym, and no error is printed.
		assertTrue(out.toString().contains("SITE :http://www.update-server.example/openCDROMAccess.htm?product=DEMO"));
		assertFalse(out.toString().contains("Error"));

		fire(frame, "1007");
		// 1007 disposes the main window and shows the product window again.
		assertFalse(frame.isDisplayable());
		assertTrue(frame.getCollectionWindows().isVisible());
		try {
			fire(frame, "1006");
		} catch (SecurityException e) {
		}
		// 1006 asks for exit status 0; the SecurityException thrown by NoExit is ignored.
		assertEquals(0, noExit.status);
	}
}
