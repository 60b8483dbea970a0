/*
 * Runs a drawing screen whose canvas view keeps every stroke as fractions of its own size. That
 * one stroke list is shown on screen, rendered to square upload images, serialised as trace JSON
 * and replayed frame by frame. The activity and view share state both ways: the view reads the
 * host's colour, size and movieOnly flag on each touch, and the host reads and resets the view's
 * strokes and replay counter. A submit only proceeds after lockChain has stored a lock token.
 * Rendering happens on the main thread, the three uploads and the submit run in order on a worker
 * thread, and results return through the main-thread handler that also drives replay ticks.
 */
package com.landador.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landador.app.model.ChainAppModels;
import com.landador.app.service.ChainAppChainService;
import com.landador.app.service.ChainAppMediaService;
import com.galratia.common.bean.BaseResponse;
import com.landador.common.model.ChainCommonModels;
import com.zentalor.databinding.ChainActivityDrawPlusBinding;
import com.zentalor.network.BackendUrl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import fennelor.kidspaint.common.BaseActivity;
import network.ChainServiceFactory;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Draws one baton of a chain: locks the next step, lets the child draw over the previous baton,
 * then uploads the picture, its thumbnail and its stroke trace (credential → cloud upload →
 * confirm) and submits the step under the lock. Leaving without submitting gives the lock back.
 * With onlyMovie it replays one baton's trace instead.
 */
public class ChainPlusDrawActivity extends BaseActivity {

    /**
     * Intent keys read in onCreate and bindTexts; onSubmitted passes the chain id, theme and step
     * count on to the next screen under the same keys.
     */
    public static final String EXTRA_CHAIN_ID = "extra_chain_id";
    public static final String EXTRA_THEME_TEXT = "extra_theme_text";
    public static final String EXTRA_TOTAL_STEP_COUNT = "extra_total_step_count";
    public static final String EXTRA_STEP_NO = "extra_step_no";
    public static final String EXTRA_TASK_TITLE = "extra_task_title";
    public static final String EXTRA_TASK_DESC = "extra_task_desc";
    public static final String EXTRA_IS_FIRST_BATON = "extra_is_first_baton";
    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_ONLY_MOVIE = "onlyMovie";
    public static final String EXTRA_BASE_IMAGE = "extra_base_image";
    public static final String EXTRA_BASE_IMAGE_URL = "extra_base_image_url";
    public static final String EXTRA_TRACE_PATH = "extra_trace_path";
    public static final String EXTRA_PREV_TITLE = "extra_prev_title";
    public static final String EXTRA_PREV_DESC = "extra_prev_desc";
    public static final String EXTRA_PREV_OWNER = "extra_prev_owner";
    public static final String EXTRA_PREV_FINISHED_AT = "extra_prev_finished_at";

    /** Side of the uploaded picture and of its thumbnail, in pixels. */
    public static final int DETAIL_SIZE = 1080;
    /**
     * The thumbnail is scaled down from the detail render rather than drawn again, so each side
     * shrinks by a factor of three, from 1080 to 360.
     */
    public static final int THUMB_SIZE = 360;
    /**
     * Stroke colours, cycled in order by the colour button; colorIndex indexes into this array and
     * wraps back to black after the seventh entry.
     */
    public static final int[] PALETTE = {Color.BLACK, Color.RED, 0xFFFF9800, 0xFFFFEB3B, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0};
    /**
     * Background colours, cycled by the canvas-colour button through canvasColorIndex; the chosen
     * colour is painted under the base image.
     */
    public static final int[] CANVAS_COLORS = {Color.WHITE, 0xFFFFF8E1, 0xFFE3F2FD};

