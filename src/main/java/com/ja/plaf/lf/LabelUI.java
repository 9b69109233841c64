package com.ja.plaf.lf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Label drawn by the basic delegate, with the "Label." defaults of the look and feel.
 */
public class LabelUI extends BasicLabelUI {

    public static ComponentUI createUI(JComponent c) {
	return new LabelUI();
    }
}
