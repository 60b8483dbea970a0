/*
 * Shows a list of RecommendBean entries, each row holding a text description and a web image
 * loaded with Glide, and passes image taps to the optional onItemClick callback. submitList
 * replaces the whole list at once and redraws every row, and each bind reads the current list by
 * position.
 */
package com.zentalor.business.recommend

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zentalor.R
import com.zentalor.dialog.Logger
import java.util.ArrayList

class RecommendAdapter(
    private val context: Context,
    private val onItemClick: ((RecommendBean) -> Unit)?
) :
    RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder>() {

    /**
     * One options instance is shared by every bind, and the placeholder is set on it again each
     * time a row binds.
     */
    private val requestOptions = RequestOptions()

    private var items: List<RecommendBean> = ArrayList()

    class RecommendViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        val description: TextView = view.findViewById(R.id.description) as TextView
        val image: ImageView = view.findViewById(R.id.webImg) as ImageView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.recommend_item, parent, false)
        return RecommendViewHolder(view)
    }

    /**
     * The position is used as the id, so an id belongs to a slot rather than a bean once the list
     * is replaced.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecommendViewHolder, position: Int) {
        holder.description.text = items[position].description
        requestOptions.placeholder(R.drawable.default_picture)
        // The image address is logged before loading, but only when it is not null.
        items[position].webUrl?.let { Logger.INSTANCE.log(it) }
        Glide.with(context).load(items[position].webUrl)
            .apply(requestOptions)
            .into(holder.image)
        holder.image.setOnClickListener {
            onItemClick?.invoke(items[position])
        }
    }

    fun submitList(list: ArrayList<RecommendBean>) {
        items = list
        notifyDataSetChanged()
    }
}
