/*
 * Holds shared UI constants (titles, anchor markers, window and split sizes, insets, colors,
 * icons) and static helpers that pin a component's size or strip a button's decoration. Every
 * field is public static and non-final, so any code can reassign one and all later readers see the
 * new value. The icons load when the class initializes. Most use a relative images folder resolved
 * against the working directory, and five are prefixed with AppParam.appliPath. With
 * ImageIcon(String), a missing file gives an icon with no image rather than an exception.
 */
package com.ja.util;

import com.ja.appli.AppParam;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class AppUIUtils {

    public static String MEMO_TOOLTIP = "Accéder à l'annotation ...";
    public static String CREATE_MEMO_TITLE = "Créer une annotation";

    public static String COPYRIGHT_TEXT = "<html>Copyright &copy; 2020 EXEMPLIA </html>";

    public static String HL_ANCHOR_ATT_NAME = "name";
    public static String HL_ANCHOR_NAME = "highlight";

    /**
     * IMG_ANCHOR and RENV_ANCHOR only start with #, while the three markers below are wrapped in #
     * on both sides.
     */
    public static String IMG_ANCHOR = "#img";
    public static String RENV_ANCHOR = "#renv";
    public static String PDF_ANCHOR = "#pdf#";
    public static String COLLECTION_ANCHOR = "#collection#";
    public static String WEB_ANCHOR = "#web#";

    /**
     * Sizes are in pixels, as Swing dimensions are.
     */
    public static int MAIN_DIALOG_WIDTH = 540;
    public static int MAIN_DIALOG_HEIGHT = 432;

    public static int MAIN_FRAME_WIDTH = 840;
    public static int MAIN_FRAME_HEIGHT = 640;
    public static int MAIN_FRAME_PANEL_RIGHT_WIDTH = 3;
    public static int MAIN_FRAME_PANEL_LEFT_WIDTH = 3;
    public static int MAIN_FRAME_PANEL_SOUTH_HEIGHT = 22;

    public static int WINDOW_SPLIT_WIDTH = 250;
    public static int SEARCH_SPLIT_WIDTH = 330;

    public static int SEARCH_OPTION_COMBO_WIDTH = 100;
    public static int SEARCH_OPERATOR_COMBO_WIDTH = 50;
    public static int SEARCH_RESULT_LABEL_WIDTH = 50;

    public static Color MAIN_FRAME_BG = new Color(248, 248, 251);

    /**
     * Same RGB values as the tab gradient and border colors in the look and feel's component
     * defaults, so both places must change together to stay matched.
     */
    public static Color TABBED_PANE_START_GRADIENT = new Color(255, 255, 255);
    public static Color TABBED_PANE_END_GRADIENT = new Color(88, 142, 188);
    public static Color TABBED_PANE_BORDER = new Color(88, 142, 188);

    public static String TOOLBAR_BG_IMAGE = "fd_toolbar.jpg";

    public static ImageIcon ICON_LEAF_TREE_IMAGE = new ImageIcon("images" + File.separator + "feuille.gif");
    public static ImageIcon ICON_OPEN_TREE_IMAGE = new ImageIcon("images" + File.separator + "livre_ouvert.gif");
    public static ImageIcon ICON_CLOSE_TREE_IMAGE = new ImageIcon("images" + File.separator + "livre_ferme.gif");

    public static Insets MEMO_BUTTON_ZONE_INSETS = new Insets(0, 6, 0, 0);
    public static Insets COPYRIGHT_WITH_MEMO_ZONE_INSETS = new Insets(3, 0, 0, 10);
    public static Insets COPYRIGHT_WITHOUT_MEMO_ZONE_INSETS = new Insets(3, 0, 3, 10);

    /**
     * These FIRST_ variants differ from the REF_SEARCH insets below only in the top value, 25
     * instead of 1.
     */
    public static Insets FIRST_REF_SEARCH_LABEL_INSETS = new Insets(25, 5, 1, 5);
    public static Insets FIRST_REF_SEARCH_RESULT_INSETS = new Insets(25, 118, 1, 10);
    public static Insets FIRST_REF_SEARCH_TEXT_INSETS = new Insets(25, 10, 1, 10);

    public static Insets ACCUEIL_COL_INSETS = new Insets(45, 83, 88, 75);

    public static Insets REF_SEARCH_LABEL_INSETS = new Insets(1, 5, 1, 5);
    public static Insets REF_SEARCH_RESULT_INSETS = new Insets(1, 118, 1, 10);
    public static Insets REF_SEARCH_TEXT_INSETS = new Insets(1, 10, 1, 10);

    /**
     * Likewise, these differ from the TI_SEARCH insets below only in the top value, 25 instead of
     * 2.
     */
    public static Insets FIRST_TI_SEARCH_RESULT_INSETS = new Insets(25, 20, 2, 0);
    public static Insets FIRST_TI_SEARCH_OPTION_INSETS = new Insets(25, 20, 2, 0);
    public static Insets FIRST_TI_SEARCH_TEXT_INSETS = new Insets(25, 10, 2, 0);

    public static Insets TI_SEARCH_RESULT_INSETS = new Insets(2, 20, 2, 0);
    public static Insets TI_SEARCH_OPTION_INSETS = new Insets(2, 20, 2, 0);
    public static Insets TI_SEARCH_TEXT_INSETS = new Insets(2, 10, 2, 0);

    public static Insets SEARCH_DEFAULT_INSETS = new Insets(0, 0, 0, 0);

    public static Insets SEL_COLLECTION_INSETS = new Insets(5, 10, 5, 10);

    public static Insets SEARCH_ZONE_INSETS = new Insets(5, 0, 10, 0);
    public static Insets SEARCH_ZONE_DEFAULT_INSETS = new Insets(5, 0, 0, 0);
    public static Insets SEARCH_ZONE_RESULT_INSETS = new Insets(0, 40, 0, 10);
    public static Insets FIRST_RESULT_MESSAGE_INSETS = new Insets(30, 5, 0, 5);

    public static Insets RESULT_PANEL_LABEL_INSETS = new Insets(5, 10, 0, 10);

    public static Color RESULT_LIST_LINE_COLOR = new Color(230, 230, 230);
    public static Color RESULT_LIST_NORMAL_COLOR = new Color(248, 248, 248);
    public static Color RESULT_LIST_SELECT_COLOR = new Color(235, 252, 235);

    public static Color ResultPanelStartColor = new Color(192, 192, 192);
    public static Color ResultPanelEndColor =  new Color(238, 238, 238);
    public static Color ResultPanelMiddleColor = new Color(240, 240, 240);
    public static Color ResultPanelBorderColor = new Color(128, 128, 128);

    /**
     * Leaves 10 pixels above and below each result cell and 30 on each side.
     */
    public static EmptyBorder RESULT_LIST_CELL_BORDER = new EmptyBorder(10, 30, 10, 30);

    public static ImageIcon RESULT_FIRST_PAGE = new ImageIcon("images" + File.separator  + "page-first.gif");
    public static ImageIcon RESULT_NEXT_PAGE = new ImageIcon("images" + File.separator  + "page-next.gif");
    public static ImageIcon RESULT_PREV_PAGE = new ImageIcon("images" + File.separator  + "page-prev.gif");
    public static ImageIcon RESULT_LAST_PAGE = new ImageIcon("images" + File.separator  + "page-last.gif");
    public static ImageIcon MEMO_QUIT = new ImageIcon("images" + File.separator  + "quit.gif");

    public static ImageIcon PUCE_VERTE = new ImageIcon("images" + File.separator + "puce_verte.jpg");
    /**
     * appliPath is read once, when this class initializes, so it must already hold its final value
     * by then; later changes do not reload these five icons. It is joined directly before
     * "images", so without a trailing separator the path runs together, e.g. "/opt/app" gives
     * "/opt/appimages".
     */
    public static ImageIcon FLECHE_RESULT = new ImageIcon(AppParam.appliPath + "images" + File.separator +
                                                          "fleche.jpg");
    public static ImageIcon FIRST_RESULT_PAGE = new ImageIcon(AppParam.appliPath + "images" + File.separator +
                                                              "first.jpg");
    public static ImageIcon LAST_RESULT_PAGE = new ImageIcon(AppParam.appliPath + "images" + File.separator +
                                                             "last.jpg");
    public static ImageIcon PREC_RESULT_PAGE = new ImageIcon(AppParam.appliPath + "images" + File.separator +
                                                             "prec.jpg");
    public static ImageIcon SUIV_RESULT_PAGE = new ImageIcon(AppParam.appliPath + "images" + File.separator +
                                                             "suiv.jpg");

    public static ImageIcon MEMO_BT_IMG = new ImageIcon("images" + File.separator + "memo_bt.gif");
    public static ImageIcon LOGO = new ImageIcon("images" + File.separator + "logo.gif");
    public static ImageIcon SPLASH_SCREEN = new ImageIcon("images" + File.separator + "splash.jpg");

    /**
     * Taken from a fresh JTextField when the class first initializes, so it reflects whichever
     * look and feel is installed at that moment and does not follow later switches.
     */
    public static Border TEXT_BORDER = (new JTextField()).getBorder();

    /** Fixe la hauteur d'un composant */
    public static void setHeigth(JComponent c, int h) {
	// Starts from the current preferred size so the width is kept. Setting preferred, minimum and
	// maximum to one value stops layout managers that honor those limits from stretching or
	// shrinking it, e.g. a 120x25 field with h=30 is held at 120x30.
	Dimension dim = c.getPreferredSize();
	dim.height = h;
	c.setPreferredSize(dim);
	c.setMinimumSize(dim);
	c.setMaximumSize(dim);
    }

        /** Fixe la largeur d'un composant */
    public static void setWidth(JComponent c, int w) {
	// Same as setHeigth but for the width; the height stays at the preferred value.
	Dimension dim = c.getPreferredSize();
	dim.width = w;
	c.setPreferredSize(dim);
	c.setMinimumSize(dim);
	c.setMaximumSize(dim);
    }

    /** Fixe la taille d'un composant */
    public static void fixSize(JComponent c, Dimension dim) {
        // Also calls setSize, so the component takes the size at once, before any layout pass; a
        // later layout may still resize it.
        c.setPreferredSize(dim);
        c.setMinimumSize(dim);
        c.setMaximumSize(dim);
	c.setSize(dim);
    }

    /**
     * Turns off focus and border painting and installs a zero-width empty border, leaving only the
     * icon and text. Rollover stays enabled, so a rollover icon set on the button still shows.
     */
    public static void doComponent(JButton jbutton) {
        jbutton.setRolloverEnabled(true);
        jbutton.setFocusPainted(false);
        jbutton.setBorderPainted(false);
        jbutton.setBorder(new EmptyBorder(new Insets(0, 0, 0, 0)));
    }

    /**
     * Clears the text and reuses the current icon for the rollover, pressed and disabled states,
     * so the button looks the same in each state and is not grayed out when disabled. Call it
     * after the icon is set, since a later setIcon leaves these copies on the old icon.
     */
    public static void normalizeButton(JButton button) {
        button.setText("");
        button.setRolloverIcon(button.getIcon());
        button.setPressedIcon(button.getIcon());
        button.setDisabledIcon(button.getIcon());
        AppUIUtils.doComponent(button);
    }

}
