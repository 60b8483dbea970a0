/*
 * Lists PenBean entries as rows with a description, an icon and a lock label, and forwards a
 * tapped entry to the optional callback. For entries whose vip is 1, and only while AdManager
 * reports an enabled level above zero, onBindViewHolder sets the label to an unlocked, unlockable
 * or waiting state. The click handler reads that label back from the view, not from the bean. From
 * it the handler chooses a plain callback, a waiting toast, or a reward video; a successful video
 * passes the entry's style flags to GlowActivityStar.setVipPassed before the callback runs.
 */
package com.midavex.drawpen

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.midavex.GlowActivityStar
import com.zentalor.R
import com.zentalor.business.common.ads.AdManager
import com.zentalor.business.common.ads.ResultCallback

class PenAdapter(val context: Context, internal val callBack: ((PenBean)-> Unit)?) : RecyclerView.Adapter<PenAdapter.ViewHolder>() {

    internal var items:List<PenBean> = arrayListOf()

    fun submitList(_items:ArrayList<PenBean>){
        items = _items
        notifyDataSetChanged()
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view){
        var description: TextView = view.findViewById(R.id.mdescription)
        var vipTextView:TextView = view.findViewById(R.id.vipTextView)
        var iconImg: ImageView = view.findViewById(R.id.micon)
        var main_panel: LinearLayout = view.findViewById(R.id.main_panel)
    }

    /**
     * Sets or clears the right-hand compound drawable. setCompoundDrawables draws nothing without
     * bounds, so the drawable is first sized to its minimum width and height. A resId of 0 removes
     * all four drawables.
     */
    private fun setDrawableRight(textView: TextView, resId:Int){
        if(resId == 0){
            textView.setCompoundDrawables(null, null, null, null)
        }
        else {
            val drawable = ContextCompat.getDrawable(context,resId)
            if(drawable != null) {
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                textView.setCompoundDrawables(null, null, drawable, null)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val description = items[position].description
        holder.description.text = description
        val style = items[position].icon
        holder.iconImg.setImageResource(style)

        // This check fails for every row while the ad level is 0 or below. Such rows get a hidden
        // label, and a tap on them always goes straight to the callback.
        if(items[position].vip == 1 && AdManager.INSTANCE.getAdEnabledLevel() > 0){

            if(items[position].vipPassed){
                holder.vipTextView.visibility = View.VISIBLE
                holder.vipTextView.setText(R.string.vedio_unlock_ok)
                setDrawableRight(holder.vipTextView,0)
            }
            else {
                holder.vipTextView.visibility = View.VISIBLE
                if (AdManager.INSTANCE.isRewardReady()) {
                    holder.vipTextView.setText(R.string.vedio_unlock)
                    setDrawableRight(holder.vipTextView,R.drawable.pen_vip_green)
                } else {
                    // The click handler treats an empty label as the not-ready signal, so the
                    // label must stay empty here.
                    holder.vipTextView.setText("")
                    setDrawableRight(holder.vipTextView, R.drawable.pen_vip_gray)
                }
            }
        }
        else {
            holder.vipTextView.visibility = View.GONE
        }

        holder.iconImg.setOnClickListener {

            // A visible label that does not match the unlocked text means the entry is still
            // locked. The comparison uses the same string resource that is set on bind.
            if(holder.vipTextView.visibility == View.VISIBLE && holder.vipTextView.text.equals(context.resources.getString(R.string.vedio_unlock_ok)) == false){
                var showbreak = false
                val text = holder.vipTextView.text
                if(text == null || text.length == 0) {
                    Toast.makeText(context,R.string.waiting_vedio,Toast.LENGTH_SHORT).show()
                    showbreak = true
                }
                if(showbreak == false){
                    // The outcome arrives later through onResult. Inside it, items[position] uses
                    // the position captured when this row was bound.
                    AdManager.INSTANCE.showRewardVideo(object : ResultCallback{
                        override fun onResult(result: Boolean) {
                            if(result){
                                GlowActivityStar.setVipPassed(items[position].style.flags)
                                if(callBack != null) callBack.invoke(items[position])
                            }
                            else {
                                Toast.makeText(context,R.string.unlock_fail,Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
                }
            }
            else {
                // Rows with a hidden label and unlocked entries skip the reward step.
                if(callBack != null) callBack.invoke(items[position])
            }
        }

    }
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.common_item, parent, false)
        return ViewHolder(view)
    }
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
    override fun getItemCount(): Int {
        return items.size
    }

}
