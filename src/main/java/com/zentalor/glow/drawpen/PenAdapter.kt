/*
 * RecyclerView adapter that shows PenBean entries in the same row layout as ColorAdapter, but
 * draws each pen in the second image view. setItems replaces the whole list and rebinds every row.
 * Taps on that image send the pen at the bound position to the optional callback.
 */
package com.zentalor.glow.drawpen

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.zentalor.R

class PenAdapter(context: Context, callBack: ((PenBean) -> Unit)?) :
    RecyclerView.Adapter<PenAdapter.ViewHolder>() {

    private var items: List<PenBean> = ArrayList()//空数组 避免空指针异常

    val context: Context

    private val callBack: ((PenBean) -> Unit)?
    init {
        this.context = context
        this.callBack = callBack
    }

    fun setItems(items: ArrayList<PenBean>){
        this.items = items
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val rootView: View = view

        var icon: ImageView = itemView.findViewById(R.id.imageView)
        var thumb: ImageView = itemView.findViewById(R.id.imageView60)
    }

    override fun getItemCount(): Int = items.size

    /**
     * IDs equal positions, so they identify slots rather than pens.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.glow_common_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The shared layout holds two image views; pen rows hide the first and show the second,
        // and both are set on every bind.
        holder.icon.visibility = View.GONE
        holder.thumb.visibility = View.VISIBLE
        holder.thumb.setImageResource(item.icon)

        // Only the thumbnail is clickable; the captured position stays valid because setItems
        // rebinds all rows.
        holder.thumb.setOnClickListener { view -> onItemClick(position, view) }
    }

    private fun onItemClick(position: Int, view: View) {
        callBack?.invoke(items[position])
    }

}
