/*
 * Keeps a timestamped log of calculation strings, both in an in-memory list and in a text file
 * under the user's home directory. The constructor builds the file path, creates the folder and
 * file if they are missing, then loads any existing lines into the list. Saving appends to both
 * the list and the file, and clearing empties both. The read methods return copies. I/O errors are
 * printed to standard error and never thrown to callers.
 */
package dev.telbetra.calc;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public class CalculatorHistory {
    private final List<String> calculationHistory;
    private final Path historyFilePath;
    /**
     * Read once, when the class loads, from the user.home system property.
     */
    private static final String HISTORY_DIR = System.getProperty("user.home") + File.separator + ".calculator";
    private static final String HISTORY_FILE = "calc_history.txt";
    /**
     * Entries are written as "[yyyy-MM-dd HH:mm:ss] " followed by the calculation text.
     */
    private final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public CalculatorHistory() {
        this.calculationHistory = new ArrayList<>();
        this.historyFilePath = Paths.get(HISTORY_DIR, HISTORY_FILE);
        initializeHistoryFile();
    }

    private void initializeHistoryFile() {
        try {
            // Create .calculator directory if it doesn't exist
            Path dirPath = Paths.get(HISTORY_DIR);
            if (!Files.exists(dirPath)) {
                Files.createDirectories(dirPath);
                System.out.println("Created history directory: " + HISTORY_DIR);
            }
            
            // Create calc_history.txt file if it doesn't exist
            if (!Files.exists(historyFilePath)) {
                Files.createFile(historyFilePath);
                System.out.println("Created history file: " + historyFilePath);
            }
            
            // Runs inside the same try, so it is skipped if creating the folder or file threw.
            loadHistory();
        } catch (IOException e) {
            System.err.println("Error initializing history file: " + e.getMessage());
        }
    }

    public void saveToHistory(String calculation) {
        try {
            // The list is updated before the file write, so if the write fails the entry stays
            // only in memory.
            String timestamp = LocalDateTime.now().format(formatter);
            // APPEND without CREATE means the write throws if the file no longer exists. The bytes
            // use the platform default charset.
            String entry = "[" + timestamp + "] " + calculation;
            
            // Add to in-memory list
            calculationHistory.add(entry);
            
            // Append to file
            Files.write(historyFilePath, 
                       (entry + System.lineSeparator()).getBytes(), 
                       StandardOpenOption.APPEND);
            
            System.out.println("Saved to history: " + entry);
        } catch (IOException e) {
            System.err.println("Error saving to history: " + e.getMessage());
        }
    }

    private void loadHistory() {
        try {
            if (Files.exists(historyFilePath)) {
                List<String> lines = Files.readAllLines(historyFilePath);
                // Stored lines already carry their timestamp prefix, so loaded and new entries
                // share one format. Blank lines become empty entries.
                calculationHistory.addAll(lines);
                System.out.println("Loaded " + lines.size() + " history entries");
            }
        } catch (IOException e) {
            System.err.println("Error loading history: " + e.getMessage());
        }
    }

    public List<String> getCalculationHistory() {
        // Returns a copy, so callers cannot change the internal list.
        return new ArrayList<>(calculationHistory);
    }

    public List<String> getRecentHistory(int count) {
        int size = calculationHistory.size();
        // With size 10 and count 3, start is 7 and the last 3 entries are returned. A count larger
        // than size gives start 0, which returns everything. A negative count makes start exceed
        // size, and subList throws.
        int start = Math.max(0, size - count);
        return new ArrayList<>(calculationHistory.subList(start, size));
    }

    public void clearHistory() {
        try {
            calculationHistory.clear();
            // The list is already cleared at this point, so a failed truncation leaves the file's
            // old lines in place.
            Files.write(historyFilePath, new byte[0], StandardOpenOption.TRUNCATE_EXISTING);
            System.out.println("History cleared");
        } catch (IOException e) {
            System.err.println("Error clearing history: " + e.getMessage());
        }
    }

    public int getHistoryCount() {
        return calculationHistory.size();
    }

    public String getHistoryFilePath() {
        return historyFilePath.toString();
    }
}
