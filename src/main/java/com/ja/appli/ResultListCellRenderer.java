package com.ja.appli;

import com.ja.appli.search.CustomLabelResult;
import com.ja.util.AppUIUtils;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renderer de la liste des résultats : affiche le titre de chaque ResultItem (HTML tiré du masque
 * .title) sur une ligne séparée de la suivante, fond selon la sélection.
 */
public class ResultListCellRenderer extends CustomLabelResult implements ListCellRenderer {

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		setText(value == null ? "" : value.toString());
		if (isSelected) {
			setBackground(AppUIUtils.RESULT_LIST_SELECT_COLOR);
		} else {
			setBackground(AppUIUtils.RESULT_LIST_NORMAL_COLOR);
		}
		return this;
	}
}
