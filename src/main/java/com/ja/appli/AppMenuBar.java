/*
 * Menu bar that enables or disables menu items by name, looking each one up in the register kept
 * by AppMainFrame and revalidating afterwards; updateMenusItem has an empty body.
 */
package com.ja.appli;

import com.ja.appli.events.AppActionListener;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class AppMenuBar extends JMenuBar
{
    
    private AppMainFrame appMainFrame = null;
    private AppActionListener appActionListener = null;
    
    public AppMenuBar(AppMainFrame appmainframe)
    {
        this.appMainFrame = appmainframe;
        this.setOpaque(true);
        // The frame's action listener is read once here, so it has to exist before this bar is
        // built.
        appActionListener = appmainframe.getAppActionListener();
    }
    
    public void updateMenusItem(int nbResult)
    {
    }
    
    public void setMenuItemEnabled(String nameMenuItem,boolean enabled)
    {
        JMenuItem jmenuitem = (JMenuItem)AppMainFrame.getMenuItemRegister().get(nameMenuItem);
        // When no item is registered under the name, the null check skips it and only validate
        // runs.
        if (jmenuitem!=null)
        {
            jmenuitem.setEnabled(enabled);
        }
        this.validate();
    }
}
