package dev.telbetra.calc;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the calculator windows of either part on the event dispatch thread, as a user would.
 */
final class SwingTestSupport {

	private SwingTestSupport() {
	}

	/** Runs Calculator.main and returns the window it opens. */
	static Calculator start() throws Exception {
		List<Window> before = Arrays.asList(Window.getWindows());
		Calculator.main(new String[0]);
		return (Calculator) waitFor(w -> w instanceof Calculator && !before.contains(w));
	}

	static Window waitFor(String title) throws Exception {
		return waitFor(w -> title.equals(w instanceof Dialog ? ((Dialog) w).getTitle() : ((Frame) w).getTitle()));
	}

	static Window waitFor(Predicate<Window> test) throws Exception {
		for (int tries = 0; tries < 200; tries++) {
			Window found = onEdt(() -> Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && test.test(w))
					.findFirst().orElse(null));
			if (found != null) {
				return found;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no such window");
	}

	/** Clicks a button or menu item that opens a modal dialog, and returns the dialog. */
	static Window openDialog(Container root, String item, String title) throws Exception {
		AbstractButton button = onEdt(() -> button(root, item));
		SwingUtilities.invokeLater(() -> button.doClick(0));
		return waitFor(title);
	}

	static void click(Container root, String... texts) throws Exception {
		for (String text : texts) {
			SwingUtilities.invokeAndWait(() -> button(root, text).doClick(0));
		}
	}

	static String display(Container root) throws Exception {
		return onEdt(() -> displayField(root).getText());
	}

	/** The calculator's display, its first text field. Call it on the event dispatch thread. */
	static JTextField displayField(Container root) {
		return findAll(root, JTextField.class).get(0);
	}

	static void close(Window window) throws Exception {
		SwingUtilities.invokeAndWait(window::dispose);
	}

	static void disposeAll() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
	}

	static AbstractButton button(Container root, String text) {
		return findAll(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst()
				.orElseThrow(() -> new AssertionError("no button " + text));
	}

	/** Also looks into menus, whose items are not among their components. */
	static <T extends Component> List<T> findAll(Container root, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(findAll((Container) c, type));
			}
		}
		return found;
	}

	static <T> T onEdt(Callable<T> task) throws Exception {
		FutureTask<T> future = new FutureTask<>(task);
		SwingUtilities.invokeAndWait(future);
		return future.get();
	}
}
