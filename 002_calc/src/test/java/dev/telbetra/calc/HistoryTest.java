/*
 * Checks that calculations are written to the file CalculatorHistory names, survive a restart and
 * show in the History dialog. It also checks that Clear History empties the file only after Yes,
 * and that getRecentHistory returns the newest entries. The file is truncated before each test and
 * every window is disposed after, so counts start from nothing.
 */
package dev.telbetra.calc;

import static dev.telbetra.calc.SwingTestSupport.click;
import static dev.telbetra.calc.SwingTestSupport.findAll;
import static dev.telbetra.calc.SwingTestSupport.onEdt;
import static dev.telbetra.calc.SwingTestSupport.openDialog;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HistoryTest {

	/**
	 * Each stored line starts with a bracketed date and time, followed by a space.
	 */
	private static final String STAMP = "\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\] ";

	/**
	 * This is the real history file, so running these tests erases it.
	 */
	private final Path file = Path.of(new CalculatorHistory().getHistoryFilePath());

	@BeforeEach
	void emptyHistory() throws Exception {
		// Files.write with no options creates the file or truncates it to zero bytes.
		Files.write(file, new byte[0]);
	}

	@AfterEach
	void closeWindows() throws Exception {
		SwingTestSupport.disposeAll();
	}

	@Test
	void historyListsCalculationsAfterARestart() throws Exception {
		click(SwingTestSupport.start(), "1", "2", "+", "3", "=", "9", "*", "2", "=");
		// Closing all windows and starting again shows the entries came from the file.
		SwingTestSupport.disposeAll();

		Window dialog = openDialog(SwingTestSupport.start(), "History", "Calculation History");
		String listed = onEdt(() -> findAll(dialog, JTextArea.class).get(0).getText());
		// Both lines must appear in order, each ending in a newline; + and * are escaped for the
		// regex.
		assertTrue(listed.matches(STAMP + "12 \\+ 3 = 15.0\n" + STAMP + "9 \\* 2 = 18.0\n"), listed);
		assertEquals("Total calculations: 2", labels(dialog));
	}

	@Test
	void clearHistoryEmptiesItOnlyWhenConfirmed() throws Exception {
		Calculator frame = SwingTestSupport.start();
		assertEquals("No calculation history yet", labels(openDialog(frame, "History", "Calculation History")));
		SwingTestSupport.disposeAll();

		frame = SwingTestSupport.start();
		click(frame, "4", "*", "2", "=");
		click(openDialog(frame, "Clear History", "Clear History"), "No");
		// No keeps the one line written by 4 * 2.
		assertEquals(1, Files.readAllLines(file).size());

		click(openDialog(frame, "Clear History", "Clear History"), "Yes");
		// Yes is followed by a Success dialog that must be closed.
		SwingTestSupport.close(SwingTestSupport.waitFor("Success"));
		assertEquals(0, Files.size(file));
		assertEquals("No calculation history yet", labels(openDialog(frame, "History", "Calculation History")));
	}

	@Test
	void recentHistoryIsTheLastEntries() {
		CalculatorHistory history = new CalculatorHistory();
		history.saveToHistory("1 + 1 = 2.0");
		history.saveToHistory("2 + 2 = 4.0");
		history.saveToHistory("3 + 3 = 6.0");
		List<String> recent = history.getRecentHistory(2);
		assertEquals(2, recent.size());
		// The two newest entries come back oldest first, and endsWith skips the time stamp.
		assertTrue(recent.get(0).endsWith("2 + 2 = 4.0") && recent.get(1).endsWith("3 + 3 = 6.0"));
		// Asking for more entries than exist returns all three.
		assertEquals(3, history.getRecentHistory(5).size());
	}

	private static String labels(Window dialog) throws Exception {
		// Joins, with no separator, every label that mentions "calculation", which covers both the
		// count and the empty message.
		return onEdt(() -> findAll(dialog, JLabel.class).stream().map(JLabel::getText)
				.filter(t -> t.contains("calculation")).collect(Collectors.joining()));
	}
}
