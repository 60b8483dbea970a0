/*
 * Shows a pen-size picker: the seek bar starts at normalSize truncated to an int, each drag
 * updates a local size, and the confirm button hands that size to the callback and closes the
 * dialog.
 */
package com.zentalor.symmetry.dialogs

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import com.zentalor.R
import com.zentalor.base.BaseDialog

class PenSizeDialog(
    context: Context,
    theme: Int,
    val normalSize: Float,
    val pensizeCallBack: PenSizeCallback
) : BaseDialog(context, theme) {

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shared by both listeners so confirm reports the latest value; if the bar is never moved,
        // normalSize is returned with its fraction intact (12.7 shows as 12 but confirms as 12.7).
        var sizeInfo = normalSize
        val view: View = layoutInflater.inflate(R.layout.ssm_pensize_dialog, null)
        setContentView(view)
        view.findViewById<Switch>(R.id.pensize_auto).visibility = View.GONE
        val sizeSeekBar = view.findViewById<SeekBar>(R.id.pensize_SeekBar)
        // Called before the listener is attached, so it does not overwrite sizeInfo.
        sizeSeekBar.setProgress(sizeInfo.toInt())
        sizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                sizeInfo = progress.toFloat()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        view.findViewById<TextView>(R.id.pensize_confirm).setOnClickListener(view1@{ view1: View? ->
            if (pensizeCallBack != null) {
                pensizeCallBack.onSizeSelected(sizeInfo)
                dismiss()
            }
        })
    }

    interface PenSizeCallback {
        /**
         * Invoked at most once per confirm tap, just before the dialog dismisses.
         */
        fun onSizeSelected(size: Float)
    }
}
