/*
 * Shows a list of ColorBean entries as icon images in a RecyclerView and reports a tapped entry
 * through the optional callback. submitList replaces the whole list and redraws every row.
 * onCreateViewHolder inflates common_item_x, and onBindViewHolder sets the image from the entry's
 * icon field and attaches the click listener.
 */
package com.midavex.drawpen

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zentalor.R

class ColorAdapter(val context: Context, private val callBack: ((ColorBean)-> Unit)?) : RecyclerView.Adapter<ColorAdapter.ViewHolder>() {

    private var items:List<ColorBean> = arrayListOf()

    fun submitList(_items:ArrayList<ColorBean>){
        items = _items
        notifyDataSetChanged()
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view){
        var iconImg: ImageView = view.findViewById(R.id.imageView)
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val style = items[position].icon
        holder.iconImg.setImageResource(style)

        holder.iconImg.setOnClickListener {
            if(callBack != null) callBack.invoke(items[position])
        }

    }
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ColorAdapter.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.common_item_x, parent, false)
        return ViewHolder(view)
    }
    /**
     * Item ids equal positions, so an id belongs to a row slot rather than to a particular entry.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    override fun getItemCount(): Int {
        return items.size
    }

}
