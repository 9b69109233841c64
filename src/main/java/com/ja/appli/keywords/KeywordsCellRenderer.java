package com.ja.appli.keywords;

import com.ja.appli.ResultListCellRenderer;

/**
 * Renderer de la liste des documents de KeywordsDialog : les éléments sont des ResultItem,
 * affichés comme dans la liste des résultats.
 */
public class KeywordsCellRenderer extends ResultListCellRenderer {
}
