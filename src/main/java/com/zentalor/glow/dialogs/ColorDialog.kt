/*
 * Shows the color choices as a four-column staggered grid inside a dialog, and passes the tapped
 * ColorBean to the ColorPickCallBack before closing. The adapter is attached empty in onCreate.
 * The list is then built on the app's worker executor and handed to the adapter on the main
 * executor, so the grid fills in a moment after the dialog appears. Two entries take their id from
 * a RandomMode ordinal. The rest use fixed codes from 0x1001 to 0x1008.
 */
package com.zentalor.glow.dialogs

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zentalor.R
import com.zentalor.base.BaseDialog
import com.midavex.RandomMode as ColorMode
import com.zentalor.glow.drawpen.ColorAdapter
import com.zentalor.glow.drawpen.ColorBean
import f5.AdSessionHolder
import m5.LogHelper

class ColorDialog(
    context: Context,
    theme: Int,
    val penDialogCallBack: ColorPickCallBack
) :
    BaseDialog(context, theme) {
    /**
     * Only schedules the work. loadColors posts its finished list back to the main executor
     * itself, so this returns at once.
     */
    fun initAdaper(penAdapter: ColorAdapter) {
        AdSessionHolder.getAppInstance().getWorkerExecutor().execute {
            loadColors(penAdapter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ld = layoutInflater
        val ldView = ld.inflate(R.layout.glow_dialog_color, null)
        setContentView(ldView)
        val recyclerView: RecyclerView = ldView.findViewById(R.id.mainRecyclerView)
        // Four spans per row, so the ten entries fill three rows, the last holding two.
        recyclerView.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        // The click lambda sends the choice to the caller first and then dismisses, so the
        // callback runs while the dialog is still showing.
        val adapter = ColorAdapter(this.context) { selectedPen: ColorBean ->
            LogHelper.d(selectedPen.toString())
            //Callback here
            penDialogCallBack.onColorPicked(selectedPen)
            // remember to hide dialog
            this.dismiss()
        }
        // Has to be set before the adapter is given to the RecyclerView, because RecyclerView
        // refuses this change once an adapter is attached.
        adapter.setHasStableIds(true)
        recyclerView.adapter = adapter
        initAdaper(adapter)
    }

    companion object {
        /**
         * Runs on the worker thread, so it builds a local list and does not touch the adapter
         * directly.
         */
        fun loadColors(penAdapter: ColorAdapter){
            val colors = ArrayList<ColorBean>()
            colors.add(
                ColorBean(
                    ColorMode.RANDOM_FULL.ordinal,
                    R.raw.glow_menu_color_random,
                    ""
                )
            )// full random
            colors.add(
                ColorBean(
                    ColorMode.RANDOM_FINGER.ordinal,
                    R.raw.glow_menu_color_rainbow,
                    ""
                )
            )// finger based random
            // These ids are not in list order: 0x1004 comes before 0x1003 here, so an entry's
            // position tells nothing about its code.
            colors.add(ColorBean(0x1001, R.raw.glow_menu_color_white, ""))
            colors.add(ColorBean(0x1002, R.raw.glow_menu_color_red, ""))
            colors.add(ColorBean(0x1004, R.raw.glow_menu_color_green, ""))
            colors.add(ColorBean(0x1003, R.raw.glow_menu_color_blue, ""))
            colors.add(ColorBean(0x1005, R.raw.glow_menu_color_orange, ""))
            colors.add(ColorBean(0x1006, R.raw.glow_menu_color_yellow, ""))
            colors.add(ColorBean(0x1007, R.raw.glow_menu_color_pink, ""))
            colors.add(ColorBean(0x1008, R.raw.glow_menu_color_purple, ""))
            // The adapter is only updated from the main executor, which keeps RecyclerView changes
            // on the UI thread.
            AdSessionHolder.getAppInstance().getMainExecutor().execute {
                submitColors(penAdapter, colors)
            }
        }

        private fun submitColors(
            penAdapter: ColorAdapter,
            colors: ArrayList<ColorBean>
        ) {
            penAdapter.setItems(colors)
        }
    }

    interface ColorPickCallBack {
        fun onColorPicked(colorBean: ColorBean)
    }
}
