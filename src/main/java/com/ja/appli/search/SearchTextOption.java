package com.ja.appli.search;

/**
 * Option d'une liste de choix : la clé entre dans la requête, le libellé est affiché.
 */
public class SearchTextOption {

	private String key = null;

	private String label = null;

	public SearchTextOption(String key, String label) {
		this.key = key;
		this.label = label;
	}

	public String getKey() {
		return key;
	}

	public String toString() {
		return label;
	}
}