    private ChainActivityDrawPlusBinding binding;
    private ChainDrawView drawView;
    private ChainAppChainService chainService;
    private ChainAppMediaService mediaService;
    /**
     * The upload thread posts its results here and replay ticks are scheduled here, so every view
     * change happens on the main thread.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    private long chainId;
    private int stepNo;
    private int totalSteps;
    private boolean movieOnly;
    private String baseImageUrl;
    /**
     * Set only by a successful lockChain response; submitBaton refuses to run without it, and
     * leave clears it after handing it back.
     */
    private String lockToken;
    /**
     * True while an upload and submit are in flight, so repeated taps on the complete button do
     * nothing until a result is posted back.
     */
    private boolean submitting;
    /**
     * Set once the step is accepted, so leave does not give back a lock that has already been
     * used.
     */
    private boolean submitted;
    private int colorIndex;
    private int canvasColorIndex;
    /**
     * False draws at the pen size and true draws at three times that size; see currentStrokeSize.
     */
    private boolean brushMode;
    /**
     * Pen width in pixels, before it is turned into a fraction of the view width; the seek bar
     * keeps it between 2 and 60.
     */
    private int penSize = 12;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChainActivityDrawPlusBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        chainService = ChainServiceFactory.create(this);
        mediaService = ChainServiceFactory.createMediaService(this);

        Intent intent = getIntent();
        chainId = intent.getLongExtra(EXTRA_CHAIN_ID, 0L);
        // Steps start at 1, so a missing or non-positive extra becomes 1; lockChain may later
        // replace it with the step the server assigned.
        stepNo = Math.max(1, intent.getIntExtra(EXTRA_STEP_NO, 1));
        totalSteps = intent.getIntExtra(EXTRA_TOTAL_STEP_COUNT, 0);
        movieOnly = intent.getBooleanExtra(EXTRA_ONLY_MOVIE, false);
        baseImageUrl = intent.getStringExtra(EXTRA_BASE_IMAGE_URL);

        drawView = new ChainDrawView(this);
        binding.paintViewContainer.addView(drawView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        String basePath = intent.getStringExtra(EXTRA_BASE_IMAGE);
        // The previous baton's picture comes from a local file; if the path is missing, the file
        // is unreadable or the bytes do not decode, the canvas starts with no base image.
        if (!TextUtils.isEmpty(basePath) && new File(basePath).exists()) {
            try {
                byte[] bytes = Files.readAllBytes(new File(basePath).toPath());
                drawView.base = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IOException e) {
                drawView.base = null;
            }
        }
        bindTexts(intent);
        binding.musicDiscView.setVisibility(View.GONE);
        binding.loadingOverlay.setVisibility(View.GONE);
        binding.moviePlayLayout.setVisibility(View.GONE);

        // Replay mode hides both bars, never locks the chain, and plays the trace at once; drawing
        // mode wires up the tools and takes the lock.
        if (movieOnly) {
            binding.bottomToolBar.setVisibility(View.GONE);
            binding.bottomSubmitBar.setVisibility(View.GONE);
            String tracePath = intent.getStringExtra(EXTRA_TRACE_PATH);
            if (!TextUtils.isEmpty(tracePath)) {
                // readTrace returns an empty list on any read or parse error, and startMovie then
                // only shows a toast.
                drawView.strokes.addAll(readTrace(new File(tracePath)));
            }
            startMovie();
        } else {
            setupTools();
            lockChain();
        }
        binding.btnBack.setOnClickListener(v -> leave());
    }

    private void bindTexts(Intent intent) {
        String theme = intent.getStringExtra(EXTRA_THEME_TEXT);
        binding.tvTopTitle.setText(movieOnly ? "轨迹回放" : "画画接龙");
        binding.tvTopTheme.setText(TextUtils.isEmpty(theme) ? "" : "主题：" + theme);
        binding.tvTopStep.setText(stepText());
        binding.tvTaskTitle.setText(nonNull(intent.getStringExtra(EXTRA_TASK_TITLE)));
        binding.tvTaskDesc.setText(nonNull(intent.getStringExtra(EXTRA_TASK_DESC)));
        String prevOwner = intent.getStringExtra(EXTRA_PREV_OWNER);
        // The generic tip is used for the first baton or when no previous owner was passed;
        // otherwise the tip names the previous owner.
        binding.tvSubmitTip.setText(intent.getBooleanExtra(EXTRA_IS_FIRST_BATON, false) || TextUtils.isEmpty(prevOwner)
                ? "画完点“完成这一棒”，就能把接力棒交给下一位"
                : "接着 " + prevOwner + " 的画继续画，画完点“完成这一棒”");
        binding.btnCompleteBaton.setText("完成这一棒");
    }

