package com.ja.plaf.lf;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRadioButtonUI;

/**
 * Radio button drawn with the state icons of the look and feel: the keys "icon", "iconChecked",
 * "iconPressed" and "iconPressedChecked" after the property prefix.
 */
public class RadioButtonUI extends BasicRadioButtonUI {

    private Icon stateIcon;

    public static ComponentUI createUI(JComponent c) {
	return new RadioButtonUI();
    }

    protected void installDefaults(AbstractButton b) {
	super.installDefaults(b);
	String prefix = getPropertyPrefix();
	Icon icon = UIManager.getIcon(prefix + "icon");
	stateIcon = new StateIcon(icon,
	                          UIManager.getIcon(prefix + "iconChecked"),
	                          UIManager.getIcon(prefix + "iconPressed"),
	                          UIManager.getIcon(prefix + "iconPressedChecked"));
    }

    /**
     * Painting and sizing use this icon when the button has no icon of its own.
     */
    public Icon getDefaultIcon() {
	return stateIcon;
    }

    /**
     * Chooses, at each painting, the icon matching the button's state; a missing state icon falls
     * back to the plain one.
     */
    private static class StateIcon implements Icon {
	private Icon icon, checked, pressed, pressedChecked;

	StateIcon(Icon icon, Icon checked, Icon pressed, Icon pressedChecked) {
	    this.icon = icon;
	    this.checked = checked != null ? checked : icon;
	    this.pressed = pressed != null ? pressed : icon;
	    this.pressedChecked = pressedChecked != null ? pressedChecked : this.checked;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
	    ButtonModel model = ((AbstractButton)c).getModel();
	    boolean down = model.isArmed() && model.isPressed();
	    Icon current;
	    if (model.isSelected())
		current = down ? pressedChecked : checked;
	    else
		current = down ? pressed : icon;
	    if (current != null)
		current.paintIcon(c, g, x, y);
	}

	public int getIconWidth() {
	    return icon != null ? icon.getIconWidth() : 0;
	}

	public int getIconHeight() {
	    return icon != null ? icon.getIconHeight() : 0;
	}
    }
}
