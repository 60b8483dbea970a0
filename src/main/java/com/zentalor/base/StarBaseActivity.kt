/*
 * Base activity that gets an image from the camera or the gallery and hands it to subclasses.
 * Camera path: requestCameraPermission explains with a dialog, requestCameraAndCapture stores the
 * aspect size and asks PermissionHelper, CaptureCallback launches the camera into imageFile, and
 * onActivityResult sends the photo to cropImage, whose output in cropFile reaches onImagePathReady
 * and onImageDecoded. Gallery path: requestStoragePermission and requestStorageAndPick handle
 * permission through permissionCallback, and pickImage asks the picker to crop straight into
 * cropPath. The three request codes tell the results apart, and the file fields are only set in
 * onCreate, so the flows need onCreate to have run.
 */
package com.zentalor.base

import android.Manifest
import android.annotation.TargetApi
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.zentalor.R
import f5.CachePathResolver
import f5.FileProviderAuthority
import com.zentalor.business.common.PermissionHelper
import java.io.File

open class StarBaseActivity : AppCompatActivity() {
	private var imageFile: File? = null
	private var cropFile: File? = null
	private var cropPath: String? = null
	var aspectWidth: Int = 0
	/**
	 * aspectWidth and aspectHeight are written by requestCameraAndCapture and read by cropImage; 0
	 * means no ratio is requested.
	 */
	var aspectHeight: Int = 0
	/**
	 * Incremented on every requestStoragePermission call, including calls where permission is
	 * already granted.
	 */
	var storageRequestCount: Int = 0
	val REQUEST_CAPTURE = 102
	val REQUEST_PICK = 100
	val REQUEST_CROP = 101
	/**
	 * Defaults to a callback that does nothing, so it is never null; a storage grant has no effect
	 * until a subclass assigns its own callback.
	 */
	var permissionCallback: PermissionHelper.PermissionCallback = NoOpPermissionCallback()

	/**
	 * 检查相机权限。
	 *
	 * 已授权时返回 true；未授权时弹出说明对话框并返回 false。
	 */
	fun requestCameraPermission(aspectX: Int, aspectY: Int): Boolean {
		var permission = "android.permission.CAMERA"
		// When permission is already granted, aspectX and aspectY are not stored; they only reach
		// requestCameraAndCapture through the dialog's confirm button.
		if (hasCameraPermission(permission)) {
			return true
		} else {
			val permissionDialog = Dialog(this, R.style.BaseCustomDialog)
			permissionDialog.setContentView(R.layout.base_custom_permission_storage)
			permissionDialog.setCancelable(false)
			val messageView = permissionDialog.findViewById<TextView>(R.id.message)
			messageView.setText(R.string.base_permission_camera_explain)
			val dialogWindow = permissionDialog.getWindow()!!
			dialogWindow.setGravity(Gravity.CENTER)
			val confirmView = permissionDialog.findViewById<TextView>(R.id.permission_confirm)
			confirmView.setOnClickListener(
				 {
					 permissionDialog.dismiss()
					 requestCameraAndCapture(aspectX, aspectY)
				 })
			permissionDialog.show()
		}
		return false
	}

	/**
	 * 检查存储权限并继续图片选择链路。
	 *
	 * 已授权时返回 true；未授权时弹出说明对话框并返回 false。
	 */
	fun requestStoragePermission(): Boolean {
		// The dialog is not cancelable, so it closes only through the confirm button, which goes
		// on to request the permission.
		storageRequestCount++
		if (hasStoragePermission()) {
			return true
		} else {
			val permissionDialog = Dialog(this, R.style.BaseCustomDialog)
			permissionDialog.setContentView(R.layout.base_custom_permission_storage)
			permissionDialog.setCancelable(false)
			val messageView = permissionDialog.findViewById<TextView>(R.id.message)
			messageView.setText(R.string.base_permission_storage)
			val dialogWindow = permissionDialog.getWindow()!!
			dialogWindow.setGravity(Gravity.CENTER)
			val confirmView = permissionDialog.findViewById<TextView>(R.id.permission_confirm)
			confirmView.setOnClickListener(
				 {
					 permissionDialog.dismiss()
					 requestStorageAndPick()
				 })
			permissionDialog.show()
		}
		return false
	}

	/**
	 * 从 SharedPreferences 读取整型计数器 other_check。
	 */
	fun getOtherCheck(context: Context): Int {
		// Shares the "common" preferences file and the "other_check" key with saveOtherCheck; 0 is
		// returned when nothing has been saved.
		val sp1 = context.getSharedPreferences("common", MODE_PRIVATE)
		return sp1.getInt("other_check", 0)
	}

