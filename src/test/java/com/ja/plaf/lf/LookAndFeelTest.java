package com.ja.plaf.lf;

import static org.junit.Assert.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import org.junit.Test;

/** The program's look and feel installs and gives the tabs, check boxes, radio buttons, labels, menu bar and menus its delegates. */
public class LookAndFeelTest {

    @Test
    public void installsWithItsDelegates() throws Exception {
	javax.swing.LookAndFeel old = UIManager.getLookAndFeel();
	try {
	    UIManager.setLookAndFeel("com.ja.plaf.lf.LookAndFeel");
	    assertTrue(new JTabbedPane().getUI() instanceof TabbedPaneUI);
	    assertTrue(new JCheckBox().getUI() instanceof CheckBoxUI);
	    assertTrue(new JRadioButton().getUI() instanceof RadioButtonUI);
	    assertTrue(new JLabel().getUI() instanceof LabelUI);
	    assertTrue(new JMenuBar().getUI() instanceof MenuBarUI);
	    assertTrue(new JMenu().getUI() instanceof MenuUI);
	}
	finally {
	    UIManager.setLookAndFeel(old);
	}
    }
}
