package com.ja.appli.historic;

import com.ja.appli.search.SearchObject;

import java.util.ArrayList;

/**
 * Classe encapsulant les paramètres d'une recherche dans la table d'historique
 */

public class SearchHistoricElement {

	private int searchSelectionIndex = 0;
	private ArrayList referencesQueries = null;
	private ArrayList contentsQueries = null;

	private String operators = null;
	private int nbReponse = 0;

	/**
	 * Constructeur
	 */

	public SearchHistoricElement(int searchSelectionIndex) {

		this.searchSelectionIndex = searchSelectionIndex;

		// The argument only sets the initial capacity of both lists, which start empty. A negative
		// value throws IllegalArgumentException.
		referencesQueries = new ArrayList(searchSelectionIndex);
		contentsQueries = new ArrayList(searchSelectionIndex);
		nbReponse = 0;

	}

	public int getSearchSelectionIndex() {
		return searchSelectionIndex;
	}

	/**
	 * Leaves searchSelectionIndex at 0. The lists are shallow copies: later changes to the
	 * caller's lists do not reach this element, but the SearchObject entries are shared.
	 */
	public SearchHistoricElement(ArrayList referencesQueries, ArrayList contentsQueries) {

		this.referencesQueries = (ArrayList) referencesQueries.clone();

		this.contentsQueries = (ArrayList) contentsQueries.clone();

	}

	/**
	 * Modifie les objets de recherche Attention, on les clone par precaution.
	 */

	public void setReferencesQueries(ArrayList referencesQueries) {

		this.referencesQueries = (ArrayList) referencesQueries.clone();

	}

	/**
	 * Modifie les objets de recherche Attention, on les clone par precaution.
	 */
	public void setContentsQueries(ArrayList contentsQueries) {

		this.contentsQueries = (ArrayList) contentsQueries.clone();

	}

	/**
	 * Modifie les operateurs
	 */

	public void setOperators(String operators) {
		// Throws NullPointerException when operators is null.
		this.operators = new String(operators);

	}

	public void setNbReponse(int nbReponse) {
		this.nbReponse = nbReponse;

	}

	/**
	 * Renvoie la liste des requetes de references
	 */
	public ArrayList getReferencesQueries() {
		return referencesQueries;
	}

	/**
	 * Renvoie la liste des requetes de contenus
	 */
	public ArrayList getContentsQueries() {
		return contentsQueries;
	}

	/**
	 * Renvoie les operateurs
	 */
	public String getOperators() {
		return operators;
	}

	public int getNbReponse() {
		return nbReponse;
	}

	/**
	 * Joins the non-null query values of the references, then the contents, with " ET ". For
	 * references [a, null] and contents [b] the result is "a ET b". SearchHistoricElementManager
	 * compares these strings to skip duplicates.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		int len = referencesQueries.size();
		SearchObject object = null;

		for (int i = 0; i < len; i++) {
			object = (SearchObject) referencesQueries.get(i);

			if (object != null) {
				if (buffer.length() == 0) {
					buffer.append(object.getStringQueryValue());
				} else {
					buffer.append(" ET " + object.getStringQueryValue());
				}
			}
		}

		len = contentsQueries.size();
		object = null;

		for (int i = 0; i < len; i++) {
			object = (SearchObject) contentsQueries.get(i);
			if (object != null) {
				if (buffer.length() == 0) {
					buffer.append(object.getStringQueryValue());
				} else {
					buffer.append(" ET " + object.getStringQueryValue());
				}
			}
		}
		return buffer.toString();
	}

}
