/*
 * Lays pens out two per RecyclerView row, so row n shows pens 2n and 2n+1. With an odd-length
 * list, the last row's right icon stays hidden. Tapping a visible icon passes that pen to
 * PenClickCallback through SafeClickListener. setPens replaces the whole list and redraws every
 * row.
 */
package com.zentalor.symmetry.drawpen

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zentalor.R
import fennelor.kidspaint.common.SafeClickListener

class PenRowAdapter(
    private val activity: Activity,
    private val click: PenClickCallback
) : RecyclerView.Adapter<PenRowAdapter.RowVH>() {

    interface PenClickCallback {
        fun onPenClick(pen: PenBean)
    }

    private var pens: List<PenBean> = emptyList()

    class RowVH(v: View) : RecyclerView.ViewHolder(v) {
        private val leftIcon: ImageView = v.findViewById(R.id.leftIcon)
        private val rightIcon: ImageView = v.findViewById(R.id.rightIcon)

        // A null pen hides the icon with INVISIBLE, keeping its space so the columns stay aligned,
        // and clears the listener so a recycled row cannot fire for its previous pen.
        fun bindLeft(activity: Activity, pen: PenBean?, click: PenClickCallback) {
            if (pen == null) {
                leftIcon.visibility = View.INVISIBLE
                leftIcon.setOnClickListener(null)
                return
            }
            leftIcon.visibility = View.VISIBLE
            leftIcon.setImageResource(pen.icon)
            leftIcon.setOnClickListener(object : SafeClickListener(activity) {
                override fun onSafeClick(v: View) {
                    click.onPenClick(pen)
                }
            })
        }

        // Same rules as bindLeft, applied to the right column.
        fun bindRight(activity: Activity, pen: PenBean?, click: PenClickCallback) {
            if (pen == null) {
                rightIcon.visibility = View.INVISIBLE
                rightIcon.setOnClickListener(null)
                return
            }
            rightIcon.visibility = View.VISIBLE
            rightIcon.setImageResource(pen.icon)
            rightIcon.setOnClickListener(object : SafeClickListener(activity) {
                override fun onSafeClick(v: View) {
                    click.onPenClick(pen)
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowVH {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.ssm_pen_item, parent, false)
        return RowVH(v)
    }

    override fun onBindViewHolder(holder: RowVH, position: Int) {
        // Position 2 maps to pens 4 and 5; with 5 pens, index 5 is out of range, so right is null.
        val leftIndex = position * 2
        val left = pens.getOrNull(leftIndex)
        val right = pens.getOrNull(leftIndex + 1)
        holder.bindLeft(activity, left, click)
        holder.bindRight(activity, right, click)
    }

    /**
     * Rounds up: 5 pens give 3 rows, 4 give 2, and an empty list gives 0.
     */
    override fun getItemCount(): Int = (pens.size + 1) / 2

    fun setPens(list: List<PenBean>) {
        this.pens = list
        // Rebinds all rows, because no per-item change is tracked.
        notifyDataSetChanged()
    }
}
