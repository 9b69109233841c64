/*
 * Shows a modal dialog that lists memo title nodes from the memo XML document held by the tabbed
 * pane. Each memo is the parent element of its title, and its other children hold the tab name,
 * base and iddoc. The action buttons are enabled only while an entry is selected. "Visualiser"
 * opens the memo's document in its tab and closes the dialog. "Modifier" and "Voir la note" load
 * the memo text for its iddoc into a MemoEditorDialog, either editable or read-only. "Supprimer"
 * removes the memo from the DOM, saves the whole document to the memo file and reloads the list.
 */
package com.ja.appli.memo;

import com.ja.appli.AbstractTab;
import com.ja.appli.AppMainFrame;
import com.ja.appli.AppParam;
import com.ja.appli.xml.XMLUtils;
import com.ja.util.AppUIUtils;
import com.ja.util.Debug;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <P>
 * MemoManager liste les notes enregistrees et permet de les visualiser, modifier ou supprimer
 * </P>
 */

public class MemoManager extends JDialog implements ActionListener, ListSelectionListener {
	/**
	 * Holds the title of the memo last read by modifier; it is passed to the editor dialog.
	 */
	private String titre = "";
	private JList list;
	private Object[] obj = null;
	public boolean hasCanceled;
	private JScrollPane jsp;

	private AppMainFrame appMainFrame;

	private MemoDocumentCellRenderer renderer;

	private JButton visualiser = new JButton("Visualiser");
	private JButton annotation = new JButton("Voir la note");
	private JButton supprimer = new JButton("Supprimer");
	private JButton fermer = new JButton("Fermer");
	private JButton modifier = new JButton("Modifier");

	public MemoManager(AppMainFrame appMainFrame, String titre, Object[] obj) {

		// The true flag makes the dialog modal, so setVisible(true) at the end of the constructor
		// blocks until dispose is called.
		super(appMainFrame, true);

		JPanel panButton = new JPanel();
		panButton.setOpaque(false);

		panButton.add(visualiser);
		panButton.add(modifier);
		panButton.add(annotation);
		panButton.add(supprimer);
		panButton.add(fermer);
		// All four action buttons start disabled; valueChanged turns them on and off with the
		// selection.
		visualiser.setEnabled(false);
		supprimer.setEnabled(false);
		modifier.setEnabled(false);
		annotation.setEnabled(false);

		annotation.addActionListener(this);
		visualiser.addActionListener(this);
		modifier.addActionListener(this);
		supprimer.addActionListener(this);
		fermer.addActionListener(this);

		hasCanceled = true;
		this.obj = obj;
		renderer = new MemoDocumentCellRenderer();

		setTitle(titre);
		setResizable(false);

		JPanel p = new JPanel();
		p.setBackground(AppUIUtils.MAIN_FRAME_BG);
		p.setBorder(new EmptyBorder(0, 2, 0, 0));

		this.appMainFrame = appMainFrame;

		getContentPane().add(p);

		p.setLayout(new GridBagLayout());

		GridBagLayout gbl = (GridBagLayout) p.getLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(5, 2, 5, 2);

		// Entries must be DOM nodes whose parent element is the memo, as the renderer and the
		// button handlers expect.
		list = new JList(obj);
		list.setCellRenderer(renderer);

		// The list spans three columns in row 0 and takes all the extra space; the button panel
		// goes in row 1 at its natural size.
		jsp = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 3;
		gbc.gridheight = 1;

		gbl.setConstraints(jsp, gbc);
		p.add(jsp);

		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.NONE;

		gbl.setConstraints(panButton, gbc);
		p.add(panButton);

		setSize(500, 350);

		setLocationRelativeTo(appMainFrame);

		list.requestFocus();

		list.addListSelectionListener(this);

		setVisible(true);

	}

	private void supprimer() {

		// Only called from the Supprimer button, which is enabled only while something is
		// selected.
		Object objListe = list.getSelectedValue();
		int pos = list.getSelectedIndex();

		org.w3c.dom.Node source = (org.w3c.dom.Node) objListe;

		// The whole memo element (the title's parent) is removed from its own parent. A title with
		// no parent is left in place, and the document is still saved.
		org.w3c.dom.Node parent = source.getParentNode();

		if (parent != null) {

			org.w3c.dom.Node grandParent = parent.getParentNode();

			grandParent.removeChild(parent);

		}

		// The save writes the whole in-memory memo document, that is, every remaining memo, to
		// this file.
		File file = new File(appMainFrame.getMEMO_FOLDER_NAME(), AppParam.MEMO_FILE);

		XMLUtils.save(appMainFrame.getAppTabbedPane().getMemoXMLDocument(), file);

		file = null;
		// The deleted memo may be the current document's: the memo button follows.
		appMainFrame.getAppTabbedPane().getMemoTextForCurrentDoc(appMainFrame.getAppTabbedPane().getCurrentIddoc());
		appMainFrame.updateMainFramePanelSouth();

		// The list is rebuilt from a new lookup of all title elements, so the deleted memo no
		// longer appears.
		obj = XMLUtils.getElementsNamed(appMainFrame.getAppTabbedPane().getMemoXMLDocument(), AppParam.TITLE_ELT_NAME);

		list.setListData(obj);

		// When no memo is left (null or empty), deleting and viewing are disabled.
		if ((obj == null) || (obj.length == 0)) {
			supprimer.setEnabled(false);
			visualiser.setEnabled(false);
		}

		list.validate();
		this.validate();

	}

