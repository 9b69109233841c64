package com.ja.appli;

import com.ja.appli.events.AppActionListener;

import java.io.File;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Bouton de la barre d'outils décrit dans toolbar.xml. Il porte l'action enregistrée sous son
 * identifiant : un clic la déclenche et le bouton suit son état actif.
 */
public class AppToolbarButton extends JButton {

	/**
	 * imagesDir se termine par un séparateur ; icon est le nom du fichier image dans ce dossier.
	 */
	public AppToolbarButton(String label, String action, String icon, String tooltip, boolean enabled, String imagesDir) {
		Action registeredAction = AppActionListener.getInstance().getAction(action);
		if (registeredAction != null) {
			setAction(registeredAction);
		} else {
			setActionCommand(action);
		}
		setText(label);
		if (icon != null && new File(imagesDir + icon).exists()) {
			setIcon(new ImageIcon(imagesDir + icon));
			// L'image suffit : le libellé reste dans l'infobulle.
			setText(null);
		}
		setToolTipText(tooltip != null ? tooltip : label);
		setFocusable(false);
		setEnabled(enabled);
	}
}
