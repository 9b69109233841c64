/*
 * Holds one tab's settings from tabpane.xml; every value is set once by the constructor, and no
 * setter changes it later.
 */
package com.ja.appli.object;

/**
 * Paramètres d'un onglet lus dans tabpane.xml.
 */
public class TabParam {

	private String id = null;

	private String name = null;

	private String label = null;

	private String type = null;

	private String param = null;

	public TabParam(String id, String name, String label, String type, String param) {
		this.id = id;
		this.name = name;
		this.label = label;
		this.type = type;
		this.param = param;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public String getType() {
		return type;
	}

	public String getParam() {
		return param;
	}
}