	private void setDocument() {

		// Reads the memo's tab, base and iddoc from the sibling elements under the title's parent.
		org.w3c.dom.Node source = (org.w3c.dom.Node) list.getSelectedValue();

		org.w3c.dom.Node parent = source.getParentNode();

		if (parent == null) {
			return;
		}

		org.w3c.dom.NodeList children = parent.getChildNodes();

		org.w3c.dom.Node current = null;

		String tabName = null;
		String iddoc = null;
		String base = null;

		int nbChildren = children.getLength();

		for (int i = 0; i < nbChildren; i++) {
			current = children.item(i);

			// Names are compared without regard to case. If a name repeats, the last child wins
			// because the loop keeps overwriting. For example, children tab, base and iddoc fill
			// all three variables. A missing child leaves its variable null.
			if (current.getNodeName().equalsIgnoreCase(AppParam.TAB_ELT_NAME)) {
				tabName = XMLUtils.getText(current);
			}

			if (current.getNodeName().equalsIgnoreCase(AppParam.BASE_ELT_NAME)) {
				base = XMLUtils.getText(current);
			}

			if (current.getNodeName().equalsIgnoreCase(AppParam.IDDOC_ELT_NAME)) {
				iddoc = XMLUtils.getText(current);
			}
		}

		// The tab is looked up by the name stored in the memo.
		AbstractTab tab = appMainFrame.getAppTabbedPane().getTabNamed(tabName);

		Debug.err(tab.getName());

		// The dialog closes whatever the tab.
		appMainFrame.getAppTabbedPane().showDocumentInTab(tab, base, iddoc);

		tab = null;
		this.dispose();

	}

	/**
	 * Opens the selected memo in the editor. editable is true for "Modifier" and false for "Voir
	 * la note".
	 */
	private void modifier(boolean editable) {

		org.w3c.dom.Node source = (org.w3c.dom.Node) list.getSelectedValue();

		org.w3c.dom.Node parent = source.getParentNode();

		if (parent == null) {
			return;
		}

		org.w3c.dom.NodeList children = parent.getChildNodes();

		org.w3c.dom.Node current = null;

		String iddoc = null;

		int nbChildren = children.getLength();

		for (int i = 0; i < nbChildren; i++) {
			current = children.item(i);

			if (current.getNodeName().equalsIgnoreCase(AppParam.TITLE_ELT_NAME)) {
				this.titre = XMLUtils.getText(current);

			}

			if (current.getNodeName().equalsIgnoreCase(AppParam.IDDOC_ELT_NAME)) {
				iddoc = XMLUtils.getText(current);
			}
		}

		// This call loads the memo text for the iddoc into the tabbed pane, and getMemorizedText
		// then reads it back. The order is required.
		appMainFrame.getAppTabbedPane().getMemoTextForCurrentDoc(iddoc);

		MemoEditorDialog memoEditorDialog = new MemoEditorDialog(appMainFrame, "Modifier Annotation", titre, appMainFrame
				.getAppTabbedPane().getMemorizedText(), editable);

		memoEditorDialog.setVisible(true);
	}

	public void actionPerformed(ActionEvent ae) {

		// This cast holds because only the five buttons register this listener.
		JButton bouton = (JButton) ae.getSource();

		if (bouton == fermer) {

			dispose();
		}

		if (bouton == visualiser) {

			setDocument();

		}

		if (bouton == supprimer) {

			supprimer();

		}

		if (bouton == modifier) {

			modifier(true);

		}

		if (bouton == annotation) {

			modifier(false);

		}

	}

	/**
	 * Enables the four action buttons when the list has a selection and disables them when it has
	 * none.
	 */
	public void valueChanged(ListSelectionEvent e) {

		Object objListe = list.getSelectedValue();

		if (objListe != null) {
			supprimer.setEnabled(true);
			visualiser.setEnabled(true);
			modifier.setEnabled(true);
			annotation.setEnabled(true);
		}

		else {
			supprimer.setEnabled(false);
			visualiser.setEnabled(false);
			modifier.setEnabled(false);
			annotation.setEnabled(false);
		}

	}
}
