/*
 * Shows a two-column grid of image thumbnails taken from the app assets and reports the tapped
 * image's asset path to a registered listener. The constructor builds the path list from the
 * "coloring" asset folder and falls back to "stickers" when that listing is empty. The view tree
 * is only inflated in onCreate through initDialog. The grid adapter is created only after the grid
 * has been laid out, because each cell is half the measured grid width. Each cell loads its bitmap
 * through CacheAndBitmapLoader at a fixed 240x240 size.
 */
package com.dorlebex.drawpaintlib.dialogs;

import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlebex.drawpaintlib.cache_and_bmp_loader.CacheAndBitmapLoader;
import com.dorlebex.drawpaintlib.util.AppUtils;
import com.dorlebex.drawpaintlib.util.DebugLog;
import com.zentalor.R;

import java.util.ArrayList;

public class ColoringPagePickerDialog extends BaseDialog {

	private Context mContext;
	private GridView mGridView;
	private View mRootView;
	private TextView mTitleTextView;
	private ImageButton mExitbutton;
	private RelativeLayout topDialogContainer;
	/**
	 * Grid positions index straight into this list, so it must not be replaced or reordered after
	 * the adapter copies it.
	 */
	private ArrayList<String> imagePathList = new ArrayList<String>();
	private OnColoringPageClickListener mColoringClickListener;

	public ColoringPagePickerDialog(Context context) {
		super(context, R.style.FullTransparentBackground);
		setCancelable(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = context;
		// The list is always empty at this point because the field initializer has just run, so
		// the "coloring" listing always happens.
		if (imagePathList.isEmpty()) {
			imagePathList =	AppUtils.listImageAssets(mContext, "coloring");
		}
		loadStickers();

	}

	private void initGridView() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRootView = inflater.inflate(R.layout.picker_dialog_layout, null, false);

		mGridView = mRootView.findViewById(R.id.pickerDialogGridView);
		mGridView.setOnItemClickListener(new GridItemClickListener());
		mGridView.setNumColumns(2);
		mGridView.setGravity(Gravity.CENTER);
		if (Build.VERSION.SDK_INT >= 10) {
			mGridView.setLayoutTransition(new LayoutTransition());
		}

		mGridView.setSmoothScrollbarEnabled(true);
		mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

		// The adapter waits for layout because the grid's width is 0 until it is measured, and
		// that would give zero-sized cells.
		AppUtils.whenLaidOut(mGridView, new GridReadyCallback());
	}

	private void loadStickers() {
		if (imagePathList.isEmpty()) {
			imagePathList =	AppUtils.listImageAssets(mContext, "stickers");
		}
	}

	@Override
	public void initDialog() {
		super.initDialog();

		initGridView();
		initTextViewAndButtons();

	}

	public void initTextViewAndButtons() {
		mTitleTextView = mRootView.findViewById(R.id.pickerDialogTitle);
		mTitleTextView.setText(R.string.pick_coloring_page);

		mExitbutton = mRootView.findViewById(R.id.pickerDialogCloseBtn);
		mExitbutton.setOnClickListener(new ExitClickListener());

		topDialogContainer = mRootView.findViewById(R.id.topDialogContainer);

		AppUtils.whenLaidOut(topDialogContainer, new TopContainerHeightCallback());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initDialog is what inflates mRootView, so it must run before setContentView; otherwise
		// setContentView would receive null.
		initDialog();
		setContentView(mRootView);
	}

	public void setOnColoringPageClickListener(OnColoringPageClickListener pageClickListener) {
		mColoringClickListener = pageClickListener;
	}

	class GridReadyCallback implements AppUtils.LayoutCallback {

		@Override
		public void onLayout() {
			// Each column gets half the grid width, so a 720 px grid gives 360 px square cells;
			// padding and spacing are not subtracted.
			mGridView.setAdapter(new PagePickerAdapter(mContext, imagePathList, mGridView.getWidth() / 2));
		}
	}

	public interface OnColoringPageClickListener {
		void onPageClick(String path);
	}

	class GridItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			if (mColoringClickListener != null) {
				// i indexes imagePathList directly and matches the adapter's copy taken at layout
				// time.
				mColoringClickListener.onPageClick(imagePathList.get(i));
			}
		}
	}

	class ExitClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			closeDialog();
		}
	}

	// Header takes 6% of the dialog height
	class TopContainerHeightCallback implements AppUtils.LayoutCallback {
		@Override
		public void onLayout() {
			final int magic = 6;
			// A 1200 px tall root gives 1200 * 6 / 100 = 72 px for the header; the int cast drops
			// any fraction.
			float checkHeight = (float) (mRootView.getHeight() * magic) / 100.0f;
			topDialogContainer.getLayoutParams().height = (int) checkHeight;
		}
	}

	private class PagePickerAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<String> imagePaths = new ArrayList<String>();
		private int itemWidth;

		public PagePickerAdapter(Context ctx, ArrayList<String> bakgrounds, int width) {
			context = ctx;
			// Copies the paths, so later changes to the caller's list do not reach the adapter.
			imagePaths.clear();
			imagePaths.addAll(bakgrounds);
			itemWidth = width;
			DebugLog.warn("ITEM WIDTH = " + itemWidth);
		}

		private class GridItemViewHolder {
			public ImageView imageView;
		}

		@Override
		public int getCount() {
			return imagePaths.size();
		}

		@Override
		public Object getItem(int position) {
			return imagePaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			View view = v;
			GridItemViewHolder holder;
			if (view == null) {
				view = LayoutInflater.from(context)
						.inflate(R.layout.dialog_picker_grid_item_layout, parent, false);
				holder = new GridItemViewHolder();

				holder.imageView = view.findViewById(R.id.imageview1);
				// The square size is set only on first inflation; recycled views already carry it
				// in their layout params.
				AbsListView.LayoutParams imageParams = (AbsListView.LayoutParams) holder.imageView
						.getLayoutParams();
				imageParams.height = itemWidth;
				imageParams.width = itemWidth;
				view.setTag(holder);
			} else {
				// Recycled views reuse their holder. The bitmap request after this branch runs for
				// both new and recycled views, resizes to 240x240, and keys the cache by path plus
				// "s", so the thumbnail's key differs from the bare path.
				holder = (GridItemViewHolder) view.getTag();
			}

			// set image bitmap
			CacheAndBitmapLoader.createRequest(context, imagePaths.get(position))
					.resize(240, 240)
					.setCacheKey(imagePaths.get(position) + "s")
					.into(holder.imageView);

			return view;
		}
	}
}
