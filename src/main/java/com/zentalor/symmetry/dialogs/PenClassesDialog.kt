/*
 * Dialog that offers ten pen class buttons and a close button. Each class button dismisses the
 * dialog and then reports one fixed integer code to the PenClassListener. Close only dismisses, so
 * the listener is never called on that path. The codes are neither sequential nor in button order.
 */
package com.zentalor.symmetry.dialogs

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.zentalor.R
import com.zentalor.base.BaseDialog

/**
 * The listener is passed in at construction and is the only way a choice leaves the dialog.
 */
class PenClassesDialog(context: Context, themeResId: Int, val pensizeCallBack: PenClassListener) :
    BaseDialog(context, themeResId) {

    interface PenClassListener{
        fun onClassSelected(classType : Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, then set as the content view, so the dialog window sizes the
        // layout.
        val view = layoutInflater.inflate(R.layout.ssm_classes_dialog, null)
        // Button-to-code map set up below: ssm_type0 sends 1, type1 sends 3, type2 sends 2, type3
        // sends 32, type4 sends 17, type5 sends 34, type6 sends 18, type7 sends 19, type8 sends
        // 36, type9 sends 37.
        setContentView(view)
        //关闭按钮
        (view.findViewById(R.id.btnClose) as ImageView).setOnClickListener { onCloseClick(it) }
        //画笔系列点击
        (view.findViewById(R.id.ssm_type0) as ImageView).setOnClickListener { onType0Click(it) }
        (view.findViewById(R.id.ssm_type1) as ImageView).setOnClickListener { onType1Click(it) }
        (view.findViewById(R.id.ssm_type2) as ImageView).setOnClickListener { onType2Click(it) }
        (view.findViewById(R.id.ssm_type3) as ImageView).setOnClickListener { onType3Click(it) }
        (view.findViewById(R.id.ssm_type4) as ImageView).setOnClickListener { onType4Click(it) }
        (view.findViewById(R.id.ssm_type5) as ImageView).setOnClickListener { onType5Click(it) }
        (view.findViewById(R.id.ssm_type6) as ImageView).setOnClickListener { onType6Click(it) }
        (view.findViewById(R.id.ssm_type7) as ImageView).setOnClickListener { onType7Click(it) }
        (view.findViewById(R.id.ssm_type8) as ImageView).setOnClickListener { onType8Click(it) }
        (view.findViewById(R.id.ssm_type9) as ImageView).setOnClickListener { onType9Click(it) }
    }



    //关闭按钮点击回调
    private fun onCloseClick(view: View) {
        // Closing reports nothing; a caller waiting for onClassSelected gets no call when the user
        // backs out this way.
        if( pensizeCallBack != null ) {
            dismiss()
        }
    }

    //点击回调
    private fun onType0Click(view: View) {
        if( pensizeCallBack != null ) {
            // Dismissal happens before the listener runs; every type handler keeps this order.
            dismiss()
            pensizeCallBack!!.onClassSelected(1)
        }
    }
    private fun onType1Click(view: View) {
        if( pensizeCallBack != null ) {
            dismiss()
            // Second button sends 3, not 2; the third button below sends 2.
            pensizeCallBack!!.onClassSelected(3)
        }
    }
    //点击回调
    private fun onType2Click(view: View) {
        if( pensizeCallBack != null ) {
            dismiss()
            pensizeCallBack!!.onClassSelected(2)
        }
    }
    private fun onType3Click(view: View) {
        if( pensizeCallBack != null ) {
            dismiss()
            // From here the codes jump: 32, 17, 34, 18, 19, 36, 37 for buttons three through nine.
            pensizeCallBack!!.onClassSelected(32)
        }
    }
    //点击回调
    private fun onType4Click(view: View) {
        if( pensizeCallBack != null ) {
            dismiss()
            pensizeCallBack!!.onClassSelected(17)
        }
    }
    private fun onType5Click(view: View) {
        if( pensizeCallBack != null ) {
            dismiss()
            pensizeCallBack!!.onClassSelected(34)
        }
    }
    //点击回调
    private fun onType6Click(view: View) {
        if( pensizeCallBack != null ) {
            dismiss()
            pensizeCallBack!!.onClassSelected(18)
        }
    }
    private fun onType7Click(view: View) {
        if( pensizeCallBack != null ) {
            dismiss()
            pensizeCallBack!!.onClassSelected(19)
        }
    }
    //点击回调
    private fun onType8Click(view: View) {
        if( pensizeCallBack != null ) {
            dismiss()
            pensizeCallBack!!.onClassSelected(36)
        }
    }
    private fun onType9Click(view: View) {
        if( pensizeCallBack != null ) {
            dismiss()
            pensizeCallBack!!.onClassSelected(37)
        }
    }


}
