package com.ja.appli.search;

import javax.swing.JButton;

/**
 * Bouton texte des formulaires de recherche (Rechercher, Effacer).
 */
public class StandardButton extends JButton {

	public StandardButton(String text) {
		super(text);
		setFocusPainted(false);
	}
}
