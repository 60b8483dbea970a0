/*
 * Lets a user send one artwork to the current exhibition, either as a new entry or as a
 * resubmission of an existing work. The image comes from the camera or from an album screen. It is
 * compressed off the main thread into a detail file and a thumbnail, then shown as the preview.
 * The exhibition's age groups and categories come from the server and become tappable chips.
 * Submitting runs a strict chain of callbacks: bind the logged-in user if needed, check
 * eligibility with the Base64 detail image, upload the thumbnail, the detail and an optional trace
 * file, then create the work. The submitting flag, the image files and the per-image upload and
 * encoding fields are shared state that each step reads, sets or resets.
 */
package com.galratia.ui.submit;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.galratia.app.service.KaAppGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.galratia.common.model.KaCommonModels;
import com.galratia.ui.my.KaMyExhibitionActivity;
import com.galratia.ui.submit.album.KaSubmitAlbumHomeActivity;
import com.zentalor.R;
import com.zentalor.social.model.SocialUser;

import e4.AlbumRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import session.UserSessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

import api.KidsArtServices;

import y3.CameraPermissionRequester;
import y3.DensityUtils;
import y3.ImageFileHelper;
import y3.LoadingDialog;
import y3.MediaUploader;
import y3.PermissionGuard;
import y3.PublishSuccessDialog;

/**
 * Setup depends on the order of calls in onCreate. Views are looked up before the resubmit extras
 * are written into them. Result launchers are registered during creation, which AndroidX requires
 * before the activity is started.
 */
public class KaSubmitArtworkActivity extends BaseActivity {

    // 作品来源
    public static final int SOURCE_NONE = 0;
    /**
     * SOURCE_CAMERA is set as soon as the camera button is tapped, before permission is asked.
     * SOURCE_DRAWN is set once an album result with an existing file arrives. getSubmitType,
     * getMediaSourceCode and resolveTraceFile all branch on these values.
     */
    public static final int SOURCE_CAMERA = 1;
    public static final int SOURCE_DRAWN = 2;

    /**
     * Sent as the submit type. getSubmitType picks TYPE_DRAWN only for SOURCE_DRAWN, so both
     * SOURCE_NONE and SOURCE_CAMERA send TYPE_PHOTO.
     */
    public static final int TYPE_DRAWN = 1;
    public static final int TYPE_PHOTO = 2;
    // 轨迹素材类型：无、贴纸、轨迹文件、画册作品但没有轨迹
    public static final int MEDIA_NONE = 0;
    /**
     * Returned by getMediaSourceCode. MEDIA_STICKER and MEDIA_TRACK depend on the trace file's
     * path or name. MEDIA_DRAWN_ONLY means a drawn source with no trace file on disk.
     */
    public static final int MEDIA_STICKER = 1;
    public static final int MEDIA_TRACK = 2;
    public static final int MEDIA_DRAWN_ONLY = 3;
    /**
     * navigateBackAfterSubmit sets this to true in the result of a resubmission, so the opening
     * screen can tell it should reload.
     */
    public static final String EXTRA_REFRESH_MY_EXHIBITION = "extra_refresh_my_exhibition";

    /**
     * Written by createResubmitIntent and read back by readResubmitIntent. The other resubmit
     * extras are read only when this flag is true.
     */
    public static final String EXTRA_RESUBMIT_MODE = "extra_resubmit_mode";
    public static final String EXTRA_RESUBMIT_WORK_ID = "extra_resubmit_work_id";
    public static final String EXTRA_RESUBMIT_WORK_NAME = "extra_resubmit_work_name";
    public static final String EXTRA_RESUBMIT_CATEGORY_ID = "extra_resubmit_category_id";
    public static final String EXTRA_RESUBMIT_AGE_GROUP_ID = "extra_resubmit_age_group_id";
    public static final String EXTRA_RESUBMIT_REVIEW_REMARK = "extra_resubmit_review_remark";
    public static final String EXTRA_RESUBMIT_PREVIEW_URL = "extra_resubmit_preview_url";

    /**
     * work must be non-null, because its fields are read directly. The preview prefers detailUrl
     * and falls back to thumbUrl when detailUrl is null or empty. For example, a work with an
     * empty detailUrl and a set thumbUrl sends the thumbUrl.
     */
    public static Intent createResubmitIntent(Context context, KaCommonModels.WorkItem work) {
        Intent intent = new Intent(context, KaSubmitArtworkActivity.class);
        intent.putExtra(EXTRA_RESUBMIT_MODE, true);
        intent.putExtra(EXTRA_RESUBMIT_WORK_ID, work.id);
        intent.putExtra(EXTRA_RESUBMIT_WORK_NAME, work.workName);
        intent.putExtra(EXTRA_RESUBMIT_CATEGORY_ID, work.categoryId);
        intent.putExtra(EXTRA_RESUBMIT_AGE_GROUP_ID, work.ageGroupId);
        intent.putExtra(EXTRA_RESUBMIT_REVIEW_REMARK, work.reviewRemark);
        String previewUrl = TextUtils.isEmpty(work.detailUrl) ? work.thumbUrl : work.detailUrl;
        intent.putExtra(EXTRA_RESUBMIT_PREVIEW_URL, previewUrl);
        return intent;
    }

    // 缩略图 100KB，详情 300KB
    public static final int THUMB_MAX_BYTES = 100 * 1024;
    /**
     * These are the byte limits handed to ImageFileHelper.compressToFile: 307200 bytes for the
     * detail file, passed together with 1440, and 102400 bytes for the thumbnail, passed together
     * with 720.
     */
    public static final int DETAIL_MAX_BYTES = 300 * 1024;

    private KaAppGalraTiaService appService;
    /**
     * Runs the sequential thumbnail, detail and trace uploads, and is released in onDestroy.
     */
    private MediaUploader mediaUploader;

    private PublishSuccessDialog successDialog;

