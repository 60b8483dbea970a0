/*
 * Shows one image inside a pager page. newInstance stores the path and target size in the
 * fragment's arguments, onCreate reads them back, and onCreateView hands them to
 * CacheAndBitmapLoader, which loads the image into the inflated layout's ImageView.
 */
package com.dorlebex.drawpaintlib.preview_pager;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlebex.drawpaintlib.cache_and_bmp_loader.CacheAndBitmapLoader;
import com.dorlebex.drawpaintlib.cache_and_bmp_loader.ImageRequest;
import com.dorlebex.drawpaintlib.util.DebugLog;
import com.zentalor.R;

public class PreviewImageFragment extends Fragment {

	private String imagePath;
	private int scaleSize;

	public PreviewImageFragment() {}

	/**
	 * Keeping the values in the arguments Bundle rather than only in fields lets Android rebuild
	 * the fragment with them after it is recreated.
	 */
	public static PreviewImageFragment newInstance(String path, int _scaleSize) {
		PreviewImageFragment f = new PreviewImageFragment();
		Bundle args = new Bundle();
		args.putString("res", path);
		args.putInt("scaleSize", _scaleSize);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires creation through newInstance, because a fragment built with the empty
		// constructor alone has no arguments and getArguments() returns null.
		imagePath = getArguments().getString("res");
		scaleSize = getArguments().getInt("scaleSize");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DebugLog.warn("FRAGMENT VIEW : " + imagePath);
		View viewItem = inflater.inflate(R.layout.preview_fragment_item_layout, container, false);

		final ImageRequest request = CacheAndBitmapLoader
				.createRequest(getActivity(), imagePath)
				.setCacheKey(imagePath + "m");

		// Both dimensions are scaleSize, so the requested target is a square, for example 512 by
		// 512.
		request.resize(scaleSize, scaleSize).into((ImageView) viewItem.findViewById(R.id.previewItemImageView));

		return viewItem;
	}
}
