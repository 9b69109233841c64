package com.ja.appli;

import com.ja.installer.Product;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * Lien vers un produit installé dans la fenêtre des produits : affiche le titre du produit, un
 * clic ouvre la collection.
 */
public class LinkLabel extends JLabel {

	public LinkLabel(final AppProductWindow window, final Product product) {
		super(product.getTitle());
		setToolTipText(product.getTitle());
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				window.openCollection(product.getAcronyme());
			}
		});
	}
}
