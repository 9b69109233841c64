package com.ja.appli;

import com.ja.appli.events.AppActionListener;
import com.ja.appli.historic.SearchHistoricElement;
import com.ja.appli.object.SearchZoneCriteria;
import com.ja.appli.object.TabParam;
import com.ja.appli.search.CustomResultPanel;
import com.ja.appli.search.SearchElement;
import com.ja.appli.search.SearchTextFieldType1;
import com.ja.appli.search.SearchTextFieldType2;
import com.ja.appli.search.SearchTextFieldType3;
import com.ja.appli.search.SearchThread;
import com.ja.appli.search.SearchUtils;
import com.ja.appli.search.SearchZonePanel;
import com.ja.appli.search.StandardButton;
import com.ja.util.AppUIUtils;
import com.ja.util.Debug;
import com.ja.util.Utils;

import indexor.search.LiusHitList;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Contient un onglet de saisie de la recherche documentaire
 */
public class AppSearchTab extends AbstractTab
    implements ActionListener
{
  /**  Reference sur le panel permettant d'afficher les onglets. */
  private AppTabbedPane appTabbedPane;

  /**  Bouton radio indiquant la recherche dans l'un des referentiels. */
  private JRadioButton[] searchReferencesSelection = null;
  
  /**  Index indique le referentiel par default. */
  private int searchReferencesSelectionIndex = 0;

  /**  Param&eacute;trage de l'onglet. */
  private TabParam tab = null;

  /**  Panel contenant les zones de saisie de la requ&ecirc;te. */
  private JPanel searchPanel = null;

  /**  Panel contenant les boutons de validation de la recherche. */
  private JPanel searchButtonPanel = null;

  /**  Panel prenat en compte le r&eacute;sultat de la recherche. */
  private CustomResultPanel resultPanel = null;

  /**  Objet permettant de r&eacute;cuperer les r&eacute;sultat de la recherche. */
  private SearchUtils searchUtils = null;

  /**  Liste d&eacute;crivant les composants pouvant &ecirc;tre saisie. */
  private ArrayList searchComponentList = null;

  /**  Bouton de lancement de la recherche. */
  private StandardButton searchButton = null;

  /**  Bouton permettant d'effacer la saisie. */
  private StandardButton clearButton = null;

  /**  R&eacute;sultat de la recherche.    */
  private LiusHitList liusHitList = null;

  /**  Contient la requ&ecirc;te saisie. */
  private ArrayList queryList = null;

  /**  Contient les panels de saisie des zones crit&egrave;res de recherche. */
  private SearchZonePanel[] searchZonePanel = null;


  /**
   * Constructeur de la classe.
   *
   * @param appTabbedPane     Panel contenant les s&eacute;ries d'onglets.
   * @param tab param&eacute;trage de l'onglet.
   */
  public AppSearchTab(AppTabbedPane appTabbedPane, TabParam tab)
  {
    //..Non opaque
    setOpaque(false);

    //..Declaration des objets
    this.appTabbedPane = appTabbedPane;
    this.tab = tab;

    //..Creation du panel de recherche
    searchPanel = new JPanel();
    searchPanel.setOpaque(false);

    //..Cr&eacute;ation des boutons
    searchButton = new StandardButton("Rechercher");
    clearButton = new StandardButton("Effacer");

    //..Ajout de listener sur les boutons
    searchButton.addActionListener(this);
    clearButton.addActionListener(this);

    //..Chargement des Zones de saisies
    loadSearchZonePanels();

    //..Cr&eacute;ation du panel de boutons.
    searchButtonPanel = buildSearchButtonPanel();

    //..Cr&eacute;ation du panel de r&eacute;sultat.
    resultPanel = new CustomResultPanel("R" + '\u00e9' + "sultats de la recherche");

    AppUIUtils.setWidth(resultPanel, 200);
    AppUIUtils.setHeigth(resultPanel, 150);

    resultPanel.setOpaque(false);

    //..Initialisation de l'objet de recherche
    searchUtils = new SearchUtils(
        appTabbedPane.getAppMainFrame().getCollectionIdxPath(), 
        appTabbedPane.getAppMainFrame().getSearchConfigFile(), 
        appTabbedPane.getAppMainFrame().getSearchLogFile());

    // This must come last because buildSearchPanels uses the zone panels, the button panel and the
    // result panel created above.
    buildGUI();
  }


  /**
   * Nom de l 'onglet.
   *
   * @return se nom.
   */
  public String getName()
  {
    return tab.getName();
  }


  /**  Cr&eacute;ation des panels de saisie des zones de recherche. */
  private void loadSearchZonePanels()
  {
    //..R&eacute;cuperation des zones de recherches
    ArrayList l = appTabbedPane.getAppMainFrame().getSearchZonesList();

    //..nombre de zones de recherches
    Iterator it = l.iterator();

    //..Cr&eacute;ation du tableau des zones de recherches
    searchZonePanel = new SearchZonePanel[l.size()];

    int i = 0;
    SearchZoneCriteria sc = null;

    //..Pour chaque zone de recherche, on cr&eacute;e le
    //..Panel de saisie correspondant
    while (it.hasNext())
    {
      sc = (SearchZoneCriteria)it.next();
      searchZonePanel[i] = new SearchZonePanel(sc);
      searchZonePanel[i].build();
      i++;
    }
  }


  /*
   * Construction de l'interface graphique
   */
  /**  Construction des panels. */
  private void buildSearchPanels()
  {
    int posy = 0;
    int cptReferenceZone = 0;
    GridBagConstraints gbc = new GridBagConstraints();
    GridBagLayout layout = new GridBagLayout();

    searchPanel.setLayout(layout);

    //..Cr&eacute;ation de la liste
    //..des composants de recherches.
    searchComponentList = null;
    searchComponentList = new ArrayList();

    int len = searchZonePanel.length;

    //..Remise &agrave; z&eacute;ro du r&eacute;sultat
    liusHitList = null;

    //..Cr&eacute;ation du cadre de la zone de saisie
    buildBorderPanels(searchPanel, gbc, len + 2);

    //..Ajout du panel permettant de selectionner
    //..le referentiel de recherche.
    gbc.gridx = 1;
    gbc.gridy = posy;
    gbc.gridwidth = 2;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = AppUIUtils.SEARCH_ZONE_INSETS;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    searchPanel.add(buildSearchZoneParameter(), gbc);
    posy++;

    SearchZonePanel sp = null;

    for (int i = 0; i < len; i++)
    {
      sp = searchZonePanel[i];

      if (sp.getType().equalsIgnoreCase("reference"))
      {
        // Only the reference zone whose rank among reference zones matches the selected index is
        // laid out and searched. The counter skips contents zones, so with zones reference,
        // contents, reference and index 1, the third panel is the one shown.
        if (cptReferenceZone == searchReferencesSelectionIndex)
        {
          //..Ajout de la zone de saisie dans le panel principal.
          gbc.gridx = 1;
          gbc.gridy = posy;
          gbc.gridwidth = 1;
          gbc.gridheight = 1;
          gbc.anchor = GridBagConstraints.NORTHWEST;
          gbc.fill = GridBagConstraints.NONE;
          gbc.insets = AppUIUtils.SEARCH_ZONE_INSETS;
          gbc.weightx = 0.0;
          gbc.weighty = 0.0;
          searchPanel.add(sp, gbc);

          //..Ajout de l'instance courant
          searchComponentList.add(sp);
          posy++;
        }
        cptReferenceZone++;
      }
      else if (sp.getType().equalsIgnoreCase("contents"))
      {
        //..Ajout de la zone de saisie dans le panel principal.
        gbc.gridx = 1;
        gbc.gridy = posy;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = AppUIUtils.SEARCH_ZONE_DEFAULT_INSETS;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        searchPanel.add(sp, gbc);

        //..Ajout de l'instance courant
        searchComponentList.add(sp);
        posy++;

      }
    }

    //..Construction du panel de r&eacute;sultats.
    buildResultPanel();

    //..Zone permettant d'afficher les r&eacute;sultats
    gbc.gridx = 2;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 2;
    gbc.anchor = GridBagConstraints.NORTHEAST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = AppUIUtils.SEARCH_ZONE_RESULT_INSETS;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    searchPanel.add(resultPanel, gbc);

    //..Cr&eacute;ation du panel des bouton de recherches
    gbc.gridx = 1;
    gbc.gridy = posy;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.NORTHEAST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = AppUIUtils.SEARCH_ZONE_INSETS;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    searchPanel.add(searchButtonPanel, gbc);
  }


  /**
   * Cr&eacute;ation du cadre qui encadre la zone de saisie.
   */
  private void buildBorderPanels(JPanel panel, GridBagConstraints gbc, int nbLine)
  {
    JPanel voidLeftPanel = new JPanel();
    voidLeftPanel.setOpaque(false);

    JPanel voidRightPanel = new JPanel();
    voidRightPanel.setOpaque(false);

    JPanel voidBottomPanel = new JPanel();
    voidBottomPanel.setOpaque(false);

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = nbLine;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    panel.add(voidLeftPanel, gbc);

    gbc.gridx = 3;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = nbLine;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    panel.add(voidRightPanel, gbc);

    gbc.gridx = 1;
    gbc.gridy = nbLine;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.VERTICAL;
    gbc.weightx = 0.0;
    gbc.weighty = 1.0;
    panel.add(voidBottomPanel, gbc);
  }


  /**
   * Cr&eacute;ation du resultPanel de recherche.
   */
  private void buildResultPanel()
  {
    // The panel is rebuilt from scratch on every call, so stale labels are removed.
    resultPanel.removeAll();
    resultPanel.setOpaque(false);
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    resultPanel.setLayout(layout);

    // Row 0 holds the empty spacing label, so result rows start at 1.
    int posy = 1;
    String query = null;

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.insets = AppUIUtils.FIRST_RESULT_MESSAGE_INSETS;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    resultPanel.add(new JLabel(""), gbc);

    // The count is shown only after a search has returned a hit list.
    if (liusHitList != null)
    {
      JLabel labelNbResultTotal = new JLabel(
        "<html>"
        + "<p>"
        + "<b>" + liusHitList.size() + "</b> "
        + "document(s) trouv" + '\u00e9' + "(s) "
        + "</p>"
        + "</html>");

      gbc.gridx = 0;
      gbc.gridy = posy++;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.insets = AppUIUtils.RESULT_PANEL_LABEL_INSETS;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.NONE;
      gbc.weightx = 1.0;
      gbc.weighty = 0.0;
      resultPanel.add(labelNbResultTotal, gbc);

      gbc.gridx = 0;
      gbc.gridy = posy++;
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.insets = AppUIUtils.RESULT_PANEL_LABEL_INSETS;
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.NONE;
      gbc.weightx = 1.0;
      gbc.weighty = 0.0;
    }

    //..Affichage du panel vide qui prends tous es espace de libre.
    JPanel p = new JPanel();
    p.setOpaque(false);
    gbc.gridx = 0;
    gbc.gridy = posy;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.insets = AppUIUtils.SEARCH_ZONE_DEFAULT_INSETS;
    gbc.anchor = GridBagConstraints.NORTHEAST;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    resultPanel.add(p, gbc);

    resultPanel.repaint();
  }


  /**
   * Cr&eacute;ation du panel permettant de s&eacute;lectionner l'un des
   * r&eacute;f&eacute;rentiels pour recherches.
   */
  private JPanel buildSearchZoneParameter()
  {
    JPanel panel = new JPanel();
    panel.setOpaque(false);
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    panel.setLayout(layout);

    //..D&eacute;claration des objets.
    int posx = 0;
    ArrayList list = appTabbedPane.getAppMainFrame().getSearchZonesList();
    Iterator iterator = list.iterator();
    boolean selected = false;

    //..D&eacute;termination du nombre de
    //..zones de recherche de type r&eacute;f&eacute;rences
    int len = 0;
    SearchZoneCriteria zone = null;
    // Reference zones are counted in a first pass so that the radio button array has exactly one
    // slot per reference zone.
    while (iterator.hasNext())
    {
      zone = (SearchZoneCriteria)iterator.next();

      if (zone.getType().equalsIgnoreCase("reference"))
        len++;
    }

    //..Cr&eacute;ation du tableau des boutons radio
    //..selon les r&eacute;f&eacute;rentiels.
    iterator = list.iterator();
    searchReferencesSelection = new JRadioButton[len];
    ButtonGroup group = new ButtonGroup();
    Font font = new Font("Arial", Font.PLAIN, 11);

    // With one reference zone or none, no radio button is created and the panel stays empty. The
    // array slots then stay null, and no selector event can reach actionPerformed.
    if (len > 1)
      while (iterator.hasNext())
      {
        zone = (SearchZoneCriteria)iterator.next();

        if (zone.getType().equalsIgnoreCase("reference"))
        {
          if (posx == 0)
            selected = true;

          // The button is checked only when its rank equals the stored index, so the selection
          // survives each rebuild of the panel.
          if (searchReferencesSelectionIndex == posx)
            selected = true;
          else
            selected = false;

          searchReferencesSelection[posx] = new JRadioButton(
            zone.getLabel(), selected);
          searchReferencesSelection[posx].setFont(font);

          //..Ajout du listener sur le bouton.
          searchReferencesSelection[posx].setOpaque(false);
          searchReferencesSelection[posx].addActionListener(this);
          group.add(searchReferencesSelection[posx]);

          //..Construction du panel.
          gbc.gridx = posx;
          gbc.gridy = 0;
          gbc.gridwidth = 1;
          gbc.gridheight = 1;
          gbc.anchor = GridBagConstraints.NORTHEAST;
          gbc.fill = GridBagConstraints.NONE;
          gbc.insets = AppUIUtils.SEL_COLLECTION_INSETS;
          gbc.weightx = 0.0;
          gbc.weighty = 0.0;
          panel.add(searchReferencesSelection[posx], gbc);
          posx++;
        }
      }
    return panel;
  }


  /**
   * Creation des boutons de recherches.
   *
   */
  private JPanel buildSearchButtonPanel()
  {
    JPanel panel = new JPanel();
    panel.setOpaque(false);
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    panel.setLayout(layout);

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.insets = AppUIUtils.SEL_COLLECTION_INSETS;
    gbc.anchor = GridBagConstraints.NORTHEAST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    panel.add(clearButton, gbc);

    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.insets = AppUIUtils.SEL_COLLECTION_INSETS;
    gbc.anchor = GridBagConstraints.NORTHEAST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.weightx = 1.0;
    gbc.weighty = 0.0;
    panel.add(searchButton, gbc);

    return panel;
  }


  /*
  * Methodes publiques
  */

  /**
   * Lancement de la recherche.
   */
  public void search()
  {
    queryList = new ArrayList();
    // The result tab and the count are emptied first. A failed search or an empty query then
    // leaves them blank rather than showing the previous hits.
    appTabbedPane.getAppResultTab().setResultList(null);
    liusHitList = null;

    Iterator iterator = searchComponentList.iterator();
    SearchZonePanel sp = null;
    SearchThread st = null;
    SearchHistoricElement searchHistoricElement = new SearchHistoricElement(searchReferencesSelectionIndex);

    while (iterator.hasNext())
    {
      Object object = iterator.next();

      if (object instanceof SearchZonePanel)
      {
        sp = (SearchZonePanel)object;
        st = new SearchThread(sp, searchUtils);
        queryList.add(sp.getQuery());

        if (sp.getType().equalsIgnoreCase("reference"))
        {
          // Only panels in searchComponentList are read, so the history receives the queries of
          // the selected reference zone only. Operators are taken from the contents zone alone.
          searchHistoricElement.setReferencesQueries(sp.getArrayQueriesValues());
        }
        else if (sp.getType().equalsIgnoreCase("contents"))
        {
          searchHistoricElement.setContentsQueries(sp.getArrayQueriesValues());
          searchHistoricElement.setOperators(sp.getOperatorsString());
        }

      }
    }

    // Each shown zone's query is joined with AND, one part per panel in searchComponentList.
    String queryString = Utils.getQuery(queryList, "AND");

    Debug.err("queryString :" + queryString);

    if ((queryString != null) && (queryString != ""))
    {
      //..Recherche
      liusHitList = searchUtils.getSearchResult(queryString);

      //..Pas d'erreur de recherche
      //..enrigistrement du resultat dans
      //..l'historique
      if (liusHitList != null)
      {
        Debug.err("---------->>" + liusHitList.size());
        if (liusHitList.size() > 0)
        {
          searchHistoricElement.setNbReponse(liusHitList.size());
          appTabbedPane.getAppMainFrame().getSearchHistoricManager().add(searchHistoricElement);
        }

        //..On affiche le resultat de la recherche.
        appTabbedPane.getAppResultTab().setResultList(liusHitList);
      }
      else
      {
        searchHistoricElement = null;
      }
    }


    //..nettoyage variables
    sp = null;
    st = null;
    // The count is redrawn after every search, including searches with zero hits.
    buildResultPanel();
  }


  /**
   * La requete &agrave; launcer.
   *
   * @return la requ&ecirc;te
   */
  public String getQueryString()
  {
    Iterator iterator = searchComponentList.iterator();
    SearchZonePanel sp = null;
    SearchElement se = null;
    ArrayList searchTextField = null;
    Iterator iter = null;
    StringBuffer query = new StringBuffer();

    while (iterator.hasNext())
    {
      Object object = iterator.next();

      if (object instanceof SearchZonePanel)
      {
        sp = (SearchZonePanel)object;

        if (sp.getType().equalsIgnoreCase("contents"))
        {
          String contentsQuery = sp.getQuery();

          if (contentsQuery != null)
            if (query.length() == 0)
            {
              query.append("(" + contentsQuery + ")");
            }
            else
            {
              query.append(" AND ");
              query.append("(" + contentsQuery + ")");
            }
        }
        else
        {
          searchTextField = sp.getFieldComponentList();
          iter = searchTextField.iterator();

          while (iter.hasNext())
          {
            se = (SearchElement)iter.next();

            // For non-contents zones, only the three text field types contribute. Other search
            // elements in the panel are ignored.
            if ((se instanceof SearchTextFieldType1) ||
                (se instanceof SearchTextFieldType2) ||
                (se instanceof SearchTextFieldType3))
            {
              Debug.err("query : " + se.getSearchQuery(false));
              Debug.err("name : " + se.getClass().getName());
              if ((query.length() == 0) &&
                  (se.getSearchQuery(false) != null))
              {
                query.append("(" + se.getSearchQuery(false) + ")");
              }
              else if (se.getSearchQuery(false) != null)
              {
                query.append(" AND ");
                query.append("(" + se.getSearchQuery(false) + ")");
              }
            }
          }
        }
      }
    }

    // Returns null rather than an empty string when no part gave a query. With parts a and b the
    // result is "(a) AND (b)".
    if (query.length() == 0)
      return null;

    return query.toString();
  }


  /**  Remise a vide de tous les champs. */
  public void clear()
  {
    queryList = new ArrayList();

    // Only the panels currently shown are cleared. Hidden reference zones keep their input, and
    // the last result and its count are kept.
    Iterator iterator = searchComponentList.iterator();
    SearchZonePanel sp = null;

    while (iterator.hasNext())
    {
      Object object = iterator.next();

      if (object instanceof SearchZonePanel)
      {
        sp = (SearchZonePanel)object;
        sp.clear();
      }
    }
  }


  /**
   * La liste des reponses de la recherche.
   *
   * @return la liste.
   */
  public LiusHitList getResultList()
  {
    return liusHitList;
  }


  /*
  * R&eacute;alisation des &eacute;v&egrave;nements.
  */

  /**
   * Listener sur les bouttons, champs de saisie.
   *
   * @param e evenement
   */
  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();

    if (source instanceof JRadioButton)
    {
      int len = searchReferencesSelection.length;

      // The buttons share one group, so at most one is selected. Its position becomes the new
      // referential index before the whole form is rebuilt.
      for (int i = 0; i < len; i++)
        if (searchReferencesSelection[i].isSelected())
          searchReferencesSelectionIndex = i;

      rebuildGUI();
    }
    else if (source instanceof JButton)
    {
      if (searchButton == source)
      {
        Debug.err("recherche");
        search();
      }
      else if (clearButton == source)
      {
        Debug.err("effacer");
        clear();
      }
    }

    // Runs after every event, including radio changes, so the action states are set again each
    // time.
    appTabbedPane.shouldBeShown();
    enabledActions();
  }


  /**
   * Retourne le panel ou le position donn&eacute; en param&egrave;tre.
   *
   * @param index indice au SearchZonePanel s&eacute; trouve.
   * @return le panel
   */
  public SearchZonePanel getSearchZonePanelAt(int index)
  {
    // The index refers to every zone, hidden ones included. Throws ArrayIndexOutOfBoundsException
    // outside 0 to length - 1.
    return searchZonePanel[index];
  }


  /**
   * Returns the first contents zone, or null when the configuration has none.
   */
  public SearchZonePanel getContentZonePanel()
  {
    int len = searchZonePanel.length;

    for (int i = 0; i < len; i++)
    {
      if (searchZonePanel[i].getType().equalsIgnoreCase("contents"))
        return searchZonePanel[i];
    }

    return null;
  }


  /**
   * Indice du referentiel source de la recherche.
   *
   * @param searchReferencesSelectionIndex L'ndice.
   */
  public void setSearchReferencesSelectionIndex(
    int searchReferencesSelectionIndex)
  {
    // The form is rebuilt so the shown zone, the radio selection and searchComponentList follow.
    this.searchReferencesSelectionIndex = searchReferencesSelectionIndex;
    rebuildGUI();
  }


  /**  Cr&eacute;ation de l'interface graphique.  */
  private void buildGUI()
  {
    JPanel northPanel = new JPanel();
    setLayout(new BorderLayout());

    buildSearchPanels();

    add(searchPanel, BorderLayout.CENTER);
  }


  /**  Reconstruction de l'interface graphique. */
  private void rebuildGUI()
  {
    // buildSearchPanels adds components without removing any, so the panel must be emptied first
    // to avoid duplicated rows.
    searchPanel.removeAll();
    buildSearchPanels();
    revalidate();
    repaint();
  }


  /**
   * Cette vue doit toujours etre active.
   *
   * @return true
   */
  public boolean shouldBeShown()
  {
    // The search tab is always reported as showable.
    return true;
  }


  /**
   * L'objet recherche.
   *
   * @return searchUtils
   *
   */
  public SearchUtils getSearchUtils()
  {
    return searchUtils;
  }


  /*
  * Ces methodes ne sont pas realisees.
  */

  public void displayPopupMenu(int x, int y)
  {
  }


  /**
   * Indique la presence d'un afficheur.
   *
   * @return false
   */
  public boolean hasViewer()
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


  public void enabledActions()
  {
    AppActionListener al = appTabbedPane.getAppMainFrame().getAppActionListener();

    // Everything is disabled first so that only the checks below decide which actions are on
    // for this tab.
    al.diseableAllActions();
    al.setActionStates(AppActionListener.ACTION_1006, true);

    int pos = appTabbedPane.getAppMainFrame().getDocumentHistoricManager().getPosition();
    int size = appTabbedPane.getAppMainFrame().getDocumentHistoricManager().size();

    if (size > 0)
      al.setActionStates(AppActionListener.ACTION_3002, true);

    // The previous entry is enabled only when there is an earlier position, and the next entry
    // only when there is a later one. With size 3 and position 0, only the next entry is enabled.
    if (size > 1 && pos > 0)
      al.setActionStates(AppActionListener.ACTION_9001, true);

    if (size > 1 && pos < size - 1)
      al.setActionStates(AppActionListener.ACTION_9002, true);

    size = appTabbedPane.getAppMainFrame().getSearchHistoricManager().size();
    if (size > 0)
      al.setActionStates(AppActionListener.ACTION_3001, true);

    al.setActionStates(AppActionListener.ACTION_9013, true);
    al.setActionStates(AppActionListener.ACTION_1004, true);

    al.setActionStates(AppActionListener.ACTION_7001, true);
    al.setActionStates(AppActionListener.ACTION_7002, true);

    al.setActionStates(AppActionListener.ACTION_5001, true);
    al.setActionStates(AppActionListener.ACTION_5002, true);

    al.setActionStates(AppActionListener.ACTION_6002, true);

    al.setActionStates(AppActionListener.ACTION_2004, true);

    if (appTabbedPane.getAppSumupTab().shouldBeShown())
      al.setActionStates(AppActionListener.ACTION_4001, true);

    if (appTabbedPane.getAppAlphaTab().shouldBeShown())
      al.setActionStates(AppActionListener.ACTION_4002, true);

    if (appTabbedPane.getAppSearchTab().shouldBeShown())
      al.setActionStates(AppActionListener.ACTION_4003, true);

    if (appTabbedPane.getAppResultTab().shouldBeShown())
      al.setActionStates(AppActionListener.ACTION_4004, true);

    if (appTabbedPane.getAppDocTab().shouldBeShown())
      al.setActionStates(AppActionListener.ACTION_4005, true);

    if (appTabbedPane.getAppLienTab().shouldBeShown())
      al.setActionStates(AppActionListener.ACTION_4006, true);
    
    al = null;
  }
}
