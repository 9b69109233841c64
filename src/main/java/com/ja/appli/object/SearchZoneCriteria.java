/*
 * Describes one search zone read from search.xml. Its label, type and query are fixed at
 * construction, while its fields are appended afterwards by addField.
 */
package com.ja.appli.object;

import java.util.ArrayList;

/**
 * Zone de recherche lue dans search.xml, avec ses champs (SearchCriteria) dans l'ordre du
 * fichier.
 */
public class SearchZoneCriteria {

	private String id = null;

	private String name = null;

	private String label = null;

	private String type = null;

	private String query = null;

	private int width = 0;

	private int height = 0;

	/**
	 * getFields returns this list itself, not a copy, so the caller sees and can change the zone's
	 * fields in the order they were added.
	 */
	private ArrayList fields = new ArrayList();

	public SearchZoneCriteria(String id, String name, String label, String type, String query, int width, int height) {
		this.id = id;
		this.name = name;
		this.label = label;
		this.type = type;
		this.query = query;
		this.width = width;
		this.height = height;
	}

	public void addField(SearchCriteria criteria) {
		fields.add(criteria);
	}

	public ArrayList getFields() {
		return fields;
	}

	public String getLabel() {
		return label;
	}

	public String getType() {
		return type;
	}

	public String getQuery() {
		return query;
	}
}
