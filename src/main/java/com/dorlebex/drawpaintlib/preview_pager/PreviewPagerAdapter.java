/*
 * Supplies pager pages from a list of image paths. Each page is a fresh PreviewImageFragment built
 * from one path and the shared scale size.
 */
package com.dorlebex.drawpaintlib.preview_pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class PreviewPagerAdapter extends FragmentStatePagerAdapter {

	private ArrayList<String> paths = new ArrayList<String>();
	private int scaleSize;

	public PreviewPagerAdapter(FragmentManager manager, ArrayList<String> _paths, int _scaleSize) {
		super(manager);
		this.paths = _paths;
		this.scaleSize = _scaleSize;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so getItem is never asked for a position.
		return paths == null ? 0 : paths.size();
	}

	@Override
	public Fragment getItem(int position) {
		return PreviewImageFragment.newInstance(paths.get(position), scaleSize);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page after notifyDataSetChanged
		// instead of keeping existing fragments.
		return PagerAdapter.POSITION_NONE;
	}
}
