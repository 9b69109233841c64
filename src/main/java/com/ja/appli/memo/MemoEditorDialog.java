package com.ja.appli.memo;

import com.ja.appli.AppMainFrame;
import com.ja.appli.AppParam;
import com.ja.appli.AppTabbedPane;
import com.ja.appli.xml.XMLUtils;
import com.ja.util.AppUIUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.text.html.HTMLEditorKit;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Modal editor of a memo, kept as HTML as HTMLMemoViewer shows it. Valider replaces the text of
 * the memorized memo (the one the tabbed pane found last), or creates a memo for the current
 * document when there is none, and saves the memo file. Not editable, it only shows the memo. The
 * constructor does not show it; the caller must call setVisible.
 */
public class MemoEditorDialog extends JDialog implements ActionListener {
	private AppMainFrame appMainFrame;
	private String memoTitle;
	private Node memoTextNode;
	private JTextPane textPane;
	private JButton valider = new JButton("Valider");
	private JButton annuler = new JButton("Annuler");

	public MemoEditorDialog(AppMainFrame appMainFrame, String dialogTitle, String memoTitle, String memoText,
			boolean editable) {
		super(appMainFrame, true);
		this.appMainFrame = appMainFrame;
		this.memoTitle = memoTitle;
		// The text passed in comes from this node, so it is the one to replace.
		this.memoTextNode = appMainFrame.getAppTabbedPane().getMemorizedNode();
		setTitle(dialogTitle);

		textPane = new JTextPane();
		textPane.setEditorKit(new HTMLEditorKit());
		textPane.setContentType("text/html");
		textPane.setText(memoText == null ? "" : memoText);
		textPane.setEditable(editable);

		JPanel p = new JPanel(new BorderLayout(5, 5));
		p.setBackground(AppUIUtils.MAIN_FRAME_BG);
		p.setBorder(new EmptyBorder(10, 10, 10, 10));
		p.add(new JLabel("<html><b>" + (memoTitle == null ? "" : memoTitle) + "</b></html>"), BorderLayout.NORTH);
		p.add(new JScrollPane(textPane, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), BorderLayout.CENTER);
		JPanel panButton = new JPanel();
		panButton.setOpaque(false);
		if (editable) {
			valider.addActionListener(this);
			panButton.add(valider);
		} else {
			annuler.setText("Fermer");
		}
		annuler.addActionListener(this);
		panButton.add(annuler);
		p.add(panButton, BorderLayout.SOUTH);
		getContentPane().add(p);

		// Closing the window goes through exit() too, like Annuler.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exit();
			}
		});
		setSize(450, 300);
		setLocationRelativeTo(appMainFrame);
	}

	/**
	 * Writes the memo into the memo document and memos.xml, then closes.
	 */
	public void saveMemo() {
		AppTabbedPane pane = appMainFrame.getAppTabbedPane();
		Document doc = pane.getMemoXMLDocument();
		String text = textPane.getText();
		if (memoTextNode != null) {
			while (memoTextNode.getFirstChild() != null) {
				memoTextNode.removeChild(memoTextNode.getFirstChild());
			}
			memoTextNode.appendChild(doc.createTextNode(text));
		} else {
			String iddoc = pane.getCurrentIddoc();
			// Without a document shown there is nothing to annotate.
			if (iddoc == null) {
				exit();
				return;
			}
			Element memo = doc.createElement(AppParam.MEMO_ELT_NAME);
			addChild(memo, AppParam.IDDOC_ELT_NAME, iddoc);
			addChild(memo, AppParam.TITLE_ELT_NAME, memoTitle);
			addChild(memo, AppParam.TEXT_ELT_NAME, text);
			addChild(memo, AppParam.TAB_ELT_NAME, pane.getSelectedTab().getName());
			addChild(memo, AppParam.BASE_ELT_NAME, pane.getCurrentAcronyme());
			doc.getDocumentElement().appendChild(memo);
		}
		File folder = new File(appMainFrame.getMEMO_FOLDER_NAME());
		folder.mkdirs();
		XMLUtils.save(doc, new File(folder, AppParam.MEMO_FILE));
		exit();
	}

	private void addChild(Element memo, String name, String value) {
		Element elt = memo.getOwnerDocument().createElement(name);
		elt.appendChild(memo.getOwnerDocument().createTextNode(value == null ? "" : value));
		memo.appendChild(elt);
	}

	/**
	 * The memorized memo goes back to the current document's (the manager may have changed it) and
	 * the status bar follows.
	 */
	public void exit() {
		AppTabbedPane pane = appMainFrame.getAppTabbedPane();
		pane.getMemoTextForCurrentDoc(pane.getCurrentIddoc());
		appMainFrame.updateMainFramePanelSouth();
		dispose();
	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == valider) {
			saveMemo();
		} else if (ae.getSource() == annuler) {
			exit();
		}
	}
}
