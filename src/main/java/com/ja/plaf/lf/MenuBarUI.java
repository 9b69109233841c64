package com.ja.plaf.lf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuBarUI;

/**
 * Menu bar drawn by the basic delegate, with the "MenuBar." defaults of the look and feel.
 */
public class MenuBarUI extends BasicMenuBarUI {

    public static ComponentUI createUI(JComponent c) {
	return new MenuBarUI();
    }
}
