package com.ja.appli.search;

import javax.swing.JPanel;

/**
 * Panneau des boutons de navigation de l'onglet des résultats.
 */
public class ResultNavigationPanel extends JPanel {
}
