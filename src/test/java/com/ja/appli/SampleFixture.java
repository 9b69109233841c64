package com.ja.appli;

import com.ja.installer.InstallerUtils;
import com.ja.installer.Product;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.Timer;

/** What the tests share: the sample's main window built behind the licence checks, and dialog driving. */
public class SampleFixture {

	/** Loads the sample product and builds its main window as openCollection does, without the checks. */
	public static AppMainFrame openSample() {
		Product p = (Product) InstallerUtils.loadAppliIniFile("app/appli.ini").get(0);
		AppMainFrame frame = new AppMainFrame(productWindow(), p);
		frame.showMainFrame();
		return frame;
	}

	/** The product window as main builds it, in the application folder app/. */
	public static AppProductWindow productWindow() {
		AppProductWindow window = new AppProductWindow(null, "test", true);
		String dir = System.getProperty("user.dir");
		System.setProperty("user.dir", new File("app").getAbsolutePath());
		window.loadCollections();
		System.setProperty("user.dir", dir);
		return window;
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

	public static void click(Container c, String text) {
		((AbstractButton) find(c, AbstractButton.class, text)).doClick();
	}

	/** Fires a registered action as its menu item or toolbar button does. */
	public static void fire(AppMainFrame frame, String action) {
		frame.getAppActionListener().getAction(action).actionPerformed(new ActionEvent(frame, 0, action));
	}
}
