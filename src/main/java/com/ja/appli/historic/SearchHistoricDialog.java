/*
 * Shows the search history of the main frame in a modal list and sends the chosen search back to
 * the tabbed pane. The constructor fills the list from the search history manager, places it above
 * the Visualiser and Fermer buttons, and leaves it to the caller to make the dialog visible. A
 * double-click, the Enter key and the Visualiser button all lead to showSelectedSearch. That
 * method passes the selected SearchHistoricElement to setSearchFromHistoric and then closes the
 * dialog.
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

public class SearchHistoricDialog extends JDialog implements ActionListener, KeyListener {
  private JList list;
  /**
   * Starts as true and is never changed in this class.
   */
  public boolean hasCanceled = true;
  private JScrollPane jsp;
  private AppMainFrame appMainFrame;
  private SearchHistoricCellRenderer renderer = new SearchHistoricCellRenderer();

  public SearchHistoricDialog(AppMainFrame frame) {
    this(frame, "");
  }

  public SearchHistoricDialog(AppMainFrame frame, String title) {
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
    // Runs after appMainFrame is assigned, because it reads the manager through the frame.
    loadSearchHistoric();
    list.setCellRenderer(renderer);
    jsp = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    // The scroll pane takes all spare space; the button row, with weighty 0, keeps its preferred
    // height.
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
    // A fixed size is used instead of pack(), since the dialog cannot be resized.
    setSize(450, 300);
    setLocationRelativeTo(frame);
    list.requestFocus();
    list.addKeyListener(this);
    // A double-click opens the entry directly; a single click only selects it.
    MouseAdapter mouse = new MouseAdapter() {

      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
          showSelectedSearch();
        }
      }
    };
    list.addMouseListener(mouse);
  }

  /**
   * Copies the manager's entries once; the list does not follow later changes unless this is
   * called again.
   */
  public void loadSearchHistoric() {
    list.setListData(appMainFrame.getSearchHistoricManager().toArray());
    list.setValueIsAdjusting(true);
    list.validate();
  }

  /**
   * Passes the selected element itself rather than its index, so this does not depend on the list
   * matching the manager's current order.
   */
  public void showSelectedSearch() {
    if (list.getSelectedValue() != null) {
      SearchHistoricElement e = (SearchHistoricElement) list.getSelectedValue();
      appMainFrame.getAppTabbedPane().setSearchFromHistoric(e);
      dispose();
    }
  }

  /**
   * With no selection, Visualiser does nothing and the dialog stays open.
   */
  public void actionPerformed(ActionEvent actionevent) {
    if (actionevent.getActionCommand().equals("annuler")) {
      dispose();
    }
    if (actionevent.getActionCommand().equals("valider")) {
      if (list.getSelectedValue() != null) {
        showSelectedSearch();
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
        showSelectedSearch();
      }
    }
  }
}