    private void setupTools() {
        binding.mpen.setOnClickListener(v -> brushMode = false);
        binding.tbrush.setOnClickListener(v -> brushMode = true);
        binding.mbrush.setOnClickListener(v -> brushMode = true);
        binding.mundo.setOnClickListener(v -> drawView.undo());
        binding.tundo.setOnClickListener(v -> drawView.undo());
        binding.mredo.setOnClickListener(v -> drawView.redo());
        binding.tredo.setOnClickListener(v -> drawView.redo());
        binding.mclear.setOnClickListener(v -> drawView.clear());
        binding.tmenuChooseColor.setOnClickListener(v -> {
            // Cycles through the palette; for example, index 6 plus one wraps to 0, which is
            // black.
            colorIndex = (colorIndex + 1) % PALETTE.length;
            binding.tmenuChooseColor.setBackgroundColor(PALETTE[colorIndex]);
        });
        binding.tcanvasColor.setOnClickListener(v -> {
            canvasColorIndex = (canvasColorIndex + 1) % CANVAS_COLORS.length;
            // Only the background changes; the existing strokes keep their colours and are redrawn
            // over it.
            drawView.canvasColor = CANVAS_COLORS[canvasColorIndex];
            drawView.invalidate();
        });
        binding.mplay.setOnClickListener(v -> startMovie());
        binding.tmovieplay.setOnClickListener(v -> startMovie());
        binding.mexit.setOnClickListener(v -> leave());
        binding.texit.setOnClickListener(v -> leave());
        binding.menuImageHideMenu.setOnClickListener(v -> binding.bottomToolBar.setVisibility(View.GONE));
        binding.menuImageShowMenu.setOnClickListener(v -> binding.bottomToolBar.setVisibility(View.VISIBLE));
        binding.pensizeSeekBar.setMax(60);
        binding.pensizeSeekBar.setProgress(penSize);
        binding.pensizeText.setText(String.valueOf(penSize));
        binding.pensizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar runs from 0 to 60 but the size is clamped to at least 2, so progress 0
                // or 1 still gives a pen of 2.
                penSize = Math.max(2, progress);
                binding.pensizeText.setText(String.valueOf(penSize));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.btnCompleteBaton.setOnClickListener(v -> submitBaton());
    }