    /**
     * These are parallel lists: chip i stands for ageGroups.get(i), and categoryChips and
     * categories pair up the same way. The build methods keep each pair in step, and the update
     * methods index both lists with the same i.
     */
    private final List<TextView> ageGroupChips = new ArrayList<>();
    private final List<KaCommonModels.AgeGroupItem> ageGroups = new ArrayList<>();
    private final List<TextView> categoryChips = new ArrayList<>();
    private final List<KaCommonModels.CategoryItem> categories = new ArrayList<>();

    private ImageView previewImage;
    private View previewEmptyView;
    private TextView hintText;
    private TextView ageGroupLabel;
    private TextView categoryLabel;
    private TextView cameraButton;
    private TextView galleryButton;
    private TextView submitButton;
    private FlexboxLayout ageGroupContainer;
    private FlexboxLayout categoryContainer;
    private EditText workNameInput;
    private ScrollView scrollView;
    private View contentRoot;
    /**
     * The scroll view's own bottom padding, captured once. The keyboard listener always adds to
     * this base rather than to the current padding, so repeated layouts never stack extra space.
     */
    private int bottomPadding = 0;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    private ActivityResultLauncher<Intent> albumLauncher;
    private ActivityResultLauncher<String> permissionLauncher;
    private ActivityResultLauncher<Uri> cameraLauncher;

    /**
     * Starts as SOURCE_NONE and changes only through the camera button or an album result.
     */
    private int sourceType = SOURCE_NONE;
    /**
     * drawType, artPath and artTime come from the album result. They are passed to
     * AlbumRepository.saveToAlbum after a successful create, and clearDrawnArt resets them when
     * the camera is chosen.
     */
    private int drawType = 0;
    private String artPath = "";
    private long artTime = 0L;
    /**
     * Raw path from the album result. resolveTraceFile turns it into traceFile only for a drawn
     * source whose file exists.
     */
    private String tracePath = "";
    /**
     * Stays empty until loadCurrentExhibition succeeds. submitArtwork refuses to start while it is
     * empty, so a failed exhibition load blocks submitting.
     */
    private String exhibitionCode = "";
    /**
     * Shown in the success dialog. The default is kept when the server sends an empty title.
     */
    private String themeTitle = "本月画展";
    /**
     * Id of the user last bound to the device from this screen. It starts at 0, so the first
     * submit by a logged-in user calls bindUserDevice, and later submits with the same id skip
     * that call.
     */
    private long userId = 0L;
    /**
     * True from startSubmitFlow until the chain ends in success or in any failure. While it is
     * set, submitArtwork returns at once, so a second tap cannot start a parallel chain.
     */
    private boolean submitting;
    /**
     * Cache of the detail file as Base64, filled by encodeDetailArtwork and cleared whenever a new
     * image is prepared. The check request and the create request therefore send the same string,
     * encoded once.
     */
    private String detailEncoded = "";
    private boolean resubmitMode;
    /**
     * Sent as the work id in both the check request and the create request. Those requests send 0
     * instead when not in resubmit mode.
     */
    private long resubmitWorkId;
    private String resubmitWorkName = "";
    private long resubmitCategoryId;
    private long resubmitAgeGroupId;
    private String resubmitReviewRemark = "";
    private String resubmitPreviewUrl = "";

    /** 当前选中的年龄组ID，null 表示未选中 */
    private Long selectedAgeGroupId;
    /** 当前选中的分类ID，null 表示未选中 */
    private Long selectedCategoryId;

