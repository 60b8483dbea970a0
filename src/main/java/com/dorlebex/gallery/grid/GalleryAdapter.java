/*
 * Shows gallery items as a grid of square thumbnail cards and reports taps. onCreateViewHolder
 * attaches this adapter as the click handler and stores the holder in the container's tag.
 * onBindViewHolder sizes each card from the screen width and loads its thumbnail from the item's
 * value. A tap plays a bounce animation, and only after it ends is the listener called with the
 * item, its position and the image area's bounds.
 */
package com.dorlebex.gallery.grid;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlebex.gallery.animation.AnimationStarter;
import com.dorlebex.gallery.animation.BounceAnimationFactory;
import com.dorlebex.gallery.animation.CompletionCallback;
import com.dorlebex.gallery.custom_views.RippleView;
import com.dorlebex.gallery.util.ImageUtils;
import com.zentalor.R;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ItemViewHolder> implements View.OnClickListener, View.OnLongClickListener {

	public interface OnItemClickListener {
		void onItemSelected(SelectionItem itemSelected, int index, int[] clickedOnSize);
	}

	private final String tag = GalleryAdapter.class.getSimpleName();

	private Context context;
	private int columnCount;
	private ArrayList<SelectionItem> items;
	private OnItemClickListener listener;
	/**
	 * Set while a tap's animation runs, so further taps are ignored until the completion callback
	 * clears it.
	 */
	private boolean clicking = false;
	private Object lock = new Object();

	private int imageMargin;
	private int innerPadding;
	/**
	 * Last inner image size computed by sizeItem; onClick reads it to report the tapped image's
	 * bounds.
	 */
	private int itemWidth;
	private int itemHeight;

	public class ItemViewHolder extends RecyclerView.ViewHolder {
		private View polaroidView;
		private RippleView rippleView;
		private ImageView thumbnail;
		private View root;
		private View mainContainer;

		public ItemViewHolder(View itemView) {
			super(itemView);
			root = itemView;
			polaroidView = root.findViewById(R.id.PolaroidView);
			rippleView = root.findViewById(R.id.RippleView);
			thumbnail = root.findViewById(R.id.ThumbnailImageView);
			mainContainer = root.findViewById(R.id.MainContainer);
		}
	}

	public GalleryAdapter(Context mContext) {
		context = mContext;
		items = new ArrayList<SelectionItem>();
		imageMargin = context.getResources().getDimensionPixelSize(R.dimen.GalleryImageItemMargin);
		innerPadding = context.getResources().getDimensionPixelSize(R.dimen.GalleryImageItemInnerPadding);
	}

	/**
	 * The screen width, less the outer margins, is split into two columns in portrait or three in
	 * landscape, and margins are removed again. For example, width 1080 and margin 10 give 1060,
	 * then 530, then a width of 510 and a height of (int)(510*1.004) = 512. With padding 5, the
	 * image area is 500 by 502.
	 */
	private void sizeItem(ItemViewHolder holder, int position) {
		RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams)holder.mainContainer.getLayoutParams());

		double widthDouble = 0;
		int width = 0;

		boolean portrait = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;

		width = ImageUtils.getScreenSize(context).x - (2 * imageMargin);
		if (portrait) {
			width = width / 2;
		}else {
			width = width / 3;
		}
		width=width-(2 * imageMargin);

		widthDouble = (double)width;
		int height = (int)(widthDouble * 1.004);

		itemWidth = width - (2 * innerPadding);
		itemHeight = height - (2 * innerPadding);

		layoutParams.width = width;
		layoutParams.height = height;
		// Below KitKat the vertical margins are one and a half times imageMargin; a margin of 10
		// gives 15 at the top and bottom.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
			widthDouble = imageMargin;
			widthDouble = widthDouble * 1.5;
			double heightDouble = imageMargin;
			heightDouble = heightDouble * 1.5;
			layoutParams.setMargins(0, (int)widthDouble, 0, (int)heightDouble);
		}else {
			layoutParams.setMargins(0, imageMargin, 0,imageMargin);
		}
		holder.mainContainer.setLayoutParams(layoutParams);
	}

	private void loadThumbnail(ImageView imageView, Uri value) {
		imageView.setImageURI(value);
	}

	private void bindThumbnail(SelectionItem item, ItemViewHolder holder) {
		// The card background is reset to a fixed color on every bind, so recycled views do not
		// keep an older color.
		holder.polaroidView.setBackgroundColor(Color.parseColor("#b7e5ed"));

		if (item.getValue() != null) {

			Uri imageUri = ImageUtils.toUri(item.getValue());
			// setImageURI decodes on the calling thread, so each thumbnail loads while the item is
			// being bound.
			loadThumbnail(holder.thumbnail, imageUri);
		}
	}

	@Override
	public int getItemCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
		final SelectionItem item = items.get(position);

		sizeItem(holder, position);
		holder.root.setVisibility(View.VISIBLE);
		bindThumbnail(item, holder);
		// Position is stored on root, while mainContainer's tag holds the holder, which is what
		// onClick and onLongClick read.
		holder.root.setTag(position);
	}

	@Override
	public ItemViewHolder onCreateViewHolder(ViewGroup parent, int typeview) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.gallery_image_item_layout, parent, false);
		ItemViewHolder holder = new ItemViewHolder(view);
		holder.mainContainer.setOnClickListener(this);
		holder.mainContainer.setOnLongClickListener(this);
		// The holder is kept in the clicked view's tag so the click handlers can reach its views
		// and position.
		holder.mainContainer.setTag(holder);
		return holder;
	}

	/**
	 * The incoming list is copied into the adapter's own list, so later changes to newItems do not
	 * affect the grid.
	 */
	public void setItems(ArrayList<SelectionItem> newItems, int numberTeams) {
		columnCount = numberTeams;
		items.clear();
		items.addAll(newItems);
		notifyDataSetChanged();
	}

	public void setListener(OnItemClickListener newListener) {
		listener = newListener;
	}

	private int selectedPosition = 0;

	@Override
	public synchronized void onClick(View view) {
		final ItemViewHolder holder = (ItemViewHolder)view.getTag();
		if (holder != null) {

			synchronized (lock) {
				if (clicking == false) {
					clicking = true;
					AnimationStarter.start(holder.root, new BounceAnimationFactory(), new CompletionCallback() {
						@Override
						public void onComplete() {
							if (listener != null) {
								// The fallbacks are tried in turn, and the item is used only if
								// one returns a real position inside the current list.
								int adapterPosition = holder.getAdapterPosition();
								if (adapterPosition == RecyclerView.NO_POSITION) {
									adapterPosition = holder.getLayoutPosition();
								}
								if (adapterPosition == RecyclerView.NO_POSITION) {
									adapterPosition = holder.getPosition();
								}
								if (listener != null && adapterPosition != RecyclerView.NO_POSITION &&
										adapterPosition < items.size()) {
									selectedPosition = adapterPosition;

									int clickedOnSize[] = new int[4];
									// Left edge of the image area, centring itemWidth inside the
									// card; the array holds left, top, width and height in order.
									clickedOnSize[0] = holder.root.getLeft() + (holder.root.getWidth() - itemWidth) / 2;
									clickedOnSize[1] = holder.root.getTop() + (holder.root.getHeight() - itemHeight) / 2;
									clickedOnSize[2] = itemWidth;
									clickedOnSize[3] = itemHeight;

									listener.onItemSelected(items.get(selectedPosition), selectedPosition, clickedOnSize);
								}
							}
							clicking = false;
						}
					});
				}
			}
		}
	}

	@Override
	public boolean onLongClick(View view) {
		ItemViewHolder holder = (ItemViewHolder)view.getTag();
		if (holder != null) {
			holder.rippleView.startRipple(null);
		}
		// Returning false leaves the long press unconsumed, so the ripple plays and the normal tap
		// handler can still run on release.
		return false;
	}
}
