/*
 * Adapts MenuEntries to one-line list rows; each row prints the entry's toString, which is its
 * label.
 */
package menu;

import android.widget.ArrayAdapter;

import com.renriren.engine.GameActivity;

/** Lists the entries of an engine menu by label; getItem returns the entry. */
public class MenuAdapter extends ArrayAdapter<MenuEntries.Entry> {
	public MenuAdapter(MenuEntries entries, GameActivity activity) {
		super(activity, android.R.layout.simple_list_item_1, entries);
	}
}
