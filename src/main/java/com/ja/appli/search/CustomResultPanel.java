package com.ja.appli.search;

/**
 * Panneau du nombre de résultats de l'onglet de recherche, dessiné avec son titre comme les
 * zones de recherche.
 */
public class CustomResultPanel extends CustomSearchPanel {

	public CustomResultPanel(String title) {
		super(title);
	}
}
