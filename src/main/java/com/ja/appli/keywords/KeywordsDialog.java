/*
 * Shows a non-modal dialog that lists ResultItem objects, drawn by a KeywordsCellRenderer, and
 * opens the chosen one in the application's link tab. A double click, the Enter key on the list,
 * or the "Visualiser" button all go through showSelectedDocument. That method loads the document
 * by its iddoc, copies the item's position, acronym and iddoc onto the link tab, and fills the tab
 * with the tabbed pane's HTML data. It then brings that tab to the front and disposes the dialog.
 * The constructor makes the dialog visible itself, so creating it is enough to show it.
 */
package com.ja.appli.keywords;

import com.ja.appli.AppDocTab;
import com.ja.appli.AppMainFrame;
import com.ja.appli.ResultItem;
import com.ja.util.AppUIUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * <P>
 * KeywordsDialog affiche une liste de documents et permet de visualiser le document selectionne
 * </P>
 */

public class KeywordsDialog extends JDialog implements ActionListener, KeyListener {
	private JList list;
	public boolean hasCanceled;
	private JScrollPane jsp;

	private AppMainFrame appMainFrame;

	private KeywordsCellRenderer renderer = new KeywordsCellRenderer();

	public KeywordsDialog(AppMainFrame appMainFrame, String titre, Object[] obj) {
		// The false flag makes the dialog non-modal, so the constructor returns right after
		// setVisible and the main frame stays usable.
		super(appMainFrame, false);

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
		gbc.insets = new Insets(2, 2, 2, 2);

		// Each entry must be a ResultItem, since showSelectedDocument casts the selected value to
		// that type.
		list = new JList(obj);
		list.setCellRenderer(renderer);

		jsp = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.BOTH;
		// The list spans four columns and takes all the extra space (weights 1 and 1); the button
		// row under it has a vertical weight of 0.
		gbc.gridwidth = 4;
		gbc.gridheight = 1;

		gbl.setConstraints(jsp, gbc);
		jsp.setOpaque(false);
		p.add(jsp);

		gbc.fill = GridBagConstraints.CENTER;
		gbc.weightx = 1;
		gbc.weighty = 0;

		JButton valider = new JButton("Visualiser");
		valider.addActionListener(this);
		valider.setActionCommand("valider");

		JButton annuler = new JButton("Fermer");
		annuler.addActionListener(this);
		annuler.setActionCommand("annuler");

		JPanel panButton = new JPanel();
		panButton.setOpaque(false);

		panButton.add(valider);
		panButton.add(annuler);

		// The buttons go in row 1, under the list in row 0.
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 2;
		gbc.gridheight = 1;

		gbl.setConstraints(panButton, gbc);

		p.add(panButton);

		setSize(450, 300);

		setLocationRelativeTo(appMainFrame);

		list.requestFocus();
		// Only the list gets this key listener, so Enter works only while the list has focus.
		list.addKeyListener(this);

		MouseAdapter mouseAdapter = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {

				// A single click only selects through JList's default handling; a double click
				// opens the document.
				if (e.getClickCount() == 2) {
					showSelectedDocument();
				}
			}
		};

		list.addMouseListener(mouseAdapter);

		setVisible(true);

	}

	public void showSelectedDocument() {

		if (list.getSelectedValue() != null) {

			// getSelectedIndex returns -1 when nothing is selected.
			int pos = list.getSelectedIndex();

			AppDocTab ongletLien = null;

			ResultItem ri = (ResultItem) list.getSelectedValue();

			ongletLien = appMainFrame.getAppTabbedPane().getAppLienTab();

			// The document is fetched first by an "iddoc:" query. The tab's content is then taken
			// from the tabbed pane's HTML data.
			appMainFrame.getAppTabbedPane().getDocumentFirstForQuery("iddoc:" + ri.getIddoc(), false);

			// getPosition returns a String; a value that is not a decimal integer makes
			// Integer.parseInt throw NumberFormatException.
			ongletLien.setCurrentDocPosition(Integer.parseInt(ri.getPosition()));
			ongletLien.setCurrentDocAcronyme(ri.getAcronyme());
			ongletLien.setCurrentDocIddoc(ri.getIddoc());

			ongletLien.setContent(appMainFrame.getAppTabbedPane().getHtmlData());

			appMainFrame.getAppTabbedPane().setSelectedComponent(ongletLien);

			// The dialog closes only after a document has been shown; with no selection, nothing
			// happens and it stays open.
			dispose();

		}

	}

	public void actionPerformed(ActionEvent ae) {

		// These are separate checks on the action command string, set on each button in the
		// constructor.
		if (ae.getActionCommand().equals("annuler")) {
			dispose();
		}

		if (ae.getActionCommand().equals("valider")) {
			if (list.getSelectedValue() != null) {
				showSelectedDocument();
			}

		}

	}

	/**
	 * keyTyped and keyReleased are left empty; KeyListener requires them.
	 */
	public void keyTyped(KeyEvent e) {

	}

	public void keyReleased(KeyEvent e) {

	}

	public void keyPressed(KeyEvent e) {

		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			if (list.getSelectedValue() != null) {
				showSelectedDocument();
			}

		}

	}

}
