/*
 * Draws each entry of the memo list. The value is a DOM Node, shown as its text and as a tooltip
 * on an opaque label. The background depends on selection, and a one-pixel line along the bottom
 * edge separates the rows.
 */
package com.ja.appli.memo;

import com.ja.appli.xml.XMLUtils;
import com.ja.util.AppUIUtils;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

import org.w3c.dom.Node;

/**
 * Renderer pour la liste des notes : affiche le texte du noeud, la couleur selon l'etat (selectionne/non
 * selectionne) et une ligne de separation
 */
class MemoDocumentCellRenderer extends JLabel implements ListCellRenderer {

	public MemoDocumentCellRenderer() {
		this.setOpaque(true);

		setBorder(new EmptyBorder(4, 4, 4, 4));

	}

	public void paintComponent(Graphics g) {

		// Paints on a copy of the Graphics, so the antialiasing hint and line colour do not reach
		// the caller's context; the copy is released at the end.
		Graphics2D g2d = (Graphics2D) g.create();

		int h = getHeight();
		int w = getWidth();

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setFont(getFont().deriveFont(getFont().getStyle())
				.deriveFont((float) getFont().getSize()));

		super.paintComponent(g2d);

		g2d.setColor(AppUIUtils.RESULT_LIST_LINE_COLOR);
		// The line is drawn at h - 1, the last pixel row inside the cell.
		g2d.drawLine(0, h - 1, getWidth(), h - 1);
		g2d.dispose();
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {

		// List values must be DOM nodes, or this cast throws ClassCastException.
		Node node = (Node) value;

		String text = XMLUtils.getText(node);

		setText(text);

		setToolTipText(text);

		if (isSelected) {
			setBackground(AppUIUtils.RESULT_LIST_SELECT_COLOR);
		} else {
			setBackground(AppUIUtils.RESULT_LIST_NORMAL_COLOR);
		}

		text = null;
		node = null;

		// One label serves every row, so each call must set the text, tooltip and background again
		// before it is returned.
		return this;
	}
}
