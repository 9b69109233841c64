/*
 * Paints a titled panel: a rounded tab sized to the bold title in the top-left corner, a frame
 * around the area below it, and a rounded gradient band behind that area. Every shape is rebuilt
 * on each paint from the current size and title, so setTitle and the colour setters take effect on
 * the next repaint.
 */
package com.ja.appli.search;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;

import javax.swing.JPanel;

public class CustomSearchPanel extends JPanel {

	private Color startColor = new Color(88, 142, 188);

	private Color endColor = new Color(238,238,238);

	private GeneralPath path;

	private Color accentColor = new Color(0x80FFFFFF);
	private Color textColor = new Color(0x0F0F0F);

	private String title = "";

	private Color startColor1 = new Color(192,192,192);
	private Color endColor1 = new Color(238,238,238);

	public CustomSearchPanel(String title) {
		this.title = title;
	}

	public CustomSearchPanel(Color s, Color e) {
		startColor = s;
		endColor = e;
	}

	public void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g.create();
		int h = this.getHeight();
		int w = this.getWidth();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		Font font = g2d.getFont().deriveFont(Font.BOLD).deriveFont(g2d.getFont().getSize() + 1.0F);

		g2d.setFont(font);
		FontMetrics fm = g2d.getFontMetrics();
		// The tab is the title's width plus 20 pixels, leaving about 10 pixels each side of text
		// drawn at x=10. Example: an 80-pixel title gives a tab 100 pixels wide and 22 high.
		int pwidth = fm.stringWidth(title)+20;
		int pheight = 22;

		GeneralPath path = new GeneralPath();
		path.moveTo(70, 0);
		path.lineTo(8, 0);
		path.quadTo(0, 0, 0, 7);
		path.lineTo(0, pheight);
		path.lineTo(pwidth - 1, pheight);
		path.lineTo(pwidth - 1, 7);
		path.quadTo(pwidth - 1, 0, pwidth - 8, 0);
		path.lineTo(30, 0);

		Rectangle bounds = path.getBounds();
		GradientPaint painter = new GradientPaint(0, path.getBounds().y,
				startColor, 0, bounds.y + bounds.height - 1, endColor);
		g2d.setColor(startColor);
		g2d.fill(path);
		g2d.setColor(accentColor);
		g2d.drawString(title, 10, 15);

		// The frame takes the end colour, light grey unless the constructor or setEndColor gives one.
		g2d.setColor(endColor);
		g2d.drawRect(0, pheight, w-1, h - pheight-1);

		// w1 works out to the panel height, since 7 - 29 cancels the 22 of pheight, and h1 sits 8
		// pixels above it. The band therefore runs from the tab's bottom edge to the panel's
		// bottom with 8-pixel rounded lower corners. Example: height 100 gives w1 = 100 and h1 =
		// 92.
		int w1 = h + pheight + 7 - 29;
		int h1 = w1 - 8;
		h=pheight;
		path = new GeneralPath();
		path.moveTo(0, h);
		path.lineTo(0, h1);
		path.quadTo(0, w1, 8, w1);
		path.lineTo(getWidth()-8, w1);
		path.quadTo(getWidth()-1, w1, getWidth()-1, h1);
		path.lineTo(getWidth()-1, h);

		g2d.setColor(Color.GRAY);
		bounds = path.getBounds();
		painter = new GradientPaint(0, path.getBounds().y,
				endColor1, 0, bounds.y + bounds.height - 1, startColor1);
		// This paint replaces the gray colour set above and runs from endColor1 at the top of the
		// band to startColor1 at its bottom.
		g2d.setPaint(painter);
		g2d.fill(path);
		g2d.dispose();

	}

	public void setStartColor(Color color) {
		startColor = color;
	}

	public void setEndColor(Color color) {
		endColor = color;
	}

	public Color getStartColor() {
		return startColor;
	}

	public Color getEndColor() {
		return endColor;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String t) {
		title=t;
	}

}
