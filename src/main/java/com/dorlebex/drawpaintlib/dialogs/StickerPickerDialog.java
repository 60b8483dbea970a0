/*
 * Full-screen dialog with a three-column grid of the sticker images found under assets/stickers.
 * The path list is read once in the constructor, and the adapter and the click listener both index
 * that same list, so a grid position always maps to the sticker shown there. Each cell loads a
 * 240x240 thumbnail through CacheAndBitmapLoader, and a tap reports the path without closing the
 * dialog.
 */
package com.dorlebex.drawpaintlib.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlebex.drawpaintlib.cache_and_bmp_loader.CacheAndBitmapLoader;
import com.dorlebex.drawpaintlib.util.AppUtils;
import com.zentalor.R;

import java.util.ArrayList;

/**
 * Grid of the sticker images in assets/stickers, like ColoringPagePickerDialog; the tapped path
 * goes to OnStickerClickListener.
 */
public class StickerPickerDialog extends BaseDialog {

	private final Context mContext;
	private final ArrayList<String> stickerPaths;
	private GridView mGridView;
	private OnStickerClickListener mStickerClickListener;

	public StickerPickerDialog(Context context) {
		super(context, R.style.FullTransparentBackground);
		setCancelable(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = context;
		// Listed once per dialog, so stickers added later only show up in a new dialog.
		stickerPaths = AppUtils.listImageAssets(mContext, "stickers");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDialog();
		View rootView = LayoutInflater.from(mContext).inflate(R.layout.picker_dialog_layout, null, false);
		((TextView) rootView.findViewById(R.id.pickerDialogTitle)).setText(R.string.pick_sticker);
		rootView.findViewById(R.id.pickerDialogCloseBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeDialog();
			}
		});
		mGridView = rootView.findViewById(R.id.pickerDialogGridView);
		mGridView.setNumColumns(3);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mStickerClickListener != null) {
					// The dialog stays open after a pick, and nothing happens when no listener is
					// set.
					mStickerClickListener.onStickerPicked(stickerPaths.get(position));
				}
			}
		});
		mGridView.setAdapter(new StickerAdapter());
		setContentView(rootView);
	}

	public void setOnStickerClickListener(OnStickerClickListener listener) {
		mStickerClickListener = listener;
	}

	public interface OnStickerClickListener {
		void onStickerPicked(String path);
	}

	private class StickerAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return stickerPaths.size();
		}

		@Override
		public Object getItem(int position) {
			return stickerPaths.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled cell view when there is one, so scrolling does not inflate a new
			// view each time.
			ImageView imageView = (ImageView) (convertView != null ? convertView
					: LayoutInflater.from(mContext).inflate(R.layout.dialog_picker_grid_item_layout, parent, false));
			// Each cell is a square one quarter of the screen width, on a three-column grid.
			int size = AppUtils.getScreenSize(mContext).x / 4;
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			CacheAndBitmapLoader.createRequest(mContext, stickerPaths.get(position))
					.resize(240, 240)
					.setCacheKey(stickerPaths.get(position) + "s")
					.into(imageView);
			return imageView;
		}
	}
}
