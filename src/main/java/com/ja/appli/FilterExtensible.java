package com.ja.appli;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

/**
 * Filtre du sélecteur de fichiers : accepte les dossiers et les fichiers portant une de ses
 * extensions (".pdf", ".htm", ...), sans tenir compte de la casse.
 */
public class FilterExtensible extends FileFilter {

	private String description = null;

	private ArrayList extensions = new ArrayList();

	public FilterExtensible(String description) {
		this.description = description;
	}

	public void addExtension(String extension) {
		extensions.add(extension.toLowerCase());
	}

	/**
	 * La première extension ajoutée ; null sans extension.
	 */
	public String getDefaultExtension() {
		return extensions.isEmpty() ? null : (String) extensions.get(0);
	}

	public boolean accept(File file) {
		if (file.isDirectory()) return true;
		String name = file.getName().toLowerCase();
		for (int i = 0; i < extensions.size(); i++) {
			if (name.endsWith((String) extensions.get(i))) return true;
		}
		return false;
	}

	public String getDescription() {
		return description;
	}
}
