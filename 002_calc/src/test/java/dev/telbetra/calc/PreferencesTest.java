/*
 * Drives the Preferences dialog: it picks a theme, a display font size and always-on-top, then
 * applies them. It restarts the calculator to check the settings were kept in Calculator.prefs. It
 * also checks that the light/dark selector swaps a theme for its partner, and that an unknown
 * stored theme falls back to FlatMacDarkLaf. Stored settings are cleared before each test and all
 * windows are disposed after.
 */
package dev.telbetra.calc;

import static dev.telbetra.calc.SwingTestSupport.click;
import static dev.telbetra.calc.SwingTestSupport.displayField;
import static dev.telbetra.calc.SwingTestSupport.findAll;
import static dev.telbetra.calc.SwingTestSupport.onEdt;
import static dev.telbetra.calc.SwingTestSupport.openDialog;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.formdev.flatlaf.themes.FlatMacDarkLaf;

class PreferencesTest {

	@BeforeEach
	void forgetSettings() throws Exception {
		// Calculator.prefs is static, so without this, settings from one test would reach the next
		// start.
		Calculator.prefs.clear();
	}

	@AfterEach
	void closeWindows() throws Exception {
		SwingTestSupport.disposeAll();
	}

	@Test
	void appliedSettingsComeBackAfterARestart() throws Exception {
		Window dialog = openDialog(SwingTestSupport.start(), "Preferences", "Preferences");
		SwingUtilities.invokeAndWait(() -> {
			// The first combo box picks the theme, the first spinner the display font size and the
			// first check box always-on-top, as the assertions after the restart show.
			findAll(dialog, JComboBox.class).get(0).setSelectedItem("MacLightRed");
			findAll(dialog, JSpinner.class).get(0).setValue(30);
			findAll(dialog, JCheckBox.class).get(0).setSelected(true);
		});
		click(dialog, "Apply");
		// Apply takes effect at once, before any restart.
		assertRedTheme("MacLightRed");
		SwingTestSupport.disposeAll();

		// The second start reads only what Apply stored.
		Calculator frame = SwingTestSupport.start();
		assertRedTheme("MacLightRed");
		assertEquals(30, onEdt(() -> displayField(frame).getFont().getSize()));
		assertTrue(frame.isAlwaysOnTop());
	}

	@Test
	void modeSwitchesBetweenLightAndDarkPartners() throws Exception {
		Window dialog = openDialog(SwingTestSupport.start(), "Preferences", "Preferences");
		List<JComboBox> selectors = findAll(dialog, JComboBox.class);
		SwingUtilities.invokeAndWait(() -> selectors.get(0).setSelectedItem("MacDarkRed"));
		// Choosing Light on MacDarkRed switches the theme box to MacLightRed, and Dark switches it
		// back.
		assertEquals("MacLightRed", selectMode(selectors, "Light"));
		assertEquals("MacDarkRed", selectMode(selectors, "Dark"));
		click(dialog, "Apply");
		assertRedTheme("MacDarkRed");
	}

	@Test
	void unknownStoredThemeStartsWithTheFallback() throws Exception {
		// A theme name that matches no look and feel.
		Calculator.prefs.put("theme", "NoSuchTheme");
		SwingTestSupport.start();
		assertEquals(FlatMacDarkLaf.class, UIManager.getLookAndFeel().getClass());
	}

	private static Object selectMode(List<JComboBox> selectors, String mode) throws Exception {
		return onEdt(() -> {
			// Setting the mode and reading the theme in one task on the event dispatch thread sees
			// the swap that the mode change caused.
			selectors.get(1).setSelectedItem(mode);
			return selectors.get(0).getSelectedItem();
		});
	}

	private static void assertRedTheme(String name) throws Exception {
		assertEquals(name, onEdt(() -> UIManager.getLookAndFeel().getName()));
		Color accent = onEdt(() -> UIManager.getColor("ComboBox.buttonBackground"));
		// A red accent means red above 200 and green and blue below 100; the color is printed if
		// the check fails.
		assertTrue(accent.getRed() > 200 && accent.getGreen() < 100 && accent.getBlue() < 100, accent.toString());
	}
}
