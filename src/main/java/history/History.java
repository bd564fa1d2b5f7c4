package history;

import java.util.ArrayList;
import java.util.List;

/**
 * The log of executed boolean selects and their results.
 */
public class History {
	private final List<Entry> entries;

	public History() {
		entries = new ArrayList<>();
	}

	public History(History copy) {
		entries = new ArrayList<>(copy.entries);
	}

	public void addEntry(Entry entry) {
		entries.add(entry);
	}
}
