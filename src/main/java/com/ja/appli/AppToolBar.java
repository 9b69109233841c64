package com.ja.appli;

import javax.swing.JToolBar;

/**
 *
 * Cette classe représente la TOOLBAR d'une fenêtre de recherche / document
 *
 * */
public class AppToolBar extends JToolBar {

	public AppToolBar() {
		  // The rollover property draws button borders only under the mouse.
		  putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		  setOpaque(false);
	}
}
