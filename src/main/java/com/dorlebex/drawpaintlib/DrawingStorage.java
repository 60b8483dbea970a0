/*
 * Locates the app's drawings folder under the shared Pictures directory and lists its files in
 * descending name order. listDrawings first moves files from a legacy Pictures subfolder into the
 * current folder. It deletes the legacy folder only once its contents were copied or it was empty,
 * then returns absolute paths sorted case-insensitively in reverse. Every lookup returns null when
 * external storage is not mounted, and callers check for that.
 */
package com.dorlebex.drawpaintlib;

import android.content.Context;
import android.os.Environment;

import com.dorlebex.drawpaintlib.util.AppUtils;
import com.dorlebex.drawpaintlib.util.DebugLog;
import com.zentalor.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DrawingStorage {

	/**
	 * Creates the folder on first use. If mkdirs fails it only logs, so the returned File may not
	 * exist; it returns null when storage is not mounted.
	 */
	public static File getDrawingsDirectory(Context context) {
		File drawingsDir = null;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			drawingsDir = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				context.getString(R.string.main_folder_name));
			if (!drawingsDir.exists()) {
				boolean success = drawingsDir.mkdirs();
				if (!success) {
					DebugLog.error("Failed to create External drawings Photo Directory !!!!");
				}
			}
		}
		return drawingsDir;
	}

	public static ArrayList<String> listDrawings(Context context) {
		// Migration runs before listing, so drawings moved out of the legacy folder appear in this
		// same result.
		migrateLegacyFiles(context);
		ArrayList<String> list = new ArrayList<>();
		File drawingsDir = getDrawingsDirectory(context);
		if (drawingsDir != null && drawingsDir.exists()) {
			File[] files = drawingsDir.listFiles();
			if (files != null) {
				for (File f : files) {
					// Every entry listFiles returns is added unfiltered, including any subfolders
					// or files of other types.
					list.add(f.getAbsolutePath());
				}
			}
		}
		if (!list.isEmpty()) {
			// The sort is descending and ignores case: "b.png", "A.png", "c.png" becomes "c.png",
			// "b.png", "A.png".
			Collections.sort(list, new ReverseNameComparator());
		}
		return list;
	}

	private static void migrateLegacyFiles(Context context) {
		File oldDir = getLegacyDirectory(context);
		if (oldDir != null && oldDir.exists()) {
			File[] oldFiles = oldDir.listFiles();
			// listFiles returns null when the folder can't be read, and the legacy folder is then
			// left in place.
			if (oldFiles == null) {
				return;
			}
			// An empty legacy folder skips the copy and falls through to deletion.
			if (oldFiles.length > 0) {
				File newDir = getDrawingsDirectory(context);
				if (newDir != null && newDir.exists()) {
					try {
						AppUtils.copy(oldDir, newDir);
					} catch (IOException e) {
						// keep the legacy folder when migration does not complete
						return;
					}
				} else {
					// Without a current folder to copy into, the legacy files are kept.
					return;
				}
			}
			// Reached only after a successful copy or when the legacy folder was empty.
			AppUtils.delete(oldDir);
		}
	}

	private static File getLegacyDirectory(Context context) {
		File dir = null;
		String state = Environment.getExternalStorageState();
		if (state != null && state.equals(Environment.MEDIA_MOUNTED)) {
			dir = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"DORLEBEX Painter");
		}
		return dir;
	}

	public static File getPicturesDirectory() {
		File dir = null;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		}
		return dir;
	}

	/**
	 * Negates the case-insensitive comparison, which gives descending name order.
	 */
	static class ReverseNameComparator implements Comparator<String> {
		@Override
		public int compare(String lhs, String rhs) {
			return -lhs.compareToIgnoreCase(rhs);
		}
	}
}
