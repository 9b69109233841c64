package com.ja.jrex;

import java.awt.Dimension;

import javax.swing.JFrame;

/**
 * A JFrame whose title and decoration are fixed at construction time;
 * later calls to setTitle and setUndecorated keep these values.
 */
@SuppressWarnings("serial")
public class JRexProofFrame extends JFrame {

	/**
	 * setTitle and setUndecorated read these fields, so they must be set before those methods are
	 * called.
	 */
	private String title = null;
	private boolean undecorated = false;
	
	public JRexProofFrame (String title,boolean undecorated){
		super();
		
		this.title = title;
		this.undecorated = undecorated;
		
		// These calls go through the overrides below and apply the values stored just above.
		setTitle(title);
		setUndecorated(undecorated);
	}
	
	@Override
	public void setTitle(String ignored_title) {
		if (title != null)
			super.setTitle(title);
	}
	
	@Override
	public void setUndecorated(boolean ignored_undecorated) {
		super.setUndecorated(undecorated);
	}
	
	//Packs the frame but keeps its current size
	@Override
	public void pack () {
		// The superclass still runs its layout, but the size the frame had before the call is
		// restored.
		Dimension size  = this.getSize(); //save the window size
		super.pack();
		this.setSize(size); //put it back to what it was
	}
	
}
