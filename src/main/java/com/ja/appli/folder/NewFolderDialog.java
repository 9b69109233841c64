/*
 * Shows a modal dialog that asks for a folder name and, once confirmed, adds a folder element to
 * the XML document held by a FolderTree, writes that document to disk and reloads the tree. The
 * constructor builds the form and ends with setVisible(true), so it blocks until dispose() runs;
 * the caller then reads hasCanceled and getWord(). The Enter key and the "valider" button both
 * reach performFolder, which calls createNewFolder, which asks findParentFor where to attach the
 * new element. The field from picks that parent, and the text field holds the name.
 */
package com.ja.appli.folder;

import com.ja.appli.AppMainFrame;
import com.ja.appli.AppParam;
import com.ja.appli.xml.XMLUtils;
import com.ja.util.AppUIUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NewFolderDialog extends JDialog implements ActionListener, KeyListener {
  private AppMainFrame appMainFrame = null;
  private FolderTree tree;
  private JTextField text;
  /**
   * Read by the caller after the constructor returns; only performFolder sets it to false.
   */
  public boolean hasCanceled;
  /**
   * Name of the folder that receives the new one; null attaches it under the document root.
   */
  private String from = null;

  public NewFolderDialog(AppMainFrame appMainFrame, String from, String folderName) {
    super(appMainFrame, true);
    this.appMainFrame = appMainFrame;
    this.tree = new FolderTree(appMainFrame.getDOSSIER_FOLDER_NAME() + AppParam.DOSSIER_FILE);
    this.from = from;
    // Starts as true, so closing the window or pressing Annuler reports a cancel.
    hasCanceled = true;
    this.setTitle("Nouveau Dossier");
    setResizable(false);
    JPanel jpanel = new JPanel();
    jpanel.setBackground(AppUIUtils.MAIN_FRAME_BG);
    jpanel.setBorder(new EmptyBorder(0, 10, 0, 10));
    this.getContentPane().add(jpanel);
    jpanel.setLayout(new GridBagLayout());
    GridBagLayout gridbaglayout = (GridBagLayout) jpanel.getLayout();
    GridBagConstraints gridbagconstraints = new GridBagConstraints();
    gridbagconstraints.insets = new Insets(10, 10, 10, 10);
    gridbagconstraints.anchor = GridBagConstraints.CENTER;
    JLabel label = new JLabel("<html><b>Saisissez le nom de votre dossier</b></html>");
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 0;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.gridheight = 1;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbaglayout.setConstraints(label, gridbagconstraints);
    jpanel.add(label);
    text = new JTextField(folderName);
    // Selects the whole suggested name so typing replaces it; folderName must not be null here.
    text.select(0, folderName.length());
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 1;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.gridheight = 1;
    gridbagconstraints.fill = GridBagConstraints.HORIZONTAL;
    gridbaglayout.setConstraints(text, gridbagconstraints);
    jpanel.add(text);
    JPanel p = new JPanel();
    p.setOpaque(false);
    JButton valider = new JButton("Valider");
    valider.addActionListener(this);
    valider.setActionCommand("valider");
    JButton annuler = new JButton("Annuler");
    annuler.addActionListener(this);
    annuler.setActionCommand("annuler");
    p.add(valider);
    p.add(annuler);
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 2;
    gridbagconstraints.fill = GridBagConstraints.CENTER;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.gridheight = 1;
    gridbaglayout.setConstraints(p, gridbagconstraints);
    jpanel.add(p);
    this.pack();
    setLocationRelativeTo(appMainFrame);

    // Focus and the key listener are set before setVisible, because the modal call does not return
    // until the dialog is disposed.
    text.requestFocus();
    text.addKeyListener(this);

    setVisible(true);
  }

  /**
   * Looks for a duplicate among every folder element at any depth, comparing names without case,
   * so "Notes" blocks "notes". A duplicate returns without saving anything. Otherwise the new
   * element gets the name and a creation date from Date.toString(), is appended under
   * findParentFor(), the document is saved to file, and the tree is reloaded after the save.
   */
  public void createNewFolder(File file, String folderName) {
    Document document = tree.getDocument();
    Element root = document.getDocumentElement();
    NodeList nodelist = root.getElementsByTagName(AppParam.DOSSIER_ELT_NAME);
    int count = nodelist.getLength();
    if (count != 0) {
      for (int j = 0; j < count; j++) {
        Node node = nodelist.item(j);
        Element element = (Element) node;
        String attName = element.getAttribute(AppParam.ATT_NAME);
        if (attName.equalsIgnoreCase(folderName)) {
          return;
        }
      }
    }
    Element folder = document.createElement(AppParam.DOSSIER_ELT_NAME);
    folder.setAttribute(AppParam.ATT_NAME, folderName);
    Date date = new Date();
    folder.setAttribute(AppParam.ATT_DATECREATE, date.toString());
    Element parent = findParentFor();
    parent.appendChild(folder);
    XMLUtils.save(document, file);
    tree.reload();
  }

  /**
   * Returns the first folder element, at any depth, whose name matches from without case. It
   * returns the root when from is null, when there are no folder elements, or when nothing
   * matches.
   */
  private Element findParentFor() {
    Document document = tree.getDocument();
    Element root = document.getDocumentElement();
    if (from == null) {
      return root;
    }
    NodeList nodelist = root.getElementsByTagName(AppParam.DOSSIER_ELT_NAME);
    int len = nodelist.getLength();
    if (len == 0) {
      return root;
    }
    for (int i = 0; i < len; i++) {
      Node n = nodelist.item(i);
      Element elt = (Element) n;
      if (elt.getAttribute(AppParam.ATT_NAME).equalsIgnoreCase(from)) {
        return elt;
      }
    }
    return root;
  }

  /**
   * Any non-empty text is accepted, including a name made only of spaces. hasCanceled becomes
   * false even when createNewFolder returned early on a duplicate. Empty text only closes the
   * dialog, and hasCanceled stays true.
   */
  public void performFolder() {
    if (!text.getText().equals("")) {
      File file = new File(appMainFrame.getDOSSIER_FOLDER_NAME(), AppParam.DOSSIER_FILE);
      createNewFolder(file, text.getText());
      hasCanceled = false;
      dispose();
      file = null;
      return;
    } else {
      dispose();
    }
  }

  /**
   * An empty field makes "valider" do nothing, so the dialog stays open until a name is typed or
   * Annuler is pressed.
   */
  public void actionPerformed(ActionEvent actionevent) {
    if (actionevent.getActionCommand().equals("annuler")) {
      dispose();
    }
    if (actionevent.getActionCommand().equals("valider")) {
      if (!text.getText().equals("")) {
        performFolder();
      }
    }
  }

  /**
   * Still returns the typed text after the dialog is disposed, which lets the caller read the
   * name.
   */
  public String getWord() {
    return text.getText();
  }

  public void keyTyped(KeyEvent keyevent) {
  }

  public void keyReleased(KeyEvent keyevent) {
  }

  /**
   * Enter in the text field acts like "valider"; an empty field is ignored.
   */
  public void keyPressed(KeyEvent keyevent) {
    if (keyevent.getKeyCode() == KeyEvent.VK_ENTER) {
      if (!text.getText().equals("")) {
        performFolder();
      }
    }
  }
}