	fun setFullscreenMode(window: Window) {
		window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
			 or View.SYSTEM_UI_FLAG_FULLSCREEN
			 or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
		// Re-applies the flags on every visibility change, for example when bars appear after a
		// swipe, this time also adding LAYOUT_STABLE and LAYOUT_FULLSCREEN so content stays laid
		// out behind the bars.
		window.decorView.setOnSystemUiVisibilityChangeListener(
			 {
				 window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					 or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					 or View.SYSTEM_UI_FLAG_FULLSCREEN
					 or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					 or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
			 })
	}

	/**
	 * checkSelfPermission exists only from API 23, hence the target annotation.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	fun hasCameraPermission(permissionTip: String): Boolean {
		var newerPermissions: MutableList<String?> = ArrayList<String?>()
		if (checkSelfPermission(permissionTip) != PackageManager.PERMISSION_GRANTED) {
			newerPermissions.add(permissionTip)
		}
		// The list gains an entry only when the permission is not granted, so the result is true
		// exactly when it is granted.
		return newerPermissions.size == 0
	}

	@TargetApi(Build.VERSION_CODES.M)
	fun hasStoragePermission(): Boolean {
		// From API 33 image access is checked with READ_MEDIA_IMAGES; below that,
		// WRITE_EXTERNAL_STORAGE is checked.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			var newerPermissions: MutableList<String?> = ArrayList<String?>()
			if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
				newerPermissions.add(Manifest.permission.READ_MEDIA_IMAGES)
			}
			return newerPermissions.size == 0
		} else {
			var newerPermissions: MutableList<String?> = ArrayList<String?>()
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				newerPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
			}
			return newerPermissions.size == 0
		}
	}

	/**
	 * 选择或裁剪完成后回调最终可用的文件路径。
	 */
	public open fun onImagePathReady(path: String?) {
	}

	/**
	 * 将最终图片解码结果交给子类。
	 */
	public open fun onImageDecoded(bitmap: Bitmap) {
	}

	fun saveOtherCheck(context: Context, pCount: Int) {
		val sp1 = context.getSharedPreferences("common", MODE_PRIVATE)
		val editor = sp1.edit()
		editor.putInt("other_check", pCount)
		// apply() writes to disk asynchronously, but the new value can be read back at once.
		editor.apply()
	}

