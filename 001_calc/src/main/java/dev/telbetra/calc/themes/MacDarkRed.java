/*
 * A FlatLaf macOS dark variant with its own name, which can be set active directly or listed among
 * the installed look and feels.
 */
package dev.telbetra.calc.themes;

import com.formdev.flatlaf.themes.FlatMacDarkLaf;

public class MacDarkRed extends FlatMacDarkLaf {

    public static final String NAME = "MacDarkRed";

    public static boolean setup() {
        return setup(new MacDarkRed());
    }

    /**
     * Only registers the name and class with UIManager; it does not switch the current look and
     * feel.
     */
    public static void installLafInfo() {
        installLafInfo(NAME, MacDarkRed.class);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
