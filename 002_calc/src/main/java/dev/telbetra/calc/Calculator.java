/*
 * Runs a Swing calculator window styled with FlatLaf, in which the display text is the operand
 * being typed. Digit buttons and typed digits append to the display through processDigit. Operator
 * buttons move the display text into operand1 and clear it. Equals (the button, Enter or '=')
 * reads the display as operand2 in math, records the expression in a CalculatorHistory and shows
 * the result. Each appended digit, accepted paste and result is pushed onto a list-based undo
 * stack that the Edit menu walks back and forth. Theme, display font size and always-on-top are
 * kept in user Preferences, which main and loadPreferences read at startup and the Preferences
 * dialog rewrites and reapplies live.
 */
package dev.telbetra.calc;

import com.formdev.flatlaf.FlatClientProperties;
import com.formdev.flatlaf.FlatDarculaLaf;
import com.formdev.flatlaf.FlatIntelliJLaf;
import com.formdev.flatlaf.FlatLaf;
import com.formdev.flatlaf.extras.FlatAnimatedLafChange;
import com.formdev.flatlaf.themes.FlatMacDarkLaf;
import com.formdev.flatlaf.util.SystemInfo;

import dev.telbetra.calc.themes.MacDarkBlue;
import dev.telbetra.calc.themes.MacDarkRed;
import dev.telbetra.calc.themes.MacLightBlue;
import dev.telbetra.calc.themes.MacLightRed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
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
import java.util.prefs.Preferences;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class Calculator extends JFrame implements KeyListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Path of the user preference node; main, loadPreferences and the Preferences dialog all read
	 * and write the three keys below through this node.
	 */
	private static final String PREF_NODE_NAME = "dev/telbetra/calc";

	private static final String PREF_THEME = "theme";
	private static final String PREF_FONT_SIZE = "fontSize";
	private static final String PREF_ALWAYS_ON_TOP = "alwaysOnTop";

	/**
	 * Opened when the class loads, so main can read the saved theme before any window exists.
	 */
	public static final Preferences prefs = Preferences.userRoot().node(PREF_NODE_NAME);

	/**
	 * Returned by getVersion, which feeds both the console banner and the About dialog.
	 */
	public static String APPLICATION_VERSION = "1.0.0pre";

	public static String getVersion() {
		return APPLICATION_VERSION;

	}

	private JPanel contentPane;
	/**
	 * Read-only text field that holds the number being typed and is overwritten with each result,
	 * so the unary buttons and math both take their input from its text.
	 */
	private JTextField display;

	// Operands and pending operator
	private String operand1;
	/**
	 * Set by setOperator; null or an empty string means no operator is pending, and math then just
	 * shows the display value as the result.
	 */
	private String operator;
	private String operand2;

	// Boolean to check if result is displaying
	protected boolean resultVisible;

	// Result of the last operation
	protected double result;

	/**
	 * Mode chooser in the top panel; its item strings must match the literals tested in
	 * UpdateMode.
	 */
	private JComboBox<String> modeselect;

	private final CalculatorHistory history;
	
	// Undo/redo system
	private final List<String> undoStack = new ArrayList<>();
	/**
	 * -1 means the stack is empty; otherwise it points at the entry currently shown, so it always
	 * stays between -1 and undoStack.size() - 1.
	 */
	private int undoIndex = -1;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// set up look and feel
		String themeName = prefs.get(PREF_THEME, "MacDarkBlue");

		// Unknown names and "Default" both fall back to FlatMacDarkLaf, and so does any exception
		// thrown while a custom theme is being set up.
		try {
			switch (themeName) {
			case "MacDarkBlue":
				MacDarkBlue.setup();
				break;
			case "MacDarkRed":
				MacDarkRed.setup();
				break;
			case "MacLightBlue":
				MacLightBlue.setup();
				break;
			case "MacLightRed":
				MacLightRed.setup();
				break;
			case "Default":
				FlatMacDarkLaf.setup();
				break;
			default:
				FlatMacDarkLaf.setup();
			}
		} catch (Exception ex) {
			FlatMacDarkLaf.setup();
		}

		// print(ln) message
		System.out.println("\nrobin's awesome calculator (acc) " + getVersion());
		System.out.println("created by robin");
		System.out.println("---------------------------------");

		// macos integration
		if (SystemInfo.isMacOS) {
			// enable screen menu bar
			// (moves menu bar from JFrame window to top of screen)
			System.setProperty("apple.laf.useScreenMenuBar", "true");

			// app name used in macos menu bar
			System.setProperty("apple.awt.application.name", "Calculator");

			// appearance hints
			System.setProperty("apple.awt.application.appearance", "system");
		}

		// linux integration
		if (SystemInfo.isLinux) {
			// enable window decorations
			// call after changing LaF and before new Flat*LaF()
			JFrame.setDefaultLookAndFeelDecorated(true);
		}

		// The frame is created on the event dispatch thread as Swing requires; if construction
		// throws, the stack trace is printed and no window appears.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					Calculator frame = new Calculator();
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public Calculator() {
		history = new CalculatorHistory();
		// The frame is focusable and listens for keys itself, which is why every button, the mode
		// box and the display are made non-focusable below.
		setBackground(new Color(32, 32, 32));
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// Icons in several sizes are supplied so the platform can choose the best fit for title
		// bar, taskbar and dock.
		List<Image> icons = new ArrayList<Image>();
		icons.add(Toolkit.getDefaultToolkit().getImage(Calculator.class.getResource("/images/appIcon16.png")));
		icons.add(Toolkit.getDefaultToolkit().getImage(Calculator.class.getResource("/images/appIcon32.png")));
		icons.add(Toolkit.getDefaultToolkit().getImage(Calculator.class.getResource("/images/appIcon48.png")));
		icons.add(Toolkit.getDefaultToolkit().getImage(Calculator.class.getResource("/images/appIcon256.png")));
		icons.add(Toolkit.getDefaultToolkit().getImage(Calculator.class.getResource("/images/appIcon512.png")));
		icons.add(Toolkit.getDefaultToolkit().getImage(Calculator.class.getResource("/images/appIcon1024.png")));
		setIconImages(icons);

		setTitle("AAC");
		// Initial position and a 368x556 size, which fits the fixed heights given to the top
		// panel, display and button grid in the vertical layout group.
		setBounds(100, 100, 368, 556);
		setFocusable(true);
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
		// Must run after the display exists, because it sets the display font; the stored size
		// replaces the 22 set just above.
		loadPreferences();

		JPanel buttonPanel = new JPanel();
		// Only logs the new window size to the console; the layout itself handles resizing.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				Dimension newSize = e.getComponent().getSize();
				System.out.println("Window resized to " + newSize.width + "x" + newSize.height);
			}
		});
		JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));

		// Use a GroupLayout to combine panels
		GroupLayout gl_contentPane = new GroupLayout(contentPane);
		// Define horizontal layout
		gl_contentPane.setHorizontalGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPane.createSequentialGroup().addContainerGap().addGroup(gl_contentPane
						.createParallelGroup(Alignment.TRAILING)
						.addComponent(display, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE)
						.addComponent(buttonPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 359, Short.MAX_VALUE))
						.addContainerGap())
				.addComponent(topPanel, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 379, Short.MAX_VALUE));
		// Define vertical layout
		gl_contentPane.setVerticalGroup(gl_contentPane.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_contentPane.createSequentialGroup().addComponent(topPanel, GroupLayout.PREFERRED_SIZE,
						36, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(display, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
						.addGap(27).addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, 359,
								GroupLayout.PREFERRED_SIZE)
						.addContainerGap(199, Short.MAX_VALUE)));
		// Zero rows with four columns lets the grid add rows as needed; the 24 buttons added below
		// fill six rows.
		buttonPanel.setLayout(new GridLayout(0, 4, 0, 0));

		// Menu bar creator
		JMenuBar menuBar = new JMenuBar();
		// sub menu items
		JMenu helpMenu = new JMenu("Help");
		JMenu fileMenu = new JMenu("File");
		JMenu editMenu = new JMenu("Edit");
		// file and help menu items
		JMenuItem mntmExit = new JMenuItem("Exit");
		// Exits the JVM directly, the same effect as closing the window with EXIT_ON_CLOSE.
		mntmExit.addActionListener(e -> System.exit(0));
		mntmExit.setMnemonic('E');
		JMenuItem mntmHistory = new JMenuItem("History");
		mntmHistory.addActionListener(e -> showHistoryDialog());
		JMenuItem mntmClearHistory = new JMenuItem("Clear History");
		mntmClearHistory.addActionListener(e -> clearHistoryAction());
		JMenuItem mntmAbout = new JMenuItem("About");
		mntmAbout.setMnemonic('A');
		mntmAbout.addActionListener(e -> aboutActionPerformed());

		// edit menu
		JMenuItem mntmUndo = new JMenuItem("Undo");
		mntmUndo.addActionListener(e -> undoAction());

		JMenuItem mntmRedo = new JMenuItem("Redo");
		mntmRedo.addActionListener(e -> redoAction());

		JMenuItem mntmCut = new JMenuItem("Cut");
		mntmCut.addActionListener(e -> cutAction());

		JMenuItem mntmCopy = new JMenuItem("Copy");
		mntmCopy.addActionListener(e -> copyAction());

		JMenuItem mntmPaste = new JMenuItem("Paste");
		mntmPaste.addActionListener(e -> pasteAction());

		JMenuItem mntmDelete = new JMenuItem("Delete");
		// Delete only empties the display; any pending operand1 and operator are kept.
		mntmDelete.addActionListener(e -> clearEntry());

		JMenuItem mntmPreferences = new JMenuItem("Preferences");

		mntmPreferences.setMnemonic('P');
		mntmPreferences.addActionListener(e -> PreferencesAction());

		editMenu.add(mntmUndo);

		editMenu.add(mntmRedo);

		editMenu.add(mntmCut);

		editMenu.add(mntmCopy);

		editMenu.add(mntmPaste);

		editMenu.add(mntmDelete);

		editMenu.add(mntmPreferences);

		fileMenu.add(mntmHistory);
		fileMenu.add(mntmClearHistory);
		fileMenu.add(mntmExit);

		fileMenu.setMnemonic('F');
		helpMenu.add(mntmAbout);
		helpMenu.setMnemonic('H');
		editMenu.setMnemonic('E');
		menuBar.add(fileMenu);
		menuBar.add(editMenu);
		menuBar.add(helpMenu);

		setJMenuBar(menuBar);

		String[] items = { "Standard", "Scientific", "Data calculation" };
		// These strings are passed unchanged to UpdateMode, which compares them by equality.
		modeselect = new JComboBox<>(items);

		modeselect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				@SuppressWarnings("unchecked")
				JComboBox<String> selectedComboBox = (JComboBox<String>) e.getSource();
				String selectedMode = (String) selectedComboBox.getSelectedItem();
				UpdateMode(selectedMode);
			}
		});
		modeselect.setEditable(false);
		modeselect.setFocusable(false);

		// Hidden placeholder button and label; they sit in the top panel but are never shown.
		JButton btnNewButton = new JButton("New button");
		btnNewButton.setFocusable(false);
		JLabel label = new JLabel("New label");
		label.setFocusable(false);
		btnNewButton.setVisible(false);
		label.setVisible(false);

		topPanel.add(modeselect);
		topPanel.add(label);
		topPanel.add(btnNewButton);

		// create components
		JButton btnPercent = new JButton("%");

		JButton btnClearEntry = new JButton("CE");

		JButton btnReciprocal = new JButton("1/x");

		JButton btnSquare = new JButton("x\u00B2");

		JButton btnSquareRoot = new JButton("\u221Ax");

		JButton btnBackspace = new JButton("\u232B");

		JButton btnClearAll = new JButton("C");

		JButton btnSign = new JButton("+/-");

		JButton btnDot = new JButton(".");

		JButton btnEquals = new JButton("=");

		JButton number0 = new JButton("0");

		JButton number1 = new JButton("1");

		JButton number2 = new JButton("2");

		JButton number3 = new JButton("3");

		JButton number4 = new JButton("4");

		JButton number5 = new JButton("5");

		JButton number6 = new JButton("6");

		JButton number7 = new JButton("7");

		JButton number8 = new JButton("8");

		JButton number9 = new JButton("9");

		JButton btnDivide = new JButton("/");

		JButton btnMultiply = new JButton("*");

		JButton btnMinus = new JButton("-");

		JButton btnPlus = new JButton("+");

		// Event listeners for components
		btnDot.addActionListener(new ActionListener() {
			// A second decimal point is refused by checking the display text; otherwise the dot
			// goes through processDigit, so it clears a shown result and is recorded for undo like
			// a digit.
			public void actionPerformed(ActionEvent e) {
				String t = display.getText();
				if (t.contains(".")) {
					return;
				} else {
					processDigit(e.getActionCommand());
				}
			}
		});

		btnSign.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Toggles a leading minus on the display text, for example "12" to "-12" and back
				// to "12"; an empty display is left alone, and the change is not pushed onto the
				// undo stack.
				String t = display.getText();
				if (t != null && !t.isEmpty()) {
					// Check if the first character is a negative sign
					if (t.charAt(0) == '-') {
						// Remove the negative sign
						t = t.substring(1);
						display.setText(t);
					} else {
						// Add a negative sign at the beginning
						display.setText("-" + t);
					}
				}
			}
		});

		btnClearAll.addActionListener(e -> clearAll());

		btnReciprocal.addActionListener(e -> reciprocal());

		btnSquare.addActionListener(e -> square());

		btnSquareRoot.addActionListener(e -> squareRoot());

		btnEquals.addActionListener(e -> math());

		btnBackspace.addActionListener(e -> backspace());

		// Add ability to clear entry with ce button
		btnClearEntry.addActionListener(e -> display.setText(""));

		// Intiiate Array of Buttons
		JButton[] buttons = { btnPercent, btnClearEntry, btnClearAll, btnBackspace, btnReciprocal, btnSquare,
				btnSquareRoot, btnDivide, number7, number8, number9, btnMultiply, number4, number5, number6, btnMinus,
				number1, number2, number3, btnPlus, btnSign, number0, btnDot, btnEquals };

		// Second Array of Buttons with all All Operators
		JButton[] operators = { btnPlus, btnDivide, btnMultiply, btnMinus, btnPercent };

		// Third Array of Buttons with all All Number Digits
		JButton[] number = { number0, number1, number2, number3, number4, number5, number6, number7, number8, number9 };

		// Number Buttons
		for (JButton b : number) {
			// A JButton's action command defaults to its label, so the digit string itself reaches
			// processDigit.
			b.addActionListener(e -> processDigit(e.getActionCommand()));
		}

		// Operator Buttons
		for (JButton b : operators) {
			// Each operator button passes its label; "%" makes math use the Java remainder, so 7 %
			// 3 gives 1.0.
			b.addActionListener(e -> setOperator(e.getActionCommand()));
		}

		// Add each button in buttons array to panel
		for (JButton b : buttons) {
			// Kept non-focusable so keyboard focus stays on the frame and typed keys still reach
			// its KeyListener methods.
			b.setFocusable(false);
			b.setFont(new Font("Segoe UI", Font.PLAIN, 29));
			// Added in array order, so the four-column grid fills row by row, from %, CE, C and
			// backspace at the top down to +/-, 0, . and = at the bottom.
			buttonPanel.add(b);
		}
		// Installed last, once every component the groups refer to has been created and
		// configured.
		contentPane.setLayout(gl_contentPane);
	}

	// Method to add state to undo/redo system
	private void saveToUndoStack(String state) {
		// If we're not at the end of the stack, clear future states
		if (undoIndex < undoStack.size() - 1) {
			// Saving after an undo discards the redo entries: with [1, 12, 123] and undoIndex 0,
			// saving "15" leaves [1, 15] with undoIndex 1.
			undoStack.subList(undoIndex + 1, undoStack.size()).clear();
		}
		
		undoStack.add(state);
		undoIndex = undoStack.size() - 1;
	}
	
	// Undo functionality
	private void undoAction() {
		// Stops at index 0 rather than -1, so the oldest saved state stays on screen; only the
		// display text is restored, not the operands or the operator.
		if (undoIndex > 0) {
			undoIndex--;
			display.setText(undoStack.get(undoIndex));
		} else {
			System.out.println("Nothing to undo");
		}
	}
	
	// Redo functionality
	private void redoAction() {
		// Moves forward only while later entries remain, and any new save after an undo removes
		// those entries.
		if (undoIndex < undoStack.size() - 1) {
			undoIndex++;
			display.setText(undoStack.get(undoIndex));
		} else {
			System.out.println("Nothing to redo");
		}
	}
	
	// Cut functionality
	private void cutAction() {
		// First copy to clipboard
		copyAction();
		// Then clear display
		display.setText("");
	}
	
	// Copy functionality
	private void copyAction() {
		String text = display.getText();
		// An empty display copies nothing and leaves the clipboard as it was; cutAction still
		// clears the display afterwards.
		if (text != null && !text.isEmpty()) {
			StringSelection selection = new StringSelection(text);
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, null);
			System.out.println("Copied: " + text);
		}
	}
	
	// Paste functionality
	private void pasteAction() {
		try {
			// If the clipboard holds no text, getData throws and the outer catch only logs the
			// message.
			String clipboardText = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
			if (clipboardText != null && !clipboardText.isEmpty()) {
				// Validate if it's a number before pasting
				try {
					// Parsing is used only as a check; the text is shown as pasted, so a value
					// such as "1e3" is accepted and appears as "1e3".
					Double.parseDouble(clipboardText);
					display.setText(clipboardText);
					saveToUndoStack(clipboardText);
				} catch (NumberFormatException ex) {
					JOptionPane.showMessageDialog(this, 
						"Pasted content is not a valid number", 
						"Invalid Input", 
						JOptionPane.ERROR_MESSAGE);
				}
			}
		} catch (Exception ex) {
			System.err.println("Error pasting: " + ex.getMessage());
		}
	}
	
	// Show calculation history dialog
	private void showHistoryDialog() {
		// Modal, so setVisible at the end blocks until the dialog is closed.
		JDialog historyDialog = new JDialog(this, "Calculation History", true);
		historyDialog.setSize(500, 400);
		historyDialog.setLocationRelativeTo(this);
		historyDialog.setLayout(new BorderLayout(10, 10));
		
		// Get calculation history
		List<String> calculations = history.getCalculationHistory();
		
		if (calculations.isEmpty()) {
			JLabel emptyLabel = new JLabel("No calculation history yet", SwingConstants.CENTER);
			emptyLabel.setFont(new Font("Segoe UI", Font.PLAIN, 14));
			historyDialog.add(emptyLabel, BorderLayout.CENTER);
		} else {
			// Create a text area to display calculations
			JTextArea historyArea = new JTextArea();
			historyArea.setEditable(false);
			historyArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
			
			StringBuilder historyText = new StringBuilder();
			for (String calc : calculations) {
				// One calculation per line, in the order the list returns them.
				historyText.append(calc).append("\n");
			}
			
			historyArea.setText(historyText.toString());
			
			// Add scroll pane
			JScrollPane scrollPane = new JScrollPane(historyArea);
			historyDialog.add(scrollPane, BorderLayout.CENTER);
			
			// Add info label
			JLabel infoLabel = new JLabel("Total calculations: " + calculations.size());
			infoLabel.setBorder(new EmptyBorder(5, 10, 5, 10));
			historyDialog.add(infoLabel, BorderLayout.NORTH);
		}
		
		// Add buttons panel
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(e -> historyDialog.dispose());
		buttonPanel.add(closeButton);
		historyDialog.add(buttonPanel, BorderLayout.SOUTH);
		
		historyDialog.setVisible(true);
	}
	
	// Clear history action
	private void clearHistoryAction() {
		int choice = JOptionPane.showConfirmDialog(this, 
			"Are you sure you want to clear all calculation history?", 
			"Clear History", 
			JOptionPane.YES_NO_OPTION, 
			JOptionPane.WARNING_MESSAGE);
		
		if (choice == JOptionPane.YES_OPTION) {
			// Clears only the calculation history; the undo stack and the display are untouched.
			history.clearHistory();
			JOptionPane.showMessageDialog(this, 
				"History cleared successfully", 
				"Success", 
				JOptionPane.INFORMATION_MESSAGE);
		}
	}
	
	private void PreferencesAction() {
		// Modal dialog; the preference values are read when it opens and written only when Apply
		// is pressed.
		JDialog dialog = new JDialog(this, "Preferences", true);
		dialog.setSize(400, 280);
		dialog.setLocationRelativeTo(this);
		dialog.setLayout(new BorderLayout(10, 10));

		JPanel form = new JPanel();
		form.setBorder(new EmptyBorder(10, 10, 10, 10));
		form.setLayout(new GridLayout(0, 2, 8, 8));

		JComboBox<String> themeSelector = new JComboBox<>(new String[] { "Default", "MacDarkBlue", "MacDarkRed",
				"MacLightBlue", "MacLightRed" });
		// Uses the same default as main, so the selector matches the theme that was actually
		// installed at startup.
		String savedTheme = prefs.get(PREF_THEME, "MacDarkBlue");
		themeSelector.setSelectedItem(savedTheme);

		JComboBox<String> lightDarkSelector = new JComboBox<>(new String[] { "Dark", "Light" });
		lightDarkSelector.setSelectedItem(isThemeDark(savedTheme) ? "Dark" : "Light");
		// Switching mode swaps Dark and Light in a Mac theme name, for example MacDarkRed with
		// "Light" becomes MacLightRed; "Default" stays "Default".
		lightDarkSelector.addActionListener(e -> {
			String currentTheme = (String) themeSelector.getSelectedItem();
			boolean lightMode = "Light".equals(lightDarkSelector.getSelectedItem());
			String counterpart = getThemeCounterpart(currentTheme, lightMode);
			themeSelector.setSelectedItem(counterpart);
		});
		// Keeps the mode box in step with the chosen theme: MacLightBlue has no "dark" in its
		// name, so the box shows "Light".
		themeSelector.addActionListener(e -> {
			String currentTheme = (String) themeSelector.getSelectedItem();
			boolean dark = isThemeDark(currentTheme);
			lightDarkSelector.setSelectedItem(dark ? "Dark" : "Light");
		});

		// Allows sizes from 12 to 48 in steps of 1, starting from the stored size or 22.
		JSpinner fontSizeSpinner = new JSpinner(new SpinnerNumberModel(prefs.getInt(PREF_FONT_SIZE, 22), 12, 48, 1));

		JCheckBox alwaysOnTopBox = new JCheckBox("Always on top", prefs.getBoolean(PREF_ALWAYS_ON_TOP, false));

		form.add(new JLabel("Color Theme:"));
		form.add(themeSelector);
		form.add(new JLabel("Mode:"));
		form.add(lightDarkSelector);
		form.add(new JLabel("Font Size:"));
		form.add(fontSizeSpinner);
		form.add(new JLabel(""));
		form.add(alwaysOnTopBox);

		JButton applyButton = new JButton("Apply");
		JButton okButton = new JButton("Close");

		applyButton.addActionListener(e -> {
			String selectedTheme = (String) themeSelector.getSelectedItem();
			// The spinner model was built from int values, so its value is an Integer.
			int selectedFont = (Integer) fontSizeSpinner.getValue();
			boolean selectedAlwaysOnTop = alwaysOnTopBox.isSelected();

			// Stored before being applied, so the next launch uses the same settings even if
			// applying the theme fails below.
			prefs.put(PREF_THEME, selectedTheme);
			prefs.putInt(PREF_FONT_SIZE, selectedFont);
			prefs.putBoolean(PREF_ALWAYS_ON_TOP, selectedAlwaysOnTop);

			applyPreferences(selectedTheme, selectedFont, selectedAlwaysOnTop);
		});

		// Close only disposes the dialog; values that were changed but not applied are discarded.
		okButton.addActionListener(e -> dialog.dispose());

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(applyButton);
		buttons.add(okButton);

		dialog.add(form, BorderLayout.CENTER);
		dialog.add(buttons, BorderLayout.SOUTH);
		dialog.setVisible(true);
	}

	private void applyPreferences(String theme, int fontSize, boolean alwaysOnTop) {
		// Applies the font and window settings first, so they take effect even if the theme change
		// fails.
		display.setFont(new Font("Segoe UI", Font.PLAIN, fontSize));
		setAlwaysOnTop(alwaysOnTop);

		try {
			// Captures the current look so the switch to the new theme can be animated after
			// updateUI.
			FlatAnimatedLafChange.showSnapshot();

			switch (theme) {
			case "MacDarkBlue":
				MacDarkBlue.setup();
				break;
			case "MacDarkRed":
				MacDarkRed.setup();
				break;
			case "MacLightBlue":
				MacLightBlue.setup();
				break;
			case "MacLightRed":
				MacLightRed.setup();
				break;
			case "Default":
				// "Default" here keeps the current darkness, choosing Darcula or IntelliJ, while
				// main installs FlatMacDarkLaf for the same name.
				if (FlatLaf.isLafDark()) {
					FlatDarculaLaf.setup();
				} else {
					FlatIntelliJLaf.setup();
				}
				break;
			default:
				FlatDarculaLaf.setup();
			}

			// Reapplies the new look and feel to every open window, including this frame and the
			// modal dialog.
			FlatLaf.updateUI();
			FlatAnimatedLafChange.hideSnapshotWithAnimation();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Show the About dialog
	private void aboutActionPerformed() {

		// The same string is shown in the link label and opened in the browser on click.
		String githubUri = "https://code.example/robin/calc";

		JLabel label = new JLabel("Robin's Awesome Calculator");
		label.putClientProperty(FlatClientProperties.STYLE_CLASS, "h1");

		JLabel link = new JLabel("<html><a href=\"#\">" + githubUri + "</a></html>");
		link.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		link.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				try {
					// Opens the address in the desktop's default browser; an I/O or URI error
					// shows a short message instead.
					Desktop.getDesktop().browse(new URI(githubUri));
				} catch (IOException | URISyntaxException ex) {
					JOptionPane.showMessageDialog(link, "Failed to open '" + githubUri + "' in browser.", "About",
							JOptionPane.PLAIN_MESSAGE);
				}
			}
		});

		// JOptionPane shows components as they are and each string as its own label, so the array
		// appears as stacked lines; Year.now supplies the current year.
		JOptionPane.showMessageDialog(this, new Object[] { label, "a very okay calculator app created in java (uses flatlaf)",
				" ", "Version " + Calculator.getVersion(), "Copyright " + Year.now() + " robin", link }, "About",
				JOptionPane.PLAIN_MESSAGE);

	}
	// End Of About Dialog

	// Start Update Calculator Modes
	private void UpdateMode(String modeName) {
		// Start of if/else ladder
		if ("Standard".equals(modeName)) {
			// Standard mode only logs the choice; the other two names are handed to static methods
			// of CalculatorModes.
			System.out.println("User has Selected Standard");
		} else if ("Scientific".equals(modeName)) {
			CalculatorModes.Scientific();
		} else if ("Data calculation".equals(modeName)) {
			CalculatorModes.DateCalculation();
		} else {
			System.out.println(modeName);
		}

	}

	// Method to Delete one Number at a time
	private void backspace() {
		// Drops the last character, so "123" becomes "12"; one character or an empty display
		// leaves an empty display, and nothing is recorded for undo.
		String temp = display.getText();

		if (temp.length() > 1) {
			display.setText(temp.substring(0, temp.length() - 1));
		} else {
			display.setText("");
		}

	}

	// Method to reset enitre display
	private void clearEntry() {
		display.setText("");

	}

	// Method to restart calculator
	private void clearAll() {
		// Empty strings rather than null make math treat operand1 as 0 with no operator; the undo
		// stack and history are kept.
		display.setText("");
		operand1 = "";
		operand2 = "";
		operator = "";
		resultVisible = false;

	}

	// Method for 1/x button
	private void reciprocal() {
		// Shows 1/x, for example 4 gives 0.25; a zero input leaves the display unchanged, and an
		// empty display does nothing.
		String textValue = display.getText();

		if (textValue != null && !textValue.isEmpty()) {
			double doubleValue = Double.parseDouble(textValue);

			if (doubleValue != 0) {
				// Calculate the reciprocal
				result = 1 / doubleValue;
				display.setText("" + result);
				resultVisible = true;
			}
		}
	}

	// Method for x^2 button
	private void square() {
		String textValue = display.getText();

		if (textValue != null && !textValue.isEmpty()) {
			double doubleValue = Double.parseDouble(textValue);

			// Calculate the square
			result = doubleValue * doubleValue;
			display.setText("" + result);
			resultVisible = true;
		}
	}

	// Method to calculate square root (root(x))
	private void squareRoot() {
		String textValue = display.getText();

		if (textValue != null && !textValue.isEmpty()) {
			double doubleValue = Double.parseDouble(textValue);

			// A negative input leaves the display unchanged; 2 gives 1.4142135623730951.
			if (doubleValue >= 0) {
				// Calculate the square root
				result = Math.sqrt(doubleValue);
				display.setText("" + result);
				resultVisible = true;
			}
		}
	}

	// method to process digits
	private void processDigit(String digit) {
		// Once a result is shown, the next digit starts a new number: after "=" shows 5.0,
		// pressing 3 gives "3", not "5.03".
		if (resultVisible) {
			display.setText("");
			resultVisible = false;
		}

		String newText = display.getText() + digit;
		display.setText(newText);

		// Save state to undo stack
		saveToUndoStack(newText);
	}

	// Method to set and assign operator
	private void setOperator(String operator) {
		// The current display becomes operand1 and the display is cleared for the second operand;
		// pressing another operator before any digit replaces the operator and leaves operand1
		// empty.
		operand1 = display.getText();
		this.operator = operator;
		display.setText("");

	}

	// Method to process equal button
	private void math() {
		// Worked trace: typing 12, +, 3 sets operand1 "12", operator "+" and operand2 "3", and the
		// result is 15.0; 1 / 0 gives Infinity because the arithmetic is in double.
		operand2 = display.getText();
		// No first operand yet (no operator chosen, or two in a row), or an empty display: treat it as 0
		double Op = (operand1 == null || operand1.isEmpty()) ? 0 : Double.parseDouble(operand1);
		// An empty display, for example "=" pressed right after an operator, counts as 0.
		double Op2 = operand2.isEmpty() ? 0 : Double.parseDouble(operand2);

		if ("+".equals(operator)) {
			result = Op + Op2;
		} else if ("-".equals(operator)) {
			result = Op - Op2;
		} else if ("*".equals(operator)) {
			result = Op * Op2;
		} else if ("/".equals(operator)) {
			result = Op / Op2;
		} else if ("%".equals(operator)) {
			result = Op % Op2;
		} else {
			// With no pending operator, the display value itself becomes the result, so "7"
			// followed by "=" shows "7.0".
			result = Op2;
			System.out.println("Op: " + Op);
			System.out.println("Op2: " + Op2);
		}

		// Save calculation to history if there's an operator
		if (operator != null && !operator.isEmpty()) {
			// Recorded in the form "12 + 3 = 15.0"; presses without an operator are not recorded.
			String calculation = operand1 + " " + operator + " " + operand2 + " = " + result;
			history.saveToHistory(calculation);
		}

		// Clearing the operator means a repeated "=" only re-shows the current value; because
		// resultVisible is set, the next operator press takes the result as operand1, so 2 + 3 =
		// then * 4 = gives 20.0.
		operator = "";
		operand1 = "";
		operand2 = "";
		resultVisible = true;

		display.setText("" + result);

		// Each result is pushed onto the undo stack, so undo can step back from a result to the
		// last digit entry.
		saveToUndoStack(""+result);
	}

	// Method to load preferences on startup
	private void loadPreferences() {
		// Defaults match the Preferences dialog; the theme is not handled here because main
		// installs it before the frame is built.
		int fontSize = prefs.getInt(PREF_FONT_SIZE, 22);
		boolean alwaysOnTop = prefs.getBoolean(PREF_ALWAYS_ON_TOP, false);

		display.setFont(new Font("Segoe UI", Font.PLAIN, fontSize));
		setAlwaysOnTop(alwaysOnTop);
	}

	// Method to change themes dynamically
	private void changeThemes(String theme) {
		// Lists the names treated as dark; "light", "maclightblue" and unknown names count as
		// light.
		boolean isDark = "dark".equalsIgnoreCase(theme) || "darcula".equalsIgnoreCase(theme)
				|| "macdarkblue".equalsIgnoreCase(theme) || "macdarkred".equalsIgnoreCase(theme);

		// For the plain names, nothing happens if the current look already has the requested
		// darkness, for example "dark" while a dark theme is active; the four Mac names always
		// proceed.
		if (FlatLaf.isLafDark() == isDark && !isCustomMacTheme(theme)) {
			return; // Theme already applied
		}

		// Deferred to the event dispatch thread; the finally block hides the snapshot even if
		// setting up the theme throws.
		java.awt.EventQueue.invokeLater(() -> {
			// Use animation for smooth theme transition
			FlatAnimatedLafChange.showSnapshot();

			try {
				switch (theme.toLowerCase()) {
				case "light":
					FlatIntelliJLaf.setup();
					break;
				case "dark":
				case "darcula":
					FlatDarculaLaf.setup();
					break;
				case "macdarkblue":
					MacDarkBlue.setup();
					break;
				case "macdarkred":
					MacDarkRed.setup();
					break;
				case "maclightblue":
					MacLightBlue.setup();
					break;
				case "maclightred":
					MacLightRed.setup();
					break;
				default:
					FlatDarculaLaf.setup();
					break;
				}

				// Update all UI components
				FlatLaf.updateUI();
			} finally {
				FlatAnimatedLafChange.hideSnapshotWithAnimation();
			}
		});
	}

	/**
	 * Null counts as dark; otherwise any name containing "dark" in any case is dark, and "Default"
	 * follows the current look, so "MacLightRed" gives false.
	 */
	private boolean isThemeDark(String theme) {
		if (theme == null) {
			return true;
		}

		String normalized = theme.toLowerCase();
		return normalized.contains("dark") || ("Default".equals(theme) && FlatLaf.isLafDark());
	}

	/**
	 * Swaps Dark and Light only in names starting with "Mac": "MacDarkBlue" with targetLight gives
	 * "MacLightBlue"; null and "Default" give "Default", and other names come back unchanged.
	 */
	private String getThemeCounterpart(String baseTheme, boolean targetLight) {
		if (baseTheme == null || "Default".equals(baseTheme)) {
			return "Default";
		}

		if (baseTheme.startsWith("Mac")) {
			if (targetLight) {
				return baseTheme.replace("Dark", "Light");
			} else {
				return baseTheme.replace("Light", "Dark");
			}
		}

		// For non-Mac themes, keep the same name
		return baseTheme;
	}

	/**
	 * Exact, case-insensitive match against the four custom theme names; a null theme would throw
	 * here.
	 */
	private boolean isCustomMacTheme(String theme) {
		String normalized = theme.toLowerCase();
		return normalized.equals("macdarkblue") || normalized.equals("macdarkred")
				|| normalized.equals("maclightblue") || normalized.equals("maclightred");
	}

	@Override
	public void keyPressed(KeyEvent key) {
		// Enter and Backspace are matched by key code here, while keyTyped below handles the
		// printable characters.
		if (key.getKeyCode() == KeyEvent.VK_ENTER) {
			math();
		} else if (key.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
			backspace();
		}
	}

	@Override
	public void keyReleased(KeyEvent key) {
	}

	@Override
	public void keyTyped(KeyEvent key) {
		// Get Characters
		char keyChar = key.getKeyChar();

		// Logs each typed character to the console, followed by "KT".
		System.out.println(keyChar + " KT");

		// Check if keyChar is a digit
		if (keyChar >= '0' && keyChar <= '9') {
			// Typed digits follow the same path as the digit buttons, including the reset after a
			// shown result and the undo record.
			processDigit(String.valueOf(keyChar));
		}

		// Check if keyChar corresponds to plus symbol
		if (keyChar == '+') {
			setOperator("+");
		}

		// Check if keyChar corresponds to multiply symbol
		if (keyChar == '*') {
			setOperator("*");
		}

		// Check if keyChar corresponds to divide symbol
		if (keyChar == '/') {
			setOperator("/");
		}

		// Check if keyChar corresponds to Minus symbol
		if (keyChar == '-') {
			// A typed '-' always selects subtraction; a negative entry can only be made with the
			// +/- button.
			setOperator("-");
		}

		// Check if keyChar corresponds to equal symbol
		if (keyChar == '=') {
			// '=' does the same as Enter or the = button; '%' and '.' have no keyboard handling
			// here.
			math();
		}
	}
}
