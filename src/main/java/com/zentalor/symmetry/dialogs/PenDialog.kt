/*
 * Dialog that lists pens from PenLoader, ordered by how often the user has picked each style. Pick
 * counts live in the private SharedPreferences file ssm_pen_mem, one integer per style under
 * pen_click_<style>. onCreate copies the constructor's size and alpha into fields, builds the
 * adapter, and only then calls refreshPens, which needs the adapter. A tap on a pen records the
 * pick, dismisses the dialog, and passes the pen with that size and alpha to the listener.
 */
package com.zentalor.symmetry.dialogs

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zentalor.R
import com.zentalor.base.BaseDialog
import com.zentalor.symmetry.drawpen.PenBean
import com.zentalor.symmetry.drawpen.PenRowAdapter

import logging.AppLog

import loader.PenLoader

class PenDialog(
    private val activity: Activity,
    themeResId: Int,
    private val type: Int,
    private val size: Float,
    private val alpha: Int,
    private val listener: PenSelectListener
) : BaseDialog(activity, themeResId) {

    // 记录选定的笔刷样式ID
    private var selectedType: Int = 53
    /**
     * Both start at 0 and are overwritten in onCreate with the constructor values, so the listener
     * receives those values.
     */
    private var selectedSize: Float = 0f
    private var selectedAlpha: Int = 0

    // 记录用户点击次数的SharedPreferences文件名和键前缀
    private val PREF_NAME = "ssm_pen_mem"
    /**
     * Keys join prefix and style, e.g. style 53 gives "pen_click_53".
     */
    private val KEY_PREFIX = "pen_click_"

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: PenRowAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.ssm_pen_dialog, null)
        setContentView(view)


        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.CENTER)
            // Light dim behind the transparent, centered window.
            setDimAmount(0.18f)
        }

        selectedSize = size
        selectedAlpha = alpha
        selectedType = type

        view.findViewById<TextView>(R.id.title).text = "选择画笔"

        // 关闭按钮
        view.findViewById<ImageView>(R.id.btnClose).setOnClickListener { onCloseClick(it) }

        // ===== 设置RecyclerView =====
        recyclerView = view.findViewById(R.id.penRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)

        adapter = PenRowAdapter(activity, object : PenRowAdapter.PenClickCallback {
            // Order: count the pick, close, then report; the count is stored even if the listener
            // throws.
            override fun onPenClick(pen: PenBean) {
                // 记录点击
                recordClick(pen.style)

                // 关闭对话框
                dismiss()
                // 回调选择的笔刷和参数设置
                listener.onPenSelected(pen, selectedSize, selectedAlpha)
            }
        })
        recyclerView.adapter = adapter

        // 加载笔刷列表
        refreshPens()
    }

    /**
     * 关闭按钮点击
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * 获取点击次数
     */
    private fun getClickCount(style: Int): Int {
        // A style never picked has no key and reads as 0.
        return getPreferences().getInt("$KEY_PREFIX$style", 0)
    }

    /**
     * 记录点击
     */
    private fun recordClick(style: Int) {
        val preferences = getPreferences()
        val key = "$KEY_PREFIX$style"
        // Read-increment-write; apply() saves asynchronously, so the new count is in memory at
        // once but reaches disk later.
        val count = preferences.getInt(key, 0) + 1
        preferences.edit().putInt(key, count).apply()
    }

    /**
     * 获取SharedPreferences
     */
    private fun getPreferences(): SharedPreferences {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    private fun refreshPens() {
        // Any Throwable from loading or sorting is logged and the adapter is left unchanged.
        try {
            var pens = ArrayList(PenLoader.load(context))

            // Each pen is paired with its load index so pens with equal counts keep their loaded
            // order.
            val sortedPens = pens.mapIndexed { index, pen ->
                val count = getClickCount(pen.style)
                // Copies each pen with its stored count; the loaded objects are not modified.
                pen.copy(clickCount = count) to index
            }.sortedWith(
                // 按点击次数降序排列
                compareByDescending<Pair<PenBean, Int>> { it.first.clickCount }.thenBy { it.second }
            )
                .map { it.first }

            // 刷新适配器
            adapter.setPens(ArrayList(sortedPens))
            AppLog.debug("PenDialog", "pens refreshed, size=${sortedPens.size}")
        } catch (e: Throwable) {
            // 加载失败不崩溃
            AppLog.error("PenDialog", "refreshPens error", e)
        }
    }

    /**
     * 笔刷选择回调接口
     */
    interface PenSelectListener {
        /**
         * size and alpha are the values the dialog was constructed with, passed back unchanged.
         */
        fun onPenSelected(pen: PenBean, size: Float, alpha: Int)
    }
}
