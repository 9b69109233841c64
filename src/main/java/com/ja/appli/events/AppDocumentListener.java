/*
 * Logs each insert, remove and attribute change of a Swing document through Debug.out, printing
 * the event's string form; it never modifies the document it listens to.
 */
package com.ja.appli.events;

import com.ja.appli.AppMainFrame;
import com.ja.util.Debug;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AppDocumentListener implements DocumentListener{

	private AppMainFrame appMainFrame ;

	public AppDocumentListener(AppMainFrame appMainFrame) {
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		Debug.out("change : "+e.toString());
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		Debug.out("insert : "+e.toString());

	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		Debug.out("remove : "+e.toString());

	}
}