	fun showToast(message: String) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
	}

	/**
	 * 走系统相册选择入口，并直接要求系统按目标尺寸返回裁剪结果。
	 */
	fun pickImage(iWidth: Int, iHeight: Int) {
		try {
			val intent = Intent(Intent.ACTION_PICK)
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
			// 裁剪图片意图
			// 指定裁剪后图片的存放的地址
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(File(cropPath)))
			intent.putExtra("crop", "true") // 开启裁剪功能
			intent.putExtra("aspectX", iWidth) // 裁剪框比例
			intent.putExtra("aspectY", iHeight)
			intent.putExtra("outputX", iWidth) // 输出图片的宽度
			intent.putExtra("outputY", iHeight) // 输出图片的高度

			// 开始调用
			startActivityForResult(intent, REQUEST_PICK)
		} catch (e: ActivityNotFoundException) {
		}
	}

	fun requestCameraAndCapture(iWidth: Int, iHeight: Int) {
		this.aspectWidth = iWidth
		this.aspectHeight = iHeight
		// The request uses CaptureCallback, so a grant starts the camera and a denial shows the
		// camera explanation as a toast.
		PermissionHelper.getInstance().requestPermissions(
			 this,
			 arrayOf("android.permission.CAMERA"),
			 R.string.base_permission_camera_explain,
			 false,
			 CaptureCallback())
	}

	/**
	 * 用系统裁剪界面处理拍照返回的原始图片。
	 */
	fun cropImage(uri: Uri?) { // 调用系统的裁剪
		if (uri == null) {
			return
		}
		try {
			val intent = Intent("com.android.camera.action.CROP")
			// Without a cropFile, the method returns here without launching anything.
			val tempCropUri = FileProvider.getUriForFile(this, FileProviderAuthority.AUTHORITY, cropFile ?: return)
			intent.setDataAndType(uri, "image/*")
			intent.putExtra(MediaStore.EXTRA_OUTPUT, tempCropUri) // 不设置结果无法返回图片
			// The output URI is also put in clipData because URI grant flags cover only the
			// intent's data and clipData, so the cropper gains write access to cropFile this way.
			intent.clipData = ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, tempCropUri)
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
			intent.putExtra("crop", "true") // 开启裁剪功能
			// 裁剪框比例
			if (aspectWidth > 0) {
				intent.putExtra("aspectX", aspectWidth)
				intent.putExtra("aspectY", aspectHeight)
				intent.putExtra("outputX", aspectWidth)
				intent.putExtra("outputY", aspectHeight)
			}
			intent.putExtra("return-data", false) // 大图片不可设置直接返回Bitmap,会报错，小图无问题
			intent.putExtra("noFaceDetection", false)
			intent.putExtra("outputFormat", "JPEG")
			startActivityForResult(intent, REQUEST_CROP)
		} catch (e: ActivityNotFoundException) {
		}
	}

	fun requestStorageAndPick() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			PermissionHelper.getInstance().requestPermissions(
				 this,
				 arrayOf<String>(Manifest.permission.READ_MEDIA_IMAGES),
				 R.string.base_permission_storage,
				 false,
				 permissionCallback)
		} else {
			PermissionHelper.getInstance().requestPermissions(
				 this,
				 arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
				 R.string.base_permission_storage,
				 false,
				 permissionCallback)
		}
	}

	@Deprecated("Deprecated in Java")
	public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == REQUEST_PICK) {
			if (data != null) {
				// The picker writes its cropped result to cropPath, so the file must exist before
				// anything is reported; a null decode result skips onImageDecoded.
				if (cropPath != null && File(cropPath).exists()) {
					onImagePathReady(cropPath)
					val bitmap = BitmapFactory.decodeFile(cropPath)
					if (bitmap != null) {
						onImageDecoded(bitmap)
					}
				}
			}
		} else if (requestCode == REQUEST_CROP) {
			if (data != null) {
				// The local cropPath shadows the field and points at cropFile, which is where
				// cropImage sent its output.
				val cropPath = cropFile?.absolutePath
				if (cropPath != null) {
					// Any exception from the hooks or from decoding is swallowed, so
					// onImagePathReady may have run even when onImageDecoded does not.
					try {
						onImagePathReady(cropPath)
						val bitmap = BitmapFactory.decodeFile(cropPath)
						onImageDecoded(bitmap)
					} catch (ex: Exception) {
					}
				}
			}
		} else if (requestCode == REQUEST_CAPTURE) {
			val captureFile = imageFile
			// data is not needed here because the camera wrote the photo to imageFile through
			// EXTRA_OUTPUT; only a RESULT_OK result moves on to cropping.
			if (captureFile != null && resultCode == RESULT_OK) {
				val photoUri = FileProvider.getUriForFile(this, FileProviderAuthority.AUTHORITY, captureFile)
				cropImage(photoUri)
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val window = getWindow()
		setFullscreenMode(window)
		// All three paths are in the cache directory that CachePathResolver returns; the flows
		// above need these fields set here first.
		imageFile = File(CachePathResolver.getPath(this, "") + "IMAGE_FILE_NAME.jpg")
		cropFile = File(CachePathResolver.getPath(this, "") + "PHOTO_FILE_NAME.jpg")
		cropPath = CachePathResolver.getPath(this, "") + "corp_kids.jpg"
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Passes every permission result on to PermissionHelper, the same helper that
		// requestCameraAndCapture and requestStorageAndPick call.
		PermissionHelper.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults)
	}

	private inner class CaptureCallback : PermissionHelper.PermissionCallback {
		override fun onGranted() {
			val captureFile = imageFile
			if (captureFile != null) {
				// mkdir creates only the last missing directory, not any missing parent above it.
				if (captureFile.getParentFile() != null && captureFile.getParentFile().exists() == false) {
					captureFile.getParentFile().mkdir()
				}
				try {
					val intent = Intent("android.media.action.IMAGE_CAPTURE")
					// The URI is built through FileProvider and the grant flags below let the
					// camera app write to it.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this@StarBaseActivity.applicationContext, FileProviderAuthority.AUTHORITY, captureFile))
					intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
					startActivityForResult(intent, REQUEST_CAPTURE)
				} catch (e: ActivityNotFoundException) {
				}
			}
		}

		override fun onDenied() {
			// On denial, the same explanation string used by the permission dialog is shown as a
			// toast.
			showToast(getString(R.string.base_permission_camera_explain))
		}
	}

	/**
	 * Used as the default permissionCallback; both results are ignored.
	 */
	private class NoOpPermissionCallback : PermissionHelper.PermissionCallback {
		override fun onGranted() {
		}

		override fun onDenied() {
		}
	}
}
