/*
 * Home screen of the painting feature, offering a blank page, a coloring page picker, the camera
 * and the gallery, plus a horizontal strip of saved drawings. Every source ends by starting
 * PainterActivityStar, with extras naming the mode and image path. onActivityResult turns camera,
 * gallery and folder-picker results into a path, and resolveImagePath writes content-only images
 * to a temporary JPEG. onResume reloads the drawing list on a background thread. It skips that
 * reload right after a share or edit launch, which onCreate marks in launchedFromExternal and
 * sends straight to the painter.
 */
package com.dorlebex.drawpaintlib;

import static com.dorlebex.drawpaintlib.util.AnimationHelper.animatePress;
import static com.dorlebex.drawpaintlib.util.AppUtils.setLocale;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.provider.MediaStore;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.format.Time;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlebex.camera.PhotoCameraActivity;
import com.dorlebex.drawpaintlib.PainterActivityStar.ColoringMode;
import com.dorlebex.drawpaintlib.cache_and_bmp_loader.CacheAndBitmapLoader;
import com.dorlebex.drawpaintlib.custom_views.WrapContentLinearLayoutManager;
import com.dorlebex.drawpaintlib.dialogs.ColoringPagePickerDialog;
import com.dorlebex.drawpaintlib.dialogs.ColoringPagePickerDialog.OnColoringPageClickListener;
import com.dorlebex.drawpaintlib.permission_manager.PermissionHelper;
import com.dorlebex.drawpaintlib.permission_manager.PermissionHelper.GrantedCallback;
import com.dorlebex.drawpaintlib.permission_manager.PermissionHelper.PermissionResultCallback;
import com.dorlebex.drawpaintlib.util.AnimationHelper.PressListener;
import com.dorlebex.drawpaintlib.util.AppUtils;
import com.dorlebex.drawpaintlib.util.AppUtils.MainHandler;
import com.dorlebex.drawpaintlib.util.DebugLog;
import com.dorlebex.drawpaintlib.util.SharedPrefs;
import com.teldebex.game.TrafficApp;
import com.zentalor.R;
import com.zentalor.StarBaseActivity;
import com.zentalor.business.common.ads.AdManager;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@SuppressLint("NewApi")
public class MainActivityStar extends StarBaseActivity {

	// Request codes for startActivityForResult
	private static final int REQUEST_PAINTER = 1;
	private static final int REQUEST_OPEN_IMAGE = 33;
	private static final int REQUEST_EDIT_IMAGE = 34;
	private static final int REQUEST_CAMERA = 23;
	private static final int REQUEST_DORLEBEX_EDIT = 445;
	
	private RecyclerView drawingsRecyclerView;
	private DrawingAdapter drawingsAdapter;
	private RecyclerView.LayoutManager drawingsLayoutManager;
	private LinearLayout drawingHolderLayout;
	
	private String language;
	private ImageView languageIcon;
	/**
	 * Pending callbacks and messages on this handler are dropped in onPause.
	 */
	protected MainHandler handler = new MainHandler();
	private PermissionHelper permissionManager;
	private ColoringPagePickerDialog coloringPageDialog;
	
	/**
	 * Set just before each camera launch and read back when REQUEST_CAMERA returns. Its path
	 * becomes the painter input.
	 */
	private Uri cameraOutputUri = null;
	/**
	 * Set in onCreate for share and edit launches so the onResume that follows skips the
	 * drawing-list reload. It is cleared again in onPause and onResume.
	 */
	private boolean launchedFromExternal = false;
	/**
	 * The adapter holds this same list instance, so it is only changed in place on the UI thread.
	 */
	private ArrayList<String> drawingPaths = new ArrayList<>();

