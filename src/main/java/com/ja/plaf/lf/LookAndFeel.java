/*
 * Builds a look and feel on top of the Windows one, keeping its defaults and then overriding part
 * of them. initComponentDefaults adds colors, fonts, icons loaded from class-relative image
 * resources, and French button labels. initClassDefaults swaps the UI delegates for six component
 * kinds through putDefault, which points each at a same-named class in this package. Swing calls
 * both init methods while building the table that getDefaults returns, so each override runs super
 * first and then overwrites entries.
 */
package com.ja.plaf.lf;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.IconUIResource;

/** Application look and feel built on top of the Windows look and feel */
public class LookAndFeel
    extends WindowsLookAndFeel
{

    public String getID() {
	return "JALF";
    }

    public String getName() {
	return "LF Look and Feel";
    }

    public String getDescription() {
	return "Exemplia Look and Feel for Lexibase";
    }

    /**
     * Reports itself as non-native, so it is not treated as the platform's own look and feel even
     * though it inherits the Windows rendering.
     */
    public boolean isNativeLookAndFeel() {
	return false;
    }

    /**
     * Returns true unconditionally, replacing the inherited platform check, so
     * UIManager.setLookAndFeel accepts it on any operating system.
     */
    public boolean isSupportedLookAndFeel() {
	return true;
    }

    protected void initComponentDefaults(UIDefaults table) {
	// super runs first, so the Windows defaults already exist and every key put below replaces the
	// inherited value of the same name.
	super.initComponentDefaults(table);
	// Definition des couleurs des TabbedPane
	ColorUIResource TabbedPaneStartColorGradient = new ColorUIResource(255,255,255); // white
	// The UIResource wrappers mark these values as supplied by the look and feel. Installing
	// another look and feel therefore replaces them on existing components, while colors the
	// application set itself stay.
	ColorUIResource TabbedPaneEndColorGradient = new ColorUIResource(88,142,188);
	ColorUIResource TabbedPaneBorderColor = new ColorUIResource(88,142,188);
	ColorUIResource TabbedPaneShadowColor = new ColorUIResource(211,211,211); //light grey

	// Definition des couleurs de fond, police, etc par deaut

	ColorUIResource commonBackground = new ColorUIResource(255, 255, 255);
	ColorUIResource commonForeground = new ColorUIResource(0, 0, 0);
	ColorUIResource commonBackgroundText = new ColorUIResource(0, 0, 0);
	ColorUIResource commonForegroundText = new ColorUIResource(156, 154, 156);
	ColorUIResource commonListBackground = new ColorUIResource(230, 230, 230);
	ColorUIResource commonListText = new ColorUIResource(147, 147, 147);

	ColorUIResource commonSelectedBackgroundText = new ColorUIResource(255, 255, 255);
	ColorUIResource commonSelectedForegroundText = new ColorUIResource(0, 0, 0);
	ColorUIResource commonSelectedBackgroundList = new ColorUIResource(153, 153, 153);
	ColorUIResource commonSelectedForegroundList = new ColorUIResource(Color.red.darker());

	// commonFont is shared by check boxes, radio buttons and the Default.CommnonFont key;
	// commonFontB feeds only Default.CommnonFontBold.
	FontUIResource commonFont = new FontUIResource("Arial", Font.PLAIN, 12);
	FontUIResource commonFontB = new FontUIResource("Arial", Font.BOLD, 12);

	FontUIResource mandatoryFont = new FontUIResource("Arial", Font.PLAIN, 12);
	FontUIResource mandatoryFontB = new FontUIResource("Arial", Font.BOLD, 12);

	// getResource resolves the path relative to this class's package, so the images folder must
	// sit beside the class on the classpath. A missing file gives null, and the ImageIcon(URL)
	// constructor then throws while the defaults are being built.
	ImageIcon radioOn = new ImageIcon(getClass().getResource("images/bt_radio_on.gif"));
	ImageIcon radioOff = new ImageIcon(getClass().getResource("images/bt_radio_off.gif"));
	ImageIcon checkOn = new ImageIcon(getClass().getResource("images/case_on.gif"));
	ImageIcon checkOff = new ImageIcon(getClass().getResource("images/case_off.gif"));

	ImageIcon treeLeafIcon = new ImageIcon(getClass().getResource("images/iconText.gif"));
	ImageIcon treeLeafSel = new ImageIcon(getClass().getResource("images/iconTexts.gif"));
	ImageIcon treeFolderOpenIcon = new ImageIcon(getClass().getResource("images/folderOpen.gif"));
	ImageIcon treeFolderCloseIcon = new ImageIcon(getClass().getResource("images/folderClosed.gif"));
	ImageIcon treeOpenIcon = new ImageIcon(getClass().getResource("images/TreeOpen.gif"));
	ImageIcon treeCloseIcon = new ImageIcon(getClass().getResource("images/TreeClosed.gif"));

	ImageIcon maxBtnIcon = new ImageIcon(getClass().getResource("images/maxBtn.gif"));
	ImageIcon minBtnIcon = new ImageIcon(getClass().getResource("images/minBtn.gif"));
	ImageIcon closeBtnIcon = new ImageIcon(getClass().getResource("images/closeBtn.gif"));
	ImageIcon iconBtnIcon = new ImageIcon(getClass().getResource("images/iconBtn.gif"));
	ImageIcon mdiBtnIcon = new ImageIcon(getClass().getResource("images/JavaCup.gif"));

	// Alternating key and value pairs read by putDefaults, so the array must keep an even length
	// with each key directly before its value.
	Object[] defaults = {
	    "TabbedPane.StartColorGradient", TabbedPaneStartColorGradient,
	    "TabbedPane.EndColorGradient",   TabbedPaneEndColorGradient,
	    "TabbedPane.BorderColor",        TabbedPaneBorderColor,
	    "TabbedPane.ShadowColor",        TabbedPaneShadowColor,

	    "CheckBox.font", commonFont,
	    "CheckBox.background", commonBackground,
	    "CheckBox.foreground", commonForeground,
	    "CheckBox.icon", new IconUIResource(checkOff),
	    "CheckBox.iconPressed", new IconUIResource(checkOff),
	    "CheckBox.iconChecked", new IconUIResource(checkOn),
	    "CheckBox.iconPressedChecked", new IconUIResource(checkOn),
	    "CheckBox.textIconGap", new Integer(4),

	    "RadioButton.font", commonFont,
	    "RadioButton.background", commonBackground,
	    "RadioButton.foreground", commonForeground,
	    "RadioButton.icon", new IconUIResource(radioOff),
	    "RadioButton.iconPressed", new IconUIResource(radioOff),
	    "RadioButton.iconChecked", new IconUIResource(radioOn),
	    "RadioButton.iconPressedChecked", new IconUIResource(radioOn),
	    "RadioButton.textIconGap", new Integer(4),
	    "RadioButton.focusBorder", commonBackground,

	    // Definition des polices de caracteres
	    "Default.CommnonFont", commonFont,
	    "Default.CommnonFontBold", commonFontB,
	    "Tree.leafIcon",           treeLeafIcon,
	    "Tree.leafIconSel",        treeLeafSel,
	    "Tree.folderOpenIcon",     treeFolderOpenIcon,
	    "Tree.folderCloseIcon",    treeFolderCloseIcon,

	    "FileChooser.saveButtonText", "Enregistrer",
	    "FileChooser.openButtonText", "Ouvrir",
	    "FileChooser.cancelButtonText", "Annuler",
	    "FileChooser.updateButtonText", "Actualiser",
	    "FileChooser.helpButtonText", "Aide",
	    "FileChooser.saveButtonToolTipText", "Enregistrer le fichier",
	    "OptionPane.yesButtonText", "Valider",
	    "OptionPane.noButtonText", "Annuler",
	    "OptionPane.okButtonText", "Valider",
	    "OptionPane.cancelButtonText", "Annuler",
            "ToolTip.foreground", Color.white,
            "ToolTip.background", TabbedPaneEndColorGradient,
            "SplitPane.dividerSize", new Integer(1),
	};
	// Stores every pair in one call and fires a single property change rather than one per key.
	table.putDefaults(defaults);
    }

    protected void initClassDefaults(UIDefaults table)
    {
	// super first, so the six keys below replace the Windows delegate class names.
	super.initClassDefaults(table);

	// Each call maps the key to a class named after it in this package, e.g. LabelUI becomes
	// com.ja.plaf.lf.LabelUI. If that class cannot be loaded, the Windows delegate set by super
	// stays in place.
	putDefault(table, "LabelUI");
	putDefault(table, "MenuBarUI");
	putDefault(table, "MenuUI");
	putDefault(table, "CheckBoxUI");
	putDefault(table, "RadioButtonUI");
	putDefault(table, "TabbedPaneUI");
    }


    protected void putDefault(UIDefaults table, String uiKey)
    {
	// Class.forName runs before either put, so a failed lookup leaves the table untouched and only
	// prints the stack trace.
	try {
	    String className = "com.ja.plaf.lf." + uiKey;
	    Class uiClass = Class.forName(className);
	    table.put(uiKey, className);
	    // Storing the Class object under its own name lets UIDefaults.getUIClass use it directly
	    // instead of loading the class by name again.
	    table.put(className, uiClass);
	}
	catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    /**
     * Delegates to the inherited getDefaults, which builds a fresh table by calling the init
     * methods above.
     */
    public UIDefaults getDefaults() {
	return super.getDefaults();
    }
}
