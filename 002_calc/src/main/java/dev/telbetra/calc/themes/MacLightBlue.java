/*
 * Defines a FlatLaf macOS light theme under the name MacLightBlue, with helpers to apply it and
 * register it with Swing.
 */
package dev.telbetra.calc.themes;

import com.formdev.flatlaf.themes.FlatMacLightLaf;

public class MacLightBlue extends FlatMacLightLaf  {
        public static final String NAME = "MacLightBlue";

        public static boolean setup() {
			return setup( new MacLightBlue());
		}

        public static void installLafInfo() {
			installLafInfo(NAME, MacLightBlue.class);
		}
        
        @Override
		public String getName() {
			return NAME;
		}
}
