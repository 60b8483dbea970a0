/*
 * Feeds a RecyclerView with Item thumbnails loaded through Glide, and gives each row a delete
 * button and a play button. setItems swaps in the whole list and redraws every row.
 * onBindViewHolder wires the three views of a row to private notifiers. A thumbnail tap forwards
 * the row index to the optional callbacks, and delete and play forward the Item at that index.
 */
package com.zentalor.gallery

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions
import te.Item

class GalleryAdapter(val context: Context, private val callBack: ((Int) -> Unit)?, private val playCallBack: ((Item) -> Unit)?, private val deleteCallBack: ((Item) -> Unit)?) : RecyclerView.Adapter<GalleryAdapter.ViewHolder>() {

    /**
     * One options object is reused for every bind, and its placeholder is set again each time
     * before Glide loads into the row.
     */
    private val requestOptions = ImageRequestOptions()
    private var items = ArrayList<Item>()

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var thumbnail: ImageView = view.findViewById(R.id.imageView)
        var deleteButton: ImageView = view.findViewById(R.id.tclear)
        var playButton: ImageView = view.findViewById(R.id.tplay)
    }

    /**
     * Ids equal the row index, so an item's id changes whenever rows before it are added or
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.gallery_main_item, parent, false)
        return ViewHolder(v)
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        requestOptions.placeholder(R.drawable.default_picture)
        Glide.with(context)
            .load(items[position].imagePath)
            .apply(requestOptions)
            .into(holder.thumbnail)
        // Each click lambda captures the position it was given at bind time.
        holder.thumbnail.setOnClickListener { notifyPositionClick(position) }
        holder.deleteButton.setOnClickListener { notifyDeleteClick(position) }
        holder.playButton.setOnClickListener { notifyPlayClick(position) }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: ArrayList<Item>) {
        this.items = list
        notifyDataSetChanged()
    }

    private fun notifyPositionClick(position: Int) {
        // Nothing is sent when no callback was supplied or the list is empty.
        if (callBack != null && items.size > 0) {
            callBack.invoke(position)
        }
    }

    private fun notifyDeleteClick(position: Int) {
        if (deleteCallBack != null && items.size > 0) {
            deleteCallBack.invoke(items[position])
        }
    }

    private fun notifyPlayClick(position: Int) {
        if (playCallBack != null && items.size > 0) {
            playCallBack.invoke(items[position])
        }
    }
}
