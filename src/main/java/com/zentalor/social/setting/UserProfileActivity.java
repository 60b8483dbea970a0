/*
 * Edits the signed-in user's profile. Cached session data is shown at once, and the server reply
 * then fills the rest of the form. The user can pick and crop an avatar or a background, choose a
 * city, birthday and sex, and save. Saving is a chain: validate the input, upload the cropped
 * avatar if there is one, then the background, then send a single profile update with the
 * resulting URLs and ids. Uploads compress and send on a worker thread and report back on the UI
 * thread through UploadCallback, while pickType and the saving flag carry state between the
 * separate callbacks.
 */
package com.zentalor.social.setting;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zentalor.R;
import com.zentalor.network.CityDataLoader;
import com.zentalor.network.SocialNetworkService;
import com.zentalor.network.model.ApiResult;
import com.zentalor.network.model.ProvinceCityModel;
import com.zentalor.network.model.UploadResult;
import com.zentalor.network.model.UserProfileDto;
import com.zentalor.social.model.SocialUser;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import session.UserSessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t.ViewClickHelper;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;
import fennelor.kidspaint.foundation.NetworkGlobalObjects;

import x.AdSessionHolder;

/**
 * 用户资料编辑页
 * 功能：头像裁剪、背景图裁剪、文本信息编辑、同步服务器
 */
public class UserProfileActivity extends BaseActivity {

    /**
     * Byte limits for compressed uploads: 100 * 1024 = 102400 for the avatar and 204800 for the
     * background. compressImage lowers the JPEG quality until the output fits or the quality
     * reaches 10.
     */
    public static final long MAX_AVATAR_BYTES     = 100 * 1024;
    public static final long MAX_BACKGROUND_BYTES = 200 * 1024;

    public enum PickType { AVATAR, BACKGROUND }
    /**
     * Set by the avatar or background row click before the gallery opens. startCrop and
     * onActivityResult read it later to choose the aspect ratio, the file prefix, and which view
     * and Uri receive the crop.
     */
    private PickType pickType;

    private SocialNetworkService networkService;


    private ScrollView scrollView;
    private ImageButton backButton;
    private TextView saveButton;
    private ImageView avatarView;
    private ImageView backgroundView;
    private TextView backgroundHint;
    private EditText nicknameInput;
    private EditText signatureInput;
    private TextView cityValue;
    private TextView birthdayValue;
    private TextView sexValue;

    /**
     * Local Uris of cropped files in the cache directory. Each is non-null only after a crop
     * succeeds, and submitProfile uploads an image only when its Uri is set.
     */
    private Uri avatarUri;
    private Uri backgroundUri;

    /**
     * Ids and URLs of the images the server already holds. They are sent unchanged in the update
     * when the user picked no new image.
     */
    private String avatarIds="";
    private String backgroundIds="";
    private String avatarUrl = "";
    private String backgroundUrl = "";

    /**
     * URLs actually passed to updateProfile: either copied from avatarUrl and backgroundUrl, or
     * replaced by the upload result.
     */
    private String uploadAvatarUrl = "";
    private String uploadBackgroundUrl = "";

    // 城市数据
    private String province = "";
    private String city = "";
    private String birthday = "";
    /**
     * Sex code 0, 1 or 2 equals the item position in showSexDialog and the cases in
     * populateProfile's switch: 0 is secret, 1 male, 2 female.
     */
    private int sex = 0;

    /**
     * Parallel lists: cityNames.get(i) holds the cities of provinceNames.get(i). loadCityData adds
     * to both together, so picker indices line up.
     */
    private List<String> provinceNames = new ArrayList<>();
    private List<List<String>> cityNames = new ArrayList<>();

    private String readme = "";
    private String readmeImages = "";
    private String readmeImagesIds = "";

    private ActivityResultLauncher<Intent> pickImageLauncher;

    // 防重复提交
    private boolean saving = false;


