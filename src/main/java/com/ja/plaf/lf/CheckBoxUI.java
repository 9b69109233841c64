package com.ja.plaf.lf;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Check box drawn like the radio buttons, with the "CheckBox." state icons.
 */
public class CheckBoxUI extends RadioButtonUI {

    public static ComponentUI createUI(JComponent c) {
	return new CheckBoxUI();
    }

    protected String getPropertyPrefix() {
	return "CheckBox.";
    }
}
