/*
 * Renders document history entries in a JList by reusing one opaque JLabel for every row.
 * getListCellRendererComponent sets the entry's title as both text and tooltip and chooses the
 * background from the selection state. paintComponent then paints the label with antialiasing and
 * draws a separator along the bottom edge.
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

public class DocHistoricCellRenderer extends JLabel implements
    ListCellRenderer {

  public DocHistoricCellRenderer() {
    setOpaque(true);
    setBorder(new EmptyBorder(4, 4, 4, 4));
  }

  public void paintComponent(Graphics g) {
    // Draws on a copy of the Graphics so the hint and the color do not carry over to other
    // painting; the copy is disposed at the end.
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
    // y = height - 1 is the last pixel row inside the cell, so a cell 24 pixels high gets its line
    // at y = 23.
    g2.drawLine(0, height - 1, getWidth(), height - 1);
    g2.dispose();
  }

  public Component getListCellRendererComponent(JList list, Object value,
      int index, boolean isSelected, boolean cellHasFocus) {
    // Every list value must be a DocHistoricElement, or this cast throws.
    DocHistoricElement e = (DocHistoricElement) value;
    setToolTipText(e.getTitle());
    setText(e.getTitle());
    if (isSelected)
      setBackground(AppUIUtils.RESULT_LIST_SELECT_COLOR);
    else
      setBackground(AppUIUtils.RESULT_LIST_NORMAL_COLOR);
    return this;
  }
}
