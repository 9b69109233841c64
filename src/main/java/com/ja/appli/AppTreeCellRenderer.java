/*
 * Draws each tree row as an opaque label whose text and tooltip come from the node's toString. It
 * uses look-and-feel leaf, open-folder or closed-folder icons, and a highlight background with
 * white text when the row is selected. One instance serves every row, so each call resets every
 * property it uses.
 */
package com.ja.appli;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreeCellRenderer;

public class AppTreeCellRenderer extends JLabel implements TreeCellRenderer {

	public AppTreeCellRenderer() {
		// Seven pixels above and below make each row taller than the text.
		setBorder(new EmptyBorder(7, 0, 7 ,0));
		// Without opacity the label would not paint its background, and the selection colour would
		// not show.
		setOpaque(true);
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		setHorizontalTextPosition(JLabel.RIGHT);

		setText(value.toString());
		setToolTipText(value.toString());

		if (leaf) {
			if (selected) {
				setIcon(UIManager.getIcon("Tree.leafIconSel", null));
			}else{
				setIcon(UIManager.getIcon("Tree.leafIcon", null));
			}
		} else if (expanded) {
			setIcon(UIManager.getIcon("Tree.folderOpenIcon", null));
		} else {
			setIcon(UIManager.getIcon("Tree.folderCloseIcon", null));
		}

		if (selected) {
			setFont(UIManager.getFont("Default.CommnonFont"));
			setBackground(UIManager.getColor("TabbedPane.EndColorGradient"));
			setForeground(Color.WHITE);
		} else {
			setFont(UIManager.getFont("Default.CommnonFont"));
			setBackground(tree.getBackground());
			setForeground(tree.getForeground());
		}

		return this;
	}
}
