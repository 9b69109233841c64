package com.ja.plaf.lf;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Tabs filled with a gradient and outlined with the "TabbedPane.StartColorGradient",
 * "EndColorGradient", "BorderColor" and "ShadowColor" colours of the look and feel.
 */
public class TabbedPaneUI extends BasicTabbedPaneUI {

    private Color startColor;
    private Color endColor;

    public static ComponentUI createUI(JComponent c) {
	return new TabbedPaneUI();
    }

    /**
     * The border colour draws the outer edges of the tabs and of the content, the shadow colour
     * the inner shadow line.
     */
    protected void installDefaults() {
	super.installDefaults();
	startColor = UIManager.getColor("TabbedPane.StartColorGradient");
	endColor = UIManager.getColor("TabbedPane.EndColorGradient");
	Color border = UIManager.getColor("TabbedPane.BorderColor");
	Color shadowColor = UIManager.getColor("TabbedPane.ShadowColor");
	if (border != null) {
	    lightHighlight = border;
	    darkShadow = border;
	}
	if (shadowColor != null)
	    shadow = shadowColor;
    }

    /**
     * The selected tab goes from the start colour to the end colour, the others from the start
     * colour to the shadow colour.
     */
    protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex,
                                      int x, int y, int w, int h, boolean isSelected) {
	Color end = isSelected ? endColor : shadow;
	if (startColor == null || end == null) {
	    super.paintTabBackground(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
	    return;
	}
	Graphics2D g2 = (Graphics2D)g;
	Paint old = g2.getPaint();
	g2.setPaint(new GradientPaint(x, y, startColor, x, y + h, end));
	g2.fillRect(x, y, w, h);
	g2.setPaint(old);
    }
}
