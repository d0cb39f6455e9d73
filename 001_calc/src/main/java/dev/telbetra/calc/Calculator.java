/*
 * Runs a Swing desktop calculator: main builds one frame on the event thread, and its constructor
 * lays out a mode selector, a read-only display and a four-column button grid, then wires each
 * button and the keyboard to a small set of private methods. All arithmetic state lives in fields
 * that these methods share. The display text is the number being typed; setOperator moves it into
 * operand1 with a pending operator, and math combines it with the new display text and shows the
 * result. The resultVisible flag makes the next digit replace a shown result instead of extending
 * it. Unary buttons act on the display alone and leave any pending operation in place.
 */
package dev.telbetra.calc;

import dev.telbetra.calc.themes.MacDarkBlue;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.time.Year;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.EmptyBorder;

/**
 * Acts as both the window and its own KeyListener, so keyboard input and button clicks reach the
 * same private methods.
 */
public class Calculator extends JFrame implements KeyListener {
	
	private static final long serialVersionUID = 1L;
	private JPanel contentPane;
	private JTextField display;
	/**
	 * Holds the display text captured by setOperator. It is null before the first operator or
	 * clear, and empty after clearAll or math; math reads both as 0.
	 */
	private String operand1;
	/**
	 * The pending operator as the button text ("+", "-", "*", "/" or "%"). Any other value,
	 * including empty, makes math show the second operand alone.
	 */
	private String operator;
	private String operand2;
	private JButton btnDiv;
	private JButton btnMul;
	private JButton btnMin;
	private JButton btnPlus;
	/**
	 * True while the display shows a computed value, so that processDigit starts a new number
	 * rather than appending to it.
	 */
	protected boolean resultVisible;
	protected double result;
	/**
	 * The entries must match the strings that UpdateMode tests, or a selection falls through to
	 * its final branch.
	 */
	private String[] Modes = { "Standard", "Scientific", "Data calculation" };
	private JComboBox<String> modeselect;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		MacDarkBlue.setup();
		// Builds and shows the frame on the event dispatch thread, where Swing components are
		// meant to be created.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Calculator frame = new Calculator();
					frame.setVisible(true);
				} catch (Exception e) {
					// A failure while building the frame is only printed, and no window appears.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public Calculator() {
		setBackground(new Color(32, 32, 32));
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Gives several icon sizes so the platform can choose the one that fits each place it
		// shows the icon.
		List<Image> icons = new ArrayList<Image>();
		icons.add(Toolkit.getDefaultToolkit().getImage(Calculator.class.getResource("/images/appIcon16.png")));
		icons.add(Toolkit.getDefaultToolkit().getImage(Calculator.class.getResource("/images/appIcon32.png")));
		icons.add(Toolkit.getDefaultToolkit().getImage(Calculator.class.getResource("/images/appIcon48.png")));
		icons.add(Toolkit.getDefaultToolkit().getImage(Calculator.class.getResource("/images/appIcon256.png")));
		icons.add(Toolkit.getDefaultToolkit().getImage(Calculator.class.getResource("/images/appIcon512.png")));
		icons.add(Toolkit.getDefaultToolkit().getImage(Calculator.class.getResource("/images/appIcon1024.png")));
		setIconImages(icons);
		setTitle("AAC");
		setBounds(100, 100, 368, 556);
		// The frame itself must be focusable for its key listener to receive events, since the
		// display, combo box and buttons all refuse focus.
		this.setFocusable(true);
		addKeyListener(this);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPane);

		display = new JTextField();
		display.setEditable(false);
		// Keys go to the frame, so a click on the display must not take the focus
		display.setFocusable(false);
		display.setFont(new Font("Segoe UI", Font.PLAIN, 22));
		display.setColumns(10);

		JPanel btnGrid = new JPanel();
		// Only logs the new window size; it does not change the layout.
		this.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				Dimension size = e.getComponent().getSize();
				System.out.println("Window resized to " + size.width + "x" + size.height);
			}
		});

		JPanel nicebar = new JPanel();
		GroupLayout gl_contentPane = new GroupLayout(contentPane);
		// Display and button grid share one column between container gaps, each stretching from a
		// preferred width of 359, while the mode bar spans the full width with no gaps.
		gl_contentPane.setHorizontalGroup(
				gl_contentPane.createParallelGroup(Alignment.LEADING).addGroup(
						gl_contentPane.createSequentialGroup().addContainerGap().addGroup(gl_contentPane
								.createParallelGroup(Alignment.TRAILING)
								.addComponent(display, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 359,
										Short.MAX_VALUE)
								.addComponent(btnGrid, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 359,
										Short.MAX_VALUE))
								.addContainerGap())
						.addComponent(nicebar, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE));
		// From the top: a 36-pixel mode bar, a 78-pixel display, a 27-pixel gap and a 359-pixel
		// grid. The bottom gap absorbs any extra height.
		gl_contentPane.setVerticalGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPane.createSequentialGroup()
						.addComponent(nicebar, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(display, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
						.addGap(27)
						.addComponent(btnGrid, GroupLayout.PREFERRED_SIZE, 359, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(199, Short.MAX_VALUE)));
		// Zero rows with four columns lets the grid add rows as needed. The 24 buttons added at
		// the end fill six rows in add order: % CE C ⌫, 1/x x² √x /, 7 8 9 *, 4 5 6 -, 1 2 3 +,
		// +/- 0 . =.
		btnGrid.setLayout(new GridLayout(0, 4, 0, 0));

		JMenuBar menuBar = new JMenuBar();

		JMenu help = new JMenu("Help");
		JMenuItem about = new JMenuItem("About");
		// Mnemonics give Alt+H for the menu and A for the About item.
		about.setMnemonic(KeyEvent.VK_A);
		about.addActionListener(evt -> aboutActionPerformed());
		help.add(about);
		help.setMnemonic(KeyEvent.VK_H);

		menuBar.add(help);
		setJMenuBar(menuBar);
		modeselect = new JComboBox<>(Modes);
		// Fires on each selection and passes the chosen string to UpdateMode.
		modeselect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JComboBox selectedComboBox = (JComboBox) e.getSource();
				String value = (String) selectedComboBox.getSelectedItem();
				UpdateMode(value);
			}
		});
		modeselect.setEditable(false);
		// Like the display, the selector must not keep the focus, or typed keys would go to it
		// instead of the frame.
		modeselect.setFocusable(false);
		JButton btnNewButton = new JButton("New button");
		btnNewButton.setFocusable(false);
		JLabel lblNewLabel = new JLabel("New label");
		lblNewLabel.setFocusable(false);
		btnNewButton.setVisible(false);
		lblNewLabel.setVisible(false);
		nicebar.add(modeselect);
		nicebar.add(lblNewLabel);
		nicebar.add(btnNewButton);

		// btnGrid components
		JButton btnPercent = new JButton("%");

		JButton btnClearEntry = new JButton("CE");
		JButton btnReciprocal = new JButton("1/x");
		JButton btnSquare = new JButton("x\u00B2");
		JButton btnSquareRoot = new JButton("\u221Ax");
		JButton btnBackspace = new JButton("\u232B");
		JButton btnC = new JButton("C");
		JButton btnSign = new JButton("+/-");
		JButton btnDec = new JButton(".");
		JButton btnEq = new JButton("=");

		JButton btnZero = new JButton("0");
		JButton btnOne = new JButton("1");
		JButton btnTwo = new JButton("2");
		JButton btnThree = new JButton("3");
		JButton btnFour = new JButton("4");
		JButton btnFive = new JButton("5");
		JButton btnSix = new JButton("6");
		JButton btnSeven = new JButton("7");
		JButton btnEight = new JButton("8");
		JButton btnNine = new JButton("9");

		btnDiv = new JButton("/");
		btnMul = new JButton("*");
		btnMin = new JButton("-");
		btnPlus = new JButton("+");

		// btnActionListeners
		btnDec.addActionListener(new ActionListener() {
			// A second point is refused: if the display already holds one, the press does nothing;
			// otherwise "." is appended through processDigit like a digit.
			public void actionPerformed(ActionEvent e) {
				String tmp = display.getText();
				if (tmp.contains(".")) {
					return;
				}
				processDigit(e.getActionCommand());
			}
		});

		btnEq.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				math();
			}
		});

		// btnBackspace shows ⌫ and deletes one character.
		btnBackspace.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				backspace();
			}
		});

		// btnClearEntry shows "CE" and empties only the display. The pending operand1 and operator
		// are kept.
		btnClearEntry.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clearEntry();
			}
		});

		btnC.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clearAll();
			}
		});

		// The action command is the button text, so these four listeners pass "+", "/", "*" or "-"
		// to setOperator, the same strings that math tests.
		btnPlus.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setOperator(e.getActionCommand());
			}
		});

		btnDiv.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setOperator(e.getActionCommand());
			}
		});

		btnMul.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setOperator(e.getActionCommand());
			}
		});

		btnMin.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setOperator(e.getActionCommand());
			}
		});

		// Each digit button's action command is its label, "0" to "9", which processDigit appends.
		btnZero.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				processDigit(e.getActionCommand());
			}
		});

		btnOne.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				processDigit(e.getActionCommand());
			}
		});

		btnTwo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				processDigit(e.getActionCommand());
			}
		});

		btnThree.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				processDigit(e.getActionCommand());
			}
		});

		btnFour.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				processDigit(e.getActionCommand());
			}
		});

		btnFive.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				processDigit(e.getActionCommand());
			}
		});

		btnSix.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				processDigit(e.getActionCommand());
			}
		});

		btnSeven.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				processDigit(e.getActionCommand());
			}
		});

		btnEight.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				processDigit(e.getActionCommand());
			}
		});

		btnNine.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				processDigit(e.getActionCommand());
			}
		});

		// Toggles a leading minus on the text: "12" becomes "-12" and back to "12". An empty
		// display is left alone.
		btnSign.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String tmp = display.getText();
				// Check display contains a number
				if (tmp != null && !tmp.isEmpty()) {
					if (tmp.charAt(0) == '-') {
						String t = tmp.substring(1, tmp.length());
						display.setText(t);
					} else {
						display.setText("-" + tmp);
					}
				}
			}
		});

		// "%" makes math take the remainder, not a percentage: 7 % 3 gives 1.0.
		btnPercent.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setOperator("%");
			}
		});

		btnReciprocal.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reciprocal();
			}
		});

		btnSquare.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				square();
			}
		});

		btnSquareRoot.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				squareRoot();
			}
		});

		// Set font
		btnBackspace.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnC.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnClearEntry.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnSign.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnEq.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnDec.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnZero.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnOne.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnTwo.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnThree.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnFour.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnFive.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnSix.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnSeven.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnEight.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnNine.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnMul.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnMin.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnDiv.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnPlus.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnPercent.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnReciprocal.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnSquare.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		btnSquareRoot.setFont(new Font("Segoe UI", Font.PLAIN, 29));
		// Every button gives up focus too, so after a click the keyboard still reaches keyPressed
		// and keyTyped on the frame.
		btnBackspace.setFocusable(false);
		btnC.setFocusable(false);
		btnClearEntry.setFocusable(false);
		btnSign.setFocusable(false);
		btnEq.setFocusable(false);
		btnDec.setFocusable(false);
		btnZero.setFocusable(false);
		btnOne.setFocusable(false);
		btnTwo.setFocusable(false);
		btnThree.setFocusable(false);
		btnFour.setFocusable(false);
		btnFive.setFocusable(false);
		btnSix.setFocusable(false);
		btnSeven.setFocusable(false);
		btnEight.setFocusable(false);
		btnNine.setFocusable(false);
		btnMul.setFocusable(false);
		btnMin.setFocusable(false);
		btnDiv.setFocusable(false);
		btnPlus.setFocusable(false);
		btnPercent.setFocusable(false);
		btnReciprocal.setFocusable(false);
		btnSquare.setFocusable(false);
		btnSquareRoot.setFocusable(false);

		// Add to btnGrid
		btnGrid.add(btnPercent);
		btnGrid.add(btnClearEntry);
		btnGrid.add(btnC);
		btnGrid.add(btnBackspace);
		btnGrid.add(btnReciprocal);
		btnGrid.add(btnSquare);
		btnGrid.add(btnSquareRoot);
		btnGrid.add(btnDiv);
		btnGrid.add(btnSeven);
		btnGrid.add(btnEight);
		btnGrid.add(btnNine);
		btnGrid.add(btnMul);
		btnGrid.add(btnFour);
		btnGrid.add(btnFive);
		btnGrid.add(btnSix);
		btnGrid.add(btnMin);
		btnGrid.add(btnOne);
		btnGrid.add(btnTwo);
		btnGrid.add(btnThree);
		btnGrid.add(btnPlus);
		btnGrid.add(btnSign);
		btnGrid.add(btnZero);
		btnGrid.add(btnDec);
		btnGrid.add(btnEq);
		contentPane.setLayout(gl_contentPane);
	}

	private void aboutActionPerformed() {
		final var label = new JLabel("Robin's Awesome Calculator");
		// A FlatLaf client property styles the heading label as an h1.
		label.putClientProperty("FlatLaf.styleClass", "h1");
		final var url = "https://git.robin.example/robin/calc";
		final var link = new JLabel("<html><a href=\"#\">" + url + "</a></html>");
		link.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		link.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				try {
					// Opens the link in the default browser. An I/O failure or a malformed URI
					// shows a message next to the link instead.
					Desktop.getDesktop().browse(new URI(url));
				} catch (IOException | URISyntaxException exc) {
					JOptionPane.showMessageDialog(link,
							"Failed to open '" + url + "' in browser.", "About", JOptionPane.PLAIN_MESSAGE);
				}
			}
		});
		JOptionPane.showMessageDialog(this,
				new Object[] { label, "a very okay calculator app created in java (uses flatlaf)", " ",
						"Copyright " + Year.now() + " robin",
						link },
				"About", JOptionPane.PLAIN_MESSAGE);
	}

	/**
	 * "Standard" only logs the choice. The other two modes each open a new separate window from
	 * CalculatorModes every time they are selected, and this frame stays as it is.
	 */
	private void UpdateMode(String value) {
		if (value == "Standard") {
			System.out.println("User has Selected Standard");
		} else if (value == "Scientific") {
			CalculatorModes.Scientific();
		} else if (value == "Data calculation") {
			CalculatorModes.DateCalculation();
		} else {
			System.out.println(value);
		}
	}

	/**
	 * Removes the last character: "123" becomes "12". A one-character or empty display becomes
	 * empty.
	 */
	private void backspace() {
		String tmp = display.getText();
		// If textbox has 1 character, setText("")
		// Otherwise, display.setText(current.substring(0, len-1));
		if (tmp.length() > 1) {
			display.setText(tmp.substring(0, tmp.length() - 1));
		} else {
			display.setText("");
		}
	}

	private void clearEntry() {
		display.setText("");
	}

	/**
	 * Resets the operands and operator to empty strings, which math then treats as 0 with no
	 * operator.
	 */
	private void clearAll() {
		display.setText("");
		operand1 = "";
		operand2 = "";
		operator = "";
		resultVisible = false;
	}

	/**
	 * Replaces the display with its reciprocal, e.g. "4" becomes "0.25". Zero leaves the display
	 * unchanged. Text that is not a number, such as a lone ".", makes parseDouble throw before
	 * anything changes.
	 */
	private void reciprocal() {
		String str = display.getText();
		if (str != null && !str.isEmpty()) {
			double num = Double.parseDouble(str);
			if (num != 0.0d) {
				result = 1 / num;
				display.setText(result + "");
				resultVisible = true;
			}
		}
	}

	/**
	 * Squares the display with no range check: "-3" becomes "9.0".
	 */
	private void square() {
		String str = display.getText();
		if (str != null && !str.isEmpty()) {
			double num = Double.parseDouble(str);
			result = num * num;

			display.setText(result + "");
			resultVisible = true;
		}
	}

	/**
	 * Negative input leaves the display unchanged; "9" becomes "3.0". Because unary results stay
	 * on the display, 2 + 9 √x = computes 2 + 3.0 and shows 5.0.
	 */
	private void squareRoot() {
		String str = display.getText();
		if (str != null && !str.isEmpty()) {
			double num = Double.parseDouble(str);
			if (num >= 0.0d) {
				result = Math.sqrt(num);
				display.setText(result + "");
				resultVisible = true;
			}
		}
	}

	/**
	 * After a result, the first digit replaces it: with "5.0" shown, pressing 7 gives "7", and a
	 * second 7 gives "77".
	 */
	private void processDigit(String digit) {
		if (resultVisible) {
			display.setText("");
			resultVisible = false;
		}
		display.setText(display.getText() + digit);
	}

	/**
	 * Captures the display as the first operand, replacing any earlier one, and empties the
	 * display for the second. After a result, + takes that result as operand1.
	 */
	private void setOperator(String op) {
		operand1 = display.getText();
		operator = op;
		display.setText("");
	}

	/**
	 * Reads the display as the second operand. Trace: 2 + 3 = parses 2.0 and 3.0 and shows "5.0".
	 */
	private void math() {
		operand2 = display.getText();
		// No first operand yet (no operator chosen), or an empty display: treat it as 0
		double op = (operand1 == null || operand1.isEmpty()) ? 0 : Double.parseDouble(operand1);
		// An empty second operand counts as 0, so 5 + = shows 5.0. Division by zero follows double
		// rules and gives Infinity or NaN, not an exception.
		double op2 = operand2.isEmpty() ? 0 : Double.parseDouble(operand2);
		if (operator == "+") {
			result = (op + op2);
		} else if (operator == "-") {
			result = (op - op2);
		} else if (operator == "*") {
			result = (op * op2);
		} else if (operator == "/") {
			result = (op / op2);
		} else if (operator == "%") {
			result = (op % op2);
		} else {
			// With no pending operator, the display's own value is shown back as a double: 7 =
			// shows "7.0".
			result = op2;
			System.out.println("Op: " + op);
			System.out.println("Op2: " + op2);
		}
		// Clearing the operator and operands means a repeated = just shows the current value again
		// rather than repeating the last operation.
		operator = "";
		operand1 = "";
		operand2 = "";
		resultVisible = true;
		// The result is shown through Double.toString, so whole numbers keep ".0" and 1 / 3 shows
		// 0.3333333333333333.
		display.setText(result + "");
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Enter and Backspace are matched here by key code. keyTyped tests only digits and
		// operator characters, so neither key acts twice.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			math();
		} else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
			backspace();
		}
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
		// Handles typed characters: digits go to processDigit, + * / - to setOperator and = to
		// math. Typed "." and "%" have no mapping, so those need the buttons, and a typed "-" is
		// always subtraction, never a sign.
		char c = e.getKeyChar();
		System.out.println(c + " KT");
		if (c >= '0' && c <= '9') {
			processDigit(String.valueOf(c));
		}
		if (c == '+') {
			setOperator("+");
		} else if (c == '*') {
			setOperator("*");
		} else if (c == '/') {
			setOperator("/");
		} else if (c == '-') {
			setOperator("-");
		}
		if (c == '=') {
			math();
		}
	}
}
