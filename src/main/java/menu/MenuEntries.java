/*
 * A list of label and action pairs built by chaining add calls, and shown through each entry's
 * label.
 */
package menu;

import java.util.ArrayList;

/** Entries of an engine menu: a label and what it does. */
public class MenuEntries extends ArrayList<MenuEntries.Entry> {

	public static final class Entry {
		public final String label;
		public final Runnable action;

		public Entry(String label, Runnable action) {
			this.label = label;
			this.action = action;
		}

		@Override
		public String toString() {
			return label;
		}
	}

	/**
	 * Returns this so calls chain, e.g. entries.add("A", r1).add("B", r2).
	 */
	public MenuEntries add(String label, Runnable action) {
		add(new Entry(label, action));
		return this;
	}
}
