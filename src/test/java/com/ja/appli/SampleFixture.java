package com.ja.appli;

import com.ja.installer.InstallerUtils;
import com.ja.installer.Product;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractButton;
import javax.swing.Timer;

import org.w3c.dom.Element;
import org.w3c.dom.events.DocumentEvent;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventTarget;

/**
 * What the tests share: the sample's main window built behind the licence checks, and the user's steps,
 * each taken on the event thread as the program's input is, waiting for the work it queues there.
 */
public class SampleFixture {

	/** Loads the sample product and builds its main window as openCollection does (on the event thread), without the checks. */
	public static AppMainFrame openSample() {
		final AppProductWindow window = productWindow();
		final AppMainFrame[] frame = new AppMainFrame[1];
		onEventThread(() -> {
			frame[0] = new AppMainFrame(window, (Product) InstallerUtils.loadAppliIniFile("app/appli.ini").get(0));
			frame[0].showMainFrame();
		});
		return frame[0];
	}

	/** The product window as main builds it, in the application folder app/. */
	public static AppProductWindow productWindow() {
		final AppProductWindow[] window = new AppProductWindow[1];
		onEventThread(() -> {
			window[0] = new AppProductWindow(null, "test", true);
			String dir = System.getProperty("user.dir");
			System.setProperty("user.dir", new File("app").getAbsolutePath());
			window[0].loadCollections();
			System.setProperty("user.dir", dir);
		});
		return window[0];
	}

	/**
	 * Takes the step on the event thread, then waits until that thread has done what the step queued
	 * (the page loads told to the listeners). On the event thread already (in a dialog), just takes it.
	 */
	public static void onEventThread(Runnable step) {
		if (EventQueue.isDispatchThread()) {
			step.run();
			return;
		}
		try {
			EventQueue.invokeAndWait(step);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Error) throw (Error) e.getCause();
			throw (RuntimeException) e.getCause();
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		settle();
	}

	/** Waits until the event queue is empty, seen from the event thread (a hundred rounds at most). */
	public static void settle() {
		final boolean[] idle = new boolean[1];
		for (int i = 0; i < 100 && !idle[0]; i++) {
			try {
				EventQueue.invokeAndWait(() -> idle[0] = Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent() == null);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Once a window of that class shows, runs the action on it (on the event thread). */
	public static void whenShown(final Class type, final Act act) {
		final Timer timer = new Timer(100, null);
		timer.addActionListener(e -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					timer.stop();
					act.on(w);
					return;
				}
			}
		});
		timer.start();
	}

	public interface Act {
		void on(Window w);
	}

	/** Shows iddoc in that document tab, then selects the tab, as the program does. */
	public static void show(final AppTabbedPane pane, final AppDocTab tab, final String iddoc) {
		onEventThread(() -> tab.showDocumentByIddoc(iddoc));
		onEventThread(() -> pane.setSelectedComponent(tab));
	}

	/** Clicks that a element of a page, as the viewer does: a DOM click event sent to it. */
	public static void clickLink(final Element a) {
		onEventThread(() -> {
			Event click = ((DocumentEvent) a.getOwnerDocument()).createEvent("Events");
			click.initEvent("click", true, true);
			((EventTarget) a).dispatchEvent(click);
		});
	}

	/** First component of that class (and that text, for buttons) under c. */
	public static Component find(Container c, Class type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText()))) return child;
			if (child instanceof Container) {
				Component found = find((Container) child, type, text);
				if (found != null) return found;
			}
		}
		return null;
	}

	public static void click(final Container c, final String text) {
		onEventThread(() -> ((AbstractButton) find(c, AbstractButton.class, text)).doClick());
	}

	/** Fires a registered action as its menu item or toolbar button does. */
	public static void fire(final AppMainFrame frame, final String action) {
		onEventThread(() -> frame.getAppActionListener().getAction(action).actionPerformed(new ActionEvent(frame, 0, action)));
	}
}
