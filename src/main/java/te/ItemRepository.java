/*
 * Stateless singleton over java.io.File. load scans one folder for .png and .jpg files, skips
 * names ending in _bg.png, wraps each match in an Item and sorts the list newest first. remove
 * deletes an Item's file. export starts an activity known only by its class name and passes the
 * image path as the "path" extra.
 */
package te;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The pictures of one works folder for the old gallery pager: listed newest first, deleted from
 * disk, or handed to an editor screen (by class name) with the picture's path.
 */
public final class ItemRepository {
    public static final ItemRepository INSTANCE = new ItemRepository();

    private ItemRepository() {
    }

    public ArrayList<Item> load(Context context, String path) {
        ArrayList<Item> items = new ArrayList<>();
        // A null path, a missing folder or a non-directory all give a null array from listFiles,
        // which ends in an empty list rather than an exception.
        File[] files = path == null ? null : new File(path).listFiles();
        if (files == null) return items;
        for (File f : files) {
            // Lower-casing makes the checks case-insensitive, so PHOTO.JPG is kept and x_BG.png is
            // skipped.
            String n = f.getName().toLowerCase();
            if (f.isFile() && (n.endsWith(".png") || n.endsWith(".jpg")) && !n.endsWith("_bg.png")) {
                items.add(new Item(f));
            }
        }
        // Comparing b to a sorts descending, so a file written at time 2000 comes before one
        // written at 1000.
        Collections.sort(items, (a, b) -> Long.compare(b.time, a.time));
        return items;
    }

    public boolean remove(Item item) {
        // Returns false for a null item or when the delete fails, for example when the file is
        // already gone.
        return item != null && new File(item.imagePath).delete();
    }

    /** Opens the picture in the screen named className (extra "path"). */
    public void export(Context context, Item item, String className) {
        if (item == null || className == null) return;
        Intent intent = new Intent();
        // The class is resolved in this app's package without any check, so a wrong name fails
        // only when startActivity runs.
        intent.setClassName(context, className);
        intent.putExtra("path", item.imagePath);
        context.startActivity(intent);
    }
}
