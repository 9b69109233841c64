/*
 * Base type for the application's tab panels: each concrete tab supplies its name, popup menu,
 * action enabling, visibility test, find, save and page navigation, while initViewer defaults to
 * doing nothing.
 */
package com.ja.appli;

import javax.swing.JPanel;

public abstract class AbstractTab extends JPanel
{
    
    public abstract String getName();

    public abstract void displayPopupMenu(int x,int y);

    public abstract boolean hasViewer();
    
    public abstract void enabledActions();

    public void initViewer() {};

    public abstract boolean shouldBeShown();
    
    public abstract void find();

    public abstract void saveAs();

    public abstract void showNextPage();

    public abstract void showPrevPage();
    
    public abstract void showFirstPage();

    public abstract void showLastPage();
    
}
