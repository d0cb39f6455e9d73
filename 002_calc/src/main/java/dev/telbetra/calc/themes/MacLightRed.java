/*
 * Defines a FlatLaf macOS light theme under the name MacLightRed, with helpers to apply it and
 * register it with Swing.
 */
package dev.telbetra.calc.themes;

import com.formdev.flatlaf.themes.FlatMacLightLaf;

public class MacLightRed extends FlatMacLightLaf  {
        public static final String NAME = "MacLightRed";

        public static boolean setup() {
			return setup( new MacLightRed());
		}

        public static void installLafInfo() {
			installLafInfo(NAME, MacLightRed.class);
		}
        
        @Override
		public String getName() {
			return NAME;
		}
}
