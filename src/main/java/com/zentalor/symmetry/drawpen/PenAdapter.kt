/*
 * Binds a list of Pen items into RecyclerView rows and marks locked pens with a randomly chosen
 * tag. setPens replaces the whole list and redraws every row. onBindViewHolder decides for each
 * row whether the lock applies. A click on the row then either opens the unlock dialog or runs the
 * click handler and passes the pen to the listener.
 */
package com.zentalor.symmetry.drawpen

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zentalor.symmetry.R
import com.zentalor.symmetry.dialogs.UnlockPenDialog
import me.ScreenType
import uf.Pen

class PenAdapter(
    val context: Context,
    private val callBack: OnPenSelectedListener
) : RecyclerView.Adapter<PenAdapter.ViewHolder>() {

    interface OnPenSelectedListener {
        fun onPenSelected(pen: Pen)
    }

    private var pens: List<Pen> = ArrayList()

    fun setPens(pens: ArrayList<Pen>) {
        this.pens = pens
        notifyDataSetChanged()
    }

    // Picks one of the lock tag labels together with its background at random.
    fun pickRandomLockLabel(): Pair<String, Int> {
        val labels = listOf(
            "解锁" to R.drawable.bg_tag_unlock,
            "限免" to R.drawable.bg_tag_free,
            "专属" to R.drawable.bg_tag_exclusive
        )
        // Math.random() is in [0, 1), so with three labels the product is in [0, 3) and toInt
        // gives 0, 1 or 2, never an out-of-range index.
        return labels[(Math.random() * labels.size).toInt()]
    }

    override fun getItemCount(): Int = pens.size

    /**
     * Ids equal positions, so an id follows the slot and not the pen in it.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.pen_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val pen = pens[position]
        holder.iconView.setImageResource(pen.iconRes)
        holder.descriptionView.visibility = View.GONE

        var showLock = pen.lockType == 1 && !pen.isUnlocked
        // With both ScreenType flags off, no row shows a lock, whatever its lockType.
        if (!ScreenType.lockFeatureEnabled && !ScreenType.paidFeatureEnabled) {
            showLock = false
        }

        if (showLock) {
            // A new pick is made on every bind, so a row's tag can change when it is rebound after
            // scrolling.
            val (label, bgRes) = pickRandomLockLabel()
            holder.lockTagView.text = label
            holder.lockTagView.setBackgroundResource(bgRes)
            holder.lockTagView.visibility = View.VISIBLE
        } else {
            holder.lockTagView.visibility = View.GONE
        }

        // The listener keeps the showLock value from bind time.
        holder.mainPanel.setOnClickListener {
            if (showLock) {
                UnlockPenDialog.show(context)
            } else {
                dg.ClickHandler.handleClick(context)
                callBack.onPenSelected(pen)
            }
        }
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val iconView: ImageView = v.findViewById(R.id.micon)
        val descriptionView: TextView = v.findViewById(R.id.mdescription)
        val lockTagView: TextView = v.findViewById(R.id.lockTag)
        val mainPanel: FrameLayout = v.findViewById(R.id.main_panel)
    }
}
