package com.ja.appli;

import com.ja.appli.object.TabParam;

/**
 * D&eacute;crit la s&eacute;lection des collection r&eacute;alis&eacute;es sur le corpus.
 */
public class AppSelectTab  extends AbstractTab
{
  /**  Reference sur le panel permettant d'afficher les onglets. */
  private AppTabbedPane appTabbedPane;

  /**  Param&eacute;trage de l'onglet. */
  private TabParam tab = null;

/**
 * Constructeur de la classe.
 *
 * @param appTabbedPane     panel contenant les s&eacute;ries d'onglets.
 * @param tab               param&eacute;trage de l'onglet.
 */
  public AppSelectTab(AppTabbedPane appTabbedPane, TabParam tab)
  {
    //..Opacit&eacute; du panel
    setOpaque(false);

    //..Declaration des objets
    this.appTabbedPane = appTabbedPane;
    this.tab = tab;

    //..Creation de l'interface
    buildGUI();
  }


  public String getName()
  {
    return tab.getName();
  }


  /**
   * Builds nothing, so the tab has no content.
   */
  private void buildGUI()
  {
  }


  public void displayPopupMenu(int x, int y)
  {
  }


  public boolean hasViewer()
  {
    return false;
  }


  /**
   * This tab always reports itself as not to be shown.
   */
  public boolean shouldBeShown()
  {
    return false;
  }


  public void find()
  {
  }


  public void saveAs()
  {
  }


  public void showNextPage()
  {
  }


  public void showPrevPage()
  {
  }


  public void showFirstPage()
  {
  }


  public void showLastPage()
  {
  }


  /**
   * Sets no action state, unlike the search tab.
   */
  public void enabledActions()
  {
  }
}
