/*
 * A JDialog whose title is fixed at construction. Each constructor passes the title to the
 * superclass and stores it, and the overridden setTitle reapplies that stored title whatever
 * argument it gets.
 */
package com.ja.jrex;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;

import javax.swing.JDialog;

@SuppressWarnings("serial")
public class JRexProofDialog extends JDialog {
	private String title = null; 
	@Override
	public void setTitle(String ignored_title) {
		// The title field is still null while super(...) runs, because the assignment after it
		// comes later, so any setTitle call made during superclass construction does nothing.
		if (title != null)
			super.setTitle(title);
	}
	
	// contructors starts here
	public JRexProofDialog(Dialog owner, String title)
			throws HeadlessException {
		super(owner, title);
		this.title = title; 
	}

	public JRexProofDialog(Dialog owner, String title, boolean modal)
			throws HeadlessException {
		super(owner, title, modal);
		this.title = title; 
	}

	public JRexProofDialog(Frame owner, String title) throws HeadlessException {
		super(owner, title);
		this.title = title; 
	}

	public JRexProofDialog(Frame owner, String title, boolean modal)
			throws HeadlessException {
		super(owner, title, modal);
		this.title = title; 
	}

	public JRexProofDialog(Dialog owner, String title, boolean modal,
			GraphicsConfiguration gc) throws HeadlessException {
		super(owner, title, modal, gc);
		this.title = title; 
	}

	public JRexProofDialog(Frame owner, String title, boolean modal,
			GraphicsConfiguration gc) {
		super(owner, title, modal, gc);
		this.title = title; 
	}
	// contructors ends here
	
}
