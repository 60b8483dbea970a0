/*
 * Shows color swatches in a RecyclerView from a ColorBean list passed to submitList. Each row
 * fills its image view's background with the bean's icon value as a solid color, and a tap on that
 * view hands the bean to the optional callback.
 */
package com.ixtafen.magicdoodle.drawpen

import android.content.Context
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zentalor.R

class ColorAdapter(val context: Context, private val callBack:((ColorBean)->Unit)?) : RecyclerView.Adapter<ColorAdapter.ViewHolder>(){
    override fun getItemCount() = items.size
    private var items: List<ColorBean> = ArrayList()

    fun submitList(list:ArrayList<ColorBean>){
        items = list
        notifyDataSetChanged()
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // ORing with Color.BLACK sets the alpha byte to 0xFF, so a value like 0x00FF0000 draws as
        // opaque 0xFFFF0000 instead of staying transparent.
        holder.iconImg.setBackgroundColor(Color.BLACK or items[position].icon)
        holder.iconImg.setOnClickListener {
            callBack?.invoke(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.magic_symmetry_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view){
        var iconImg: ImageView = view.findViewById<ImageView>(R.id.imageView)!!
    }
}
