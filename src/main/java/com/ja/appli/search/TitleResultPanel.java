/*
 * Paints a panel's background as a vertical gradient, with endColor at the top and startColor at
 * the bottom, then draws the title over it. The title is drawn in bold, one point larger than the
 * current font, twice: an accent-coloured copy one pixel lower sits under the dark text to give an
 * embossed look. The one-argument constructor takes its colours from AppUIUtils. The setters only
 * change fields and do not trigger a repaint.
 */
package com.ja.appli.search;

import com.ja.util.AppUIUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;

import javax.swing.JPanel;

public class TitleResultPanel extends JPanel {
	
	private Color startColor = null;
	private Color endColor = null;
	private GeneralPath path;
	private Color accentColor = new Color(0x80FFFFFF);
	private Color textColor = new Color(0x0f0f0f);
	private String title = null;
	private Rectangle bounds1 = null;
	
	
	public TitleResultPanel(String title) {
		this.title = title;
		//on définit la couleur de début & fin
		startColor = AppUIUtils.ResultPanelStartColor;
		endColor = AppUIUtils.ResultPanelEndColor;
	}
	
	public TitleResultPanel(String title, Color startColor, Color endColor) {
		this.startColor = startColor;
		this.endColor = endColor;
		this.title = title;
	}
	
	@Override
	public void paintComponent(Graphics g) {
	
		//Graphics2D object
		Graphics2D g2d = (Graphics2D) g.create();
		
		//JPanel height & width
		int h = getHeight();
		int w = getWidth();
		getSize();
	
		//RenderingHints - Anti-aliasing rendering
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		//creation du degrade lineaire
		GradientPaint painter = new GradientPaint(0, 0, endColor, 0, h - 1,startColor);
		
		g2d.setPaint(painter);
		// With zero arc sizes this fills a plain rectangle over the whole panel.
		g2d.fillRoundRect(0, 0, w, h, 0,0);
	
		//Creer un jolie effet accentué
		g2d.setFont(g2d.getFont().deriveFont(Font.BOLD).deriveFont(g2d.getFont().getSize() + 1f));
		g2d.setColor(accentColor);
		// Baselines are fixed at 18 and 17 whatever the panel height, so the accent copy shows one
		// pixel below the text.
		g2d.drawString(title, 10, 18);

		g2d.setColor(textColor);
		g2d.drawString(title, 10, 17);
		g2d.dispose();
	}

	public void setStartColor(Color startColor) {
		this.startColor = startColor;
	}

	public void setEndColor(Color endColor) {
		this.endColor = endColor;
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

	public void setTitle(String title) {
		this.title = title;
	}
}
