/*
 * Stand-in for com.sun.java.swing.plaf.windows.WindowsLookAndFeel, the JDK's Windows look and feel,
 * which the Linux JDK does not hold. It hands on to the JDK's Metal look and feel:
 * initComponentDefaults, initClassDefaults and getDefaults, the members com.ja.plaf.lf.LookAndFeel
 * calls, are Metal's.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class WindowsLookAndFeel extends MetalLookAndFeel {
}
