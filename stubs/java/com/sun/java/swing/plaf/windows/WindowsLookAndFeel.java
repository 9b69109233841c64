/*
 * Stand-in for com.sun.java.swing.plaf.windows.WindowsLookAndFeel, the JDK's Windows look and feel,
 * which the Linux JDK does not hold. It hands on to the JDK's Metal look and feel:
 * initComponentDefaults, initClassDefaults and getDefaults, the members com.ja.plaf.lf.LookAndFeel
 * calls, are Metal's. Metal's plain theme is used: the Ocean theme would put its own menu bar
 * delegate over the class defaults, which Windows has no theme to do.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class WindowsLookAndFeel extends MetalLookAndFeel {

    public WindowsLookAndFeel() {
        setCurrentTheme(new DefaultMetalTheme());
    }
}