    /** Takes the step for this user; without the lock nothing can be submitted. */
    private void lockChain() {
        // A missing chain id reads as 0 and stops here with no request, which leaves lockToken
        // empty so submitBaton refuses later.
        if (chainId <= 0) {
            Toast.makeText(this, "接龙信息有误，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading("正在领取接力棒...");
        chainService.lockChain(chainId, new ChainAppModels.LockReq()).enqueue(new Callback<BaseResponse<ChainAppModels.LockRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainAppModels.LockRes>> call, Response<BaseResponse<ChainAppModels.LockRes>> response) {
                hideLoading();
                BaseResponse<ChainAppModels.LockRes> body = response.body();
                // A missing body, a failure flag, no data or no token all count as a failed lock,
                // and the complete button stays disabled for the rest of this screen.
                if (body == null || !body.isSuccess() || body.getData() == null || TextUtils.isEmpty(body.getData().lockToken)) {
                    Toast.makeText(ChainPlusDrawActivity.this, body == null ? "领取接力棒失败" : body.getErrorMessage(), Toast.LENGTH_SHORT).show();
                    binding.btnCompleteBaton.setEnabled(false);
                    return;
                }
                ChainAppModels.LockRes lock = body.getData();
                lockToken = lock.lockToken;
                // A positive step number from the server wins over the one in the intent, and the
                // step label is redrawn with it.
                if (lock.lockStepNo != null && lock.lockStepNo > 0) {
                    stepNo = lock.lockStepNo;
                    binding.tvTopStep.setText(stepText());
                }
                if (!TextUtils.isEmpty(lock.taskTitle)) {
                    binding.tvTaskTitle.setText(lock.taskTitle);
                }
                if (!TextUtils.isEmpty(lock.taskDesc)) {
                    binding.tvTaskDesc.setText(lock.taskDesc);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainAppModels.LockRes>> call, Throwable t) {
                hideLoading();
                binding.btnCompleteBaton.setEnabled(false);
                Toast.makeText(ChainPlusDrawActivity.this, "领取接力棒失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void submitBaton() {
        // Checks run in order (a submit already in flight, an empty canvas, then a missing lock),
        // and each one returns before any rendering.
        if (submitting) {
            return;
        }
        if (drawView.strokes.isEmpty()) {
            Toast.makeText(this, "先画上几笔再交棒吧", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(lockToken)) {
            Toast.makeText(this, "还没有领到接力棒", Toast.LENGTH_SHORT).show();
            return;
        }
        submitting = true;
        showLoading("正在上传这一棒...");
        // Rendering and serialising happen before the worker starts, so strokes drawn during the
        // upload cannot change what is sent. The picture is 1080 by 1080 whatever the view's
        // shape, because points are scaled on each axis separately.
        final Bitmap detail = drawView.render(DETAIL_SIZE, DETAIL_SIZE);
        final Bitmap thumb = Bitmap.createScaledBitmap(detail, THUMB_SIZE, THUMB_SIZE, true);
        final byte[] trace = drawView.traceJson(baseImageUrl).getBytes(StandardCharsets.UTF_8);
        new Thread(() -> {
            String error;
            try {
                // Uploads run one after another in this order; the first failure throws
                // IOException, which skips the remaining uploads and the submit and shows that
                // message.
                Long thumbId = upload(png(thumb), ChainAppModels.BIZ_TYPE_CHAIN_ART, ChainAppModels.MEDIA_TYPE_IMAGE, "png", "image/png", THUMB_SIZE);
                Long detailId = upload(png(detail), ChainAppModels.BIZ_TYPE_CHAIN_WORK, ChainAppModels.MEDIA_TYPE_IMAGE, "png", "image/png", DETAIL_SIZE);
                Long traceId = upload(trace, ChainAppModels.BIZ_TYPE_CHAIN_TRACE, ChainAppModels.MEDIA_TYPE_IMAGE, "json", "application/json", 0);
                // Sends the lock token and the three media ids; execute blocks, so this call
                // belongs on the worker thread.
                Response<BaseResponse<ChainAppModels.SubmitStepRes>> response = chainService.submitStep(chainId,
                        new ChainAppModels.SubmitStepReq(lockToken, thumbId, detailId, traceId)).execute();
                BaseResponse<ChainAppModels.SubmitStepRes> body = response.body();
                if (body != null && body.isSuccess() && body.getData() != null) {
                    ChainAppModels.SubmitStepRes res = body.getData();
                    // On success the result goes to the main thread and the error path below is
                    // skipped.
                    main.post(() -> onSubmitted(res));
                    return;
                }
                // Reached when the submit returns no usable body; a thrown IOException goes to the
                // catch and is handled the same way afterwards.
                error = body == null ? "提交失败，请稍后再试" : body.getErrorMessage();
            } catch (IOException e) {
                error = e.getMessage() == null ? "上传失败，请检查网络" : e.getMessage();
            }
            final String message = error;
            // Resets submitting so the child can tap again and retry with the same lock token.
            main.post(() -> {
                submitting = false;
                hideLoading();
                Toast.makeText(ChainPlusDrawActivity.this, message, Toast.LENGTH_SHORT).show();
            });
        }).start();
    }

    private void onSubmitted(ChainAppModels.SubmitStepRes res) {
        submitting = false;
        submitted = true;
        hideLoading();
        // Only a chain status of 2 selects the finished-chain screen; any other status, or none,
        // leads to the chain detail screen.
        boolean completed = res.chainStatus != null && res.chainStatus == 2;
        Toast.makeText(this, completed ? "最后一棒完成，接龙画好啦！" : "这一棒完成啦，等下一位来接棒", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, completed ? ChainCompletedActivity.class : ChainDetailActivity.class);
        intent.putExtra(EXTRA_CHAIN_ID, chainId);
        intent.putExtra(EXTRA_THEME_TEXT, getIntent().getStringExtra(EXTRA_THEME_TEXT));
        intent.putExtra(EXTRA_TOTAL_STEP_COUNT, totalSteps);
        startActivity(intent);
        // Closes this screen so that going back skips the canvas.
        finish();
    }

    /** credential → PUT to the cloud bucket → confirm; returns the media id. */
    private Long upload(byte[] bytes, int bizType, int mediaType, String ext, String mime, int size) throws IOException {
        // Step one asks for a credential for this business and media type; a missing body, a
        // failure flag or missing data aborts with IOException.
        BaseResponse<ChainAppModels.MediaUploadCredentialRes> cred = mediaService.uploadCredential(
                new ChainAppModels.MediaUploadCredentialReq(bizType, mediaType, ChainAppModels.BIZ_LINE_CHAIN)).execute().body();
        if (cred == null || !cred.isSuccess() || cred.getData() == null) {
            throw new IOException(cred == null ? "上传凭证获取失败" : cred.getErrorMessage());
        }
        ChainAppModels.MediaUploadCredentialRes c = cred.getData();
        // The object name is the credential's upload path plus a random UUID without dashes and
        // the extension, so each upload gets its own name; the same URL is sent to confirm later.
        String url = BackendUrl.of("https://" + c.bucket + "." + c.region + ".cloud.example/"
                + c.uploadPath + UUID.randomUUID().toString().replace("-", "") + "." + ext);
        // Step two PUTs the raw bytes with the session token header and the given MIME type.
        Request put = new Request.Builder().url(url)
                .header("x-upload-token", c.sessionToken)
                .put(RequestBody.create(MediaType.parse(mime), bytes))
                .build();
        // try-with-resources closes the response whether or not the status check throws; any
        // status outside 200 to 299 aborts.
        try (okhttp3.Response r = new OkHttpClient().newCall(put).execute()) {
            if (!r.isSuccessful()) {
                throw new IOException("上传失败（" + r.code() + "）");
            }
        }
        // Step three confirms the object with its URL, extension, MIME type, byte length and MD5;
        // width and height are both the square side for images, and null when size is 0, as for
        // the trace.
        BaseResponse<ChainAppModels.MediaAssetRes> asset = mediaService.confirm(new ChainAppModels.MediaCommitReq(bizType, mediaType,
                ChainAppModels.BIZ_LINE_CHAIN, null, url, null, ext, mime, (long) bytes.length, null,
                size > 0 ? size : null, size > 0 ? size : null, md5(bytes))).execute().body();
        if (asset == null || !asset.isSuccess() || asset.getData() == null || asset.getData().id == null) {
            throw new IOException(asset == null ? "上传确认失败" : asset.getErrorMessage());
        }
        // Only a confirmed asset with a non-null id gets here, and that id is what submitStep
        // receives.
        return asset.getData().id;
    }

    /** Leaves the page; a lock that was taken and not used is given back. */
    private void leave() {
        // The unlock is sent only in drawing mode, before a successful submit, and when a lock was
        // actually taken; its result is ignored either way.
        if (!movieOnly && !submitted && !TextUtils.isEmpty(lockToken)) {
            chainService.unlockChain(chainId, new ChainAppModels.UnlockReq(lockToken))
                    .enqueue(new Callback<BaseResponse<ChainCommonModels.SimpleRes>>() {
                        @Override
                        public void onResponse(Call<BaseResponse<ChainCommonModels.SimpleRes>> call,
                                               Response<BaseResponse<ChainCommonModels.SimpleRes>> response) {
                        }

                        @Override
                        public void onFailure(Call<BaseResponse<ChainCommonModels.SimpleRes>> call, Throwable t) {
                        }
                    });
            // Cleared at once, so a second back press or exit tap cannot unlock the same token
            // twice.
            lockToken = null;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Sends the system back action through leave, so the lock is handed back as it is by the
        // exit buttons.
        leave();
    }

    // ---- replay ----

    private final Runnable movieTick = new Runnable() {
        @Override
        public void run() {
            // Each frame advances by twice the speed, at least one point; at speed 4 that is 8
            // points every 16 ms, so a 200-point drawing replays in 25 frames.
            drawView.shownPoints += Math.max(1, 2 * drawView.speed);
            int total = drawView.totalPoints();
            binding.moviePlayProgressBar.setProgress(Math.min(drawView.shownPoints, total));
            drawView.invalidate();
            // Reschedules itself about every 16 ms until all points show. It then sets shownPoints
            // to -1, which draws the whole picture and lets touch drawing work again.
            if (drawView.shownPoints < total) {
                main.postDelayed(this, 16);
            } else {
                drawView.shownPoints = -1;
            }
        }
    };

    private void startMovie() {
        // Nothing to replay, so the player stays hidden.
        if (drawView.strokes.isEmpty()) {
            Toast.makeText(this, "还没有画哦", Toast.LENGTH_SHORT).show();
            return;
        }
        binding.moviePlayLayout.setVisibility(View.VISIBLE);
        // At least 1, so the progress bar never gets a maximum of zero.
        binding.moviePlayProgressBar.setMax(Math.max(1, drawView.totalPoints()));
        binding.movieRate.setText("x" + drawView.speed);
        // Pause only removes the pending tick; shownPoints keeps its value, so the canvas stays
        // partly drawn and touches stay blocked until replay or stop.
        binding.moviePauseImg.setOnClickListener(v -> main.removeCallbacks(movieTick));
        binding.moviePlayAgainImg.setOnClickListener(v -> {
            main.removeCallbacks(movieTick);
            drawView.shownPoints = 0;
            main.post(movieTick);
        });
        binding.movieFastForwardImg.setOnClickListener(v -> {
            // Speed doubles up to 8 and halves down to 1, stepping through 1, 2, 4 and 8; the next
            // tick already uses the new value.
            drawView.speed = Math.min(8, drawView.speed * 2);
            binding.movieRate.setText("x" + drawView.speed);
        });
        binding.movieFastBackwardImg.setOnClickListener(v -> {
            drawView.speed = Math.max(1, drawView.speed / 2);
            binding.movieRate.setText("x" + drawView.speed);
        });
        binding.movieStopImg.setOnClickListener(v -> {
            main.removeCallbacks(movieTick);
            // Stop brings back the whole drawing, and in replay-only mode it also closes the
            // screen.
            drawView.shownPoints = -1;
            drawView.invalidate();
            binding.moviePlayLayout.setVisibility(View.GONE);
            if (movieOnly) {
                finish();
            }
        });
        // Any running replay is cancelled before restarting from zero, so two tick chains never
        // run at once.
        main.removeCallbacks(movieTick);
        drawView.shownPoints = 0;
        main.post(movieTick);
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending tick so it does not run against the views of a destroyed screen.
        main.removeCallbacks(movieTick);
        super.onDestroy();
    }

    private void showLoading(String text) {
        binding.loadingOverlay.setVisibility(View.VISIBLE);
        binding.loadingText.setText(text);
    }

    private void hideLoading() {
        binding.loadingOverlay.setVisibility(View.GONE);
    }

    /**
     * A missing file, bad JSON or missing keys all give an empty list instead of an exception.
     */
    private List<ChainDrawView.Stroke> readTrace(File file) {
        try {
            return ChainDrawView.parseTrace(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            return new ArrayList<>();
        }
    }

    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            // BigInteger with signum 1 reads the digest as unsigned, and %032x pads with leading
            // zeros to all 32 hex digits of the 128-bit hash.
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    private String stepText() {
        // Shows the total only when it is known, that is, greater than 0.
        return totalSteps > 0 ? "第" + stepNo + "棒 / 共" + totalSteps + "棒" : "第" + stepNo + "棒";
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /** Size and colour of the next stroke, as chosen in the tool bar. */
    float currentStrokeSize() {
        // Brush mode triples the pen width: a pen size of 12 gives 36 pixels, which the view then
        // divides by its own width.
        return brushMode ? penSize * 3f : penSize;
    }

    int currentColor() {
        return PALETTE[colorIndex];
    }

    /**
     * The canvas. Strokes are kept in fractions of the view's size so they can be drawn at any
     * size and saved as the trace: {"base": url, "strokes": [{"c": colour, "s": size/width, "p": [x, y, ...]}]}.
     */
    public static class ChainDrawView extends View {

        /**
         * One continuous stroke: an ARGB colour, a width as a fraction of canvas width, and points
         * flattened into x, y pairs as fractions of width and height.
         */
        public static class Stroke {
            public int color;
            public float size;
            public final List<Float> points = new ArrayList<>();
        }

        /**
         * Strokes in drawing order; undo moves the last one onto redoStack, and redo moves it
         * back.
         */
        public final List<Stroke> strokes = new ArrayList<>();
        public final List<Stroke> redoStack = new ArrayList<>();
        public Bitmap base;
        public int canvasColor = Color.WHITE;
        /** Points drawn while replaying; -1 draws everything. */
        public int shownPoints = -1;
        public int speed = 1;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The stroke between ACTION_DOWN and ACTION_UP; it is already in strokes, so MOVE events
         * extend it in place.
         */
        private Stroke current;

        public ChainDrawView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touch is ignored during replay, before layout gives a size, when the host is not
            // this activity, and in replay-only mode; returning false also stops the rest of the
            // gesture.
            if (shownPoints >= 0 || getWidth() == 0 || getHeight() == 0
                    || !(getContext() instanceof ChainPlusDrawActivity)) {
                return false;
            }
            ChainPlusDrawActivity host = (ChainPlusDrawActivity) getContext();
            if (host.movieOnly) {
                return false;
            }
            // Points are stored as fractions: an x of 540 on a 1080-wide view becomes 0.5.
            float x = event.getX() / getWidth();
            float y = event.getY() / getHeight();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    current = new Stroke();
                    current.color = host.currentColor();
                    // Width is stored relative to view width; 36 pixels on a 1080-wide view is
                    // about 0.033, so the stroke keeps its proportion at any render size.
                    current.size = host.currentStrokeSize() / getWidth();
                    current.points.add(x);
                    current.points.add(y);
                    strokes.add(current);
                    // A new stroke empties redoStack, so undone strokes cannot be redone once
                    // drawing goes on.
                    redoStack.clear();
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    // current is null when a MOVE or UP arrives with no DOWN before it on this
                    // view, and such points are dropped.
                    if (current != null) {
                        current.points.add(x);
                        current.points.add(y);
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        current = null;
                    }
                    break;
                default:
                    // Other actions, such as CANCEL, are not consumed and do not end the current
                    // stroke.
                    return false;
            }
            invalidate();
            return true;
        }

        public void undo() {
            if (!strokes.isEmpty()) {
                redoStack.add(strokes.remove(strokes.size() - 1));
                invalidate();
            }
        }

        public void redo() {
            if (!redoStack.isEmpty()) {
                strokes.add(redoStack.remove(redoStack.size() - 1));
                invalidate();
            }
        }

        public void clear() {
            // Also empties redoStack, so a cleared canvas cannot be brought back with redo.
            strokes.clear();
            redoStack.clear();
            invalidate();
        }

        /**
         * Counts x, y pairs, the unit that shownPoints and the replay progress bar use.
         */
        public int totalPoints() {
            int n = 0;
            for (Stroke s : strokes) {
                n += s.points.size() / 2;
            }
            return n;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // On screen the replay limit applies, while render always passes -1 to draw every
            // point.
            drawAll(canvas, getWidth(), getHeight(), shownPoints);
        }

        public Bitmap render(int width, int height) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Uses the same drawing code as the screen, so the upload shows what the child saw,
            // scaled to the requested size.
            drawAll(new Canvas(bitmap), width, height, -1);
            return bitmap;
        }

        private void drawAll(Canvas canvas, int width, int height, int limit) {
            canvas.drawColor(canvasColor);
            if (base != null) {
                canvas.drawBitmap(base, null, new Rect(0, 0, width, height), null);
            }
            // With a limit, left is the number of points still allowed: for strokes of 3 and 5
            // points and a limit of 4, the first draws in full and the second draws one point.
            int left = limit;
            for (Stroke s : strokes) {
                int count = s.points.size() / 2;
                if (limit >= 0) {
                    if (left <= 0) {
                        break;
                    }
                    count = Math.min(count, left);
                    left -= count;
                }
                paint.setColor(s.color);
                // At least 1 pixel, so very thin strokes stay visible at small render sizes.
                paint.setStrokeWidth(Math.max(1f, s.size * width));
                Path path = new Path();
                // Every stroke has at least one point, because touch strokes start with one pair
                // and parseTrace drops shorter ones.
                path.moveTo(s.points.get(0) * width, s.points.get(1) * height);
                for (int i = 1; i < count; i++) {
                    path.lineTo(s.points.get(2 * i) * width, s.points.get(2 * i + 1) * height);
                }
                // A path holding only a moveTo draws nothing, so a one-point stroke gets a 0.1
                // pixel segment that the round cap turns into a dot.
                if (count == 1) {
                    path.lineTo(s.points.get(0) * width + 0.1f, s.points.get(1) * height);
                }
                canvas.drawPath(path, paint);
            }
        }

        public String traceJson(String baseUrl) {
            JsonObject root = new JsonObject();
            // A null base URL is written as an empty string, so the base key is always present.
            root.addProperty("base", baseUrl == null ? "" : baseUrl);
            JsonArray list = new JsonArray();
            for (Stroke s : strokes) {
                JsonObject o = new JsonObject();
                o.addProperty("c", s.color);
                o.addProperty("s", s.size);
                JsonArray p = new JsonArray();
                for (Float f : s.points) {
                    p.add(f);
                }
                o.add("p", p);
                list.add(o);
            }
            root.add("strokes", list);
            return root.toString();
        }

        /**
         * Reads the format that traceJson writes; a missing or malformed key throws from Gson and
         * is left to the caller.
         */
        public static List<Stroke> parseTrace(String json) {
            List<Stroke> out = new ArrayList<>();
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            for (JsonElement e : root.getAsJsonArray("strokes")) {
                JsonObject o = e.getAsJsonObject();
                Stroke s = new Stroke();
                s.color = o.get("c").getAsInt();
                s.size = o.get("s").getAsFloat();
                for (JsonElement p : o.getAsJsonArray("p")) {
                    s.points.add(p.getAsFloat());
                }
                // Strokes with fewer than two numbers are dropped, so every kept stroke has a
                // point for drawAll.
                if (s.points.size() >= 2) {
                    out.add(s);
                }
            }
            return out;
        }
    }
}
