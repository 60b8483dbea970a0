/*
 * Lets the user pick one image file from a set of folders and returns its path to the caller.
 * onCreate reads the folder list from the intent and builds the grid. Each onResume rescans the
 * folders through loadImages, then updateGallery sorts the files newest first and hands their
 * paths to GalleryAdapter. A tap reaches ResultListener, which finishes with RESULT_OK and the
 * path, and back finishes with RESULT_CANCELED.
 */
package com.dorlebex.gallery;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlebex.gallery.custom_views.WrapGridLayoutManager;
import com.dorlebex.gallery.grid.GalleryAdapter;
import com.dorlebex.gallery.grid.SelectionItem;
import com.zentalor.R;
import com.zentalor.StarBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DorlebexGalleryActivityStar extends StarBaseActivity {

	public ArrayList<GalleryImage> galleryImages = new ArrayList<GalleryImage>();
	public ArrayList<String> sourceFolders = new ArrayList<String>();

	private RecyclerView recyclerView;
	private GalleryAdapter adapter;
	private WrapGridLayoutManager layoutManager;
	private int columnCount;

	private void setupRecyclerView() {
		recyclerView = findViewById(R.id.RecyclerView);
		adapter = new GalleryAdapter(DorlebexGalleryActivityStar.this);
		recyclerView.setAdapter(adapter);
		// Landscape gets three columns and portrait two; GalleryAdapter.sizeItem uses the same
		// split when computing item widths.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			columnCount = 3;
		else
			columnCount = 2;

		layoutManager = new WrapGridLayoutManager(this, columnCount);
		recyclerView.setLayoutManager(layoutManager);
		adapter.setListener(new ResultListener());
	}

	private void updateGallery() {
		// With no files found this does nothing, so the adapter keeps whatever items it already
		// had.
		if (!galleryImages.isEmpty()) {
			Collections.sort(galleryImages, new DateComparator());
			ArrayList<SelectionItem> data = new ArrayList<>();
			for (GalleryImage image : galleryImages) {
				SelectionItem item = new SelectionItem();
				item.setValue(image.path);
				data.add(item);
			}
			// The column count goes to the adapter with the items, so both follow the current
			// orientation.
			adapter.setItems(data, columnCount);
		}
	}

	class DateComparator implements Comparator<GalleryImage> {
		@Override
		public int compare(GalleryImage item1, GalleryImage item2) {
			// Negating the comparison sorts newest first: for times 200 and 100, compareTo gives a
			// positive value, the negation makes it negative, and 200 comes first.
			return -item1.lastModified.compareTo(item2.lastModified);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Reports a cancel with an empty result intent, so the caller gets no path.
		setResult(RESULT_CANCELED, new Intent());
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Recomputes columns for the new orientation and installs a new layout manager so the grid
		// reflows without recreating the activity.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			columnCount = 3;
		else
			columnCount = 2;
		layoutManager = new WrapGridLayoutManager(this, columnCount);
		recyclerView.setLayoutManager(layoutManager);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(getIntent() != null) {
			Intent initIntent = getIntent();
			// The extra is optional; if it is absent or null, sourceFolders stays empty and
			// loadImages finds nothing.
			if (initIntent.hasExtra("SOURCE_FOLDERS_KEY")) {
				ArrayList<String> foldersArray = initIntent.getStringArrayListExtra("SOURCE_FOLDERS_KEY");
				if (foldersArray != null) {
					sourceFolders = foldersArray;
				}
			}
		}

		setContentView(R.layout.activity_dorlebex_gallery);
		setupRecyclerView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rescanning on every resume picks up files added or removed while the activity was in the
		// background.
		loadImages();
		updateGallery();
	}

	public void loadImages() {
		// Starting from a new list prevents entries from an earlier scan from being duplicated.
		galleryImages = new ArrayList<>();
		if (!sourceFolders.isEmpty()) {
			final int folderCount = sourceFolders.size();
			for (int i=0;i<folderCount;i++) {
				File dir = new File(sourceFolders.get(i));
				if (dir.exists()) {
					// listFiles returns null when the path is not a readable directory, and that
					// case is skipped.
					File[] files = dir.listFiles();
					if (files != null && files.length > 0) {
						final int count = files.length;
						for (int j=0;j<count;j++) {
							final File imageFile = files[j];
							// Every listed entry is added with no filter on type or extension, so
							// subfolders and non-image files also appear.
							galleryImages.add(new GalleryImage(imageFile.getAbsolutePath(), imageFile.lastModified()));
						}
					}
				}
			}
		}
	}

	class ResultListener implements GalleryAdapter.OnItemClickListener {
		@Override
		public void onItemSelected(SelectionItem itemSelected, int index, int[] clickedOnSize) {
			if (itemSelected != null) {
				Intent resultIntent = new Intent();
				// The value is the path string set in updateGallery and is returned under
				// RESULT_VALUE_KEY.
				resultIntent.putExtra("RESULT_VALUE_KEY", (String)itemSelected.getValue());
				setResult(RESULT_OK, resultIntent);
				finish();
			} else {
				setResult(RESULT_CANCELED, new Intent());
				finish();
			}
		}
	}
}
