package com.ja.plaf.lf;

import static org.junit.Assert.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import org.junit.Test;

/** The program's look and feel installs and gives the tabs, check boxes and radio buttons its delegates. */
public class LookAndFeelTest {

    @Test
    public void installsWithItsDelegates() throws Exception {
	javax.swing.LookAndFeel old = UIManager.getLookAndFeel();
	try {
	    UIManager.setLookAndFeel("com.ja.plaf.lf.LookAndFeel");
	    assertTrue(new JTabbedPane().getUI() instanceof TabbedPaneUI);
	    assertTrue(new JCheckBox().getUI() instanceof CheckBoxUI);
	    assertTrue(new JRadioButton().getUI() instanceof RadioButtonUI);
	}
	finally {
	    UIManager.setLookAndFeel(old);
	}
    }
}
