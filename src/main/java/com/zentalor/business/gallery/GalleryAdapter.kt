/*
 * RecyclerView adapter that lists GalleryBean items as thumbnails with play and clear buttons.
 * submitList swaps in a whole new list and redraws every row. Each bind loads the item's path with
 * Glide behind a placeholder and wires the three optional callbacks to that item.
 */
package com.zentalor.business.gallery

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.teldebex.game.TrafficApp
import com.zentalor.R
import com.zentalor.dialog.Logger
import com.zentalor.gallery.GalleryBean

class GalleryAdapter(private val context: Context, private val onImageClick: Function1<GalleryBean, Unit>?,
                     private val onPlayClick: Function1<GalleryBean, Unit>?,
                     private val onClearClick: Function1<GalleryBean, Unit>?) :
        RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder>() {

    /**
     * The list starts empty, so the count is 0 until submitList is called.
     */
    private var items: List<GalleryBean> = arrayListOf()
    private val requestOptions = RequestOptions()
    fun submitList(items: ArrayList<GalleryBean>) {
        // The passed list itself is stored, and notifyDataSetChanged redraws every row rather than
        // diffing.
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        requestOptions.placeholder(R.drawable.default_picture)
        // Every item's path must be non-null, or this throws while binding.
        Logger.INSTANCE.log(items[position].path!!)
        // Loading uses the application instance, so Glide does not tie the request to an
        // activity's lifecycle.
        Glide.with(TrafficApp.instance)
            .load(items[position].path)
            .apply(requestOptions)
            .into(holder.thumbnail)
        holder.thumbnail.setOnClickListener {
            // Each callback fires only when it was supplied and the list is non-empty.
            if (onImageClick != null && items.size > 0) {
                onImageClick(items[position])
            }
        }
        holder.clearButton.setOnClickListener {
            if (onClearClick != null && items.size > 0) {
                onClearClick(items[position])
            }
        }
        holder.playButton.setOnClickListener {
            if (onPlayClick != null && items.size > 0) {
                onPlayClick(items[position])
            }
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        val v: View = LayoutInflater.from(context)
            .inflate(R.layout.gallery_main_item, parent, false)
        return GalleryViewHolder(v)
    }

    /**
     * Item ids equal positions, so an item's id changes when the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The row layout must contain tplay, tclear and imageView as ImageViews, or the casts fail.
     */
    class GalleryViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val playButton: ImageView = rootView.findViewById<View>(R.id.tplay) as ImageView
        val clearButton: ImageView = rootView.findViewById<View>(R.id.tclear) as ImageView
        val thumbnail: ImageView = rootView.findViewById<View>(R.id.imageView) as ImageView
    }

}
