/*
 * A PagerAdapter that gives each Item its own page by inflating gallery_pager_item and loading the
 * file at imagePath into its image with Glide. setItems swaps the list and notifies the pager.
 * getItemPosition answers POSITION_NONE for every page, so the pager then destroys and rebuilds
 * all pages, and a shorter or reordered list leaves no stale page.
 */
package com.zentalor.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.zentalor.R;

import java.io.File;
import java.util.ArrayList;

import te.Item;

/** Pages of the old gallery detail screen: one saved picture per page. */
public class GalleryItemPagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Starts empty, so getCount works before setItems. setItems keeps the caller's list itself, so
     * later edits to that list need a new notify.
     */
    private ArrayList<Item> items = new ArrayList<>();

    public GalleryItemPagerAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page view itself is the key object that instantiateItem returns.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.gallery_pager_item, container, false);
        ImageView image = page.findViewById(R.id.gallery_img);
        Glide.with(context).load(new File(items.get(position).imagePath)).into(image);
        // The page was inflated without attaching, so it is added to the container here and
        // removed again in destroyItem.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
