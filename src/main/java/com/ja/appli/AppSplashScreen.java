package com.ja.appli;

import com.ja.util.AppUIUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 *
 * Classe qui permet d'afficher une fenêtre de démarrage
 * Par exemple, une fenêtre qui contient une barre d'avancement du chargement de documents
 *
 * */
public class AppSplashScreen extends JWindow {

	private JProgressBar progressBar = null; // barre de progression
	private int maxValue = 0; // valeur maximale de la barre de progression
	private AppPanelImage panel = null; // panel qui contient les composantes de cette fenêtre
	private JLabel imgLabel = null;

	private JLabel textLabel = null; // éventuellement un libellé

	/**
	 * Builds a borderless window over the image panel; the progress bar runs from 0 to
	 * intProgressMaxValue.
	 */
	public AppSplashScreen(String image, int intProgressMaxValue) {
		maxValue = intProgressMaxValue;

		panel = new AppPanelImage(image, true, false);
		progressBar = new JProgressBar(0, intProgressMaxValue);
		// The bar is as wide as the image panel and 20 pixels high.
		progressBar.setPreferredSize(new Dimension(panel.getWidth(), 20));
		progressBar.setSize(new Dimension(panel.getWidth(), 20));

		GridBagConstraints gbc = new GridBagConstraints();

		GridBagLayout layout = new GridBagLayout();
		panel.setLayout(layout);

		textLabel = new JLabel("");
		textLabel.setOpaque(false);
		textLabel.setForeground(Color.white);

		JPanel voidPanel = new JPanel();
		voidPanel.setOpaque(false);
		// panel vide qui occupe l'espace au-dessus du libellé
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = AppUIUtils.SEARCH_DEFAULT_INSETS;
		gbc.weightx = 1.0;
		// This empty panel takes all spare height, so the label and the bar sit at the bottom of
		// the image.
		gbc.weighty = 1.0;

		panel.add(voidPanel, gbc);

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(10, 30, 10, 10);
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;

		panel.add(textLabel, gbc);

		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = AppUIUtils.SEARCH_DEFAULT_INSETS;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;

		panel.add(progressBar, gbc);

		getContentPane().add(panel);
		setSize(panel.getWidth(), panel.getHeight());
		// pack() then sizes the window from the preferred sizes, replacing the size set just
		// above.
		pack();

		/* On place la fenêtre au centre de l'écran */
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The window is centred from the panel size; for example, a screen 1280 wide and a panel
		// 400 wide give x = 640 - 200 = 440.
		setLocation(
				screenSize.width / 2 - panel.getWidth() / 2,
				screenSize.height / 2 - panel.getHeight() / 2);
		// A click anywhere on the window closes it before loading ends.
		addMouseListener(new MouseAdapter() {
							public void mousePressed (MouseEvent e) {
								AppSplashScreen.this.setVisible(false);
								AppSplashScreen.this.dispose();
			}
		});
		validate ();

	}

	/******************************************************/
	/*
	 * Méthode qui permet de modifier la valeur du libellé
	 * et de la barre de progression
	 */
	/******************************************************/
	public void setProgressValue(String text, int value) {

		progressBar.setValue(value);
		textLabel.setText(text);
		// Any value at or above maxValue disposes the window; with a maximum of 0, the first
		// non-negative value closes it.
		if (value >= maxValue) {
			// le chargement est terminé
			dispose();
		}
	}

	/**
	 * Hides then disposes the window; as a Runnable it can be handed to the Swing event queue.
	 */
	final Runnable closerRunner = new Runnable () {
		public void run () {
			setVisible (false);
			dispose ();
		}
	};

}
