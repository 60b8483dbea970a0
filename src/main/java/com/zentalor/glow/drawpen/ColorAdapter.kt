/*
 * RecyclerView adapter that shows a list of ColorBean entries as icons and reports taps through an
 * optional callback. setItems swaps in a whole new list and forces a full rebind. onBindViewHolder
 * loads each item's icon as a drawable resource and wires a click that hands the item at that
 * position back to the callback.
 */
package com.zentalor.glow.drawpen

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.zentalor.R

class ColorAdapter(context: Context, callBack: ((ColorBean) -> Unit)?) :
    RecyclerView.Adapter<ColorAdapter.ViewHolder>() {

    private var items: List<ColorBean> = ArrayList()//空数组 避免空指针异常

    val context: Context

    private val callBack: ((ColorBean) -> Unit)?
    init {
        this.context = context
        this.callBack = callBack
    }

    fun setItems(items: ArrayList<ColorBean>){
        this.items = items
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val rootView: View = view

        var icon: ImageView = itemView.findViewById(R.id.imageView)
    }

    override fun getItemCount(): Int = items.size

    /**
     * IDs are just positions, so an ID belongs to a slot, not to a ColorBean, and changes meaning
     * after setItems.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.glow_common_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.icon)

        // The position is captured at bind time; setItems triggers notifyDataSetChanged, so rows
        // are rebound and the captured index matches the new list.
        holder.icon.setOnClickListener { view -> onItemClick(position, view) }
    }

    private fun onItemClick(position: Int, view: View) {
        // With a null callback a tap does nothing.
        callBack?.invoke(items[position])
    }

}
