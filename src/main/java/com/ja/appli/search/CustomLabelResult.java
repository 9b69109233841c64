/*
 * Draws a result-list cell as a label with the shared cell border and a one-pixel separator line
 * along its bottom edge.
 */
package com.ja.appli.search;

import com.ja.util.AppUIUtils;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

public class CustomLabelResult extends JLabel {

	public CustomLabelResult() {
		setBorder(AppUIUtils.RESULT_LIST_CELL_BORDER);
		setOpaque(true);
	}

	public CustomLabelResult(String line, int align) {
		super(line, align);
		setBorder(AppUIUtils.RESULT_LIST_CELL_BORDER);
	}

	/**
	 * Paints on a copy of the Graphics so the antialiasing hint and line colour don't leak into
	 * other painting. The separator is drawn after the label's own painting, on row h-1, across
	 * the full width.
	 */
	public void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D)g.create();
		int h = this.getHeight();
		int w = this.getWidth();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setFont(this.getFont().deriveFont(this.getFont().getStyle())
				.deriveFont((float) this.getFont().getSize()));
		super.paintComponent(g2d);
		g2d.setColor(AppUIUtils.RESULT_LIST_LINE_COLOR);
		g2d.drawLine(0, h - 1, this.getWidth(), h - 1);
		g2d.dispose();
	}

}
