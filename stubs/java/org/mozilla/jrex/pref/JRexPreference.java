package org.mozilla.jrex.pref;

/**
 * Stand-in for the preference store of the embedded Mozilla engine's Java binding (JRex). The
 * preferences the project sets silence the engine's security warnings on network loads; the
 * stand-in canvas never loads from the network and never warns, so no preference changes anything.
 */
public class JRexPreference {

    private static final JRexPreference INSTANCE = new JRexPreference();

    private JRexPreference() {
    }

    public static JRexPreference getInstance() {
        return INSTANCE;
    }

    public void setBoolPref(String name, boolean value) {
    }
}
