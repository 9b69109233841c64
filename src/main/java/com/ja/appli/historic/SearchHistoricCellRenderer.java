/*
 * Renders search history entries in a JList by reusing one opaque JLabel for every row. Each cell
 * shows two HTML lines built from the entry's toString and its getNbReponse count, uses the
 * toString as its tooltip, and takes a background that depends on selection. paintComponent paints
 * the label with antialiasing and then draws a separator along the bottom edge.
 */
package com.ja.appli.historic;

import com.ja.util.AppUIUtils;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

public class SearchHistoricCellRenderer extends JLabel implements
    ListCellRenderer {

  public SearchHistoricCellRenderer() {
    setOpaque(true);
    setBorder(new EmptyBorder(4, 4, 4, 4));
  }

  public void paintComponent(Graphics g) {
    // Works on a copy of the Graphics so the hint and the color stay local; the copy is disposed
    // after drawing.
    Graphics2D g2 = (Graphics2D) g.create();
    int height = getHeight();
    int width = getWidth();
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
        RenderingHints.VALUE_ANTIALIAS_ON);
    Font font = getFont();
    g2.setFont(font.deriveFont(font.getStyle()).deriveFont(
        (float) font.getSize()));
    super.paintComponent(g2);
    g2.setColor(AppUIUtils.RESULT_LIST_LINE_COLOR);
    // Row height - 1 is the last pixel row inside the cell, so a 40-pixel cell draws at y = 39.
    g2.drawLine(0, height - 1, getWidth(), height - 1);
    g2.dispose();
  }

  public Component getListCellRendererComponent(JList list, Object value,
      int index, boolean isSelected, boolean cellHasFocus) {
    // Every list value must be a SearchHistoricElement, or this cast throws; the tooltip shows the
    // plain text without HTML.
    SearchHistoricElement e = (SearchHistoricElement) value;
    setToolTipText(e.toString());
    // Two paragraphs in an HTML label give two lines, for example "REQUETE : x" and "RÉPONSE : 3
    // document(s)". The HTML entity &Eacute; renders as É.
    StringBuffer buffer = new StringBuffer();
    buffer.append("<html>");
    buffer.append("<p><b>REQUETE :</b> " + e.toString() + "</p>");
    buffer.append("<p><b>R&Eacute;PONSE :</b> " + e.getNbReponse()
        + " document(s)</p>");
    buffer.append("</html>");
    setText(buffer.toString());
    // Set on every call, because the same label is reused for every row.
    if (isSelected)
      setBackground(AppUIUtils.RESULT_LIST_SELECT_COLOR);
    else
      setBackground(AppUIUtils.RESULT_LIST_NORMAL_COLOR);
    return this;
  }
}
