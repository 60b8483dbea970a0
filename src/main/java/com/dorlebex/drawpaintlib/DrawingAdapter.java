/*
 * Shows saved drawing files as thumbnails in a RecyclerView and reports taps back with the file
 * path and position. Each bind asks CacheAndBitmapLoader to load the path at itemWidth by
 * itemHeight, through a thumbnail transform and then a rounded transform, into the holder's icon.
 * The adapter itself is the click listener for every item's top layer. Each holder stores itself
 * as that view's tag, so onClick can recover the current adapter position and map it to a path.
 * The path list is the caller's own instance, so the caller changes it in place and then notifies
 * the adapter.
 */
package com.dorlebex.drawpaintlib;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlebex.drawpaintlib.cache_and_bmp_loader.CacheAndBitmapLoader;
import com.dorlebex.drawpaintlib.cache_and_bmp_loader.transformations.RoundedTransformer;
import com.dorlebex.drawpaintlib.cache_and_bmp_loader.transform.ThumbnailTransformer;
import com.zentalor.R;

import java.util.ArrayList;

public class DrawingAdapter extends RecyclerView.Adapter<DrawingAdapter.DrawingViewHolder> implements View.OnClickListener {

	private OnItemClickListener listener;
	/**
	 * This is the same list object the constructor received, not a copy, so changes the caller
	 * makes are seen here only after it notifies the adapter.
	 */
	private ArrayList<String> drawingPaths;
	private Context context;
	/**
	 * These pixel sizes are used both for the loader's resize and for the iconBg and iconTop
	 * layout params in every holder.
	 */
	private int itemHeight;
	private int itemWidth;
	
	public DrawingAdapter(Context context, ArrayList<String> list, int itemHeight , int itemWidth, OnItemClickListener listener) {
		drawingPaths = list;
		this.context = context;
		this.itemHeight = itemHeight;
		this.itemWidth = itemWidth;
		this.listener = listener;
		}

	@Override
	public void onBindViewHolder(@NonNull DrawingViewHolder holder, int position) {
		// Any position outside the current list is skipped, which leaves the recycled icon
		// untouched.
		if(position > -1 && position < drawingPaths.size()){
			// The cache key is the path with "s" appended, so this resized, transformed thumbnail
			// is cached apart from any entry keyed by the bare path.
			CacheAndBitmapLoader.createRequest(context, drawingPaths.get(position)).resize(itemWidth, itemHeight).
	        transform(new ThumbnailTransformer(itemWidth,itemHeight)).
	        transform(new RoundedTransformer(context,10)).setCacheKey(drawingPaths.get(position)+"s").into(holder.icon);
		}
	}

	@Override
	public DrawingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		DrawingViewHolder entityViewHolder =  new DrawingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.my_drawing_image_item_layout,parent, false));
		// All items share this adapter as their click listener. The tag lets onClick find which
		// holder the tapped view belongs to.
		entityViewHolder.iconTop.setOnClickListener(this);
		entityViewHolder.iconTop.setTag(entityViewHolder); 
		return entityViewHolder;
	}

	@Override
	public int getItemCount() {
		return drawingPaths.size();
	}
	
	@Override
    public void onClick(View v) {
		if(listener != null){
			DrawingViewHolder holder =  (DrawingViewHolder) v.getTag();
			// This uses the live adapter position rather than the position at bind time, so taps
			// stay correct after items move. NO_POSITION and out-of-range values are ignored.
			int position = holder.getAdapterPosition(); 
			if (position != RecyclerView.NO_POSITION && position < drawingPaths.size() && listener != null) {
				listener.onItemClick(drawingPaths.get(position), position);
			}
		}
    }

	/**
	 * The holder is an inner, non-static class so it can read the adapter's itemHeight and
	 * itemWidth, which the constructor sets before any holder is created.
	 */
	public class DrawingViewHolder extends RecyclerView.ViewHolder {
		public ImageView icon;
		public ImageView iconBg;
		public ImageView iconTop;
		
		public DrawingViewHolder(View itemView) {
			super(itemView);
			icon = itemView.findViewById(R.id.icon);
			iconBg = itemView.findViewById(R.id.iconBg);
			iconTop = itemView.findViewById(R.id.iconTop);
			// size the background and top layers to the item size
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) iconBg.getLayoutParams();
			param.height=itemHeight; param.width=itemWidth;
			iconBg.setLayoutParams(param);
			RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) iconTop.getLayoutParams();
			param1.height=itemHeight; param1.width=itemWidth;
		}
	}
	
	/**
	 * Receives the tapped file path and its adapter position.
	 */
	public interface OnItemClickListener {
	    void onItemClick(String item, int position);
	}
}
