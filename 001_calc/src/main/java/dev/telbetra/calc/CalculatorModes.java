package dev.telbetra.calc;

import javax.swing.JFrame;

/**
 * Both mode methods are empty, so choosing those modes changes nothing.
 */
public class CalculatorModes extends JFrame {

	public static void Scientific() {
	}

	public static void DateCalculation() {
	}
}