    /**
     * Temp file that launchCamera creates for each launch and that TakePicture writes into;
     * onCameraCaptured reads it afterwards.
     */
    private File cameraFile;
    private Uri cameraUri;
    /**
     * thumbFile and detailFile are assigned by the background compression and read on the main
     * thread. submitArtwork requires both to exist on disk.
     */
    private File thumbFile;
    private File detailFile;
    private File traceFile;
    /**
     * Results of the uploads. They are cleared whenever a new image is prepared, so ids from an
     * earlier image are never sent with a new one. createWork sends 0 for each one that is null.
     */
    private KaCommonModels.MediaAsset thumbAsset;
    private KaCommonModels.MediaAsset detailAsset;
    private KaCommonModels.MediaAsset traceAsset;
    private LoadingDialog loadingDialog;
    /**
     * Compresses the picked image off the main thread, so the loading dialog can draw meanwhile.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ka_activity_submit_artwork);
        // ADJUST_RESIZE shrinks the window when the keyboard opens, which the keyboard listener
        // measures. STATE_HIDDEN keeps the keyboard closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        sourceType = SOURCE_NONE;
        appService = KidsArtServices.getInstance(this);
        mediaUploader = new MediaUploader(this);
        loadingDialog = new LoadingDialog(this);
        // The dialog is given navigateBackAfterSubmit as its callback, so this screen is left
        // through that dialog rather than directly after the create call.
        successDialog = new PublishSuccessDialog(this, () -> navigateBackAfterSubmit());

        findViews();
        // This must follow findViews, because it writes into the button, hint, input and preview.
        readResubmitIntent();
        registerResultLaunchers();
        setupClickListeners();
        loadCurrentExhibition();
        // No image file exists yet, so the preview shows only when resubmit mode supplies a
        // preview URL.
        updatePreviewState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mediaUploader.release();
        // shutdownNow interrupts a running compression and drops queued ones. UI work it has
        // already posted checks isDestroyed and does nothing on a finished screen.
        executor.shutdownNow();
        if (successDialog != null) successDialog.dismiss();
        // Removes the listener added in setupKeyboardAvoidance. The observer is checked with
        // isAlive first, because calls on a dead ViewTreeObserver throw.
        if (contentRoot != null && keyboardListener != null) {
            ViewTreeObserver observer = contentRoot.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.removeOnGlobalLayoutListener(keyboardListener);
            }
        }
    }

    private void findViews() {
        ImageButton backButton = findViewById(R.id.btnBack);
        scrollView = findViewById(R.id.submitScrollView);
        previewImage = findViewById(R.id.ivPreview);
        previewEmptyView = findViewById(R.id.layoutPreviewEmpty);
        hintText = findViewById(R.id.tvHint);
        ageGroupLabel = findViewById(R.id.tvAgeGroupLabel);
        categoryLabel = findViewById(R.id.tvCategoryLabel);
        galleryButton = findViewById(R.id.btnGallery);
        cameraButton = findViewById(R.id.btnCamera);
        submitButton = findViewById(R.id.btnSubmit);
        ageGroupContainer = findViewById(R.id.ageGroupContainer);
        categoryContainer = findViewById(R.id.categoryContainer);
        workNameInput = findViewById(R.id.etWorkName);

        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
        // Runs last, because it needs workNameInput and scrollView to be looked up already.
        setupKeyboardAvoidance();
    }

    private void setupClickListeners() {
        galleryButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // The album screen's result comes back through albumLauncher to onDrawResult.
                Intent intent = new Intent(KaSubmitArtworkActivity.this, KaSubmitAlbumHomeActivity.class);
                albumLauncher.launch(intent);
            }
        });
        cameraButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // The drawn-art fields are dropped first, so they no longer describe the image.
                // sourceType becomes SOURCE_CAMERA even if the user then declines permission or
                // cancels the capture.
                clearDrawnArt();
                sourceType = SOURCE_CAMERA;
                requestCameraPermissionFlow();
            }
        });
        submitButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                submitArtwork();
            }
        });
    }

    /**
     * Album results go to onDrawResult and the permission answer goes to onCameraPermissionResult.
     * TakePicture reports to onCameraCaptured, with true when the image was saved to the given
     * Uri.
     */
    private void registerResultLaunchers() {
        albumLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onDrawResult
        );
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                granted -> onCameraPermissionResult(granted)
        );
        cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.TakePicture(),
                success -> onCameraCaptured(success)
        );
    }

    private void loadCurrentExhibition() {
        // A missing, unsuccessful or data-less body, and a network failure, leave everything as it
        // was: exhibitionCode stays empty and no chips appear.
        appService.getCurrentExhibition().enqueue(new Callback<BaseResponse<KaCommonModels.ExhibitionDetail>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaCommonModels.ExhibitionDetail>> call,
                                   Response<BaseResponse<KaCommonModels.ExhibitionDetail>> response) {
                BaseResponse<KaCommonModels.ExhibitionDetail> body = response.body();
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    return;
                }
                KaCommonModels.ExhibitionDetail detail = body.getData();
                exhibitionCode = detail.exhibitionCode;
                themeTitle = TextUtils.isEmpty(detail.themeTitle) ? "本月画展" : detail.themeTitle;
                ageGroups.clear();
                if (detail.ageGroups != null) ageGroups.addAll(detail.ageGroups);
                buildAgeGroupChips();
                categories.clear();
                if (detail.categories != null) categories.addAll(detail.categories);
                buildCategoryChips();
                // Runs after both chip lists are rebuilt, because it searches both lists and
                // restyles their chips.
                matchResubmitSelection();
            }

            @Override
            public void onFailure(Call<BaseResponse<KaCommonModels.ExhibitionDetail>> call, Throwable t) {
            }
        });
    }

    /**
     * Rebuilds from scratch, so repeated loads never duplicate chips. Each listener captures its
     * own item, so a tap selects that item's id. Only one id is held, so at most one chip looks
     * selected.
     */
    private void buildAgeGroupChips() {
        ageGroupContainer.removeAllViews();
        ageGroupChips.clear();
        for (KaCommonModels.AgeGroupItem item : ageGroups) {
            TextView chip = createChip(item.groupName);
            chip.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    selectedAgeGroupId = item.id;
                    updateAgeGroupSelection();
                }
            });
            ageGroupChips.add(chip);
            ageGroupContainer.addView(chip);
        }
    }

    private void buildCategoryChips() {
        categoryContainer.removeAllViews();
        categoryChips.clear();
        for (KaCommonModels.CategoryItem item : categories) {
            TextView chip = createChip(item.categoryName);
            chip.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    selectedCategoryId = item.id;
                    updateCategorySelection();
                }
            });
            categoryChips.add(chip);
            categoryContainer.addView(chip);
        }
    }

    /**
     * The padding is 16dp left and right and 10dp top and bottom. The 8dp right and bottom margins
     * leave gaps between chips as the FlexboxLayout wraps them. Each chip starts in the normal
     * style.
     */
    private TextView createChip(String text) {
        TextView chip = new TextView(this);
        chip.setText(text);
        chip.setTextSize(15f);
        chip.setTextColor(getResources().getColor(R.color.ka_text_main));
        chip.setBackgroundResource(R.drawable.ka_bg_chip_normal);
        int padding = DensityUtils.dpToPx(this, 16);
        int vertical = DensityUtils.dpToPx(this, 10);
        chip.setPadding(padding, vertical, padding, vertical);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT
        );
        params.rightMargin = DensityUtils.dpToPx(this, 8);
        params.bottomMargin = DensityUtils.dpToPx(this, 8);
        chip.setLayoutParams(params);
        return chip;
    }

    /**
     * A null selection is compared as -1, which matches no item with a positive id. In that case
     * every chip gets the normal style and the label asks for a choice.
     */
    private void updateAgeGroupSelection() {
        for (int i = 0; i < ageGroups.size(); i++) {
            boolean selected = ageGroups.get(i).id == (selectedAgeGroupId == null ? -1L : selectedAgeGroupId);
            styleChip(ageGroupChips.get(i), selected);
        }
        KaCommonModels.AgeGroupItem selected = findSelectedAgeGroup();
        ageGroupLabel.setText(selected == null ? "选一个年龄组（0-8岁 去孩子画画APP 投稿哦）" : "年龄组：" + selected.groupName);
    }

    private void updateCategorySelection() {
        for (int i = 0; i < categories.size(); i++) {
            boolean selected = categories.get(i).id == (selectedCategoryId == null ? -1L : selectedCategoryId);
            styleChip(categoryChips.get(i), selected);
        }
        KaCommonModels.CategoryItem selected = findSelectedCategory();
        categoryLabel.setText(selected == null ? "选一个作品分类"
                : "作品分类：" + selected.categoryName);
    }

    /**
     * The background and text colour switch together, so a chip is either fully selected or fully
     * normal.
     */
    private void styleChip(TextView chip, boolean selected) {
        chip.setBackgroundResource(selected ? R.drawable.ka_bg_chip_selected : R.drawable.ka_bg_chip_normal);
        chip.setTextColor(getResources().getColor(selected ? R.color.ka_primary_dark : R.color.ka_text_main));
    }

    /**
     * With no intent, neither branch runs, and the button and hint keep their layout text. In
     * resubmit mode the string extras may be null: a null or empty name leaves the input empty,
     * and an empty preview URL hides the preview. A review remark, when present, is put inside the
     * hint.
     */
    private void readResubmitIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        resubmitMode = intent.getBooleanExtra(EXTRA_RESUBMIT_MODE, false);
        if (!resubmitMode) {
            // 新投稿模式，显示默认提示和按钮文案
            submitButton.setText("把作品送进画展");
            hintText.setText("先给作品拍一张清楚、完整的照片，再选好年龄组和分类，就可以轻轻一点送去画展啦");
            return;
        }

        resubmitWorkId = intent.getLongExtra(EXTRA_RESUBMIT_WORK_ID, 0L);
        resubmitWorkName = intent.getStringExtra(EXTRA_RESUBMIT_WORK_NAME);
        resubmitCategoryId = intent.getLongExtra(EXTRA_RESUBMIT_CATEGORY_ID, 0L);
        resubmitAgeGroupId = intent.getLongExtra(EXTRA_RESUBMIT_AGE_GROUP_ID, 0L);
        resubmitReviewRemark = intent.getStringExtra(EXTRA_RESUBMIT_REVIEW_REMARK);
        resubmitPreviewUrl = intent.getStringExtra(EXTRA_RESUBMIT_PREVIEW_URL);

        workNameInput.setText(TextUtils.isEmpty(resubmitWorkName) ? "" : resubmitWorkName);
        submitButton.setText("把作品重新送进画展");

        if (!TextUtils.isEmpty(resubmitPreviewUrl)) {
            Glide.with(this)
                    .load(resubmitPreviewUrl)
                    .fitCenter()
                    .dontAnimate()
                    .into(previewImage);
            setPreviewVisible(true);
        } else {
            setPreviewVisible(false);
        }
        hintText.setText(TextUtils.isEmpty(resubmitReviewRemark)
                ? "这幅作品已经准备再次出发啦，重新拍得更清楚一点，就更容易被老师看到哦"
                : "上次老师给了一个小提醒：\n" + resubmitReviewRemark + "\n\n重新拍一张更完整、更清楚的作品照，再把它送去画展吧");
    }

    /**
     * Clears both selections, then selects a resubmitted id only if it appears in the freshly
     * loaded list. For example, resubmitAgeGroupId 7 with groups 3 and 5 leaves no age group
     * selected. An id of 0, and new-submission mode, skip the search entirely. The final updates
     * restyle the chips and labels.
     */
    private void matchResubmitSelection() {
        selectedAgeGroupId = null;
        selectedCategoryId = null;
        if (resubmitMode && resubmitAgeGroupId > 0) {
            for (KaCommonModels.AgeGroupItem item : ageGroups) {
                if (item.id == resubmitAgeGroupId) {
                    selectedAgeGroupId = item.id;
                    break;
                }
            }
        }
        if (resubmitMode && resubmitCategoryId > 0) {
            for (KaCommonModels.CategoryItem item : categories) {
                if (item.id == resubmitCategoryId) {
                    selectedCategoryId = item.id;
                    break;
                }
            }
        }
        updateAgeGroupSelection();
        updateCategorySelection();
    }

    private void setupKeyboardAvoidance() {
        if (workNameInput == null) {
            return;
        }
        // The window content view, which is measured against the visible frame to estimate the
        // keyboard height.
        contentRoot = findViewById(android.R.id.content);
        if (scrollView != null) {
            bottomPadding = scrollView.getPaddingBottom();
        }

        workNameInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                scheduleScrollToInput();
            }
        });
        // Clicks also scroll, because tapping an input that already has focus does not fire the
        // focus listener.
        workNameInput.setOnClickListener(v -> scheduleScrollToInput());

        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (contentRoot == null || scrollView == null) {
                    return;
                }
                Rect visibleRect = new Rect();
                contentRoot.getWindowVisibleDisplayFrame(visibleRect);
                int screenHeight = contentRoot.getRootView().getHeight();
                // Example: a root height of 2400px with a visible bottom of 1500px gives 900px. At
                // 3x density, 120dp is 360px, so the keyboard counts as visible. The extra padding
                // is then 900 + 48 = 948px on top of bottomPadding.
                int keyboardHeight = screenHeight - visibleRect.bottom;
                // Any gap up to 120dp is treated as no keyboard, and the padding returns to
                // bottomPadding.
                boolean keyboardVisible = keyboardHeight > DensityUtils.dpToPx(KaSubmitArtworkActivity.this, 120);
                int extraBottom = keyboardVisible
                        ? keyboardHeight + DensityUtils.dpToPx(KaSubmitArtworkActivity.this, 16)
                        : 0;
                int nextBottomPadding = bottomPadding + extraBottom;
                // The padding is set only when it changes, because setPadding requests another
                // layout and this listener runs after every layout pass.
                if (scrollView.getPaddingBottom() != nextBottomPadding) {
                    scrollView.setPadding(
                            scrollView.getPaddingLeft(),
                            scrollView.getPaddingTop(),
                            scrollView.getPaddingRight(),
                            nextBottomPadding
                    );
                }
                // Scrolls again after each layout while the keyboard is up and the name input has
                // focus, so the input stays above the keyboard as the window resizes.
                if (keyboardVisible && workNameInput.hasFocus()) {
                    scheduleScrollToInput();
                }
            }
        };
        if (contentRoot != null) {
            contentRoot.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }
    }

    private void scheduleScrollToInput() {
        if (scrollView == null || workNameInput == null) {
            return;
        }
        // Posting defers the scroll until after pending layout, so the input's position reflects
        // the resized window.
        workNameInput.post(this::scrollInputIntoView);
    }

    /**
     * The input's own rectangle is widened by 12dp above and 24dp below, then converted into
     * scroll-view coordinates. The scroll view is then asked to show it, with immediate set to
     * true so it jumps instead of scrolling smoothly.
     */
    private void scrollInputIntoView() {
        Rect rect = new Rect();
        workNameInput.getDrawingRect(rect);
        rect.top -= DensityUtils.dpToPx(this, 12);
        rect.bottom += DensityUtils.dpToPx(this, 24);
        scrollView.offsetDescendantRectToMyCoords(workNameInput, rect);
        scrollView.requestChildRectangleOnScreen(workNameInput, rect, true);
    }

    private void onDrawResult(ActivityResult result) {
        // A cancelled or empty result leaves the current image and the drawn-art fields as they
        // were.
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            return;
        }
        Intent data = result.getData();
        int type = data.getIntExtra("extra_draw_type", 0);
        String path = data.getStringExtra("extra_art_path");
        long time = data.getLongExtra("extra_art_time", 0L);
        String trace = data.getStringExtra("extra_art_trace_path");

        if (TextUtils.isEmpty(path)) {
            DensityUtils.showToast(this, "没有拿到作品图片");
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            DensityUtils.showToast(this, "这幅作品已经找不到啦");
            return;
        }
        // These fields are set before prepareArtwork, because resolveTraceFile reads sourceType
        // and tracePath during preparation. A missing path or file returns earlier, with a toast
        // and no change.
        sourceType = SOURCE_DRAWN;
        drawType = type;
        artPath = path;
        artTime = time;
        tracePath = TextUtils.isEmpty(trace) ? "" : trace;
        // This callback runs after prepareArtwork has set its own hint, so the album-specific hint
        // is the one that remains. It runs after a failed preparation too.
        prepareArtwork(file, () -> {
            boolean hasTrack = hasTraceFile();
            hintText.setText(
                    hasTrack
                            ? "已经从画册里挑好作品啦，这次还会把轨迹图一起带上，选好年龄组和分类就能投稿啦"
                            : "已经从画册里挑好作品啦，选好年龄组和分类，就可以把它送去画展啦"
            );
        });
    }

    private void onCameraPermissionResult(boolean granted) {
        if (granted) {
            // The camera launch is handed to PermissionGuard.runIfGranted rather than called
            // directly.
            PermissionGuard.runIfGranted(this, () -> launchCamera());
        } else {
            DensityUtils.showToast(this, "打开相机后，才能帮作品拍得更清楚哦");
        }
    }

    private void onCameraCaptured(boolean success) {
        // A cancelled capture or a missing file returns silently, leaving any earlier preview and
        // files in place.
        if (!success || cameraFile == null || !cameraFile.exists()) {
            return;
        }
        prepareArtwork(cameraFile, null);
    }

    private void requestCameraPermissionFlow() {
        // requestCameraPermission is passed to CameraPermissionRequester.request as a callback,
        // not called here.
        CameraPermissionRequester.request(this, () -> requestCameraPermission());
    }

    private void requestCameraPermission() {
        // If permission is already granted, the system dialog is skipped. Otherwise the answer
        // arrives in onCameraPermissionResult through permissionLauncher.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            PermissionGuard.runIfGranted(this, () -> launchCamera());
            return;
        }
        permissionLauncher.launch(Manifest.permission.CAMERA);
    }

    private void launchCamera() {
        try {
            // A new temp file and Uri are made for each launch. Any exception from creating them
            // or launching the camera shows a toast with its message.
            cameraFile = ImageFileHelper.createTempFile(this, "camera_art");
            cameraUri = ImageFileHelper.getUri(this, cameraFile);
            cameraLauncher.launch(cameraUri);
        } catch (Exception e) {
            DensityUtils.showToast(this, "打开相机失败：" + e.getMessage());
        }
    }

    /**
     * Builds the detail and thumbnail files from the source image. The compression runs on
     * `executor` with the loading dialog open; the rest, then `onPrepared` if given, runs on the
     * main thread after it, unless the activity is destroyed by then.
     */
    private void prepareArtwork(File sourceFile, @Nullable Runnable onPrepared) {
        loadingDialog.show("正在整理作品", "先把作品摆正一点点");
        executor.execute(() -> {
            try {
                // The detail file and the thumbnail are both compressed from the same source file,
                // detail first. The dialog text changes between the two. The executor has a single
                // thread, so two preparations run one after another and the later one's files win.
                detailFile = ImageFileHelper.compressToFile(this, sourceFile, "detail_art", DETAIL_MAX_BYTES, 1440);
                runOnUiThread(() -> loadingDialog.updateMessage("正在整理作品", "再准备一张轻巧的小图"));
                thumbFile = ImageFileHelper.compressToFile(this, sourceFile, "thumb_art", THUMB_MAX_BYTES, 720);
                runOnUiThread(() -> {
                    if (isDestroyed()) return;
                    // Resolved here on the main thread, after the source fields are set. For a
                    // camera source it is always null.
                    traceFile = resolveTraceFile();
                    loadingDialog.dismiss();

                    // The upload results and the Base64 cache belong to the previous image.
                    // Clearing them forces the next submit to encode and upload the new files.
                    thumbAsset = null;
                    detailAsset = null;
                    traceAsset = null;
                    detailEncoded = "";
                    Glide.with(this)
                            .load(detailFile)
                            .fitCenter()
                            .dontAnimate()
                            .into(previewImage);
                    setPreviewVisible(true);
                    if (hasTraceFile()) {
                        hintText.setText(
                                resubmitMode
                                        ? "太好啦，作品和轨迹图都重新准备好啦，选好内容后就能再次出发"
                                        : "作品已经准备好啦，这次还会把轨迹图一起送去画展"
                        );
                    } else {
                        hintText.setText(
                                resubmitMode
                                        ? "太好啦，作品已经重新准备好啦，选好内容后就能再次出发"
                                        : "作品已经准备好啦，选好年龄组和分类，就可以把它送去画展啦"
                        );
                    }
                    DensityUtils.fadeIn(previewImage);
                    if (onPrepared != null) onPrepared.run();
                });
            } catch (Exception e) {
                runOnUiThread(() -> {
                    if (isDestroyed()) return;
                    loadingDialog.dismiss();
                    thumbAsset = null;
                    detailAsset = null;
                    traceAsset = null;
                    traceFile = null;
                    detailEncoded = "";
                    DensityUtils.showToast(this, "图片处理失败：" + e.getMessage());
                    if (onPrepared != null) onPrepared.run();
                });
            }
        });
    }

    /**
     * Checks run in order, and the first failure shows its toast and stops. For example, with an
     * age group chosen but no category, only the category toast appears. The chain starts only
     * when both ids are positive, both files exist and exhibitionCode is set.
     */
    private void submitArtwork() {
        if (submitting) {
            return;
        }
        if (selectedAgeGroupId == null || selectedAgeGroupId <= 0) {
            DensityUtils.showToast(this, "先选一个年龄组吧");
            return;
        }
        if (selectedCategoryId == null || selectedCategoryId <= 0) {
            DensityUtils.showToast(this, "再选一个作品分类吧");
            return;
        }
        if (detailFile == null || !detailFile.exists() || thumbFile == null || !thumbFile.exists()) {
            DensityUtils.showToast(this, resubmitMode ? "重新出发前，先拍一张更清楚的作品照吧" : "先给作品拍一张清楚的照片吧");
            return;
        }
        if (TextUtils.isEmpty(exhibitionCode)) {
            DensityUtils.showToast(this, "画展信息还没准备好，请稍后再试");
            return;
        }
        startSubmitFlow();
    }

    private void startSubmitFlow() {
        // The flag is set before any network call, so taps during the bind or check are ignored.
        submitting = true;
        bindCurrentUser();
    }

    private void bindCurrentUser() {
        SocialUser currentUser = getCurrentUser();
        // A missing user, a null id or an id of 0 or less skips binding and goes straight to the
        // eligibility check. So does an id already bound from this screen.
        if (currentUser == null || currentUser.getUserId() == null || currentUser.getUserId() <= 0) {
            checkSubmitEligibility();
            return;
        }
        final long resolvedUserId = currentUser.getUserId();
        if (userId == resolvedUserId) {
            checkSubmitEligibility();
            return;
        }
        loadingDialog.show("正在确认投稿资格", "先同步一下登录信息");
        appService.bindUserDevice(new com.galratia.app.model.KaAppModels.BindUserDeviceReq(resolvedUserId))
                .enqueue(new Callback<BaseResponse<com.galratia.app.model.KaAppModels.BindUserDeviceRes>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<com.galratia.app.model.KaAppModels.BindUserDeviceRes>> call,
                                           Response<BaseResponse<com.galratia.app.model.KaAppModels.BindUserDeviceRes>> response) {
                        BaseResponse<com.galratia.app.model.KaAppModels.BindUserDeviceRes> body = response.body();
                        if (body == null || !body.isSuccess()) {
                            submitting = false;
                            loadingDialog.dismiss();
                            DensityUtils.showToast(KaSubmitArtworkActivity.this, body == null ? "登录信息同步失败，请稍后再试" : body.getErrorMessage());
                            return;
                        }
                        // userId is recorded only after a successful bind, so a failed bind is
                        // tried again on the next submit.
                        userId = resolvedUserId;
                        checkSubmitEligibility();
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<com.galratia.app.model.KaAppModels.BindUserDeviceRes>> call, Throwable t) {
                        submitting = false;
                        loadingDialog.dismiss();
                        DensityUtils.showToast(KaSubmitArtworkActivity.this, "登录信息同步失败：" + t.getMessage());
                    }
                });
    }

    private void checkSubmitEligibility() {
        loadingDialog.show("正在确认投稿资格", "先看看这幅作品能不能参加这次画展");
        // Uses the cached Base64 if present. An empty result, from a missing file or a null
        // conversion, ends the chain before any request is sent.
        String encodedDetail = encodeDetailArtwork();
        if (TextUtils.isEmpty(encodedDetail)) {
            submitting = false;
            loadingDialog.dismiss();
            DensityUtils.showToast(this, "作品图片信息不完整，请重新选择图片");
            return;
        }
        // In new mode the work id is 0. The null checks fall back to 0, although submitArtwork has
        // already required positive ids.
        com.galratia.app.model.KaAppModels.SubmitCheckReq req = new com.galratia.app.model.KaAppModels.SubmitCheckReq(
                resubmitMode ? resubmitWorkId : 0L,
                exhibitionCode,
                selectedCategoryId == null ? 0L : selectedCategoryId,
                selectedAgeGroupId == null ? 0L : selectedAgeGroupId,
                getSubmitType(),
                encodedDetail
        );
        appService.checkWorkSubmit(req).enqueue(new Callback<BaseResponse<com.galratia.app.model.KaAppModels.SubmitCheckRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<com.galratia.app.model.KaAppModels.SubmitCheckRes>> call,
                                   Response<BaseResponse<com.galratia.app.model.KaAppModels.SubmitCheckRes>> response) {
                BaseResponse<com.galratia.app.model.KaAppModels.SubmitCheckRes> body = response.body();
                if (body == null || !body.isSuccess()) {
                    submitting = false;
                    loadingDialog.dismiss();
                    DensityUtils.showToast(KaSubmitArtworkActivity.this, body == null ? "投稿校验失败，请稍后再试" : body.getErrorMessage());
                    return;
                }
                // Dismissed on success and then shown again with new text by uploadThumbnail.
                loadingDialog.dismiss();
                uploadThumbnail();
            }

            @Override
            public void onFailure(Call<BaseResponse<com.galratia.app.model.KaAppModels.SubmitCheckRes>> call, Throwable t) {
                submitting = false;
                loadingDialog.dismiss();
                DensityUtils.showToast(KaSubmitArtworkActivity.this, "投稿校验失败：" + t.getMessage());
            }
        });
    }

    private void uploadThumbnail() {
        // Already true from startSubmitFlow; it is set again because the upload chain begins here.
        submitting = true;
        loadingDialog.show("正在送作品去画展", "先让小缩略图轻轻飞过去");
        // The uploads run in sequence: thumbnail, then detail, then trace, then createWork. Each
        // step starts only from the previous step's onUploaded. A failure clears submitting and
        // stops the chain. Results stored by earlier steps remain until a new image is prepared.
        // The numbers passed to uploadFile are 2 here, 3 for the detail file and 5 for the trace
        // file.
        mediaUploader.uploadFile(thumbFile, 2, new MediaUploader.UploadCallback() {
            @Override
            public void onProgress(String message) {
                loadingDialog.updateMessage("正在送作品去画展", message);
            }

            @Override
            public void onUploaded(KaCommonModels.MediaAsset result) {
                thumbAsset = result;
                uploadDetail();
            }

            @Override
            public void onError(String msg) {
                submitting = false;
                loadingDialog.dismiss();
                DensityUtils.showToast(KaSubmitArtworkActivity.this, msg);
            }
        });
    }

    private void uploadDetail() {
        loadingDialog.updateMessage("正在送作品去画展", "大图正坐着彩虹去排队");
        mediaUploader.uploadFile(detailFile, 3, new MediaUploader.UploadCallback() {
            @Override
            public void onProgress(String message) {
                loadingDialog.updateMessage("正在送作品去画展", message);
            }

            @Override
            public void onUploaded(KaCommonModels.MediaAsset result) {
                detailAsset = result;
                uploadTrace();
            }

            @Override
            public void onError(String msg) {
                submitting = false;
                loadingDialog.dismiss();
                DensityUtils.showToast(KaSubmitArtworkActivity.this, msg);
            }
        });
    }

    private void uploadTrace() {
        // With no trace file on disk at this moment, traceAsset is left null and the work is
        // created without it.
        if (!hasTraceFile()) {
            traceAsset = null;
            createWork();
            return;
        }
        loadingDialog.updateMessage("正在送作品去画展", "轨迹图也在跟着一起出发");
        mediaUploader.uploadFile(traceFile, 5, new MediaUploader.UploadCallback() {
            @Override
            public void onProgress(String message) {
                loadingDialog.updateMessage("正在送作品去画展", message);
            }

            @Override
            public void onUploaded(KaCommonModels.MediaAsset result) {
                traceAsset = result;
                createWork();
            }

            @Override
            public void onError(String msg) {
                submitting = false;
                loadingDialog.dismiss();
                DensityUtils.showToast(KaSubmitArtworkActivity.this, msg);
            }
        });
    }

    private void createWork() {
        loadingDialog.updateMessage("最后一步啦", resubmitMode ? "正在更新这幅作品" : "正在把作品送进展厅名单");
        // Trimmed name; it may be empty, since submitArtwork does not check it.
        final String workName = getTrimmedText(workNameInput);
        com.galratia.app.model.KaAppModels.CreateWorkReq req = new com.galratia.app.model.KaAppModels.CreateWorkReq(
                resubmitMode ? resubmitWorkId : 0L,
                exhibitionCode,
                workName,
                "",
                selectedCategoryId == null ? 0L : selectedCategoryId,
                selectedAgeGroupId == null ? 0L : selectedAgeGroupId,
                getSubmitType(),
                encodeDetailArtwork(),
                thumbAsset == null ? 0L : thumbAsset.id,
                detailAsset == null ? 0L : detailAsset.id,
                traceAsset == null ? 0L : traceAsset.id,
                getMediaSourceCode()
        );
        appService.createWork(req).enqueue(new Callback<BaseResponse<Long>>() {
            @Override
            public void onResponse(Call<BaseResponse<Long>> call, Response<BaseResponse<Long>> response) {
                    // The flag and dialog are reset before the body is checked, so every outcome
                    // ends the chain.
                    submitting = false;
                loadingDialog.dismiss();
                BaseResponse<Long> body = response.body();
                // Success needs a body, a success flag and a positive returned id. A response
                // whose id is 0 or less is reported as a failure.
                if (body == null || !body.isSuccess() || body.getData() == null || body.getData() <= 0) {
                    DensityUtils.showToast(KaSubmitArtworkActivity.this, body == null ? "投稿失败" : body.getErrorMessage());
                    return;
                }
                // Only a drawn source with a known path is saved to the album; camera photos are
                // not.
                if (sourceType == SOURCE_DRAWN && !TextUtils.isEmpty(artPath)) {
                    AlbumRepository.saveToAlbum(KaSubmitArtworkActivity.this, drawType, artPath, artTime);
                }
                successDialog.show("小画家", workName, themeTitle);
            }

            @Override
            public void onFailure(Call<BaseResponse<Long>> call, Throwable t) {
                    submitting = false;
                loadingDialog.dismiss();
                DensityUtils.showToast(KaSubmitArtworkActivity.this, "投稿失败：" + t.getMessage());
            }
        });
    }

    @Nullable
    private SocialUser getCurrentUser() {
        try {
            // Any Throwable from the session manager is treated as no logged-in user, which skips
            // device binding.
            return UserSessionManager.getInstance().getCurrentUser();
        } catch (Throwable ignored) {
            return null;
        }
    }

    @Nullable
    private KaCommonModels.AgeGroupItem findSelectedAgeGroup() {
        // Linear search. It returns null when nothing is selected or when the selected id is
        // absent from the loaded list.
        for (KaCommonModels.AgeGroupItem item : ageGroups) {
            if (selectedAgeGroupId != null && item.id == selectedAgeGroupId) {
                return item;
            }
        }
        return null;
    }

    @Nullable
    private KaCommonModels.CategoryItem findSelectedCategory() {
        for (KaCommonModels.CategoryItem item : categories) {
            if (selectedCategoryId != null && item.id == selectedCategoryId) {
                return item;
            }
        }
        return null;
    }

    private String encodeDetailArtwork() {
        // Returns the cache when set, so the file is read once per prepared image. It returns ""
        // when the file is missing or when toBase64 gives null, and that empty string is also what
        // gets cached.
        if (!TextUtils.isEmpty(detailEncoded)) {
            return detailEncoded;
        }
        if (detailFile != null && detailFile.exists()) {
            String base64 = ImageFileHelper.toBase64(detailFile);
            detailEncoded = base64 == null ? "" : base64;
            return detailEncoded;
        }
        return "";
    }

    private int getSubmitType() {
        return sourceType == SOURCE_DRAWN ? TYPE_DRAWN : TYPE_PHOTO;
    }

    private int getMediaSourceCode() {
        // A camera source always gives MEDIA_NONE. For a drawn source the trace file decides: a
        // path inside a ".stk" folder gives MEDIA_STICKER, "track.dat" gives MEDIA_TRACK, any
        // other existing file gives MEDIA_NONE, and no trace file gives MEDIA_DRAWN_ONLY.
        if (sourceType == SOURCE_CAMERA) {
            return MEDIA_NONE;
        }
        if (traceFile != null && traceFile.exists()) {
            if (isStickerFile(traceFile)) {
                return MEDIA_STICKER;
            }
            if (isTrackFile(traceFile)) {
                return MEDIA_TRACK;
            }
            return MEDIA_NONE;
        }
        return sourceType == SOURCE_DRAWN ? MEDIA_DRAWN_ONLY : MEDIA_NONE;
    }

    @Nullable
    private File resolveTraceFile() {
        // Traces only come with album drawings. Camera and no-source cases return null even if
        // tracePath holds an old value.
        if (sourceType != SOURCE_DRAWN) {
            return null;
        }
        if (TextUtils.isEmpty(tracePath)) {
            return null;
        }
        File file = new File(tracePath);
        return file.exists() ? file : null;
    }

    private boolean hasTraceFile() {
        // Existence is checked at call time, so a trace file deleted after preparation is skipped
        // by uploadTrace.
        return traceFile != null && traceFile.exists();
    }

    private boolean isStickerFile(@Nullable File file) {
        if (file == null) {
            return false;
        }
        String path = file.getAbsolutePath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String normalized = path.toLowerCase();
        // The lowercased absolute path must contain a ".stk" directory component or end in ".stk".
        // For example, "/data/.STK/a.png" becomes "/data/.stk/a.png" and matches, while
        // "/data/x.stk2/a.png" does not.
        return normalized.contains(File.separator + ".stk" + File.separator)
                || normalized.endsWith(".stk");
    }

    private boolean isTrackFile(@Nullable File file) {
        if (file == null) {
            return false;
        }
        String name = file.getName();
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        String normalized = name.toLowerCase();
        // Only the bare file name is compared, ignoring case. "Track.DAT" matches, but
        // "track1.dat" and "a/track.txt" do not.
        return "track.dat".equals(normalized)
                || "track.data".equals(normalized)
                || "track.jpg".equals(normalized);
    }

    private void clearDrawnArt() {
        // Only the drawn-art fields are reset. detailFile, thumbFile and traceFile change only
        // when a new image is prepared.
        drawType = 0;
        artPath = "";
        artTime = 0L;
        tracePath = "";
    }

    private void updatePreviewState() {
        boolean hasDetailPreview = detailFile != null && detailFile.exists();
        boolean hasThumbPreview = thumbFile != null && thumbFile.exists();
        // A resubmit preview URL counts as a preview even before any new image exists.
        boolean hasResubmitPreview = resubmitMode && !TextUtils.isEmpty(resubmitPreviewUrl);
        setPreviewVisible(hasDetailPreview || hasThumbPreview || hasResubmitPreview);
    }

    private void setPreviewVisible(boolean visible) {
        if (previewEmptyView != null) {
            previewEmptyView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
        // Showing only hides the empty view and leaves the image alone, because callers load the
        // image with Glide themselves. Hiding also clears the drawable, so no stale image stays
        // behind the empty view.
        if (previewImage != null && !visible) {
            previewImage.setImageDrawable(null);
        }
    }

    private String getTrimmedText(@Nullable TextView textView) {
        // A null view gives ""; otherwise the text is converted with String.valueOf and trimmed at
        // both ends.
        return textView == null ? "" : String.valueOf(textView.getText()).trim();
    }

    /**
     * 投稿成功后：重新投稿时带结果返回，新投稿时打开我的画展页
     */
    private void navigateBackAfterSubmit() {
        if (resubmitMode) {
            android.content.Intent result = new android.content.Intent();
            result.putExtra(EXTRA_REFRESH_MY_EXHIBITION, true);
            setResult(android.app.Activity.RESULT_OK, result);
            finish();
            return;
        }
        // Both branches finish this activity, so Back never returns to a form that has already
        // been submitted.
        android.content.Intent intent = new android.content.Intent(this, KaMyExhibitionActivity.class);
        startActivity(intent);
        finish();
    }
}
