package com.ja.appli;

import com.ja.appli.editor.CustomHTMLEditorPane;
import com.ja.util.AppUIUtils;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * Aperçu avant impression : le document courant (HTML) avec la ligne de copyright en dessous.
 * Une seule fenêtre pour toute l'application ; setContent la remplit et la montre.
 */
public class PrintPreviewDialog extends JDialog implements ActionListener {

	private static PrintPreviewDialog instance = null;

	private CustomHTMLEditorPane editor = null;
	private JLabel copyright = null;
	private JButton fermer = null;

	public static synchronized PrintPreviewDialog getInstance() {
		if (instance == null) {
			instance = new PrintPreviewDialog();
		}
		return instance;
	}

	private PrintPreviewDialog() {
		// Non modale : setContent rend la main une fois la fenêtre montrée.
		super((Frame) null, false);
		setTitle("Aperçu avant impression");
		setDefaultCloseOperation(HIDE_ON_CLOSE);

		editor = new CustomHTMLEditorPane();
		JScrollPane jsp = new JScrollPane(editor, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		copyright = new JLabel();
		copyright.setBorder(new EmptyBorder(5, 10, 5, 10));

		fermer = new JButton("Fermer");
		fermer.addActionListener(this);

		JPanel south = new JPanel(new BorderLayout());
		south.setBackground(AppUIUtils.MAIN_FRAME_BG);
		south.add(copyright, BorderLayout.CENTER);
		south.add(fermer, BorderLayout.EAST);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(jsp, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);

		setSize(AppUIUtils.MAIN_FRAME_WIDTH, AppUIUtils.MAIN_FRAME_HEIGHT);
		setLocationRelativeTo(null);
	}

	/**
	 * @param html le document courant
	 * @param copyright la ligne de copyright (HTML, ex. "Copyright &amp;copy; ...")
	 */
	public void setContent(String html, String copyright) {
		editor.setContent(html == null ? "" : html);
		this.copyright.setText("<html>" + copyright + "</html>");
		editor.setCaretPosition(0);
		setVisible(true);
	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == fermer) {
			setVisible(false);
		}
	}
}
