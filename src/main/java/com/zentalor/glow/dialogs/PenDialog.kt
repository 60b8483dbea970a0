/*
 * Shows the brush choices as a two-column staggered grid inside a dialog, and passes the tapped
 * PenBean to the PenPickCallBack before closing. onCreate attaches an empty PenAdapter and calls
 * initAdaper. That queues loadPens on the app's worker executor, which builds fourteen PenBean
 * entries and posts them back to the main executor for setItems. Each entry pairs a ParticleType
 * with a preview drawable, an empty string, an integer that is 1 or 0, and false.
 */
package com.zentalor.glow.dialogs

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.zentalor.R
import com.zentalor.base.BaseDialog
import com.midavex.ParticleType as DrawParticleType
import com.zentalor.glow.drawpen.PenAdapter
import com.zentalor.glow.drawpen.PenBean
import f5.AdSessionHolder
import m5.LogHelper

class PenDialog(context: Context, theme: Int, val penDialogCallBack: PenPickCallBack) :
    BaseDialog(context, theme) {
    /**
     * Returns at once. The adapter is filled later, on the main executor, once the worker has
     * built the list.
     */
    fun initAdaper(penAdapter: PenAdapter) {
        AdSessionHolder.getAppInstance().getWorkerExecutor().execute {
            loadPens(penAdapter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ld = layoutInflater
        val ldView = ld.inflate(R.layout.glow_dialog_pen, null)
        setContentView(ldView)
        val recyclerView: RecyclerView = ldView.findViewById(R.id.mainRecyclerView)
        // Two spans per row, so the fourteen pens take seven rows.
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        // On a tap, the selection is logged and passed to the callback, and then the dialog is
        // dismissed. Because of that order, the callback runs before the dialog closes.
        val adapter = PenAdapter(this.context) { selectedPen: PenBean ->
            LogHelper.d(selectedPen.toString())
            //Callback here
            penDialogCallBack.onPenPicked(selectedPen)
            // remember to hide dialog
            this.dismiss()
        }
        // Stable ids have to be enabled before the adapter is attached to the RecyclerView;
        // RecyclerView throws if this is changed afterward.
        adapter.setHasStableIds(true)
        recyclerView.adapter = adapter
        // Comes after the adapter is attached, so the list is delivered to an adapter already on
        // screen.
        initAdaper(adapter)
    }

    companion object {
        /**
         * Public, so other code can fill a PenAdapter with the same list; it must be called off
         * the main thread or accept that it builds the list on the calling thread.
         */
        fun loadPens(penAdapter: PenAdapter){
            val pens = ArrayList<PenBean>()
            // Entries appear in the grid in the order they are added. Seven of the fourteen pass 1
            // as the fourth argument (line, chalk, crayon, snow, rail, shatter, firework), and the
            // other seven pass 0.
            pens.add(
                PenBean(
                    DrawParticleType.DRAW_PARTICLE_LINE,
                    R.drawable.glow_brush_demo_line, "", 1, false
                )
            )
            pens.add(
                PenBean(
                    DrawParticleType.DRAW_PARTICLE_CHALK,
                    R.drawable.glow_brush_demo_chalk, "", 1, false
                )
            )
            pens.add(
                PenBean(
                    DrawParticleType.DRAW_PARTICLE_CRAYON,
                    R.drawable.glow_brush_demo_crayon, "", 1, false
                )
            )
            pens.add(
                PenBean(
                    DrawParticleType.DRAW_PARTICLE_MIDAVEX,
                    R.drawable.glow_brush_demo_midavex, "", 0, false
                )
            )
            pens.add(
                PenBean(
                    DrawParticleType.DRAW_PARTICLE_FAN,
                    R.drawable.glow_brush_demo_fan, "", 0, false
                )
            )
            pens.add(
                PenBean(
                    DrawParticleType.DRAW_PARTICLE_STARRIVER,
                    R.drawable.glow_brush_demo_starriver, "", 0, false
                )
            )
            pens.add(
                PenBean(
                    DrawParticleType.DRAW_PARTICLE_STARRIVER_FLOW,
                    R.drawable.glow_brush_demo_starriverflow, "", 0, false
                )
            )
            pens.add(
                PenBean(
                    DrawParticleType.DRAW_PARTICLE_STARRIVER_NEBULA,
                    R.drawable.glow_brush_demo_starrivernebular, "", 0, false
                )
            )
            // Both neon entries are kept as separate pens, with NEON_COLOR placed before SNOW and
            // NEON_SIZE after it.
            pens.add(
                PenBean(
                    DrawParticleType.DRAW_PARTICLE_NEON_COLOR,
                    R.drawable.glow_brush_demo_neon_s, "", 0, false
                )
            )
            pens.add(
                PenBean(
                    DrawParticleType.DRAW_PARTICLE_SNOW,
                    R.drawable.glow_brush_demo_snow,
                    "",
                    1,
                    false
                )
            )
            pens.add(
                PenBean(
                    DrawParticleType.DRAW_PARTICLE_NEON_SIZE,
                    R.drawable.glow_brush_demo_neon, "", 0, false
                )
            )
            pens.add(
                PenBean(
                    DrawParticleType.DRAW_PARTICLE_RAIL,
                    R.drawable.glow_brush_demo_rail,
                    "",
                    1,
                    false
                )
            )
            pens.add(
                PenBean(
                    DrawParticleType.DRAW_PARTICLE_SHATTER,
                    R.drawable.glow_brush_demo_shatter, "", 1, false
                )
            )
            pens.add(
                PenBean(
                    DrawParticleType.DRAW_PARTICLE_FIREWORK,
                    R.drawable.glow_brush_demo_firework, "", 1, false
                )
            )
            // The list is handed over on the main executor so that setItems changes the adapter on
            // the UI thread; the worker thread never touches it.
            AdSessionHolder.getAppInstance().getMainExecutor().execute {
                submitPens(penAdapter, pens)
            }
        }

        private fun submitPens(
            penAdapter: PenAdapter,
            pen: ArrayList<PenBean>
        ) {
            penAdapter.setItems(pen)
        }
    }

    /**
     * Implemented by the caller that opens the dialog. It receives exactly one PenBean per tap,
     * just before the dialog dismisses itself.
     */
    interface PenPickCallBack {
        fun onPenPicked(penBean: PenBean)
    }
}