    /**
     * One dialog is reused across saves. It is created on first use and is not cancelable, so it
     * stays up until the chain ends.
     */
    private ProgressDialog progressDialog;
    private void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog was created or it is already hidden, so every finishing path can
     * call it without checks.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Order matters: bindViews must run before loadUserProfile, bindClickListeners and
     * bindKeyboardScroll, which all touch the views. registerImagePicker runs here because result
     * launchers must be registered before the activity starts.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        networkService = NetworkGlobalObjects.INSTANCE.getSocialNetworkService();

        setupHttpClient();
        bindViews();
        registerImagePicker();
        loadUserProfile();
        bindClickListeners();
        loadCityData();
        bindKeyboardScroll(nicknameInput);
        bindKeyboardScroll(signatureInput);
    }

    /* -----------获取用户资料(服务器版)----------- */
    private void loadUserProfile() {
        // 1. Load immediate local data
        SocialUser cachedUser = UserSessionManager.getInstance().getCurrentUser();
        // The cached user fills the avatar URL and nickname immediately so the page isn't blank
        // while the server call runs. populateProfile overwrites these when the reply arrives.
        if (cachedUser != null) {
            avatarUrl = cachedUser.getUserLogo() != null ? cachedUser.getUserLogo() : "";
            uploadAvatarUrl = avatarUrl;
            String nick = cachedUser.getNickname() != null? cachedUser.getNickname() : "";
            nicknameInput.setText(nick);
        }

        // 2. Fetch authoritative data from server
        networkService.getUserInfo().enqueue(new Callback<ApiResult<UserProfileDto>>() {
            @Override
            public void onResponse(Call<ApiResult<UserProfileDto>> call, Response<ApiResult<UserProfileDto>> response) {
                // A reply to a page already left fills nothing: its images would load into a
                // destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                // Three outcomes: an HTTP success with a successful result fills the form; an HTTP
                // success with a failed result shows the server message or a default; any other
                // status shows the default message.
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<UserProfileDto> res = response.body();
                    if (res.isSuccess() && res.getData() != null) {
                        UserProfileDto data = res.getData();
                        populateProfile(data);
                    } else {
                        String msg = res.getMsg() != null ? res.getMsg() : "获取用户信息失败";
                        Toast.makeText(UserProfileActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UserProfileActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResult<UserProfileDto>> call, Throwable t) {
                // A network failure only shows a toast, and the form keeps the cached values.
                Toast.makeText(UserProfileActivity.this, "获取用户信息失败：" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /* -----------根布局----------- */
    private void bindViews() {
        scrollView = findViewById(R.id.scrollView);

        backButton = findViewById(R.id.btnBack);
        saveButton = findViewById(R.id.tvSave);
        avatarView = findViewById(R.id.ivAvatar);
        backgroundView = findViewById(R.id.ivBackground);
        backgroundHint = findViewById(R.id.tvBgHint);

        nicknameInput = findViewById(R.id.etNickname);
        signatureInput = findViewById(R.id.etSignature);

        cityValue = findViewById(R.id.tvCityValue);
        birthdayValue = findViewById(R.id.tvBirthdayValue);
        sexValue = findViewById(R.id.tvSexValue);

        // Clips the avatar to a circle whose diameter is the shorter side. For example, a 120x100
        // view gets a 100x100 oval anchored at its top-left corner.
        avatarView.setClipToOutline(true);
        avatarView.setOutlineProvider(new ViewOutlineProvider() {
            @Override public void getOutline(View view, Outline outline) {
                int size = Math.min(view.getWidth(), view.getHeight());
                outline.setOval(0, 0, size, size);
            }
        });

        scrollView.setSmoothScrollingEnabled(true);
        nicknameInput.setFocusableInTouchMode(true);
        signatureInput.setFocusableInTouchMode(true);
    }


    /**
     * Builds an OkHttpClient with a 10 s connect timeout, a 30 s read timeout and a header
     * interceptor.
     */
    private void setupHttpClient() {
        // 配置OkHttpClient添加拦截器、超时等设置
         OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(new Interceptor() {
                @Override public okhttp3.Response intercept(Chain chain) throws IOException {
                    // 添加认证 token
                    Request.Builder request = chain.request().newBuilder();
                    // The token is read on every request, so a login change takes effect without
                    // rebuilding. A null or empty token sends the request without the header.
                    String token = UserSessionManager.getInstance().getToken();
                    if (token != null && !token.isEmpty()) {
                        request.header("Authentication", "Bearer " + token);
                    }
                    return chain.proceed(request.build());
                }
            })
            .build();
    }

    private void bindClickListeners() {

        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override public void onSafeClick(View view) {
                finish();
            }
        });

        saveButton.setOnClickListener(new SafeClickListener(this) {
            @Override public void onSafeClick(View view) {
                // The flag blocks a second submit while uploads or the update are in flight.
                // restoreSaveButton clears it on every path that ends the chain, including errors
                // and success.
                if (saving) return;
                submitProfile();
            }
        });

        findViewById(R.id.layAvatar).setOnClickListener(new SafeClickListener(this) {
            @Override public void onSafeClick(View view) {
                // pickType must be set before chooseImage, because the crop result comes back
                // asynchronously and reads it to know which slot to fill.
                pickType = PickType.AVATAR;
                chooseImage();
            }
        });

        findViewById(R.id.layBackground).setOnClickListener(new SafeClickListener(this) {
            @Override public void onSafeClick(View view) {
                pickType = PickType.BACKGROUND;
                chooseImage();
            }
        });

        findViewById(R.id.rowCity).setOnClickListener(new SafeClickListener(this) {
            @Override public void onSafeClick(View view) {
                showCityDialog();
            }
        });

        findViewById(R.id.rowBirthday).setOnClickListener(new SafeClickListener(this) {
            @Override public void onSafeClick(View view) {
                showBirthdayDialog();
            }
        });

        findViewById(R.id.rowSex).setOnClickListener(new SafeClickListener(this) {
            @Override public void onSafeClick(View view) {
                showSexDialog();
            }
        });
    }

    /* -----------图片选择 & 裁剪----------- */
    private void registerImagePicker() {
        // Registered once in onCreate. A result carrying a content Uri goes straight to cropping,
        // while a cancelled pick or a result without data is ignored.
        pickImageLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK &&
                                result.getData() != null &&
                                result.getData().getData() != null) {

                            Uri original = result.getData().getData();
                            startCrop(original);
                        }
                    }
                }
        );
    }

    /**
     * Opens the gallery directly when the permission is already held; otherwise the gallery opens
     * only after the explanation dialog and a grant.
     */
    private void chooseImage() {
        checkGalleryPermission();
    }

    private void checkGalleryPermission() {
        String perm = getStoragePermission();
        int granted = ContextCompat.checkSelfPermission(this, perm);

        if (granted == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        } else {
            // The explanation comes first. Only the positive button issues the system request,
            // with code 1001, which onRequestPermissionsResult matches; cancelling leaves the
            // gallery closed.
            new AlertDialog.Builder(this)
                    .setTitle("访问相册说明")
                    .setMessage("我们需要访问您的相册，用于更换头像和背景图。仅在您主动选择图片时使用，不会收集其他隐私信息。是否授权？")
                    .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface d, int w) {
                            requestPermissions(new String[]{perm}, 1001);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    private String getStoragePermission() {
        // Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES for images; older versions use
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return Manifest.permission.READ_MEDIA_IMAGES;
        }
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override public void onRequestPermissionsResult(int rc, @NonNull String[] p, @NonNull int[] g) {
        super.onRequestPermissionsResult(rc, p, g);

        if (rc == 1001) {
            // Only one permission is requested, so g[0] holds its result. An empty array, as when
            // the request is interrupted, counts as denied.
            if (g.length > 0 && g[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                Toast.makeText(this, "未授予相册权限，无法更换图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        pickImageLauncher.launch(i);
    }

    private void startCrop(@NonNull Uri source) {
        // The per-type prefix plus the current millis keeps successive crops from overwriting each
        // other. For example, an avatar cropped at millis 12345 goes to avatar_crop_12345.jpg in
        // the cache directory.
        String prefix = (pickType == PickType.AVATAR ? "avatar_crop_" : "bg_crop_");

        Uri destination = Uri.fromFile(
                new File(getCacheDir(), prefix + System.currentTimeMillis() + ".jpg")
        );

        UCrop uc = UCrop
                .of(source, destination);

        // The avatar crop is square. The background uses 5:3, so a crop 1000 px wide is 600 px
        // tall.
        if (pickType == PickType.AVATAR) {
            uc = uc.withAspectRatio(1, 1);
        } else {
            uc = uc.withAspectRatio(5, 3);
        }

        // Launches the crop screen with request code UCrop.REQUEST_CROP, which the overridden
        // onActivityResult checks for.
        uc.start(this);
    }

    /* -----------城市选择逻辑----------- */
    private void loadCityData() {
        // Provinces with null or empty city lists are skipped, so every province shown has at
        // least one city and the picker's second column is never empty.
        List<ProvinceCityModel> list = CityDataLoader.loadCities(this, "city.json");
        provinceNames.clear();
        cityNames.clear();

        if (list != null && !list.isEmpty()) {
            for (ProvinceCityModel p : list) {
                if (p == null) continue;
                if (p.getCities() == null || p.getCities().isEmpty()) continue;

                provinceNames.add(p.getName());
                cityNames.add(new ArrayList<>(p.getCities()));
            }
        }

        // If the asset is missing, unreadable or yields nothing, a single fallback province with
        // one city keeps both lists non-empty for the picker.
        if (provinceNames.isEmpty()) {
            provinceNames.add("北京市");
            List<String> c = new ArrayList<>();
            c.add("北京市");
            cityNames.add(c);
        }
    }

    private void showCityDialog() {
        // This only matters if the dialog opens before loadCityData has filled the lists, since
        // the fallback leaves them non-empty afterwards.
        if (provinceNames == null || provinceNames.isEmpty() ||
                cityNames == null || cityNames.isEmpty()) {
            Toast.makeText(this, "城市数据加载中，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        // The callback receives the province index p1 and city index p2, looks both up in the
        // parallel lists and stores them in province and city for the next save.
        AdSessionHolder pickerView = new ViewClickHelper(this, (p1, p2, p3, v) -> {
                    String selectedProvince = provinceNames.get(p1);
                    String selectedCity = cityNames.get(p1).get(p2);

                    province = selectedProvince;
                    city = selectedCity;

                    // When province and city are the same name, as with municipalities, the name
                    // is shown once. Otherwise both are shown joined by a space.
                    if (selectedProvince != null && selectedCity != null &&
                            selectedProvince.trim().equals(selectedCity.trim())) {
                        cityValue.setText(selectedProvince.trim());
                    } else {
                        cityValue.setText(selectedProvince + " " + selectedCity);
                    }
                })
                .setTitleText("选择城市")
                .setCancelText("取消")
                .setSubmitText("确定")
                .setOutSideCancelable(true)
                .build();

        pickerView.setPicker(provinceNames, cityNames);
        pickerView.show();
    }

    /* -----------生日选择----------- */
    private void showBirthdayDialog() {
        // The picker starts at the stored birthday when it parses as yyyy-MM-dd, otherwise at
        // today; a malformed value is swallowed and today is kept. For example, "1990-07-15" gives
        // y 1990, m 6 (Calendar months are zero-based) and d 15.
        Calendar now = Calendar.getInstance();

        try {
            if (birthday != null && birthday.length() >= 10) {
                int y = Integer.parseInt(birthday.substring(0, 4));
                int m = Integer.parseInt(birthday.substring(5, 7)) - 1;
                int d = Integer.parseInt(birthday.substring(8, 10));
                now.set(y, m, d);
            }
        } catch (Exception ignored) {}

        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dateDialog = new DatePickerDialog(
                this,
                (datePicker, y, m, d) -> {
                    // DatePicker months are zero-based, so 1 is added and both parts are
                    // zero-padded. Year 2001, month index 2, day 5 becomes "2001-03-05", the same
                    // format showBirthdayDialog parses.
                    m += 1;
                    String mm = (m < 10 ? "0" + m : String.valueOf(m));
                    String dd = (d < 10 ? "0" + d : String.valueOf(d));
                    birthday = y + "-" + mm + "-" + dd;
                    birthdayValue.setText(birthday);
                },
                year, month, day
        );

        // If switching to the calendar style throws, the exception is ignored and the dialog keeps
        // its default style.
        try {
            dateDialog.getDatePicker().setCalendarViewShown(true);
            dateDialog.getDatePicker().setSpinnersShown(false);
        } catch (Exception ignored) {}

        // Selection is limited to dates from the start of 1900 up to the current moment, so a
        // future birthday can't be picked.
        Calendar min = Calendar.getInstance();
        min.set(1900, 0, 1);
        dateDialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dateDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        dateDialog.setTitle("选择生日");
        dateDialog.show();
    }

    /* -----------性别选择----------- */
    private void showSexDialog() {
        String[] items = new String[]{"保密", "男", "女"};

        new AlertDialog.Builder(this)
                .setTitle("选择性别")
                .setItems(items, (dialog, which) -> {
                    // which is the tapped position 0, 1 or 2. It is stored directly as the sex
                    // code that updateProfile sends and populateProfile decodes.
                    sex = which;
                    sexValue.setText(items[which]);
                })
                .show();
    }

    /* -----------核心：提交保存（防重复 + 按钮loading + 裁剪上传）----------- */
    private void submitProfile() {
        // All validation runs before any state changes, so rejected input leaves the button
        // enabled and saving false.
        final String nickname = nicknameInput.getText().toString().trim();
        final String readme = signatureInput.getText().toString().trim();

        if (nickname.isEmpty()) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Length counts UTF-16 chars of the trimmed text: "ab" passes, while one character or
        // eleven characters fail.
        if (nickname.length() < 2 || nickname.length() > 10) {
            Toast.makeText(this, "昵称长度需要在 2 到 10 个字之间", Toast.LENGTH_SHORT).show();
            return;
        }
        if (readme.length() > 100) {
            Toast.makeText(this, "签名不超过 100 个字", Toast.LENGTH_SHORT).show();
            return;
        }

        // 防重复提交
        saving = true;
        // The button is disabled and restyled before any async work starts, so repeated taps
        // cannot launch parallel uploads.
        saveButton.setEnabled(false);
        saveButton.setAlpha(0.6f);
        saveButton.setText("保存中…");

        // 开始保存
        showProgress("提交中...");

        // First step of the chain: upload the new avatar if one was cropped, otherwise reuse the
        // existing URL; either way it continues to the background step. On an upload error the
        // chain stops, the button is restored and no update is sent.
        if (avatarUri != null) {
            compressAndUploadAsync(avatarUri, MAX_AVATAR_BYTES, "avatar_", new UploadCallback() {
                @Override public void onSuccess(String surl, String ids) {
                    uploadAvatarUrl = surl;
                    avatarIds = ids;
                    uploadBackgroundThenUpdate(nickname, readme);
                }
                @Override public void onError(String msg) {
                    dismissProgress();
                    restoreSaveButton();
                    Toast.makeText(UserProfileActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            uploadAvatarUrl = avatarUrl;
            uploadBackgroundThenUpdate(nickname, readme);
        }
    }

    /**
     * Second step, shaped like the avatar step: upload or reuse the background, then call
     * updateProfile. Its callbacks run on the UI thread because compressAndUpload posts them
     * through runOnUiThread.
     */
    private void uploadBackgroundThenUpdate(String nickname, String signature) {
        if (backgroundUri != null) {
            compressAndUploadAsync(backgroundUri, MAX_BACKGROUND_BYTES, "bg_", new UploadCallback() {
                @Override public void onSuccess(String surl, String ids) {
                    uploadBackgroundUrl = surl;
                    backgroundIds = ids;
                    updateProfile(nickname, signature);
                }
                @Override public void onError(String msg) {
                    dismissProgress();
                    restoreSaveButton();
                    Toast.makeText(UserProfileActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            uploadBackgroundUrl = backgroundUrl;
            updateProfile(nickname, signature);
        }
    }

    /**
     * Undoes the loading state set in submitProfile so the user can try again. It does not clear
     * avatarUri or backgroundUri, so a retry uploads the same crops again.
     */
    private void restoreSaveButton() {
        saving = false;
        if (saveButton != null) {
            saveButton.setEnabled(true);
            saveButton.setAlpha(1f);
            saveButton.setText("保存");
        }
    }

    /* -----------图片压缩 / 上传----------- */
    public interface UploadCallback {
        void onSuccess(String imageUrl, String ids);
        void onError(String msg);
    }

    private void compressAndUploadAsync(
            Uri srcUri,
            long maxBytes,
            String prefix,
            UploadCallback cb) {

        // A plain new thread runs the blocking decode, compression and synchronous upload off the
        // UI thread. Each result is handed back through runOnUiThread.
        new Thread(new Runnable() {
            @Override public void run() {
                compressAndUpload(srcUri, maxBytes, prefix, cb);
            }
        }).start();
    }

    private void compressAndUpload(
            Uri srcUri,
            long maxBytes,
            String prefix,
            UploadCallback cb) {

        try {
            // A null result means the image couldn't be opened, decoded or written.
            File file = compressImage(srcUri, maxBytes, prefix);
            if (file == null) {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        cb.onError("图片处理失败");
                    }
                });
                return;
            }

            RequestBody reqFile =
                    RequestBody.create(okhttp3.MediaType.parse("image/jpeg"), file);

            // The compressed file is sent as a multipart part named "file" with type image/jpeg,
            // using the cache file's name.
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("file", file.getName(), reqFile);

            Call<ApiResult<UploadResult>> call = networkService.uploadImage(body);

            // execute() blocks this worker thread until the response arrives, which is acceptable
            // because this code never runs on the UI thread.
            retrofit2.Response<ApiResult<UploadResult>> resp = call.execute();

            if (resp.isSuccessful() && resp.body() != null) {

                ApiResult<UploadResult> api = resp.body();

                if (api.isSuccess() && api.getData() != null) {

                    UploadResult data = api.getData();

                    // The returned image URL and field id become the URL and ids that
                    // updateProfile later sends for this image.
                    final String surl = data.getImageUrl();
                    final String ids  = data.getFieldId();

                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cb.onSuccess(surl, ids);
                        }
                    });

                } else {
                    final String msg = (api.getMsg() != null ? api.getMsg() : "上传失败");
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            cb.onError(msg);
                        }
                    });
                }

            } else {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        cb.onError("上传失败：网络异常");
                    }
                });
            }

        } catch (final Exception e) {
            // Any exception, including IO errors during the upload, becomes an error callback
            // carrying the exception message.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override public void run() {
                    cb.onError("上传失败：" + e.getMessage());
                }
            });
        }
    }

    @Nullable
    private File compressImage(
            Uri srcUri,
            long maxBytes,
            String prefix) {

        try {
            // The image is decoded at full size with no sampling, then re-encoded as JPEG in
            // memory.
            InputStream in = getContentResolver().openInputStream(srcUri);
            if (in == null) return null;

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;

            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            in.close();

            if (bitmap == null) return null;

            ByteArrayOutputStream out = new ByteArrayOutputStream();

            int quality = 90;

            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);

            // Quality drops in steps of 10 while the bytes exceed the limit: 90, 80, and so on
            // down to 10, so at most eight re-encodings follow the first. If 10 is still too
            // large, those bytes are written anyway.
            while (out.toByteArray().length > maxBytes && quality > 10) {
                out.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }

            File outDir = getCacheDir();
            if (!outDir.exists()) outDir.mkdirs();

            // The name is the prefix plus the current millis. For example, "avatar_" at millis
            // 12345 gives avatar_12345.jpg.
            File outFile = new File(
                    outDir,
                    prefix + System.currentTimeMillis() + ".jpg"
            );

            FileOutputStream fos = new FileOutputStream(outFile);
            fos.write(out.toByteArray());
            fos.flush();
            fos.close();

            // The bitmap is recycled only after its bytes are written, since compress needs it
            // until the loop ends.
            bitmap.recycle();

            return outFile;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /* -----------更新用户资料----------- */
    private void updateProfile(String nickname, String readme) {
            // One call carries the upload URLs and ids, the trimmed nickname and signature,
            // province, city, birthday and sex, with the remaining fixed arguments passed as
            // shown.
            Call<ApiResult<UserProfileDto>> call = networkService.updateProfile(
                uploadBackgroundUrl, 
                backgroundIds, 
                uploadAvatarUrl, 
                avatarIds, 
                nickname, 
                readme, 
                province,
                city,
                birthday,
                sex,
                null,
                null,
                    1,
                null,
                null,
                null
                );

        call.enqueue(new Callback<ApiResult<UserProfileDto>>() {
            @Override public void onResponse(Call<ApiResult<UserProfileDto>> call, Response<ApiResult<UserProfileDto>> response) {
                // Both outcomes end the loading state first, so the button works again if the page
                // stays open after an error.
                dismissProgress();
                restoreSaveButton();
                
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<UserProfileDto> apiResult = response.body();
                    if (apiResult.isSuccess() && apiResult.getData() != null) {
                        UserProfileDto data = apiResult.getData();
                        Toast.makeText(UserProfileActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                        // On success, the session's cached user takes the nickname, logo and
                        // birthday from the reply, so the next loadUserProfile shows them before
                        // the server answers. Only then does the page close.
                        SocialUser cachedUser = UserSessionManager.getInstance().getCurrentUser();
                        if (cachedUser != null) {
                            cachedUser.setNickname(data.getNickname());
                            cachedUser.setUserLogo(data.getUserLogo());
                            cachedUser.setBirthday(data.getBirthday());
                        }
                        finish();
                    } else {
                        String msg = apiResult.getMsg() != null? apiResult.getMsg() : "更新失败";
                        Toast.makeText(UserProfileActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UserProfileActivity.this, "更新失败：网络异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override public void onFailure(Call<ApiResult<UserProfileDto>> call, Throwable t) {
                dismissProgress();
                restoreSaveButton();
                Toast.makeText(UserProfileActivity.this, "更新失败：" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /* -----------键盘适配：focus 和 click 两套滚动对齐----------- */
    private void bindKeyboardScroll(@Nullable final EditText editText) {
        // A null view is skipped, so a missing field in the layout doesn't stop the binding of the
        // others.
        if (editText == null) return;

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) return;
                scrollFocusedIntoView(v);
            }
        });

        editText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                scrollClickedIntoView(v);
            }
        });
    }

    /**
     * Waits 180 ms after the field gains focus, then smooth-scrolls the ScrollView vertically to
     * the field's bottom coordinate within its parent. The delay lets the layout change from the
     * keyboard settle first.
     */
    private void scrollFocusedIntoView(@NonNull final View target) {
        if (scrollView == null) return;

        target.postDelayed(new Runnable() {
            @Override public void run() {
                int bottomY = target.getBottom();
                scrollView.smoothScrollTo(0, bottomY);
            }
        }, 180);
    }

    /**
     * Same scroll on a click, with a 120 ms delay. A tap that also focuses the field can trigger
     * both, and the later scroll wins.
     */
    private void scrollClickedIntoView(@NonNull final View target) {
        if (scrollView == null) return;

        target.postDelayed(new Runnable() {
            @Override public void run() {
                int bottomY = target.getBottom();
                scrollView.smoothScrollTo(0, bottomY);
            }
        }, 120);
    }

    /* -----------UCrop----------- */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only crop results are handled here; gallery picks arrive through pickImageLauncher
        // instead.
        if (requestCode == UCrop.REQUEST_CROP) {

            if (resultCode == RESULT_OK && data != null) {
                final Uri resultUri = UCrop.getOutput(data);

                if (resultUri != null) {
                    // pickType still holds the value set by the click that started this pick, so
                    // the crop lands in the matching slot. The preview shows the local file, and
                    // the upload waits until save.
                    if (pickType == PickType.AVATAR) {
                        avatarUri = resultUri;
                        avatarView.setImageURI(resultUri);
                    } else {
                        backgroundUri = resultUri;
                        backgroundView.setImageURI(resultUri);
                        backgroundHint.setVisibility(View.GONE);
                    }
                }

            } else if (resultCode == UCrop.RESULT_ERROR && data != null) {
                Throwable cropError = UCrop.getError(data);
                if (cropError != null) {
                    Toast.makeText(this,
                            "裁剪失败：" + cropError.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Replaces the cached values with the server's, turning nulls into empty strings so later
     * isEmpty checks and the update call don't receive null.
     */
    private void populateProfile(UserProfileDto data) {
        if (data == null) return;
        
        avatarUrl = (data.getUserLogo() != null) ? data.getUserLogo() : "";
        // The upload URLs reset to the server values. An avatar cropped before the reply arrived
        // keeps avatarUri and is still uploaded on save.
        uploadAvatarUrl = avatarUrl;
        avatarIds = (data.getUserLogoIds() != null) ? data.getUserLogoIds() : "";
        
        backgroundUrl = (data.getUserBackground() != null) ? data.getUserBackground() : "";
        uploadBackgroundUrl = backgroundUrl;
        backgroundIds = (data.getUserBackgroundIds() != null) ? data.getUserBackgroundIds() : "";
        
        String nick = (data.getNickname() != null) ? data.getNickname() : "";
        String readme = (data.getSignature() != null) ? data.getSignature() : "";
        
        nicknameInput.setText(nick);
        signatureInput.setText(readme);

        this.province = (data.getProvince() != null) ? data.getProvince() : "";
        this.city = (data.getCity() != null) ? data.getCity() : "";
        
        if (!city.isEmpty()) {
            cityValue.setText(city);
        } else {
            cityValue.setText("选择城市");
        }

        this.birthday = (data.getBirthday() != null) ? data.getBirthday() : "";
        if (!birthday.isEmpty()) {
            birthdayValue.setText(birthday);
        } else {
            birthdayValue.setText("设置生日");
        }

        // A missing sex keeps the current value, 0 at first, which the switch then shows. Any
        // value outside 0 to 2 is shown as secret.
        Integer serverSex = data.getSex();
        if (serverSex != null) {
            this.sex = serverSex;
        }
        switch (sex) {
            case 1: sexValue.setText("男"); break;
            case 2: sexValue.setText("女"); break;
            case 0:
            default: sexValue.setText("保密"); break;
        }

        this.readme = (data.getReadme() != null) ? data.getReadme() : "";
        this.readmeImages = (data.getReadmeImages() != null) ? data.getReadmeImages() : "";
        this.readmeImagesIds = (data.getReadmeImagesIds() != null) ? data.getReadmeImagesIds() : "";

        if (!avatarUrl.isEmpty()) {
            com.bumptech.glide.Glide.with(this).load(avatarUrl).into(avatarView);
        }
        if (!backgroundUrl.isEmpty()) {
            com.bumptech.glide.Glide.with(this).load(backgroundUrl).into(backgroundView);
        }
    }
    /**
     * Static launcher that opens this page from any Context.
     */
    public static void start2(Context ctx) {
        ctx.startActivity(new Intent(ctx, UserProfileActivity.class));
    }
}
