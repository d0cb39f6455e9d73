/*
 * Reruns every test inherited from CalculatorTest against the Calculator on this classpath. It
 * adds checks for the Edit menu, the system clipboard, and = with no operator, which should record
 * no history. It also checks the Scientific and date windows chosen from the frame's first combo
 * box. The About test is overridden so it also requires the version label. Each mode window is
 * found by its title once selected, and its fields are filled and its buttons clicked on the event
 * dispatch thread.
 */
package dev.telbetra.calc;

import static dev.telbetra.calc.SwingTestSupport.click;
import static dev.telbetra.calc.SwingTestSupport.display;
import static dev.telbetra.calc.SwingTestSupport.findAll;
import static dev.telbetra.calc.SwingTestSupport.onEdt;
import static dev.telbetra.calc.SwingTestSupport.openDialog;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * 001's tests run here against 002's Calculator, with the jobs that only 002 has.
 */
class FullCalculatorTest extends CalculatorTest {

	/**
	 * This is the machine-wide clipboard, so these tests overwrite whatever it held.
	 */
	private final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();

	@Test
	@Override
	void helpAboutOpensItsDialog() throws Exception {
		Window about = openDialog(frame, "About", "About");
		// Passes only if some label reads exactly "Version " followed by Calculator.getVersion().
		assertTrue(onEdt(() -> findAll(about, JLabel.class).stream()
				.anyMatch(l -> ("Version " + Calculator.getVersion()).equals(l.getText()))));
	}

	@Test
	void editMenuUndoesRedoesAndUsesTheClipboard() throws Exception {
		// Each Undo drops the last digit typed: 123 becomes 12, then 1, and Redo restores 12.
		click(frame, "1", "2", "3", "Undo");
		assertEquals("12", display(frame));
		click(frame, "Undo");
		assertEquals("1", display(frame));
		click(frame, "Redo", "Copy");
		assertEquals("12", display(frame));
		// Copy puts the display on the clipboard and leaves the display as it was.
		assertEquals("12", clipboard.getData(DataFlavor.stringFlavor));

		clipboard.setContents(new StringSelection("3.5"), null);
		click(frame, "Paste");
		assertEquals("3.5", display(frame));
		// Undo takes back the paste, leaving 12. Typing 4 makes 124, and Cut moves that to the
		// clipboard and empties the display.
		click(frame, "Undo", "4", "Cut");
		assertEquals("", display(frame));
		assertEquals("124", clipboard.getData(DataFlavor.stringFlavor));

		click(frame, "7");
		clipboard.setContents(new StringSelection("abc"), null);
		// Pasting text that is not a number opens a modal Invalid Input dialog, which must be
		// closed, and the 7 stays on the display.
		SwingTestSupport.close(openDialog(frame, "Paste", "Invalid Input"));
		assertEquals("7", display(frame));
	}

	@Test
	void equalsWithNoOperatorShowsTheEntry() throws Exception {
		int entries = new CalculatorHistory().getHistoryCount();
		click(frame, "5", "=");
		assertEquals("5.0", display(frame));
		click(frame, "C", "5", "=");
		assertEquals("5.0", display(frame));
		// Two = presses with no operator must not add any history entries.
		assertEquals(entries, new CalculatorHistory().getHistoryCount());
		click(frame, "5", "+", "-", "3", "=");
		// The expected -3.0 matches 0 - 3: the - pressed on the display emptied by + starts again
		// from 0, and the 5 is dropped.
		assertEquals("-3.0", display(frame));
	}

	@Test
	void scientificModeAppliesItsFunctions() throws Exception {
		Window mode = selectMode("Scientific");
		JTextField field = findAll(mode, JTextField.class).get(0);
		// sin of 90 giving 1.0 means angles are in degrees, and log of 100 giving 2.0 means base
		// 10.
		assertEquals("1.0", apply(mode, field, "90", "sin"));
		assertEquals("2.0", apply(mode, field, "100", "log"));
		// With an empty field, e fills in the constant, and ln of it gives 1.0.
		assertEquals("1.0", apply(mode, field, "", "e", "ln"));
		// Text that is not a number, and log of a negative, both leave the field unchanged.
		assertEquals("abc", apply(mode, field, "abc", "sin"));
		assertEquals("-1", apply(mode, field, "-1", "log"));

		// Closing the mode window disposes only that window, and the calculator frame stays open.
		SwingUtilities.invokeAndWait(() -> mode.dispatchEvent(new WindowEvent(mode, WindowEvent.WINDOW_CLOSING)));
		assertFalse(mode.isDisplayable());
		assertTrue(frame.isDisplayable());
	}

	@Test
	void dateModeCountsDays() throws Exception {
		Window mode = selectMode("Data calculation");
		// The first span is 31 + 29 days because its February has 29 days. Swapping the ends gives
		// a negative count, and a 30th of February is rejected.
		assertEquals("60 days", days(mode, "2024-01-01", "2024-03-01"));
		assertEquals("-60 days", days(mode, "2024-03-01", "2024-01-01"));
		assertEquals("Invalid date", days(mode, "2024-02-30", "2024-03-01"));
	}

	private Window selectMode(String name) throws Exception {
		SwingUtilities.invokeAndWait(() -> findAll(frame, JComboBox.class).get(0).setSelectedItem(name));
		// The combo box item and the window title differ in that one word, so the title is derived
		// by replacing it.
		return SwingTestSupport.waitFor(name.replace("Data", "Date"));
	}

	private String apply(Window mode, JTextField field, String number, String... buttons) throws Exception {
		// The field is set directly, so the buttons act on exactly this text.
		SwingUtilities.invokeAndWait(() -> field.setText(number));
		click(mode, buttons);
		return onEdt(field::getText);
	}

	private String days(Window mode, String from, String to) throws Exception {
		List<JTextField> fields = findAll(mode, JTextField.class);
		SwingUtilities.invokeAndWait(() -> {
			fields.get(0).setText(from);
			fields.get(1).setText(to);
		});
		click(mode, "Calculate");
		// The result is taken from the last label in the content pane.
		List<JLabel> labels = findAll(((JFrame) mode).getContentPane(), JLabel.class);
		return onEdt(() -> labels.get(labels.size() - 1).getText());
	}
}
