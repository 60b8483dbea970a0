/*
 * Lists pens as common_item rows, each with an icon drawable and a description, from the PenBean
 * list given to submitList. submitList keeps the caller's list and redraws every row. Binding
 * fills the text and image and makes a tap on the icon, not the whole row, report that PenBean to
 * the optional callback.
 */
package com.ixtafen.magicdoodle.drawpen

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zentalor.R

class PenAdapter(val context: Context, private val callBack:((PenBean)->Unit)?) : RecyclerView.Adapter<PenAdapter.ViewHolder>(){
    override fun getItemCount() = items.size
    private var items: List<PenBean> = ArrayList()
    fun submitList(list:ArrayList<PenBean>){
        items = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.description.text = items[position].description
        holder.iconImg.setImageResource(items[position].icon)
        holder.iconImg.setOnClickListener {
            // Uses the position captured when this row was bound; when callBack is null the tap
            // does nothing.
            callBack?.invoke(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.common_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view){
        /**
         * Each !! lookup throws during construction if the inflated layout lacks that id.
         */
        var description: TextView = view.findViewById<TextView>(R.id.mdescription)!!
        var iconImg: ImageView = view.findViewById<ImageView>(R.id.micon)!!
        var main_panel: LinearLayout = view.findViewById<LinearLayout>(R.id.main_panel)!!
    }
}
