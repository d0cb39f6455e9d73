package dev.telbetra.calc;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.function.DoubleUnaryOperator;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Each mode opens in a window of its own. Closing it disposes only that window.
 */
public class CalculatorModes extends JFrame {

	private static final long serialVersionUID = 1L;

	private CalculatorModes(String title) {
		setTitle(title);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new FlowLayout());
	}

	/**
	 * A number field with sin, cos, tan (degrees), log (base 10), ln, π and e. A function replaces
	 * the number with its result. Text that is not a number, and log or ln of zero or less, leave
	 * the field as it is.
	 */
	public static void Scientific() {
		CalculatorModes frame = new CalculatorModes("Scientific");
		JTextField field = new JTextField(12);
		frame.add(field);
		frame.addFunction(field, "sin", x -> Math.sin(Math.toRadians(x)));
		frame.addFunction(field, "cos", x -> Math.cos(Math.toRadians(x)));
		frame.addFunction(field, "tan", x -> Math.tan(Math.toRadians(x)));
		frame.addFunction(field, "log", x -> x > 0 ? Math.log10(x) : Double.NaN);
		frame.addFunction(field, "ln", x -> x > 0 ? Math.log(x) : Double.NaN);
		frame.addButton("\u03C0", e -> field.setText(Math.PI + ""));
		frame.addButton("e", e -> field.setText(Math.E + ""));
		frame.showMode();
	}

	/**
	 * Days from From to To, both yyyy-MM-dd and starting at today. Negative when To comes first.
	 */
	public static void DateCalculation() {
		CalculatorModes frame = new CalculatorModes("Date calculation");
		JTextField from = new JTextField(LocalDate.now().toString(), 8);
		JTextField to = new JTextField(LocalDate.now().toString(), 8);
		JLabel days = new JLabel("0 days");
		frame.add(new JLabel("From"));
		frame.add(from);
		frame.add(new JLabel("To"));
		frame.add(to);
		frame.addButton("Calculate", e -> {
			try {
				days.setText(ChronoUnit.DAYS.between(LocalDate.parse(from.getText()), LocalDate.parse(to.getText()))
						+ " days");
			} catch (DateTimeParseException ex) {
				days.setText("Invalid date");
			}
			// Makes room for a longer text
			frame.pack();
		});
		frame.add(days);
		frame.showMode();
	}

	/**
	 * Shows the result as Calculator does, the String of a double. NaN marks an input outside the
	 * function's domain and leaves the field unchanged.
	 */
	private void addFunction(JTextField field, String name, DoubleUnaryOperator function) {
		addButton(name, e -> {
			try {
				double result = function.applyAsDouble(Double.parseDouble(field.getText()));
				if (!Double.isNaN(result)) {
					field.setText(result + "");
				}
			} catch (NumberFormatException ex) {
				// Not a number: the field stays as it is
			}
		});
	}

	private void addButton(String name, ActionListener listener) {
		JButton button = new JButton(name);
		button.addActionListener(listener);
		add(button);
	}

	private void showMode() {
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
	}
}
