/*
 * Settings dialog whose whole layout is built in initViews, which runs from onCreate. It offers
 * share, ad-removal purchase, market rating, terms page and privacy page buttons; each of these
 * launches its action and then dismisses the dialog. It also shows the support contact, the
 * Android ID and a "channel vversion" line, and a copy control puts that line and the ID on the
 * clipboard. The purchase button is shown only while ads are not removed and the ad level is above
 * zero.
 */
package com.zentalor.business

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.pay.PayManager
import com.zentalor.base.BaseDialog
import com.zentalor.PrivacyActivity
import com.zentalor.R
import com.zentalor.business.common.WxShareHelper
import com.zentalor.business.common.ads.AdManager
import com.zentalor.click.AbstractThrottledClickListener
import com.zentalor.dialog.DialogHelper
import com.zentalor.wxapi.WXPayActivity

/**
 * The activity is kept as a property because the click listeners use it to start activities and
 * read the device ID.
 */
class SettingDialog(// 上下文
    val activity: Activity, // 样式（用于申明dialog的样式）
    themeResId: Int) : BaseDialog(activity, themeResId) {
  // 获取项目渠道名称
  private fun getMainChannel(context: Context): String? {
    // Works like MainApplication.getChannel. "qq" is returned only when the package lookup fails;
    // a missing key gives null.
    try {
      // 获取项目渠道名称:BUGLY_APP_CHANNEL
      val info: ApplicationInfo = context.packageManager.getApplicationInfo(context.packageName,
          PackageManager.GET_META_DATA)
      return info.metaData.getString("BUGLY_APP_CHANNEL")
    } catch (ignored: PackageManager.NameNotFoundException) {
    }
    return "qq"
  }

  // 获取APP 包信息
  private fun getPackageInfo(context: Context): PackageInfo? {
    // Any exception leaves this null, and the caller then shows the channel without a version
    // name.
    var packageInfo: PackageInfo? = null
    try {
      packageInfo = context.packageManager.getPackageInfo(context.packageName,
          PackageManager.GET_CONFIGURATIONS)
    } catch (e: java.lang.Exception) {
      e.printStackTrace()
    }
    return packageInfo
  }

  fun copyClipBoard(text: String) {
    val cmb: ClipboardManager = context
        .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    cmb.setPrimaryClip(ClipData.newPlainText("Label", text))
    Toast.makeText(this.context, "复制成功", Toast.LENGTH_SHORT).show()
  }

  fun goAdPay(activity: Activity) {
    val intent = Intent(activity, WXPayActivity::class.java)
    // The extras carry the purchase subject, description, price and aux tag from PayManager's
    // config to WXPayActivity.
    intent.putExtra("subject_detail", PayManager.INSTANCE.payNoAd)
    intent.putExtra("pay_detail", PayManager.INSTANCE.payConfig.adDescription)
    intent.putExtra("pay_mount", PayManager.INSTANCE.payConfig.adPrice)
    intent.putExtra("aux_tag", PayManager.INSTANCE.payConfig.adAux)
    activity.startActivity(intent)
  }

  fun initViews() {
    val view = layoutInflater.inflate(R.layout.home_setting_dialog, null)
    this.setContentView(view)
    val adPay = view.findViewById<Button>(R.id.no_ad_btn)
    // 是否可购买
    if (PayManager.INSTANCE.isAdRemoved(activity)) {
      adPay.visibility = View.GONE
    } else if (AdManager.INSTANCE.adEnabledLevel > 0) {
      adPay.visibility = View.VISIBLE
    } else {
      adPay.visibility = View.GONE
    }
    view.findViewById<Button>(R.id.share_btn).setOnClickListener(object : View.OnClickListener{
      override fun onClick(v: View) {
        WxShareHelper.shareWebpage()
        this@SettingDialog.dismiss()
      }

    })
    adPay.setOnClickListener(object : View.OnClickListener{
      override fun onClick(v: View) {
        goAdPay(this@SettingDialog.activity)
        this@SettingDialog.dismiss()
      }

    })
    view.findViewById<Button>(R.id.comment_btn).setOnClickListener(object : View.OnClickListener{
      override fun onClick(v: View) {
        DialogHelper.instance.openMarket(this@SettingDialog.activity)
        this@SettingDialog.dismiss()
      }

    })
    view.findViewById<Button>(R.id.fuwu_btn).setOnClickListener(object:View.OnClickListener{

      override fun onClick(v: View?) {

        val intent = Intent(activity, PrivacyActivity::class.java)
        // Both document buttons open PrivacyActivity and differ only in pp_type: 2 for fuwu_btn
        // and 0 for privacy_btn.
        intent.putExtra("pp_type", 2)
        this@SettingDialog.activity.startActivity(intent)
        this@SettingDialog.dismiss()
      }
    })
    view.findViewById<Button>(R.id.privacy_btn).setOnClickListener(object:View.OnClickListener{

      override fun onClick(v: View?) {

        val intent = Intent(activity, PrivacyActivity::class.java)
        intent.putExtra("pp_type", 0)
        this@SettingDialog.activity.startActivity(intent)
        this@SettingDialog.dismiss()
      }
    })
    // Dismissal goes through AbstractThrottledClickListener, which invokes onClickX instead of
    // onClick.
    view.findViewById<ImageView>(R.id.cancel).setOnClickListener(object:AbstractThrottledClickListener(activity){
      override fun onClickX(v: View) {
        this@SettingDialog.dismiss()
      }
    })
    view.findViewById<TextView>(R.id.kefu).setText(PayManager.INSTANCE.payConfig.kefu)

    view.findViewById<TextView>(R.id.uuidTxt).setText("ID: " + PayManager.INSTANCE.loadAndroidId(activity))
    // With channel "qq" and version "1.2.3" this becomes "qq v1.2.3". If package info is null it
    // stays "qq v".
    var versionText = getMainChannel(activity) + " v"
    val packageInfo = getPackageInfo(activity)
    if (packageInfo != null) {
      versionText += packageInfo.versionName
    }
    view.findViewById<TextView>(R.id.versionTxt).setText(versionText)
    view.findViewById<TextView>(R.id.copyText).setOnClickListener(object:
      AbstractThrottledClickListener(activity) {
      override fun onClickX(v: View) {
        // The copied text is the version line, a space and the Android ID, for example "qq v1.2.3
        // " followed by the ID.
        copyClipBoard(versionText + " " + PayManager.INSTANCE.loadAndroidId(this@SettingDialog.activity))
      }
    })
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The views are built only after the base dialog's onCreate has run.
    initViews()
  }
}
