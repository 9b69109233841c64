/*
 * Shows the document history of the main frame in a modal list and opens the chosen entry. The
 * constructor fills the list from the history manager, places it in a scroll pane above the
 * Visualiser and Fermer buttons, and does not make the dialog visible, so the caller must do that.
 * A double-click, the Enter key and the Visualiser button all lead to showSelectedDocument. That
 * method moves the manager's cursor to the selected index, asks the tabbed pane to show the
 * current historic document, and closes the dialog.
 */
package com.ja.appli.historic;

import com.ja.appli.AppMainFrame;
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

public class DocHistoricDialog extends JDialog implements ActionListener, KeyListener {
  private JList list;
  /**
   * Starts as true and is never changed in this class.
   */
  public boolean hasCanceled = true;
  private JScrollPane jsp;
  private AppMainFrame appMainFrame;
  private DocHistoricCellRenderer renderer = new DocHistoricCellRenderer();

  public DocHistoricDialog(AppMainFrame frame) {
    this(frame, "");
  }

  public DocHistoricDialog(AppMainFrame frame, String title) {
    super(frame, true);
    setTitle(title);
    setResizable(false);
    JPanel jpanel = new JPanel();
    jpanel.setBackground(AppUIUtils.MAIN_FRAME_BG);
    jpanel.setBorder(new EmptyBorder(0, 2, 0, 0));
    this.appMainFrame = frame;
    this.getContentPane().add(jpanel);
    jpanel.setLayout(new GridBagLayout());
    GridBagLayout gridbaglayout = (GridBagLayout) jpanel.getLayout();
    GridBagConstraints gridbagconstraints = new GridBagConstraints();
    gridbagconstraints.insets = new Insets(2, 2, 2, 2);
    list = new JList();
    // Runs after appMainFrame is assigned, since it reads the manager through the frame.
    loadHistoricDocument();
    list.setCellRenderer(renderer);
    jsp = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    // Weights of 1 let the scroll pane take all spare space in the fixed-size dialog; the button
    // row below gets weighty 0 and keeps its preferred height.
    gridbagconstraints.weightx = 1.0D;
    gridbagconstraints.weighty = 1.0D;
    gridbagconstraints.anchor = GridBagConstraints.CENTER;
    gridbagconstraints.fill = GridBagConstraints.BOTH;
    gridbagconstraints.gridwidth = 4;
    gridbagconstraints.gridheight = 1;
    gridbaglayout.setConstraints(jsp, gridbagconstraints);
    jsp.setOpaque(false);
    jpanel.add(jsp);
    gridbagconstraints.fill = GridBagConstraints.CENTER;
    gridbagconstraints.weightx = 1.0D;
    gridbagconstraints.weighty = 0.0D;
    JButton valider = new JButton("Visualiser");
    valider.addActionListener(this);
    valider.setActionCommand("valider");
    JButton annuler = new JButton("Fermer");
    annuler.addActionListener(this);
    annuler.setActionCommand("annuler");
    JPanel p = new JPanel();
    p.setOpaque(false);
    p.add(valider);
    p.add(annuler);
    gridbagconstraints.gridx = 0;
    gridbagconstraints.gridy = 1;
    gridbagconstraints.gridwidth = 2;
    gridbagconstraints.gridheight = 1;
    gridbaglayout.setConstraints(p, gridbagconstraints);
    jpanel.add(p);
    // A fixed size replaces pack(), since the list is given no preferred size and the dialog
    // cannot be resized.
    setSize(450, 300);
    setLocationRelativeTo(frame);
    list.requestFocus();
    list.addKeyListener(this);
    // Only a double-click opens an entry; a single click just selects it.
    MouseAdapter mouse = new MouseAdapter() {

      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
          showSelectedDocument();
        }
      }
    };
    list.addMouseListener(mouse);
  }

  /**
   * Copies a snapshot of the manager's entries in the same order, so list index i is manager index
   * i. Later changes to the manager show only after another call.
   */
  public void loadHistoricDocument() {
    list.setListData(appMainFrame.getDocumentHistoricManager()
        .toArray());
    list.setValueIsAdjusting(true);
    list.validate();
  }

  /**
   * The selected index is used directly as the manager's position, which holds while the manager
   * is unchanged since loadHistoricDocument. The cursor is moved before
   * showCurrentHistoricDocument is called.
   */
  public void showSelectedDocument() {
    if (list.getSelectedValue() != null) {
      int index = list.getSelectedIndex();
      appMainFrame.getDocumentHistoricManager().setPosition(index);
      appMainFrame.getAppTabbedPane()
          .showCurrentHistoricDocument();
      dispose();
    }
  }

  /**
   * With nothing selected, Visualiser does nothing and the dialog stays open.
   */
  public void actionPerformed(ActionEvent actionevent) {
    if (actionevent.getActionCommand().equals("annuler")) {
      dispose();
    }
    if (actionevent.getActionCommand().equals("valider")) {
      if (list.getSelectedValue() != null) {
        showSelectedDocument();
      }
    }
  }

  public void keyTyped(KeyEvent e) {

  }

  public void keyReleased(KeyEvent e) {

  }

  /**
   * Enter on the list acts like Visualiser when a row is selected.
   */
  public void keyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      if (list.getSelectedValue() != null) {
        showSelectedDocument();
      }
    }
  }
}
