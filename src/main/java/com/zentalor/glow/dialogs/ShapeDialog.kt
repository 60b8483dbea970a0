/*
 * Shows the particle shape choices as a four-column staggered grid inside a dialog, reusing
 * ColorAdapter and ColorBean for shape entries, and passes the tapped entry to the
 * ShapePickCallBack before closing. As in the other pickers, the adapter is attached empty.
 * loadShapes then builds the list on the app's worker executor and posts it to the main executor
 * for setItems. Two entries use RandomMode ordinals as ids, and twenty more use ids 0 through 19.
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

class ShapeDialog(context: Context, theme: Int, val penDialogCallBack: ShapePickCallBack) :
    BaseDialog(context, theme) {
    /**
     * Schedules loadShapes on the worker thread and returns without waiting; the grid stays empty
     * until the main executor runs submitShapes.
     */
    fun initAdaper(penAdapter: ColorAdapter) {
        AdSessionHolder.getAppInstance().getWorkerExecutor().execute {
            loadShapes(penAdapter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ld = layoutInflater
        val ldView = ld.inflate(R.layout.glow_dialog_shape, null)
        setContentView(ldView)
        val recyclerView: RecyclerView = ldView.findViewById(R.id.mainRecyclerView)
        // Four spans per row, so the twenty-two entries fill five full rows plus a sixth with two.
        recyclerView.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        // The selection is forwarded as a ColorBean even though it is a shape, so callers read its
        // id against the shape numbering.
        val adapter = ColorAdapter(this.context) { selectedPen: ColorBean ->
            LogHelper.d( selectedPen.toString())
            //Callback here
            penDialogCallBack.onShapePicked(selectedPen)
            // remember to hide dialog
            this.dismiss()
        }
        // Must come before recyclerView.adapter is assigned, since RecyclerView refuses to change
        // stable ids once an adapter is registered.
        adapter.setHasStableIds(true)
        recyclerView.adapter = adapter
        initAdaper(adapter)
    }

    companion object {
        /**
         * Private here, unlike the public loaders in the other pickers, so only initAdaper can
         * trigger it.
         */
        private fun loadShapes(penAdapter: ColorAdapter){
            val shapes = ArrayList<ColorBean>()
            shapes.add(
                ColorBean(
                    ColorMode.RANDOM_FULL.ordinal,
                    R.raw.glow_particle_full_random,
                    ""
                )
            )// full random
            shapes.add(
                ColorBean(
                    ColorMode.RANDOM_FINGER.ordinal,
                    R.raw.glow_particle_finger_random,
                    ""
                )
            )// finger based random
            // Plain shapes are numbered consecutively from 0, in the same order they are shown, so
            // an entry's id equals its position minus two.
            shapes.add(ColorBean(0, R.raw.glow_particle_dot, ""))
            shapes.add(ColorBean(1, R.raw.glow_particle_sparkle, ""))
            shapes.add(ColorBean(2, R.raw.glow_particle_circle_thin, ""))
            shapes.add(ColorBean(3, R.raw.glow_particle_circle_thick, ""))
            shapes.add(ColorBean(4, R.raw.glow_particle_circle_full, ""))
            shapes.add(ColorBean(5, R.raw.glow_particle_star, ""))
            shapes.add(ColorBean(6, R.raw.glow_particle_heart, ""))
            shapes.add(ColorBean(7, R.raw.glow_snow03, ""))
            shapes.add(ColorBean(8, R.raw.glow_flower01, ""))
            shapes.add(ColorBean(9, R.raw.glow_butterfly, ""))
            shapes.add(ColorBean(10, R.raw.glow_leaf, ""))
            shapes.add(ColorBean(11, R.raw.glow_shell, ""))
            shapes.add(ColorBean(12, R.raw.glow_xmastree, ""))
            shapes.add(ColorBean(13, R.raw.glow_xmascookie, ""))
            shapes.add(ColorBean(14, R.raw.glow_xmassock, ""))
            shapes.add(ColorBean(15, R.raw.glow_xmassugar, ""))
            shapes.add(ColorBean(16, R.raw.glow_lightcircle, ""))
            shapes.add(ColorBean(17, R.raw.glow_xmasbell, ""))
            shapes.add(ColorBean(18, R.raw.glow_xmasjoy, ""))
            shapes.add(ColorBean(19, R.raw.glow_pumpkin_icon_128, ""))

            // Posting back to the main executor keeps the adapter update on the UI thread, and the
            // worker never calls setItems itself.
            AdSessionHolder.getAppInstance().getMainExecutor().execute {
                submitShapes(penAdapter, shapes)
            }
        }

        private fun submitShapes(
            penAdapter: ColorAdapter,
            shapes: ArrayList<ColorBean>
        ) {
            penAdapter.setItems(shapes)
        }
    }

    /**
     * Implemented by the opener of the dialog. It gets one ColorBean per tap, called just before
     * dismiss.
     */
    interface ShapePickCallBack {
        fun onShapePicked(colorBean: ColorBean)
    }
}
