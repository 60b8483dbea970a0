/*
 * Supplies ViewPager pages, one per URL, each an inflated image layout whose picture Glide loads
 * from that URL; the page view itself serves as the key object ViewPager tracks.
 */
package com.renriren.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImageSliderAdapter extends PagerAdapter {
    public Context context;
    public List<String> imageUrls;

    public ImageSliderAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity check is enough because instantiateItem returns the page view as its key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false and added explicitly below, so the view enters the
        // container exactly once.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_image_slider, container, false);
        ImageView imageView = itemView.findViewById(R.id.image_view);

        // 使用Glide库将图片加载到ImageView中
        Glide.with(context)
                .load(imageUrls.get(position))
                .into(imageView);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView((View) object);
    }
}
