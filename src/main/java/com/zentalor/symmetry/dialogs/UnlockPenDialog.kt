/*
 * Shows the pen-unlock dialog with a streak progress line, a button that opens daily painting, and
 * a button that plays a reward video to unlock today's pen. The ad path disables its button, opens
 * a non-cancellable loading dialog and posts a 12-second timeout on a main-thread Handler.
 * Success, a thrown exception and the timeout each end in cancelAdLoading, which removes the
 * pending timeout and closes the loading dialog. dismiss does the same, so no timeout fires after
 * the dialog is gone. On success the unlock is recorded and actionUnlockPen is broadcast locally.
 */
package com.zentalor.symmetry.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ads.RewardAdCallback
import ads.RewardAdLoader
import analytics.Analytics
import com.zentalor.base.BaseDialog
import com.zentalor.symmetry.R
import logging.AppLog
import pen.PenUnlockManager
import toast.ToastUtils

/**
 * 解锁画笔对话框：展示连续使用画笔的进度 x/7 天，
 * 可前往每日绘画，或观看激励视频临时解锁今日专属画笔。
 */
class UnlockPenDialog(ctx: Context) : BaseDialog(ctx, R.style.SsmUnlockDialog) {

    /**
     * Local broadcast action sent after a rewarded unlock succeeds.
     */
    companion object {
        const val actionUnlockPen = "com.zentalor.ACTION_UNLOCK_PEN"

        fun show(ctx: Context) {
            UnlockPenDialog(ctx).show()
        }
    }

    /**
     * Loading dialog shown while the ad request runs; null when none is open.
     */
    private var currentDialog: Dialog? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Pending timeout task, kept so cancelAdLoading can remove it from the handler.
     */
    private var timeoutRunnable: Runnable? = null

    override fun dismiss() {
        cancelAdLoading()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutInflater.inflate(R.layout.dialog_unlock_pen, null))
        window?.setDimAmount(0.6f)

        val closeBtn = findViewById<ImageView>(R.id.btnClose)
        closeBtn?.setOnClickListener { dismiss() }

        val timeText = findViewById<TextView>(R.id.tvHint)
        val goDailyPaintBtn = findViewById<TextView>(R.id.btnDaily)
        val adBtn = findViewById<TextView>(R.id.btnAd)

        // The pair is read as (days in streak, days still needed), and a need of 0 or less selects
        // the completion text. For example, (4, 3) shows "4/7" with 3 days to go, while (7, 0)
        // shows the achieved message.
        val prog = PenUnlockManager.getStreakProgress(context)
        val streak = prog.first
        val need = prog.second

        timeText?.text = if (need > 0) {
            "连续使用画笔 ${streak}/7 天\n再坚持 ${need} 天即可永久解锁最后 10 支画笔"
        } else {
            "已达成解锁条件～重新打开画笔列表即可使用全部画笔"
        }

        goDailyPaintBtn?.setOnClickListener {
            try {
                PenUnlockManager.goDailyPaint(context)
                Analytics.logEvent("goDailyPaint", mutableMapOf("action" to "go_daily_paint"))
            } catch (t: Throwable) {
                AppLog.error("UnlockPenDialog", "goDailyPaint error", t)
            } finally {
                // The dialog closes whether or not opening daily painting threw.
                dismiss()
            }
        }

        adBtn?.setOnClickListener { onAdButtonClick(adBtn) }
    }

    private fun onAdButtonClick(adBtn: TextView) {
        AppLog.debug("UnlockPenDialog", "ad button clicked, ctx=${context.javaClass.name}")
        // The reward loader is built on an Activity, so when none is reachable from the context
        // the click ends with a toast and the button stays enabled.
        val activity = findActivity(context)
        if (activity == null) {
            AppLog.warn("UnlockPenDialog", "no Activity context, abort")
            ToastUtils.makeText(context, "当前页面不可播放视频", Toast.LENGTH_SHORT).show()
            return
        }
        adBtn.isEnabled = false
        showLoadingDialog("正在加载奖励视频…")
        // 广告加载超时兜底：12 秒内未完成则恢复按钮
        val timeout = Runnable { onAdLoadTimeout(adBtn) }
        // If this runs before a result arrives, it clears the loading dialog, re-enables the
        // button and shows a timeout toast.
        handler.postDelayed(timeout, 12_000)
        timeoutRunnable = timeout
        try {
            RewardAdLoader(activity).showRewardAd("YOUR_REWARD_AD_SLOT_ID", object : RewardAdCallback {
                override fun success() {
                    AppLog.debug("UnlockPenDialog", "ad reward success")
                    try {
                        PenUnlockManager.markTempUnlockedToday(context)
                        Analytics.logEvent("unlockPenAd", mutableMapOf())
                        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(actionUnlockPen))
                        ToastUtils.makeText(context, "已解锁今日专属画笔", Toast.LENGTH_SHORT).show()
                    } catch (t: Throwable) {
                        AppLog.error("UnlockPenDialog", "markTempUnlockedToday error", t)
                    } finally {
                        // Runs even if recording the unlock throws, so the timeout and loading
                        // dialog are cleared before the dialog closes.
                        cancelAdLoading()
                        dismiss()
                    }
                }
            })
        } catch (t: Throwable) {
            AppLog.error("UnlockPenDialog", "showAd exception", t)
            // Only a throw from the showRewardAd call itself reaches here, and the button is
            // re-enabled so the user can try again.
            cancelAdLoading()
            adBtn.isEnabled = true
            ToastUtils.makeText(context, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show()
        }
    }

    private fun onAdLoadTimeout(adBtn: TextView) {
        AppLog.warn("UnlockPenDialog", "ad load timeout")
        cancelAdLoading()
        adBtn.isEnabled = true
        ToastUtils.makeText(context, "加载超时，请重试", Toast.LENGTH_SHORT).show()
    }

    private fun findActivity(ctx: Context): Activity? {
        var c: Context = ctx
        // Follows baseContext links until an Activity appears; reaching a context that is not a
        // wrapper ends the search with null.
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    // 取消超时回调并关闭加载框
    private fun cancelAdLoading() {
        timeoutRunnable?.let { handler.removeCallbacks(it) }
        timeoutRunnable = null
        // A failed dismiss is ignored, and the reference is cleared either way, so repeated calls
        // do nothing.
        try { currentDialog?.dismiss() } catch (_: Throwable) {}
        currentDialog = null
    }

    private fun showLoadingDialog(msg: String) {
        // Returns early so repeated taps never stack a second loading dialog.
        if (currentDialog?.isShowing == true) return
        val dlg = Dialog(context, R.style.SsmUnlockDialog)
        val view = dlg.layoutInflater.inflate(R.layout.ssm_unlock_loading, null)
        view.findViewById<TextView>(R.id.tvLoading)?.text = msg
        dlg.setContentView(view)
        // Back presses cannot close it; it goes away only through cancelAdLoading.
        dlg.setCancelable(false)
        dlg.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setGravity(android.view.Gravity.CENTER)
            setLayout(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dlg.show()
        currentDialog = dlg
    }
}
