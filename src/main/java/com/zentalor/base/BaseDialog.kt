/*
 * Gives app dialogs one window setup: after the dialog is shown, show() applies gravity, width and
 * height from three overridable methods, clears the decor view padding, runs ImmersiveWindowHelper
 * on the window, and then calls a hook for subclass tweaks. By default the dialog is centred, full
 * width and as tall as its content.
 */
package com.zentalor.base

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import fennelor.kidspaint.common.ImmersiveWindowHelper

open class BaseDialog(context: Context, theme: Int) : AppCompatDialog(context, theme) {
    open fun dialogGravity(): Int {
        return Gravity.CENTER
    }

    open fun dialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    open fun dialogHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    open fun onDialogWindowApplied() {
    }

    override fun show() {
        super.show()
        // Layout is applied after super.show() so these values override what showing set; with no
        // window, nothing is applied and onDialogWindowApplied is not called.
        val window = window ?: return

        val layoutParams = window.attributes
        layoutParams.gravity = dialogGravity()
        layoutParams.width = dialogWidth()
        layoutParams.height = dialogHeight()
        window.decorView.setPadding(0, 0, 0, 0)
        window.attributes = layoutParams
        ImmersiveWindowHelper.apply(window)
        // Runs last, after ImmersiveWindowHelper, so a subclass can adjust the final window.
        onDialogWindowApplied()
    }
}
