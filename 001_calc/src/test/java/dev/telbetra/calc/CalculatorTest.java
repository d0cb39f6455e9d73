/*
 * Starts the calculator through its main method before each test, presses its buttons or sends key
 * events to its frame, and reads the display back, with each Swing call made on the event dispatch
 * thread. Each test gets a fresh window, and every window is disposed afterwards, so no display
 * state carries over to the next test.
 */
package dev.telbetra.calc;

import static dev.telbetra.calc.SwingTestSupport.click;
import static dev.telbetra.calc.SwingTestSupport.display;
import static dev.telbetra.calc.SwingTestSupport.displayField;
import static dev.telbetra.calc.SwingTestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs against the Calculator first on the classpath, so 002 runs it again on its own.
 */
class CalculatorTest {

	/**
	 * Protected so that the subclass's tests drive the same window.
	 */
	protected Calculator frame;

	@BeforeEach
	void startCalculator() throws Exception {
		// start waits until the new Calculator window opened by main is showing, so the clicks
		// below have a target.
		frame = SwingTestSupport.start();
	}

	@AfterEach
	void closeWindows() throws Exception {
		SwingTestSupport.disposeAll();
	}

	@Test
	void mainOpensACalculatorThatComputes() throws Exception {
		click(frame, "1", "2", "+", "3", "=");
		// 12 + 3 shows as 15.0, so results come back in decimal form even when they are whole.
		assertEquals("15.0", display(frame));
	}

	@Test
	void keypadRules() throws Exception {
		// The second point is ignored, so 1, ., 5, ., 2 gives 1.52.
		click(frame, "1", ".", "5", ".", "2");
		assertEquals("1.52", display(frame));
		click(frame, "+/-");
		assertEquals("-1.52", display(frame));
		// Toggling the sign back and erasing one digit leaves 1.5, which becomes the first operand
		// on the next line.
		click(frame, "+/-", "\u232B");
		assertEquals("1.5", display(frame));
		// CE keeps the pending operation, C forgets it
		click(frame, "+", "4", "CE", "2", "=");
		// CE drops only the 4, so the sum is 1.5 + 2.
		assertEquals("3.5", display(frame));
		click(frame, "7", "+", "C", "2", "=");
		assertEquals("2.0", display(frame));
		// A digit after = starts a new number, so 7 % 3 gives the remainder 1.0 rather than a
		// value built on 2.0.
		click(frame, "7", "%", "3", "=");
		assertEquals("1.0", display(frame));
		click(frame, "4", "1/x");
		assertEquals("0.25", display(frame));
		click(frame, "3", "x\u00B2");
		assertEquals("9.0", display(frame));
		click(frame, "\u221Ax");
		assertEquals("3.0", display(frame));
		// 1/x of 0 leaves the display as 0 rather than showing a result.
		click(frame, "0", "1/x");
		assertEquals("0", display(frame));
		click(frame, "C", "4", "+/-", "\u221Ax");
		// The square root of -4 is refused, and the display is left as typed.
		assertEquals("-4", display(frame));
		// = on an empty display, right after an operator, counts it as 0
		click(frame, "C", "5", "+", "=");
		assertEquals("5.0", display(frame));
	}

	@Test
	void typedKeysReachTheFrame() throws Exception {
		type("12+34");
		// Backspace drops the 4, so = gives 12 + 3.
		press(KeyEvent.VK_BACK_SPACE);
		type("=");
		assertEquals("15.0", display(frame));
		type("8-2=");
		assertEquals("6.0", display(frame));
		type("3*4=");
		assertEquals("12.0", display(frame));
		type("9/2");
		// Enter acts as =, giving 9 / 2.
		press(KeyEvent.VK_ENTER);
		assertEquals("4.5", display(frame));

		// A real click on the display and a real key: the keys must still reach the frame
		Robot robot = new Robot();
		// Waits 100 ms after each robot event so the window can react.
		robot.setAutoDelay(100);
		// The location must be read on the event dispatch thread while the field is showing. The
		// 5-pixel offset lands inside the field.
		Point at = onEdt(() -> displayField(frame).getLocationOnScreen());
		robot.mouseMove(at.x + 5, at.y + 5);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.keyPress(KeyEvent.VK_8);
		robot.keyRelease(KeyEvent.VK_8);
		// Waits until the robot's events are processed before the display is read.
		robot.waitForIdle();
		assertEquals("8", display(frame));
	}

	@Test
	void helpAboutOpensItsDialog() throws Exception {
		// openDialog clicks through invokeLater, because a modal dialog would block a waiting
		// call.
		Window about = SwingTestSupport.openDialog(frame, "About", "About");
		assertTrue(about.isShowing());
	}

	private void type(String keys) throws Exception {
		for (char c : keys.toCharArray()) {
			// Typed events carry the character and an undefined key code.
			send(new KeyEvent(frame, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
		}
	}

	private void press(int keyCode) throws Exception {
		// Pressed events carry the key code and no character, which is how Backspace and Enter are
		// sent.
		send(new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
	}

	private void send(KeyEvent event) throws Exception {
		// invokeAndWait makes each key finish before the next key or the assertion runs.
		SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(event));
	}
}
