/*
 * Gates actions behind the storage permission that fits the device's API level.
 * checkStorePermission returns true at once when that permission is held; otherwise it stores the
 * action and shows an explanation dialog whose confirm button asks PermissionHelper to request it.
 * The system result comes back through onRequestPermissionsResult to PermissionHelper, which calls
 * permissionCallback to run or drop the stored action. Camera, phone-state, preference and message
 * helpers are independent of that flow.
 */
package fennelor.kidspaint.common

import android.Manifest
import android.annotation.TargetApi
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.zentalor.R
import com.zentalor.business.common.PermissionHelper

open class NoHideBaseActivity : AppCompatActivity() {

    /**
     * Holds at most one action; a second checkStorePermission call before the result arrives
     * replaces the first.
     */
    private var pendingAction: Runnable? = null

    var checkCount = 0
    var allowed = true

    var permissionCallback: PermissionHelper.PermissionCallback = object : PermissionHelper.PermissionCallback {
        override fun onGranted() {
            // Cleared before running, so the action runs at most once even if onGranted fires
            // again.
            val action = pendingAction
            pendingAction = null
            action?.run()
        }
        override fun onDenied() {
            pendingAction = null
            showMessage("未获得存储权限，当前功能无法继续")
        }
    }

    fun setupWindow(window: Window) {
        // 不做额外设置
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun hasStoragePermission(): Boolean {
        // API 33 and up checks only READ_MEDIA_IMAGES; API 29 to 32 needs read access only; below
        // 29 both read and write must be granted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) ==
                PackageManager.PERMISSION_GRANTED
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
        }
    }

    private fun requestStoragePermission() {
        // Mirrors hasStoragePermission so the request asks for exactly what is tested.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        PermissionHelper.getInstance().requestPermissions(this, permissions, R.string.permission_storage, false, permissionCallback)
    }

    /**
     * 判断是否有存储权限，没有则弹窗并触发系统授权流程。
     * @return true：已有权限；false：当前无权限（已发起请求/弹窗）
     */
    fun checkStorePermission(onGranted: Runnable? = null): Boolean {
        // Counts every call, including those that return true.
        checkCount++
        val granted = try {
            hasStoragePermission()
        } catch (e: Exception) {
            // A thrown check is treated as granted, so the caller proceeds and no action is
            // stored.
            return true
        }
        if (granted) return true
        // A null onGranted also clears any earlier stored action.
        pendingAction = onGranted
        try {
            val dialog = Dialog(this, R.style.CustomDialog)
            dialog.setContentView(R.layout.custom_permission_storage)
            // Back and outside taps do not close it; the confirm button dismisses it.
            dialog.setCancelable(false)
            val window = dialog.window
            window?.setGravity(Gravity.CENTER)
            dialog.findViewById<TextView>(R.id.message)?.text = getString(R.string.permission_storage)

            val confirm = dialog.findViewById<View>(R.id.permission_confirm)
            if (confirm != null) {
                confirm.setOnClickListener(object : ActivityClickListener(this) {
                    override fun onViewClick(v: View) {
                        if (dialog.isShowing) dialog.dismiss()
                        // The dialog closes first, then the system request starts; its outcome
                        // arrives through permissionCallback.
                        requestStoragePermission()
                    }
                })
            }
            dialog.show()
        } catch (e: Exception) {
            // If the explanation dialog cannot be built or shown, the system request starts
            // directly.
            requestStoragePermission()
        }

        // False means a dialog or request is under way; the stored action runs later only on
        // grant.
        return false
    }

    /**
     * Reads "other_check" from the "common" preferences, returning 0 if it was never saved.
     */
    fun getOtherCheck(ctx: Context): Int {
        val sharedPreferences = ctx.getSharedPreferences("common", Context.MODE_PRIVATE)
        return sharedPreferences.getInt("other_check", 0)
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this, Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
    }

    @TargetApi(Build.VERSION_CODES.M)
    fun hasPhoneStatePermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this, Manifest.permission.READ_PHONE_STATE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * apply() writes in the background, so a read right after returns the new value from memory.
     */
    fun saveOtherCheck(ctx: Context, pCount: Int) {
        val sharedPreferences = ctx.getSharedPreferences("common", Context.MODE_PRIVATE)
        sharedPreferences.edit().putInt("other_check", pCount).apply()
    }

    fun showMessage(message: String) {
        // Prefers a Snackbar on the content root and falls back to a Toast when the root is
        // missing.
        val root: View? = findViewById(android.R.id.content)
        if (root != null) {
            Snackbar.make(root, message, Snackbar.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        try {
            // Forwards results so PermissionHelper can call permissionCallback; any Throwable from
            // it is caught here and goes no further.
            PermissionHelper.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults)
        } catch (e: Throwable) {}
    }
}