	/**
	 * Pins the intent to the first activity that resolves ACTION_IMAGE_CAPTURE. With no match, the
	 * intent is sent without a package.
	 */
	private void launchSystemCamera() {
		if (isFinishing()) return;
		String cameraPackage = null;
		List<ResolveInfo> matches = getPackageManager().queryIntentActivities(
				new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PackageManager.MATCH_DEFAULT_ONLY);
		if (matches != null && matches.size() > 0) {
			cameraPackage = matches.get(0).activityInfo.packageName;
		}
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		if (cameraPackage != null) intent.setPackage(cameraPackage);
		cameraOutputUri = createImageOutputUri();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	private void pickImageFromGallery() {
		try {
			Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			pickIntent.setType("image/*");
			startActivityForResult(pickIntent, REQUEST_OPEN_IMAGE);
		} catch (ActivityNotFoundException e) {
			// No gallery app: pick from the pictures folder with the built-in folder picker.
			ArrayList<String> folders = new ArrayList<String>();
			File pictures = DrawingStorage.getPicturesDirectory();
			// When storage is not mounted, the folder list is sent empty.
			if (pictures != null) folders.add(pictures.getAbsolutePath());
			// The picker's result arrives under REQUEST_DORLEBEX_EDIT, with the chosen path in the
			// RESULT_VALUE_KEY extra.
			startActivityForResult(new Intent(this, com.dorlebex.gallery.DorlebexGalleryActivityStar.class)
					.putStringArrayListExtra("SOURCE_FOLDERS_KEY", folders), REQUEST_DORLEBEX_EDIT);
		}
	}

	/**
	 * isSpecialUri carries PickedImage.isTemporary, and requestCode tells the painter which source
	 * produced the image. The painter's own result comes back under REQUEST_EDIT_IMAGE.
	 */
	private void openPainter(String imagePath, boolean isSpecialUri, int requestCode) {
		Intent intent = new Intent(this, PainterActivityStar.class);
		intent.putExtra("mode", ColoringMode.IMAGE.ordinal());
		intent.putExtra("requestCode", requestCode);
		intent.putExtra("path", imagePath);
		intent.putExtra("isSpecialUri", isSpecialUri);
		startActivityForResult(intent, REQUEST_EDIT_IMAGE);
	}

	private void openPhotoCamera() {
		if (isFinishing()) return;
		// A fresh output file is created for every capture.
		cameraOutputUri = createImageOutputUri();
		Intent intent = new Intent(this, PhotoCameraActivity.class);
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
		intent.putExtra("INTENT_KEY_IS_KID_MODE", true);
		// The kid extras come from the TrafficApp channel tag and code.
		// openCameraWithPermissionCheck takes this route only when the code is non-null.
		intent.putExtra("INTENT_KEY_KID_NAME", TrafficApp.instance.getChannelTag());
		intent.putExtra("INTENT_KEY_KID_ID", TrafficApp.instance.getChannelCode());
		intent.putExtra("INTENT_KEY_IS_SHOW_PREVIEW_THUMBNAIL", false);
		startActivityForResult(intent, REQUEST_CAMERA);
	}
	
	/**
	 * Stores the language and applies the locale, then reloads the two title strings from
	 * resources so they show in the new locale.
	 */
	private void applyLanguage(String lang){
		language = lang;
		setLocale(MainActivityStar.this, lang);
		((TextView)findViewById(R.id.blankPageTitle)).setText(R.string.blank_page);
		((TextView)findViewById(R.id.coloringTitle)).setText(R.string.coloring_page);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_OPEN_IMAGE:
				if (data != null) {
					// Get image from Phone
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						// A content URI with no readable file path comes back as a temporary JPEG
						// copy, flagged through isTemporary.
						PickedImage picked = resolveImagePath(this, selectedImage);
						openPainter(picked.path, picked.isTemporary, REQUEST_OPEN_IMAGE);
					}
				}
				break;
			case REQUEST_CAMERA:
				if (cameraOutputUri != null) {
					// Uses the path of the file URI created before the launch; the returned intent
					// is not read.
					openPainter(cameraOutputUri.getPath(), false, REQUEST_CAMERA);
				}

				break;
			case REQUEST_DORLEBEX_EDIT:
				if (data != null) {
					String fileUri = data.getStringExtra("RESULT_VALUE_KEY");
					if(fileUri != null)
					openPainter(fileUri, false, REQUEST_OPEN_IMAGE);
				}
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_view_layout);
		findViewById(R.id.mainTitle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		permissionManager = new PermissionHelper();
		setupButtons();
		// Landscape gets a taller strip; the percentages are worked through in setupDrawingsList.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setupDrawingsList(true);
		} else {
			setupDrawingsList(false);
		}
		Intent intent = getIntent();
		if (intent != null) {
			String action = intent.getAction();
			String type = intent.getType();
			// A shared image opens directly in the painter, while other shared types leave the
			// screen as it is.
			if (Intent.ACTION_SEND.equals(action) && type != null) {
				DebugLog.warn("ON ACTION SEND");
				if (type.startsWith("image/")) {
					launchedFromExternal = true;
					handleSendIntent(intent);
				}
			} else if(intent.getStringExtra("action_type")!=null && intent.getStringExtra("action_type").equals("DORLEBEX_EDIT") && intent.getStringExtra("contentData")!=null){
				launchedFromExternal=true;
				handleDorlebexEdit(intent.getStringExtra("contentData"));
			}
		} else {
			// The interstitial is shown only when getIntent() returns null.
			AdManager.INSTANCE.showInterstitialAlt(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Loading is turned back on in onResume.
		CacheAndBitmapLoader.setDisabled(true);
	}

	private void handleDorlebexEdit(String dorlebexEditContentData) {
		if(dorlebexEditContentData != null)
			openPainter(dorlebexEditContentData, false, REQUEST_OPEN_IMAGE);
		else
			finish();
	}

	private void handleSendIntent(Intent intent) {
		Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		if (imageUri != null) {
			// If resolution yields no path, the activity finishes instead of opening the painter.
			PickedImage picked = resolveImagePath(this, imageUri);
			if (picked != null && picked.path != null) {
				openPainter(picked.path, picked.isTemporary, REQUEST_OPEN_IMAGE);
			} else {
				finish();
			}
		}
	}

	private Uri createImageOutputUri() {
		File imgFile = DrawingStorage.getPicturesDirectory();
		if (imgFile == null) return null;
		Time t = new Time();
		t.setToNow();
		imgFile = new File(imgFile, "IMG" + System.currentTimeMillis() + "I" + ".jpg");
		return Uri.fromFile(imgFile);
	}

	private void setupLanguage() {
		languageIcon = findViewById(R.id.languageIconBtn);
		languageIcon.setOnClickListener(new LanguageClickListener());
		// A saved language choice wins; otherwise the device's default language is used.
		language = SharedPrefs.getPreference(MainActivityStar.this, "SELECTED_LANGUAGE_KEY");
		if(language == null)
			language = Locale.getDefault().getLanguage();

		applyLanguage(language);
	}
    
	private void setupDrawingsList(boolean islandscape) {
		drawingHolderLayout = findViewById(R.id.myDrawingHolderLay);
		drawingsRecyclerView = findViewById(R.id.my_drawings_recycle_view);
		// Removes edge fades and overscroll glow from the strip.
		drawingsRecyclerView.setFadingEdgeLength(0);
		drawingsRecyclerView.setVerticalFadingEdgeEnabled(false);
		drawingsRecyclerView.setHorizontalFadingEdgeEnabled(false);
		drawingsRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
		drawingsLayoutManager = new WrapContentLinearLayoutManager(MainActivityStar.this, LinearLayoutManager.HORIZONTAL, false);
		WrapContentLinearLayoutManager wrapContentLinearLayoutManager = (WrapContentLinearLayoutManager)drawingsLayoutManager;
		drawingsRecyclerView.setLayoutManager(wrapContentLinearLayoutManager);
		drawingsRecyclerView.setHasFixedSize(true);
		drawingsRecyclerView.setItemAnimator(new DefaultItemAnimator());
		Point screenSize = AppUtils.getScreenSize(getApplicationContext());
		int heightpercent = 12;
		if(islandscape) heightpercent = 24;
		// The strip takes 12% of the screen height in portrait or 24% in landscape. A portrait
		// height of 2000 px gives 240 px, and a landscape height of 1080 px gives 259 px after
		// truncation.
		int height = (int) ((heightpercent* screenSize.y)/100.0f);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) drawingHolderLayout.getLayoutParams();
       	params.height=height;
       	drawingHolderLayout.setLayoutParams(params);
       	// Items are square at 85% of the strip height, so 240 px gives 204 px and 259 px gives 220
       	// px.
       	int itemheight = (height*85)/100;
		// The adapter receives the application context, which is then used for its image loads.
		drawingsAdapter = new DrawingAdapter(getApplicationContext(),
				drawingPaths, itemheight, itemheight,
				new PreviewItemListener());
		drawingsRecyclerView.setAdapter(drawingsAdapter);
	}

