/*
 * Each getInstance call constructs a new instance, and the constructor writes a menu selection
 * color and replacement menu, menu item and toolbar UI class names into the global UIManager
 * defaults.
 */
package com.ja.plaf.lf;

import java.awt.Color;

import javax.swing.UIManager;

public class AppUIManager {
    private AppUIManager () {
	UIManager.put("Menu.selectionBackground", new Color(255, 225, 172));
	UIManager.put("MenuItemUI", "com.juri.app.ui.MenuItemUI");
	UIManager.put("MenuUI", "com.juri.app.AppMenuUI");
	UIManager.put("ToolBarUI", "com.juri.app.ui.AppToolBarUI");
    }

    public static AppUIManager getInstance () {
	return(new AppUIManager());
    }
}
