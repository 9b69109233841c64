package com.ja.plaf.lf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuUI;

/**
 * Menu drawn by the basic delegate, with the "Menu." defaults of the look and feel.
 */
public class MenuUI extends BasicMenuUI {

    public static ComponentUI createUI(JComponent c) {
	return new MenuUI();
    }
}
