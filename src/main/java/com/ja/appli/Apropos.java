/*
 * A modal, non-resizable About dialog. It reads the file named apropos from the selected product's
 * path and shows it in an HTML editor styled with the main frame's About CSS. Because the dialog
 * is modal, the constructor does not return until the dialog closes. Activated mailto, http and
 * https links open in the system browser, and all other links are ignored.
 */
package com.ja.appli;

import com.ja.appli.editor.BasicHTMLEditor;
import com.ja.util.AppUIUtils;
import com.ja.util.Utils;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Cette classe represente la boite de dialogue "A propos"
 * On y affiche le contenu du fichier "apropos" du produit selectionne.
 *
 */
public class Apropos  extends JDialog implements HyperlinkListener {

	private AppMainFrame appMainFrame = null;

	private BasicHTMLEditor editor = null;

	public Apropos(AppMainFrame p_appMainFrame) {
		super(p_appMainFrame , true);

		appMainFrame = p_appMainFrame;

		setTitle("A propos");

		setResizable(false);

		JPanel jpanel = new JPanel();
		jpanel.setBackground(AppUIUtils.MAIN_FRAME_BG);

		jpanel.setBorder(new EmptyBorder(5,5,5,5));

		jpanel.setLayout(new GridBagLayout());
		GridBagLayout gridbaglayout = (GridBagLayout)jpanel.getLayout();
		GridBagConstraints gridbagconstraints = new GridBagConstraints();
		gridbagconstraints.insets = new Insets(1, 1, 1, 1);
		gridbagconstraints.anchor = 5;


		// On reprend le contenu du fichier "apropos"
		File f = new File(p_appMainFrame.getSelectedProductPath()+"apropos");
		String textAPropos = Utils.readFile(f);

		// On crée l'editeur
		editor = new BasicHTMLEditor();
		editor.setContent(textAPropos, null, p_appMainFrame.getAproposCSSFile());

		gridbagconstraints.gridx = 0;
		gridbagconstraints.gridy = 0;
		gridbagconstraints.gridwidth = 3;
		gridbagconstraints.gridheight = 1;
		gridbagconstraints.weightx = 1.0;
		gridbagconstraints.weighty = 1.0;
		gridbagconstraints.fill = GridBagConstraints.BOTH;
		gridbagconstraints.anchor = GridBagConstraints.CENTER;
		gridbaglayout.setConstraints(editor, gridbagconstraints);

		jpanel.add(editor);

		getContentPane().add(jpanel);

		setSize(380, 280);

		setLocationRelativeTo(p_appMainFrame);

		// The listener must be added before setVisible, because a modal dialog blocks inside
		// setVisible and links would otherwise never be handled.
		editor.addHyperlinkListener(this);
		setVisible(true);
	}
	/***
	 * Recupere les liens http, https et mailto et les envoie dans un navigateur standard
	 */
	public void hyperlinkUpdate(HyperlinkEvent hyperlinkevent) {

		// The wait cursor is set for every event type, including hover, and is restored at the end
		// of the method.
		appMainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		if(hyperlinkevent.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			String url = hyperlinkevent.getURL().toString();
			url = url.replaceAll("file://tmp/", "");

			if(url.toLowerCase().startsWith("mailto:") ||
					url.toLowerCase().startsWith("http:") ||
					url.toLowerCase().startsWith("https:")){
				Utils.openBrowser(url);
			}
		}
		appMainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
