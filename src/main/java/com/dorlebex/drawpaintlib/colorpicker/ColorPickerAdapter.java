/*
 * A RecyclerView adapter that shows one image per ColorLabel. It loads each image through
 * CacheAndBitmapLoader from the label's text and shows selection by vertical position: selected
 * items sit raised at smallOffset, the others lowered at largeOffset. A locked label has its
 * change animated over 250 ms on its next bind, and the flag is then cleared so later binds only
 * set the position. showLast can hide the final item.
 */
package com.dorlebex.drawpaintlib.colorpicker;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorlebex.drawpaintlib.cache_and_bmp_loader.CacheAndBitmapLoader;
import com.dorlebex.drawpaintlib.painter.ColorLabel;
import com.zentalor.R;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder> {

    private ArrayList<ColorLabel> items;
    private Context context;
    /**
     * Both offsets are derived from itemHeight in the constructor and are used as y values when
     * placing the image.
     */
    private int itemWidth, itemHeight, largeOffset, smallOffset;
    private int spacing;
    private boolean showLast = true;

    public ColorPickerAdapter(Context context, ArrayList<ColorLabel> items, int itemW, int itemH, int space) {
        this.items = items;
        this.context = context;
        itemWidth = itemW;
        itemHeight = itemH;
        // y positions of an item when lowered (largeOffset) and raised (smallOffset)
        largeOffset = (int) (itemHeight / 5.0f);
        smallOffset = (int) (itemHeight / 12.0f);
        // The raised offset is added to the lowered one. With itemHeight 120: largeOffset = 24,
        // smallOffset = 10, and then largeOffset = 34.
        largeOffset = largeOffset + smallOffset;
        spacing = space;
    }

    public void setShowLast(boolean showLast) {
        this.showLast = showLast;
    }

    @TargetApi(11)
    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // The label's text follows parseRequest's rules: a numeric string is a resource id, an
        // http or https link is a URL, a storage path is a file, and anything else is an asset
        // path.
        CacheAndBitmapLoader.createRequest(context, items.get(position).getText()).into(holder.imageView);
        // The tag records the adapter position this view was last bound to.
        holder.imageView.setTag(position);
        // A locked label is animated from the opposite position to the one that matches its
        // selection state.
        if (items.get(position).isLocked()) {
            if (items.get(position).isSelected()) {
                ObjectAnimator animY = ObjectAnimator.ofFloat(holder.imageView, "y", largeOffset, smallOffset);
                animY.setDuration(250);
                animY.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());
                animY.start();
            } else {
                ObjectAnimator animY = ObjectAnimator.ofFloat(holder.imageView, "y", smallOffset, largeOffset);
                animY.setDuration(250);
                animY.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());
                animY.start();
            }
            // Clearing the flag means a later rebind of this item places it without animation.
            items.get(position).setLocked(false);
        } else {
            if (items.get(position).isSelected()) {
                // Above API level 10 the position is set directly; otherwise a zero-length
                // animation places it.
                if (android.os.Build.VERSION.SDK_INT > 10) {
                    holder.imageView.setY(smallOffset);
                } else {
                    ObjectAnimator animY = ObjectAnimator.ofFloat(holder.imageView, "y", largeOffset, smallOffset);
                    animY.setDuration(0);
                    animY.start();
                }
            } else {
                if (android.os.Build.VERSION.SDK_INT > 10) {
                    holder.imageView.setY(largeOffset);
                } else {
                    ObjectAnimator animY = ObjectAnimator.ofFloat(holder.imageView, "y", smallOffset, largeOffset);
                    animY.setDuration(0);
                    animY.start();
                }
            }
            items.get(position).setLocked(false);
        }
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        FrameLayout v = (FrameLayout) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.color_picker_item_layout, viewGroup, false);
        return new ColorViewHolder(v);
    }

    @Override
    public int getItemCount() {

        // When showLast is false the last item is hidden; an empty list still gives 0, never -1.
        if (showLast || items.size() <= 0)
            return items.size();
        else return items.size() - 1;
    }

    /**
     * Sizes the image to itemWidth by itemHeight, aligns it to the bottom, and starts it lowered
     * at largeOffset until onBindViewHolder places it.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ColorViewHolder(FrameLayout v) {
            super(v);
            imageView = v.findViewById(R.id.itemView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
            layoutParams.gravity = Gravity.BOTTOM;
            imageView.setLayoutParams(layoutParams);
            if (android.os.Build.VERSION.SDK_INT > 10) {
                imageView.setY(largeOffset);
            } else {
                ObjectAnimator animY = ObjectAnimator.ofFloat(imageView, "y", 0.0f, largeOffset);
                animY.setDuration(0);
                animY.start();
            }
        }
    }

}
