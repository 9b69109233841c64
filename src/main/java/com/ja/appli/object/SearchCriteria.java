/*
 * Holds one search field read from the configuration: its name, label, type, file and display
 * size. All are set once by the constructor and only read afterwards.
 */
package com.ja.appli.object;

/**
 * Champ de recherche (search-element) d'une zone lue dans search.xml.
 */
public class SearchCriteria {

	private String id = null;

	private String panel = null;

	private String name = null;

	private String label = null;

	private String type = null;

	private String file = null;

	/**
	 * Width and height are kept as passed in. Nothing checks their range, so zero or negative
	 * values reach the caller unchanged.
	 */
	private int width = 0;

	private int height = 0;

	public SearchCriteria(String id, String panel, String name, String label, String type, String file, int width, int height) {
		this.id = id;
		this.panel = panel;
		this.name = name;
		this.label = label;
		this.type = type;
		this.file = file;
		this.width = width;
		this.height = height;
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

	public String getFile() {
		return file;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
