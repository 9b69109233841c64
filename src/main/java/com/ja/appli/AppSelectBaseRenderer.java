/*
 * Renders a list cell in the default style, but shows a Collection by its label instead of its
 * string form.
 */
package com.ja.appli;

import com.ja.appli.object.Collection;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renderer du sélecteur de collections : affiche le libellé de la collection.
 */
public class AppSelectBaseRenderer extends DefaultListCellRenderer {

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// Called first so that colours, font and fallback text are set before the label replaces
		// the text.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof Collection) {
			setText(((Collection) value).getLabel());
		}
		return this;
	}
}
