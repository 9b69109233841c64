/*
 * Lets the user pick a node in the folder tree and act on it in one of two fixed modes. The tree
 * is loaded from the folder file. Each selection change enables the action button only when the
 * selected element is the kind the mode needs. In filing mode the current document becomes a new
 * element under the chosen folder, then the file is saved and the tree reloaded. In viewing mode
 * the tab pane opens the document recorded in the chosen element. Both actions end by disposing
 * the dialog, which lets the constructor return.
 */
package com.ja.appli.folder;

import com.ja.appli.AppMainFrame;
import com.ja.appli.AppParam;
import com.ja.appli.AppTabbedPane;
import com.ja.appli.xml.XMLUtils;
import com.ja.util.AppUIUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Modal dialog on the folder tree. With affect true, Valider files the current document in the
 * selected folder; with affect false, Visualiser opens the selected filed document in its tab. The
 * constructor shows the dialog and returns once it is disposed.
 */
public class FolderManager extends JDialog implements ActionListener, TreeSelectionListener {
  private AppMainFrame appMainFrame = null;
  private FolderTree tree = null;
  /**
   * Fixed for the dialog's lifetime: true files the current document in a folder, false opens a
   * filed one.
   */
  private boolean affect = false;
  /**
   * Built in the constructor because its label depends on the mode.
   */
  private JButton valider = null;
  private JButton fermer = new JButton("Fermer");

  public FolderManager(AppMainFrame appMainFrame, String title, boolean affect) {
    super(appMainFrame, true);
    this.appMainFrame = appMainFrame;
    this.affect = affect;
    setTitle(title);
    setResizable(false);
    tree = new FolderTree(appMainFrame.getDOSSIER_FOLDER_NAME() + AppParam.DOSSIER_FILE);
    tree.addTreeSelectionListener(this);

    JPanel p = new JPanel();
    p.setBackground(AppUIUtils.MAIN_FRAME_BG);
    p.setBorder(new EmptyBorder(0, 2, 0, 0));
    getContentPane().add(p);
    p.setLayout(new GridBagLayout());
    GridBagLayout gbl = (GridBagLayout) p.getLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = new Insets(5, 2, 5, 2);

    JScrollPane jsp = new JScrollPane(tree, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbl.setConstraints(jsp, gbc);
    p.add(jsp);

    valider = new JButton(affect ? "Valider" : "Visualiser");
    // Valider needs a folder, Visualiser a document: both wait for the selection.
    valider.setEnabled(false);
    valider.addActionListener(this);
    fermer.addActionListener(this);
    JPanel panButton = new JPanel();
    panButton.setOpaque(false);
    panButton.add(valider);
    panButton.add(fermer);
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.gridy = 1;
    gbc.fill = GridBagConstraints.NONE;
    gbl.setConstraints(panButton, gbc);
    p.add(panButton);

    tree.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        // A double click opens a document only in viewing mode, and only when the button is
        // enabled, that is, when a document element is selected.
        if (e.getClickCount() == 2 && !FolderManager.this.affect && valider.isEnabled()) {
          showSelectedDocument();
        }
      }
    });

    setSize(450, 350);
    setLocationRelativeTo(appMainFrame);
    // Kept last because the dialog is modal: this call blocks until dispose, so the tree, buttons
    // and listeners must already be in place.
    setVisible(true);
  }

  /**
   * The DOM node behind the last selected tree node; null when nothing is selected or the node is
   * not an XMLNode.
   */
  private Node getSelectedNode() {
    Object obj = tree.getLastSelectedPathComponent();
    if (obj instanceof XMLNode) {
      return ((XMLNode) obj).getNode();
    }
    return null;
  }

  private boolean isSelected(String eltName) {
    Node node = getSelectedNode();
    return node != null && node.getNodeName().equalsIgnoreCase(eltName);
  }

  /**
   * Files the document shown in the selected tab as a document element of the selected folder,
   * saves the file and closes.
   */
  public void affectDocument() {
    AppTabbedPane pane = appMainFrame.getAppTabbedPane();
    String iddoc = pane.getCurrentIddoc();
    // The public method checks again. If no folder is selected or no document is shown, it returns
    // and leaves the dialog open.
    if (!isSelected(AppParam.DOSSIER_ELT_NAME) || iddoc == null) {
      return;
    }
    Element doc = tree.getDocument().createElement(AppParam.DOCUMENT_ELT_NAME);
    // Title, id, base and tab name are stored as attributes, which showSelectedDocument reads back
    // to reopen the document.
    doc.setAttribute(AppParam.TITLE_ELT_NAME, pane.getCurrentTitle());
    doc.setAttribute(AppParam.IDDOC_ELT_NAME, iddoc);
    doc.setAttribute(AppParam.BASE_ELT_NAME, pane.getCurrentAcronyme());
    doc.setAttribute(AppParam.TAB_ELT_NAME, pane.getSelectedTab().getName());
    getSelectedNode().appendChild(doc);
    // The save must come before the reload, because reload reads the file again and would
    // otherwise drop the new element.
    XMLUtils.save(tree.getDocument(), new File(appMainFrame.getDOSSIER_FOLDER_NAME(), AppParam.DOSSIER_FILE));
    tree.reload();
    dispose();
  }

  /**
   * Shows the selected filed document in the tab it was filed from, as the memo manager does, and
   * closes.
   */
  public void showSelectedDocument() {
    if (!isSelected(AppParam.DOCUMENT_ELT_NAME)) {
      return;
    }
    Element doc = (Element) getSelectedNode();
    AppTabbedPane pane = appMainFrame.getAppTabbedPane();
    // The tab is looked up by the name saved when the document was filed.
    pane.showDocumentInTab(pane.getTabNamed(doc.getAttribute(AppParam.TAB_ELT_NAME)),
        doc.getAttribute(AppParam.BASE_ELT_NAME), doc.getAttribute(AppParam.IDDOC_ELT_NAME));
    dispose();
  }

  public void actionPerformed(ActionEvent ae) {
    Object source = ae.getSource();
    if (source == fermer) {
      dispose();
    } else if (source == valider) {
      if (affect) {
        affectDocument();
      } else {
        showSelectedDocument();
      }
    }
  }

  public void valueChanged(TreeSelectionEvent e) {
    valider.setEnabled(isSelected(affect ? AppParam.DOSSIER_ELT_NAME : AppParam.DOCUMENT_ELT_NAME));
  }
}
