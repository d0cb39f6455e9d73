/*
 * A FlatLaf macOS dark look and feel subclass that reports its own name and can be applied at once
 * or only registered.
 */
package dev.telbetra.calc.themes;

import com.formdev.flatlaf.themes.FlatMacDarkLaf;

public class MacDarkBlue extends FlatMacDarkLaf {

    public static final String NAME = "MacDarkBlue";

    /**
     * Installs a new instance as the current look and feel, returning false if that fails.
     */
    public static boolean setup() {
        return setup(new MacDarkBlue());
    }

    public static void installLafInfo() {
        installLafInfo(NAME, MacDarkBlue.class);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
