/*
 * Shows a modal find-in-page dialog over the main frame and runs the search in the viewer that its
 * tabbed pane returns. The constructor builds the form and ends with setVisible(true), which
 * blocks for a modal dialog until the dialog is disposed, so the constructor returns only after
 * the user closes it. Each press of Valider, or Enter in the text field, calls actionPerformed,
 * which reads the current text and options anew. Fermer or the window's close box disposes the
 * dialog.
 */
package com.ja.appli.search;

import com.ja.appli.AppMainFrame;
import com.ja.util.AppUIUtils;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import org.mozilla.jrex.exception.JRexException;
import org.mozilla.jrex.ui.JRexCanvas;
import org.mozilla.jrex.ui.JRexFindConfig;

public class SearchContentDialog extends JDialog implements ActionListener {

    public String word;

    private JRexFindConfig jRexFindConfig = null;

    private JTextField tf=null;

    private JButton valider=new JButton("Valider");
    private JButton annuler=new JButton("Fermer");
    private JButton suivant=new JButton("Suivant");

    private AppMainFrame appMainFrame=null;

    private JCheckBox matchCase=null;
    private JCheckBox entireWord=null;

    private JRadioButton findBackwards=null;
    private JRadioButton wrapFind=null;

    public SearchContentDialog(AppMainFrame appMainFrame) {

        // true makes the dialog modal, which blocks input to the main frame while it is open.
        super(appMainFrame,true);
        this.appMainFrame=appMainFrame;

        tf=new JTextField("");
        matchCase=new JCheckBox("Respecter la casse",true);
        entireWord=new JCheckBox("Mot entier uniquement",true);

        findBackwards=new JRadioButton("En arrière",true);
        wrapFind=new JRadioButton("Boucler",true);

        Font font = new Font("Arial", Font.PLAIN, 11);
        matchCase.setOpaque(false);
        entireWord.setOpaque(false);
        findBackwards.setOpaque(false);
        wrapFind.setOpaque(false);
        matchCase.setFont(font);
        entireWord.setFont(font);
        findBackwards.setFont(font);
        wrapFind.setFont(font);

        // Pressing Enter in the field fires actionPerformed just like Valider, so it starts a
        // search.
        tf.addActionListener(this);

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Recherche");
        setResizable(false);
        JPanel jpanel = new JPanel();
        jpanel.setBackground(AppUIUtils.MAIN_FRAME_BG);
        jpanel.setBorder(new EmptyBorder(10,30,10,30));
        getContentPane().add(jpanel);

        // Two-column grid: label on row 0, text field across both columns on row 1, check boxes in
        // column 0 and radio buttons in column 1 on rows 2 and 3, buttons on row 4.
        jpanel.setLayout(new GridBagLayout());
        GridBagLayout layout = (GridBagLayout) jpanel.getLayout();
        // One constraints object is reused for every component, so each block sets only the fields
        // it needs. Fields a block leaves alone, such as weightx and weighty, keep the last value
        // set above it.
        GridBagConstraints c = new GridBagConstraints();
        JLabel label0=new JLabel("Recherche:");
        c.insets = new Insets(0, 0, 2, 0);
        c.anchor=GridBagConstraints.NORTHWEST;
        c.gridx=0; //la colonne
        c.gridy=0; //la ligne
        c.gridwidth=1;//on occupe 1 colonne
        c.gridheight=1;//et 1 ligne
        c.weightx = 1.0;//on autorise ce composant à être agrandit horizontalement
        c.weighty = 0.00;//mais pas verticalement
        c.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(label0,c);
        jpanel.add(label0);

        c.insets = new Insets(0, 0, 0, 0);
        c.anchor=GridBagConstraints.NORTHWEST;
        c.gridx=0; //la colonne
        c.gridy=1; //la ligne
        c.gridwidth=2;//on occupe 2 colonnes
        c.gridheight=1;//et 1 ligne
        c.weightx = 1.0;//on autorise ce composant à être agrandit horizontalement
        c.weighty = 1.0;//et verticalement si la place est disponible
        c.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(tf,c);
        jpanel.add(tf);

        c.gridx=0; //la colonne
        c.gridy=2; //la ligne
        c.gridwidth=1;//on occupe 1 colonne
        c.gridheight=1;//et 1 ligne
        c.insets = new Insets(0, 0, 0, 0);
        c.anchor=GridBagConstraints.NORTHEAST;
        c.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(matchCase,c);
        jpanel.add(matchCase);

        c.gridx=0; //la colonne
        c.gridy=3; //la ligne
        c.gridwidth=1;//on occupe 1 colonne
        c.gridheight=1;//et 1 ligne
        c.insets = new Insets(0, 0, 0, 0);
        c.anchor=GridBagConstraints.NORTHEAST;
        c.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(entireWord,c);
        jpanel.add(entireWord);

        c.gridx=1; //la colonne
        c.gridy=2; //la ligne
        c.gridwidth=1;//on occupe 1 colonne
        c.gridheight=1;//et 1 ligne
        c.insets = new Insets(0, 0, 0, 0);
        c.anchor=GridBagConstraints.NORTHEAST;
        c.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(findBackwards,c);
        jpanel.add(findBackwards);

        c.gridx=1; //la colonne
        c.gridy=3; //la ligne
        c.gridwidth=1;//on occupe 1 colonne
        c.gridheight=1;//et 1 ligne
        c.insets = new Insets(0, 0, 0, 0);
        c.anchor=GridBagConstraints.NORTHEAST;
        c.fill = GridBagConstraints.HORIZONTAL;
        layout.setConstraints(wrapFind,c);
        jpanel.add(wrapFind);

        JPanel buttons=new JPanel();
        buttons.setOpaque(false);
        valider.addActionListener(this);
        valider.setActionCommand("valider");
        annuler.addActionListener(this);
        annuler.setActionCommand("annuler");
        buttons.add(valider);
        buttons.add(annuler);

        // NONE keeps the button panel at its preferred size, and NORTHEAST with both columns
        // spanned pushes it to the right edge. The top inset of 10 separates it from the options.
        c.insets = new Insets(10, 0, 0, 0);
        c.anchor=GridBagConstraints.NORTHEAST;
        c.gridx=0; //la colonne
        c.gridy=4; //la ligne
        c.gridwidth=2;//on occupe 2 colonnes
        c.gridheight=1;//et 1 ligne
        c.fill = GridBagConstraints.NONE;
        layout.setConstraints(buttons,c);
        jpanel.add(buttons);

        // Placement and pack must come before setVisible, because setVisible blocks here until the
        // dialog closes.
        setLocationRelativeTo(appMainFrame);
        tf.requestFocus();
        pack();
        setVisible(true);

    }

    private void close() {
        dispose();
    }

    @Override
	public void actionPerformed(ActionEvent evt) {
        final Object source = evt.getSource();
        if (source instanceof JButton) {
            JButton b = (JButton) source;
            if (b==annuler)
            {
                close();
                return;
            }
        }

        // The config is rebuilt from the widgets on every search, so option changes made between
        // two searches apply to the second one.
        jRexFindConfig=new JRexFindConfig(tf.getText(), findBackwards.isSelected(),
                wrapFind.isSelected(), entireWord.isSelected(), matchCase.isSelected(), true);

        // The viewer is looked up on each event rather than kept, so it reflects the tabbed pane's
        // state at that moment.
        JRexCanvas viewer = appMainFrame.getAppTabbedPane().getViewer();
        // With no viewer open nothing happens. A search without a match says so; errors from find
        // are dropped, and the dialog stays open either way.
        if (viewer != null)
        {
            try {
                if (!viewer.find(jRexFindConfig))
                    JOptionPane.showMessageDialog(this, "Le texte \""+tf.getText()+"\" est introuvable.", getTitle(), JOptionPane.INFORMATION_MESSAGE);
            } catch (JRexException jrex)
            {
            }
        }


    }
}