	private void setupButtons() {
		BlankPageClickListener blankPageClickListener = new BlankPageClickListener();
		findViewById(R.id.blankPageBtn).setOnClickListener(blankPageClickListener);
		final View coloringBtn = findViewById(R.id.coloringPageBtn);
		coloringBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				animatePress(arg0, new PressListener() {
					@Override
					public void onPressStart() { }
					@Override
					public void onPressEnd() {
						showColoringPagePicker();
					}
				});
				// The button is disabled for 3000 ms after each tap, so further taps in that
				// window are ignored.
				coloringBtn.setEnabled(false);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						coloringBtn.setEnabled(true);
					}
				}, 3000);
			}
		});
		findViewById(R.id.cameraBtn).setOnClickListener(new CameraClickListener());
		findViewById(R.id.galleryBtn).setOnClickListener(new GalleryClickListener());
		setupLanguage();
	}

	private void loadDrawingsAsync() {
		// listDrawings does file I/O and may migrate legacy files, so it runs on its own thread.
		new Thread(new LoadDrawingsTask()).start();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (handler != null) handler.removeCallbacksAndMessages(null);
		launchedFromExternal = false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The helper calls back with the request code. grantResults[0] is the result for the first
		// permission that was requested.
		permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults, this,
				new PermissionResultCallback() {
			@Override
			public void onGranted(int permCode) {
				switch (permCode) {
				case 122: {
					if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
						Toast.makeText(MainActivityStar.this, "Permission has been denied by user", Toast.LENGTH_SHORT).show();
					} else {
						pickImageFromGallery();
					}
					break;
				}
				// 123 is the code requestStoragePermissions uses. Only the first result, write
				// storage, is checked before the camera path is tried again.
				case 123: {
					if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
						Toast.makeText(MainActivityStar.this, "Permission has been denied by user", Toast.LENGTH_SHORT).show();
					} else {
						openCameraWithPermissionCheck();
					}
					break;
				}
				}
			}
			@Override
			public void onDenied(int permCode) {
			}
		});
	}

	/**
	 * Asks for write storage, read storage and camera in one dialog. The answer returns through
	 * onRequestPermissionsResult under code 123.
	 */
	private void requestStoragePermissions() {
		ActivityCompat.requestPermissions(MainActivityStar.this,
				new String[] {
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA
				},
				123);
	}

	@Override
	public void onResume() {
		super.onResume();
		CacheAndBitmapLoader.setDisabled(false);
		// Drawings are listed only with write-storage permission, and not on the resume right
		// after a share or edit launch.
		if (!launchedFromExternal && permissionManager.hasWriteStoragePermission(this)) {
			loadDrawingsAsync();
		}
		launchedFromExternal = false;
	}

	public void openBlankPainter() {
		Intent i = new Intent(MainActivityStar.this, PainterActivityStar.class);
		// Starts the painter with no extras at all.
		startActivityForResult(i, REQUEST_PAINTER);
	}

	public void showColoringPagePicker() {
		coloringPageDialog = new ColoringPagePickerDialog(MainActivityStar.this);
		coloringPageDialog.setOnColoringPageClickListener(new ColoringPageSelectListener());
		coloringPageDialog.openDialog();
	}

	class ColoringPageSelectListener implements OnColoringPageClickListener {
		@Override
		public void onPageClick(String path) {
			Intent intent = new Intent(MainActivityStar.this, PainterActivityStar.class);
			intent.putExtra("mode", ColoringMode.COLORING_PAGE.ordinal());
			intent.putExtra("path", path);
			// The dialog is closed before the painter starts, so it is not left open when the user
			// returns.
			coloringPageDialog.closeDialog();
			startActivityForResult(intent, REQUEST_PAINTER);
		}
	}

	/**
	 * Uses the in-app camera when a channel code exists. Otherwise it checks for any camera, then
	 * on API 23 and up checks runtime permissions before launching the system camera.
	 */
	public void openCameraWithPermissionCheck() {
		if(TrafficApp.instance.getChannelCode()!=null){
			openPhotoCamera();
		} else {
			if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
				Toast.makeText(this, R.string.camera_needed, Toast.LENGTH_SHORT).show();
			} else if (Build.VERSION.SDK_INT >= 23) {
				// android 6.0 or higher
				int readPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
				int writePermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				int cameraPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
				// 0 is PackageManager.PERMISSION_GRANTED. All three permissions must be granted,
				// or the full set is requested again.
				if (readPermissionCheck == 0 && writePermissionCheck == 0 && cameraPermissionCheck == 0) {
					launchSystemCamera();
				} else {
					requestStoragePermissions();
				}
			} else {
				// below android 6.0
				launchSystemCamera();
			}
		}
	}

	/**
	 * path stays null when resolution fails outright. isTemporary marks a copy written to
	 * IMG_Temp.jpg.
	 */
	private class PickedImage {
		String path;
		boolean isTemporary = false;
	}

	class PreviewItemListener implements DrawingAdapter.OnItemClickListener {
		@Override
		public void onItemClick(String item, int position) {
			Intent intent = new Intent(MainActivityStar.this, PainterActivityStar.class);
			// Only the position is sent, not the path, and the painter is started without waiting
			// for a result.
			intent.putExtra("mode", ColoringMode.PREVIEW_MODE.ordinal());
			intent.putExtra("position", position);
			startActivity(intent);
		}
	}

	class GalleryClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			animatePress(view, new GalleryPressListener());
		}
		class GalleryPermissionCallback implements GrantedCallback {
			@Override
			public void onGranted() {
				pickImageFromGallery();
			}
		}
		class GalleryPressListener implements PressListener {
			@Override
			public void onPressStart() { }
			@Override
			public void onPressEnd() {
				// With permission the gallery opens at once. Otherwise the helper requests it and
				// opens the gallery from GalleryPermissionCallback once it is granted.
				if (permissionManager.hasWriteStoragePermission(MainActivityStar.this)) {
					pickImageFromGallery();
				} else {
					permissionManager.requestWriteStoragePermission(MainActivityStar.this, new GalleryPermissionCallback());
				}
			}
		}
	}

	class CameraClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			animatePress(view, new CameraPressListener());
		}
		class CameraPressListener implements PressListener {
			@Override
			public void onPressStart() { }
			@Override
			public void onPressEnd() {
				openCameraWithPermissionCheck();
			}
		}
	}

	class LoadDrawingsTask implements Runnable {
		@Override
		public void run() {
			// Any exception during listing is swallowed, which leaves the displayed list
			// unchanged.
			try {
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				// The result is copied so the UI runnable owns a list that no other code holds.
				ArrayList<String> loaded = new ArrayList<>(DrawingStorage.listDrawings(getApplicationContext()));
				runOnUiThread(new NotifyAdapterRunnable(loaded));
			} catch (Exception e) { }
		}
		class NotifyAdapterRunnable implements Runnable {
			private final ArrayList<String> loaded;
			NotifyAdapterRunnable(ArrayList<String> loaded) {
				this.loaded = loaded;
			}
			@Override
			public void run() {
				// The list is changed in place because the adapter keeps a reference to this same
				// list.
				drawingPaths.clear();
				drawingPaths.addAll(loaded);
				drawingsAdapter.notifyDataSetChanged();
				// Scrolls back to the first item, which is the highest name in the descending
				// sort.
				if (drawingsRecyclerView != null) drawingsRecyclerView.smoothScrollToPosition(0);
			}
		}
	}

	/**
	 * First tries the MediaStore DATA column. If the provider lacks that column, it decodes the
	 * stream and writes it to a temporary JPEG. Any failure on these routes falls back to the
	 * URI's encoded path, and a null URI yields a null path.
	 */
	public PickedImage resolveImagePath(Context context, Uri uri) {
		String filePath = null;
		Cursor cursor = null;
		PickedImage result = new PickedImage();
		if (uri != null) {
			try {
				cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
				if (cursor != null && !cursor.isClosed()) {
					int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					if (column_index != -1) {
						// The first row is read without checking whether moveToFirst succeeded.
						cursor.moveToFirst();
						filePath = cursor.getString(column_index);
					} else {
						ParcelFileDescriptor parcelFileDescriptor;
						try {
							parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
							FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
							Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
							parcelFileDescriptor.close();
							// The name is always the same, so each new content-only image
							// overwrites the previous temporary copy.
							File tempImage = new File(DrawingStorage.getDrawingsDirectory(getApplicationContext()), "IMG_Temp.jpg");
							if (tempImage.exists()) tempImage.delete();
							try {
								FileOutputStream out = new FileOutputStream(tempImage);
								// Written as JPEG at quality 90; write errors are swallowed and
								// the path is still returned.
								image.compress(Bitmap.CompressFormat.JPEG, 90, out);
								out.flush();
								out.close();
							} catch (Exception e) { }
							filePath = tempImage.getPath();
							result.isTemporary = true;
						} catch (Exception e) {
							// If opening or decoding the stream fails, the raw encoded path of the
							// URI is used instead.
							filePath = uri.getEncodedPath();
						}
					}
				} else {
					filePath = uri.getEncodedPath();
				}
				if (cursor != null) cursor.close();
			} catch (Exception e) {
				// A failed query also falls back to the encoded path; the cursor is closed on
				// every exit route.
				filePath = uri.getEncodedPath();
				if (cursor != null) cursor.close();
			} catch (Throwable e) {
				if (cursor != null) cursor.close();
			}
		}
		result.path = filePath;
		return result;
	}

	/**
	 * Finishes the activity once the press animation ends.
	 */
	class LanguageClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			animatePress(view, new PressListener() {
				@Override
				public void onPressStart() { }
				@Override
				public void onPressEnd() {
					finish();
				}
			});
		}
	}

	class BlankPageClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			animatePress(view, new BlankPressListener());
		}
		class BlankPressListener implements PressListener {
			@Override
			public void onPressStart() { }
			@Override
			public void onPressEnd() {
				// Runs only after the press animation completes, so the painter opens after the
				// visual feedback.
				openBlankPainter();
			}
		}
	}
}
