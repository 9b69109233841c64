/*
 * A popup menu for a JRex browser canvas. JRex calls showContextMenu, which shows the menu at the
 * click's client coordinates, and the call to show is queued on the Swing event thread. Each
 * item's action command is dispatched by actionPerformed to the matching AppTabbedPane operation.
 * Annuler uses the command none, which matches no branch, so choosing it only closes the menu.
 * Exceptions from the actions are printed rather than propagated.
 */
package com.ja.appli;

import com.ja.util.Debug;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.mozilla.jrex.event.context.ContextMenuEvent;
import org.mozilla.jrex.event.context.ContextMenuListener;
import org.mozilla.jrex.ui.JRexCanvas;

public class ContextMenu extends JPopupMenu implements ContextMenuListener, ActionListener {

	private JRexCanvas viewer = null;
	
	private AppTabbedPane appTabbedPane = null;

	public ContextMenu(AppTabbedPane p_appTabbedPane, JRexCanvas p_viewer) {
		super();
		appTabbedPane = p_appTabbedPane;
		viewer = p_viewer;

		addMenuItem("Imprimer...", "print");
		addMenuItem("Aperçu avant impression...", "printPreview");
		addMenuItem("Enregistrer sous...", "saveAs");
		addMenuItem("Copier la sélection", "copySel");
		addMenuItem("Sélectionner tout", "selectAll");
		addMenuItem("Annuler", "none");
	}

	private void addMenuItem(String itemTitle, String actionCommand){
		JMenuItem item = new JMenuItem(itemTitle);
		item.setActionCommand(actionCommand);
		item.addActionListener(this);
		add(item);
	}

	public void showContextMenu(final ContextMenuEvent event) {
		Debug.err(event.getClientX()+"--"+event.getClientY());
		final int x=event.getClientX();
		final int y=event.getClientY();

		// affichage du menu sur l'EDT
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				show(viewer, x, y);
			}
		});
	}

	/**
	 * Runs a query for the current tab's document id, then reads getHtmlData and passes it to the
	 * shared preview dialog. The preview dialog takes the main frame's icon.
	 */
	public void printPreview() {
		String iddoc = appTabbedPane.getCurrentIddoc();
		appTabbedPane.getDocumentFirstForQuery("iddoc:"+iddoc, false);
		PrintPreviewDialog.getInstance().setContent(appTabbedPane.getHtmlData(), "Copyright &copy; 2011 SAMPLE PUBLISHING");
		PrintPreviewDialog.getInstance().setIconImage(appTabbedPane.getAppMainFrame().getIconImage());	
	}

	public void actionPerformed(ActionEvent event) {
		try {
			if("print".equals(event.getActionCommand())) {
				appTabbedPane.print();
			}else if("printPreview".equals(event.getActionCommand())) {
				printPreview();
			}else if("saveAs".equals(event.getActionCommand())) {
				appTabbedPane.saveAs();
			}else if("selectAll".equals(event.getActionCommand())) {
				appTabbedPane.selectAll();
			}else if("copySel".equals(event.getActionCommand())) {
				appTabbedPane.copySel();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
}
