package com.ja.appli.search;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Bouton de navigation entre les pages de résultats : une image et un texte placé du côté
 * textPosition (SwingConstants.LEFT ou RIGHT) de l'image.
 */
public class NavigationButton extends JButton {

	public NavigationButton(String text, ImageIcon icon, int textPosition) {
		super(text, icon);
		setHorizontalTextPosition(textPosition);
		setFocusPainted(false);
	}
}
