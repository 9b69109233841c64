/*
 * Shows memo text as read-only HTML in a dialog. It uses a JTextPane bound to an HTMLDocument from
 * an HTMLEditorKit, with an icon button at the bottom that disposes the dialog. The constructor
 * does not show the dialog, so the caller passes content with setText and then makes it visible.
 */
package com.ja.appli.memo;

import com.ja.appli.AppMainFrame;
import com.ja.util.AppUIUtils;
import com.ja.util.Debug;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class HTMLMemoViewer extends JDialog implements ActionListener {

	private JButton quitter = null;

	public boolean hasCanceled;
	private JScrollPane jsp;

	private AppMainFrame appMainFrame;

	private HTMLDocument document;
	private JTextPane textPane = new JTextPane();
	private boolean debug = false;
	private HTMLEditorKit editorKit = null;
	private JScrollPane scrollPane = null;

	public HTMLMemoViewer(AppMainFrame appMainFrame) {
		super(appMainFrame);

		setTitle("Votre note");

		quitter = new JButton(AppUIUtils.MEMO_QUIT);
		// Sizes the button to the icon's width and height so it wraps the image.
		AppUIUtils.fixSize(quitter,
				new Dimension(AppUIUtils.MEMO_QUIT.getIconWidth(), AppUIUtils.MEMO_QUIT.getIconHeight()));
		quitter.addActionListener(this);

		this.appMainFrame = appMainFrame;

		editorKit = new HTMLEditorKit();
		document = (HTMLDocument) editorKit.createDefaultDocument();

		textPane = new JTextPane(document);

		textPane.setEditable(false);

		// Sets the HTML content type so that setText parses its argument as markup, not as plain
		// text.
		textPane.setContentType("text/html");

		// The vertical scrollbar is always shown; the horizontal one appears only when the content
		// is wider.
		scrollPane = new JScrollPane(textPane, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(quitter, BorderLayout.SOUTH);

		setSize(380, 200);

	}

	public void init() {

	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == quitter) {
			exit();
		}

	}

	public void setText(String text) {

		// Any exception from parsing or inserting the text is logged with Debug.err; the pane may
		// then keep its previous content.
		try {
			textPane.setText(text);

		} catch (Exception e) {
			Debug.err(e.getMessage());
		}
	}

	public void exit() {

		dispose();
	}
}
