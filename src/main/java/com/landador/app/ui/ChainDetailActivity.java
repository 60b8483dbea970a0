/*
 * Shows one drawing chain: its finished steps as a timeline, a strip of participants, a preview of
 * the latest picture and the task for the next step, and lets the user join the next step, share
 * the chain or replay a step's drawing trace. onCreate reads the chain id, theme and step count
 * from the Intent, binds views and fires two independent requests, one for the steps and one for
 * the next task. Each callback stores its result in shared fields (stepItems, nextTask) and
 * re-renders both the timeline and the task area; the loading overlay hides only once both load
 * flags are set. isCompletedChain, computed from nextTask and the step counts, decides button
 * layout, texts and whether joining opens the completed screen instead. Joining passes a login
 * check, then a pre-lock request, then TraceLauncher, and the entering flag blocks a second join
 * while that request is pending.
 */
package com.landador.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.landador.app.model.ChainAppModels;
import com.landador.app.service.ChainAppChainService;
import com.landador.app.ui.completed.ChainCompletedTimelineAdapter;
import com.landador.app.ui.completed.ChainCompletedTimelineModels;
import com.galratia.common.bean.BaseResponse;
import com.landador.common.model.ChainCommonModels;
import com.zentalor.R;
import com.zentalor.social.user.UserHomeActivity;

import chainkit.ChainRemixHelper;
import chainkit.ChainTracker;
import chainkit.ChainUiHelper;
import network.ChainServiceFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import account.LoginGate;
import session.UserSessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

import trace.TraceLauncher;

public class ChainDetailActivity extends BaseActivity {

    /**
     * Intent extra keys: the chain id is read as a long, the theme as a string and the total step
     * count as an int, defaulting to 0, "" and 0 when absent. EXTRA_CHAIN_ID is also the key used
     * when forwarding the id to ChainCompletedActivity.
     */
    public static final String EXTRA_CHAIN_ID = "extra_chain_id";
    public static final String EXTRA_THEME_TEXT = "extra_theme_text";
    public static final String EXTRA_TOTAL_STEP_COUNT = "extra_total_step_count";


    /**
     * One avatar in the participant strip; buildParticipants creates one per distinct positive
     * user id found in stepItems.
     */
    public static class ParticipantItem {
        public long userId;
        public String nickname;
        public String avatarUrl;
    }

    public HorizontalScrollView participantScrollView;
    public LinearLayout participantContainer;

    public View topLinearLayout;
    public ImageButton btnBack;
    public ImageButton btnReport;
    public TextView tvTitle;
    public TextView tvTheme;
    public TextView tvStepProgress;

    public TextView tvTaskTitle;
    public TextView tvTaskDesc;
    public TextView tvStepCountHint;
    public TextView btnJoinBaton;
    public TextView btnInviteFriend;

    public View loadingOverlay;
    public TextView loadingText;

    public RecyclerView rvSteps;
    public LinearLayout emptyLayout;
    public ImageView ivTopPreview;

    public ChainAppChainService chainService;
    public ChainCompletedTimelineAdapter timelineAdapter;

    /**
     * Stays 0 when the extra is missing; the loads still run with it, but enterDrawPage refuses
     * any id of 0 or below.
     */
    public long chainId;
    public String themeText = "";
    /**
     * 0 means the total is unknown. updateTaskInfo, renderTimeline and isCompletedChain overwrite
     * it whenever nextTask carries a positive total, so a server value replaces the Intent value.
     */
    public int totalStepCount = 0;

    /**
     * Replaced as a whole on every steps response, kept in server order; the last entry is treated
     * as the latest step everywhere.
     */
    public final List<ChainCommonModels.ChainStepItem> stepItems = new ArrayList<>();
    /**
     * Rebuilt from stepItems by buildTimelineItems on every renderTimeline call and handed to the
     * adapter.
     */
    public final List<ChainCompletedTimelineModels.TimelineItem> timelineItems = new ArrayList<>();

    /**
     * Set by both the success and failure callbacks, so a failed request still lets the overlay
     * hide.
     */
    public boolean stepsLoaded = false;
    public boolean nextTaskLoaded = false;

    /**
     * True from the start of the pre-lock request until either of its callbacks runs; joinNextStep
     * returns early while it is set, so repeated taps send only one pre-lock check.
     */
    public boolean entering = false;
    /**
     * Null until the next-task request answers, and again after it fails; while it is null the
     * join button stays disabled.
     */
    public ChainAppModels.NextTaskRes nextTask;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chain_activity_detail);

        chainService = ChainServiceFactory.create(this);

        // Must run before tracking, showInitialState and loadData, since all of them read chainId,
        // themeText or totalStepCount.
        readIntentExtras();
        ChainTracker.trackChainOpened(this, chainId);

        bindViews();
        setupTimeline();
        bindClickListeners();

        // Draws placeholder texts and a disabled join button before the requests are sent, so the
        // screen is consistent while both are in flight.
        showInitialState();
        loadData();
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        // Without an Intent the fields keep their defaults: id 0, empty theme, unknown total.
        if (intent == null) {
            return;
        }
        chainId = intent.getLongExtra(EXTRA_CHAIN_ID, 0L);
        // trimText turns null into "" and strips whitespace, so later isEmpty checks treat a
        // missing and a blank theme alike.
        themeText = trimText(intent.getStringExtra(EXTRA_THEME_TEXT));
        totalStepCount = intent.getIntExtra(EXTRA_TOTAL_STEP_COUNT, 0);
    }

    private void bindViews() {
        participantScrollView = findViewById(R.id.participantScrollView);
        participantContainer = findViewById(R.id.participantContainer);

        topLinearLayout = findViewById(R.id.topLinearLayout);
        btnBack = findViewById(R.id.btnBack);
        btnReport = findViewById(R.id.btnReport);
        tvTitle = findViewById(R.id.tvTitle);
        tvTheme = findViewById(R.id.tvTheme);
        tvStepProgress = findViewById(R.id.tvStepProgress);

        tvTaskTitle = findViewById(R.id.tvTaskTitle);
        tvTaskDesc = findViewById(R.id.tvTaskDesc);
        tvStepCountHint = findViewById(R.id.tvStepCountHint);
        btnJoinBaton = findViewById(R.id.btnJoinBaton);
        btnInviteFriend = findViewById(R.id.btnInviteFriend);

        loadingOverlay = findViewById(R.id.loadingOverlay);
        loadingText = findViewById(R.id.loadingText);

        rvSteps = findViewById(R.id.rvSteps);
        emptyLayout = findViewById(R.id.emptyLayout);
        ivTopPreview = findViewById(R.id.ivTopPreview);
    }

    public final void setupTimeline() {
        // Row callbacks: trace replay, picture preview and opening the drawer's profile.
        timelineAdapter = new ChainCompletedTimelineAdapter(new ChainCompletedTimelineAdapter.OnTimelineActionListener() {
            @Override
            public void onTraceClick(ChainCompletedTimelineModels.TimelineItem item) {
                if (item == null) {
                    ChainUiHelper.showMessage(ChainDetailActivity.this, "轨迹准备中");
                    return;
                }

                // A trace URL already on the row is played directly; only without one is the
                // server asked via openStepTrace. Step numbers are clamped to at least 1, so a row
                // with stepNo 0 is labelled as step 1.
                if (!TextUtils.isEmpty(item.traceUrl)) {
                    playStepTrace(
                            Math.max(1, item.stepNo),
                            themeText,
                            "第" + Math.max(1, item.stepNo) + "棒轨迹",
                            firstNonEmpty(item.title, item.caption),
                            firstNonEmpty(item.thumbUrl),
                            item.traceUrl
                    );
                    return;
                }

                // A server lookup needs a positive step id; buildTimelineItems stores 0 when the
                // step has no id, so such rows just show the "trace being prepared" message.
                if (item.id <= 0L) {
                    ChainUiHelper.showMessage(ChainDetailActivity.this, "轨迹准备中");
                    return;
                }

                openStepTrace(
                        item.id,
                        Math.max(1, item.stepNo),
                        firstNonEmpty(item.thumbUrl),
                        "第" + Math.max(1, item.stepNo) + "棒轨迹"
                );
            }

            @Override
            public void onThumbClick(ChainCompletedTimelineModels.TimelineItem item) {
                if (item == null) {
                    ChainUiHelper.showMessage(ChainDetailActivity.this, "图片准备中");
                    return;
                }

                // firstNonEmpty turns a missing thumbnail into an empty string, so the helper
                // never receives null.
                ChainUiHelper.showImagePreview(
                        ChainDetailActivity.this,
                        firstNonEmpty(item.thumbUrl),
                        "当前棒次图片准备中"
                );
            }

            @Override
            public void onUserClick(ChainCompletedTimelineModels.TimelineItem item) {
                // buildTimelineItems stores 0 when the step has no user id, so such rows open no
                // profile.
                if (item == null || item.userId <= 0L) {
                    return;
                }
                UserHomeActivity.startWithUserId(ChainDetailActivity.this, item.userId);
            }
        });

        rvSteps.setLayoutManager(new LinearLayoutManager(this));
        rvSteps.setAdapter(timelineAdapter);
        // The list does not scroll on its own inside the enclosing layout, and with no item
        // animator the full setItems refresh done on every render is not animated.
        rvSteps.setNestedScrollingEnabled(false);
        rvSteps.setItemAnimator(null);
    }

    private void bindClickListeners() {
        btnBack.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

        // Null-checked, unlike the other buttons; its click runs ensureJoinable, which starts the
        // remix flow for this chain.
        if (btnReport != null) {
            btnReport.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    ensureJoinable();
                }
            });
        }

        btnJoinBaton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // A finished chain cannot be joined: the tap opens the completed screen with the
                // same chain id and closes this one.
                if (isCompletedChain()) {
                    Intent intent = new Intent(ChainDetailActivity.this, ChainCompletedActivity.class);
                    intent.putExtra(EXTRA_CHAIN_ID, chainId);
                    startActivity(intent);
                    finish();
                    return;
                }
                // requireLogin runs joinNextStep at once for a logged-in user, otherwise only
                // after LoginGate succeeds.
                requireLogin(() -> joinNextStep());
            }
        });

        btnInviteFriend.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                shareChain();
            }
        });

        ivTopPreview.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // The top preview shows the latest step's detail image, falling back to its
                // thumbnail; with no steps a message depends on whether the chain is finished.
                ChainCommonModels.ChainStepItem latestStep = findLatestStep();
                if (latestStep == null) {
                    ChainUiHelper.showMessage(ChainDetailActivity.this, isCompletedChain() ? "成品图准备中" : "还没有接龙内容");
                    return;
                }

                String imageUrl = firstNonEmpty(latestStep.detailUrl, latestStep.thumbUrl);
                if (TextUtils.isEmpty(imageUrl)) {
                    ChainUiHelper.showMessage(ChainDetailActivity.this, "图片准备中");
                    return;
                }

                ChainUiHelper.showImagePreview(ChainDetailActivity.this, imageUrl, "图片准备中");
            }
        });
    }

    /**
     * Both requests run in parallel and may answer in either order, which is why each callback
     * re-renders both the timeline and the task info.
     */
    public final void loadData() {
        showLoading("正在加载接龙详情...");
        loadSteps();
        loadNextTask();
    }

    public final void loadSteps() {
        chainService.getSteps(chainId).enqueue(new Callback<BaseResponse<List<ChainCommonModels.ChainStepItem>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<ChainCommonModels.ChainStepItem>>> call,
                                   Response<BaseResponse<List<ChainCommonModels.ChainStepItem>>> response) {
                // Set before the body is read, so even an empty or failed body counts as loaded
                // for the overlay.
                stepsLoaded = true;

                BaseResponse<List<ChainCommonModels.ChainStepItem>> body = response.body();
                List<ChainCommonModels.ChainStepItem> data =
                        body == null ? null : body.getData();

                // A missing body, a non-success flag or null data all leave the list empty, the
                // same as a network failure, so no stale steps stay on screen.
                stepItems.clear();
                if (body != null && body.isSuccess() && data != null) {
                    stepItems.addAll(data);
                }

                // Both renders use isCompletedChain, which compares the step count just stored
                // with the total.
                renderTimeline();
                updateTaskInfo();
                tryHideLoadingIfReady();
            }

            @Override
            public void onFailure(Call<BaseResponse<List<ChainCommonModels.ChainStepItem>>> call, Throwable t) {
                stepsLoaded = true;
                stepItems.clear();
                renderTimeline();
                updateTaskInfo();
                tryHideLoadingIfReady();
            }
        });
    }

    public final void loadNextTask() {
        chainService.getNextTask(chainId).enqueue(new Callback<BaseResponse<ChainAppModels.NextTaskRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainAppModels.NextTaskRes>> call,
                                   Response<BaseResponse<ChainAppModels.NextTaskRes>> response) {
                nextTaskLoaded = true;

                BaseResponse<ChainAppModels.NextTaskRes> body = response.body();
                // The success flag is not checked here; any data in the body becomes nextTask, and
                // a missing body makes it null.
                nextTask = body == null ? null : body.getData();

                updateTaskInfo();
                renderTimeline();
                tryHideLoadingIfReady();
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainAppModels.NextTaskRes>> call, Throwable t) {
                nextTaskLoaded = true;
                nextTask = null;
                updateTaskInfo();
                renderTimeline();
                tryHideLoadingIfReady();
            }
        });
    }

    /**
     * Collects the latest finished step's task, drawer name and finish time to pass on as the
     * previous step's details for the drawing page.
     */
    public final void joinNextStep() {
        if (entering) {
            return;
        }

        // Checked again because this can run after a login flow, later than the click that started
        // it.
        if (isCompletedChain()) {
            Intent intent = new Intent(this, ChainCompletedActivity.class);
            intent.putExtra(EXTRA_CHAIN_ID, chainId);
            startActivity(intent);
            finish();
            return;
        }

        if (nextTask == null) {
            Toast.makeText(this, "下一棒信息还在准备中，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        // A missing nextStepNo is treated as step 1; it is only a fallback, since a positive
        // nextStepNo from the pre-lock response takes precedence.
        int stepNo = nextTask.nextStepNo == null ? 1 : nextTask.nextStepNo;
        String stepTitle = "";
        String stepDesc = "";
        String ownerName = "";
        String finishedAt = "";

        ChainCommonModels.ChainStepItem latestStep = findLatestStep();
        if (latestStep != null) {
            stepTitle = trimText(latestStep.taskTitle);
            stepDesc = trimText(latestStep.taskDesc);
            // The live nickname wins; the snapshot nickname is used only when the live one is
            // empty.
            ownerName = TextUtils.isEmpty(latestStep.participantNickname)
                    ? trimText(latestStep.participantNickSnapshot)
                    : trimText(latestStep.participantNickname);
            finishedAt = trimText(latestStep.finishedAt);
        }

        enterDrawPage(stepNo, stepTitle, stepDesc, ownerName, finishedAt);
    }

    public final void enterDrawPage(int fallbackStepNo,
                                    String previousTaskTitle,
                                    String previousTaskDesc,
                                    String previousStepOwnerName,
                                    String previousStepFinishedAt) {
        // Only positive ids reach the server; 0 means the Intent gave no id.
        if (chainId <= 0L) {
            ChainUiHelper.showMessage(this, "接龙信息有误，请稍后再试");
            return;
        }

        // The button is disabled and relabelled for the duration of the request; both callbacks
        // clear entering and call refreshJoinButtons, which restores it from nextTask.
        entering = true;
        if (btnJoinBaton != null) {
            btnJoinBaton.setEnabled(false);
            btnJoinBaton.setAlpha(0.6f);
            btnJoinBaton.setText("正在进入...");
        }

        chainService.preLockCheck(chainId).enqueue(new Callback<BaseResponse<ChainAppModels.PreLockCheckRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainAppModels.PreLockCheckRes>> call,
                                   Response<BaseResponse<ChainAppModels.PreLockCheckRes>> response) {
                entering = false;
                refreshJoinButtons();

                BaseResponse<ChainAppModels.PreLockCheckRes> body = response.body();
                // No body gives a generic refusal; a body that failed or has no data shows the
                // server's error message.
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    ChainUiHelper.showMessage(
                            ChainDetailActivity.this,
                            body == null ? "暂时不能进入这一棒" : body.getErrorMessage()
                    );
                    return;
                }

                ChainAppModels.PreLockCheckRes data = body.getData();
                // Entry is allowed only when canEnterDraw is exactly 1; null or any other value
                // shows the server's message, or a default when that is blank.
                if (data.canEnterDraw == null || data.canEnterDraw != 1) {
                    ChainUiHelper.showMessage(
                            ChainDetailActivity.this,
                            trimText(data.message).isEmpty() ? "当前不能进入创作页" : trimText(data.message)
                    );
                    return;
                }

                // Example: a response nextStepNo of 5 gives 5; null or 0 with fallback 3 gives 3.
                // The total follows the same rule, falling back to the field.
                int nextStepNo = data.nextStepNo != null && data.nextStepNo > 0
                        ? data.nextStepNo
                        : fallbackStepNo;

                int totalStepCountValue = data.totalStepCount != null && data.totalStepCount > 0
                        ? data.totalStepCount
                        : totalStepCount;

                // No finished steps yet means the user is about to draw the first step.
                boolean firstStep = stepItems.isEmpty();

                // Title and description prefer the pre-lock response and fall back to nextTask;
                // the base detail and trace URLs come only from nextTask, which joinNextStep
                // ensures is non-null before calling here.
                TraceLauncher.launchEnterDraw(
                        ChainDetailActivity.this,
                        chainId,
                        firstStep,
                        totalStepCountValue,
                        nextStepNo,
                        themeText,
                        trimText(data.taskTitle).isEmpty() ? trimText(nextTask.taskTitle) : trimText(data.taskTitle),
                        trimText(data.taskDesc).isEmpty() ? trimText(nextTask.taskDesc) : trimText(data.taskDesc),
                        trimText(nextTask.baseDetailUrl),
                        trimText(nextTask.baseTraceUrl),
                        previousTaskTitle,
                        previousTaskDesc,
                        previousStepOwnerName,
                        previousStepFinishedAt,
                        new TraceLauncher.TraceLaunchCallback() {
                            @Override
                            public void onStart() {
                                showLoading("正在准备上一棒资源...");
                            }

                            @Override
                            public void onSuccess(String importedTaskId, String importedOpId) {
                                hideLoading();
                                // After a successful launch this screen closes, so returning from
                                // the drawing page skips it.
                                finish();
                            }

                            @Override
                            public void onError(String errorMessage) {
                                hideLoading();
                                ChainUiHelper.showMessage(
                                        ChainDetailActivity.this,
                                        TextUtils.isEmpty(errorMessage) ? "进入失败，请稍后重试" : errorMessage
                                );
                            }
                        }
                );
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainAppModels.PreLockCheckRes>> call, Throwable t) {
                entering = false;
                refreshJoinButtons();
                ChainUiHelper.showMessage(ChainDetailActivity.this, "进入失败，请稍后重试");
            }
        });
    }

    public final void shareChain() {
        // The chooser opens after any HTTP response, whose body is not checked; only a network
        // failure shows a message instead.
        chainService.shareChain(chainId).enqueue(new Callback<BaseResponse<ChainCommonModels.SimpleRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainCommonModels.SimpleRes>> call,
                                   Response<BaseResponse<ChainCommonModels.SimpleRes>> response) {
                // Built at response time, so it reflects whatever steps, total and theme are
                // loaded by then.
                String shareText = buildShareText();

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Subject and chooser title switch between sharing a finished chain and inviting
                // someone to join.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, isCompletedChain() ? "分享这条接龙" : "来接一棒吧");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);

                startActivity(Intent.createChooser(shareIntent,
                        isCompletedChain() ? "分享这条接龙" : "邀请朋友来接棒"));
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainCommonModels.SimpleRes>> call, Throwable t) {
                ChainUiHelper.showMessage(ChainDetailActivity.this, "分享准备中");
            }
        });
    }

    public final void showInitialState() {
        tvTitle.setText("接龙详情");
        tvTheme.setText(TextUtils.isEmpty(themeText) ? "画画接龙" : themeText);
        // Before any data arrives the progress line shows the Intent's total, or a generic
        // in-progress text when it is 0.
        tvStepProgress.setText(totalStepCount > 0 ? ("共 " + totalStepCount + " 棒") : "接龙进行中");

        tvTaskTitle.setText("正在整理这条龙的内容");
        tvTaskDesc.setText("马上为你加载每一棒的创作过程");
        tvStepCountHint.setText("按顺序看看大家是怎么一棒一棒画出来的");

        btnJoinBaton.setText("我来接这一棒");
        btnJoinBaton.setEnabled(false);
        btnJoinBaton.setAlpha(0.6f);

        if (btnInviteFriend != null) {
            btnInviteFriend.setText("邀请朋友来接棒");
            btnInviteFriend.setEnabled(true);
            btnInviteFriend.setAlpha(1.0f);
        }

        // nextTask is still null here and no steps are loaded, so the chain counts as unfinished
        // and the join button stays disabled beside the invite button.
        refreshJoinButtons();
    }

    public final void updateTaskInfo() {
        boolean completed = isCompletedChain();

        if (nextTask != null) {
            // The next task's theme only fills an empty theme; a theme passed in the Intent is
            // kept.
            if (TextUtils.isEmpty(themeText) && !TextUtils.isEmpty(nextTask.themeText)) {
                themeText = nextTask.themeText;
                tvTheme.setText(themeText);
            }
            if (nextTask.totalStepCount != null && nextTask.totalStepCount > 0) {
                totalStepCount = nextTask.totalStepCount;
            }
        }

        // Three outcomes: a finished chain, a next task not yet known, or a next task with its own
        // text; each ends by refreshing the buttons.
        if (completed) {
            tvTaskTitle.setText("这条接龙已经完成啦");
            tvTaskDesc.setText("现在可以看看整条龙是怎么一棒一棒完成的，也可以直接分享给朋友看看");
            refreshJoinButtons();
            return;
        }

        if (nextTask == null) {
            tvTaskTitle.setText("下一棒正在准备中");
            tvTaskDesc.setText("先看看前面已经完成的内容，稍后就可以继续接棒");
            refreshJoinButtons();
            return;
        }

        String taskTitle = trimText(nextTask.taskTitle);
        String taskDesc = trimText(nextTask.taskDesc);

        // Blank server text is replaced by default prompts so the task area is never empty.
        if (TextUtils.isEmpty(taskTitle)) {
            taskTitle = "轮到下一棒继续啦";
        }
        if (TextUtils.isEmpty(taskDesc)) {
            taskDesc = "参考前面的画面继续补充，不用重画整张";
        }

        tvTaskTitle.setText(taskTitle);
        tvTaskDesc.setText(taskDesc);
        refreshJoinButtons();
    }

    public final void renderTimeline() {
        // A reply that comes after the screen is gone draws nothing: Glide refuses a destroyed activity.
        if (isDestroyed()) {
            return;
        }
        // Rows are rebuilt first because the empty state and the progress numbers both depend on
        // them.
        buildTimelineItems();

        boolean emptyState = timelineItems.isEmpty();
        boolean completed = isCompletedChain();

        emptyLayout.setVisibility(emptyState ? View.VISIBLE : View.GONE);
        rvSteps.setVisibility(emptyState ? View.GONE : View.VISIBLE);

        timelineAdapter.setItems(timelineItems);

        // Progress counts loaded steps against the total. Example: 3 steps with a total of 5, not
        // finished, reads as 3 / 5; with no known total it reads as 3 steps only.
        int latestStepCount = stepItems.size();
        if (totalStepCount <= 0 && nextTask != null && nextTask.totalStepCount != null && nextTask.totalStepCount > 0) {
            totalStepCount = nextTask.totalStepCount;
        }

        if (completed) {
            if (totalStepCount > 0) {
                tvStepProgress.setText("这条接龙已完成 · " + latestStepCount + " / " + totalStepCount + " 棒");
            } else {
                tvStepProgress.setText("这条接龙已完成");
            }
        } else {
            if (totalStepCount > 0) {
                tvStepProgress.setText("已完成 " + latestStepCount + " / " + totalStepCount + " 棒");
            } else {
                tvStepProgress.setText("已完成 " + latestStepCount + " 棒");
            }
        }

        // The hint text has four variants: empty or not, finished or not.
        if (emptyState) {
            tvStepCountHint.setText(completed
                    ? "这条龙已经结束啦，不过暂时还没有可展示的棒次内容"
                    : "还没有人接棒，等第一棒开始后，这里会展示完整过程");
        } else {
            tvStepCountHint.setText(completed
                    ? "这条龙已经顺利完成，下面可以按顺序回看每一棒"
                    : "已经完成 " + latestStepCount + " 棒，继续看看前面都画了什么");
        }

        // The top preview loads the latest step's detail image, or its thumbnail, with a
        // placeholder while loading and on error; no usable URL resets it to the placeholder.
        ChainCommonModels.ChainStepItem latestStep = findLatestStep();
        if (latestStep != null && !TextUtils.isEmpty(firstNonEmpty(latestStep.detailUrl, latestStep.thumbUrl))) {
            Glide.with(this)
                    .load(firstNonEmpty(latestStep.detailUrl, latestStep.thumbUrl))
                    .placeholder(R.drawable.chain_bg_preview_placeholder)
                    .error(R.drawable.chain_bg_preview_placeholder)
                    .into(ivTopPreview);
        } else {
            ivTopPreview.setImageResource(R.drawable.chain_bg_preview_placeholder);
        }

        renderParticipants();
        refreshJoinButtons();
    }

    /**
     * A finished chain hides the join button and stretches the invite button full width as a share
     * button; otherwise both show side by side, the invite button taking weight 1 with a 10dp left
     * margin.
     */
    public final void refreshJoinButtons() {
        if (btnJoinBaton == null || btnInviteFriend == null) {
            return;
        }

        LinearLayout.LayoutParams inviteParams;
        // If the parent's params are not LinearLayout params the cast throws, the exception is
        // caught and only the width changes are skipped.
        try {
            inviteParams = (LinearLayout.LayoutParams) btnInviteFriend.getLayoutParams();
        } catch (Exception e) {
            inviteParams = null;
        }

        if (isCompletedChain()) {
            btnJoinBaton.setVisibility(View.GONE);
            btnInviteFriend.setVisibility(View.VISIBLE);
            btnInviteFriend.setText("分享这条龙");
            btnInviteFriend.setEnabled(true);
            btnInviteFriend.setAlpha(1.0f);

            if (inviteParams != null) {
                inviteParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                inviteParams.weight = 0f;
                inviteParams.leftMargin = 0;
                btnInviteFriend.setLayoutParams(inviteParams);
            }
            return;
        }

        btnJoinBaton.setVisibility(View.VISIBLE);
        btnJoinBaton.setText("我来接这一棒");
        // Joining is enabled only once the next task is known.
        btnJoinBaton.setEnabled(nextTask != null);
        btnJoinBaton.setAlpha(nextTask != null ? 1.0f : 0.6f);

        btnInviteFriend.setVisibility(View.VISIBLE);
        btnInviteFriend.setText("邀请朋友来接棒");
        btnInviteFriend.setEnabled(true);
        btnInviteFriend.setAlpha(1.0f);

        if (inviteParams != null) {
            inviteParams.width = 0;
            inviteParams.weight = 1f;
            inviteParams.leftMargin = dpToPx(10);
            btnInviteFriend.setLayoutParams(inviteParams);
        }
    }

    /**
     * One row per non-null step. isLast compares the loop index with the last index of stepItems,
     * so when the final entry is null no row is marked last.
     */
    public final void buildTimelineItems() {
        timelineItems.clear();

        for (int i = 0; i < stepItems.size(); i++) {
            ChainCommonModels.ChainStepItem src = stepItems.get(i);
            if (src == null) {
                continue;
            }

            ChainCompletedTimelineModels.TimelineItem item = new ChainCompletedTimelineModels.TimelineItem();
            item.id = src.id == null ? 0L : src.id;
            // A missing step number falls back to the position plus one, so the third entry
            // becomes step 3.
            item.stepNo = src.stepNo == null ? (i + 1) : src.stepNo;
            item.thumbUrl = firstNonEmpty(src.thumbUrl, src.detailUrl);
            item.traceUrl = TextUtils.isEmpty(src.traceUrl) ? "" : src.traceUrl;
            item.userId = src.participantUserId == null ? 0L : src.participantUserId;
            item.avatarUrl = firstNonEmpty(src.participantAvatar, src.participantAvatarSnapshot);
            // Name falls back from live nickname to snapshot to a default name; the avatar falls
            // back the same way but to an empty string.
            item.nickname = firstNonEmpty(src.participantNickname, src.participantNickSnapshot, "小画家");
            item.title = firstNonEmpty(src.taskTitle, "第" + item.stepNo + "棒");
            item.stepLabel = "第" + item.stepNo + "棒";
            // Caption reads as nickname · task title, or description, or a default · finish time,
            // or a default "just now" text.
            item.caption = item.nickname + " · " +
                    firstNonEmpty(src.taskTitle, src.taskDesc, "完成了这一棒") +
                    " · " + firstNonEmpty(src.finishedAt, "刚刚");
            item.userName = item.nickname;
            item.line1 = item.stepLabel + " · " + item.title;
            item.line2 = item.caption;
            item.isLast = i == stepItems.size() - 1;
            timelineItems.add(item);
        }
    }

    @Nullable
    public final ChainCommonModels.ChainStepItem findLatestStep() {
        // Relies on the server order: the last element is taken as the newest step.
        if (stepItems.isEmpty()) {
            return null;
        }
        return stepItems.get(stepItems.size() - 1);
    }

    // Also syncs totalStepCount from the next task when it is known.
    public final boolean isCompletedChain() {
        if (nextTask != null) {
            if (nextTask.totalStepCount != null && nextTask.totalStepCount > 0) {
                totalStepCount = nextTask.totalStepCount;
            }

            // Example: total 5 and nextStepNo 6 means finished even with only 4 steps loaded.
            // Otherwise it is finished when at least 5 steps are loaded; an unknown total of 0
            // never counts as finished.
            int nextStepNo = nextTask.nextStepNo == null ? 1 : nextTask.nextStepNo;
            if (totalStepCount > 0 && nextStepNo > totalStepCount) {
                return true;
            }
        }

        return totalStepCount > 0 && stepItems.size() >= totalStepCount;
    }

    public final void tryHideLoadingIfReady() {
        // Called by both load callbacks; whichever finishes second hides the overlay.
        if (stepsLoaded && nextTaskLoaded) {
            hideLoading();
        }
    }

    public final void showLoading(String text) {
        // The overlay and its text are guarded against missing views, so these calls are harmless
        // at any point.
        if (loadingOverlay == null) {
            return;
        }
        loadingOverlay.setVisibility(View.VISIBLE);
        if (loadingText != null) {
            loadingText.setText(text);
        }
    }

    public final void hideLoading() {
        if (loadingOverlay == null) {
            return;
        }
        loadingOverlay.setVisibility(View.GONE);
    }

    /**
     * Starts the remix flow for this chain, handing runAfterLogin so the helper can put actions
     * behind the same login check; the second callback does nothing.
     */
    private void ensureJoinable() {
        ChainRemixHelper.startRemixFlow(
                this,
                chainId,
                chainService,
                this::runAfterLogin,
                () -> {
                }
        );
    }

    private void runAfterLogin(Runnable runnable) {
        requireLogin(runnable);
    }

    private void requireLogin(Runnable runnable) {
        // Counted as logged in only with a session, its logged-in flag and a positive user id;
        // then the action runs synchronously.
        UserSessionManager session = UserSessionManager.getInstance();
        boolean loggedIn = session != null
                && session.isLoggedIn()
                && session.getUserId() > 0L;

        if (loggedIn) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }

        // Otherwise LoginGate decides: one callback runs the action if it is non-null, the other
        // shows the login hint.
        LoginGate.checkLogin(
                this,
                () -> runIfNotNull(runnable),
                this::showLoginHint
        );
    }

    public static void runIfNotNull(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    public final void showLoginHint() {
        Toast.makeText(this, "需要先登录后才能接这一棒", Toast.LENGTH_SHORT).show();
    }

    /**
     * Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5, cast to 28.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Used when the timeline row has no trace URL: asks the server for the step by id and plays
     * its trace, showing the overlay during the request.
     */
    private void openStepTrace(long stepId, int stepNo, String fallbackThumbUrl, String title) {
        showLoading("正在加载轨迹...");

        chainService.getStepTrace(stepId).enqueue(new Callback<BaseResponse<ChainCommonModels.ChainStepItem>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainCommonModels.ChainStepItem>> call,
                                   Response<BaseResponse<ChainCommonModels.ChainStepItem>> response) {
                hideLoading();

                BaseResponse<ChainCommonModels.ChainStepItem> body = response.body();
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    ChainUiHelper.showMessage(ChainDetailActivity.this, "轨迹准备中");
                    return;
                }

                ChainCommonModels.ChainStepItem item = body.getData();
                String traceUrl = firstNonEmpty(item.traceUrl);
                // Preview prefers the fetched detail image, then the fetched thumbnail, then the
                // row's thumbnail.
                String previewImageUrl = firstNonEmpty(
                        item.detailUrl,
                        item.thumbUrl,
                        fallbackThumbUrl
                );

                if (TextUtils.isEmpty(traceUrl)) {
                    ChainUiHelper.showMessage(ChainDetailActivity.this, "轨迹准备中");
                    return;
                }

                playStepTrace(
                        stepNo,
                        themeText,
                        title,
                        firstNonEmpty(item.taskTitle, item.taskDesc),
                        previewImageUrl,
                        traceUrl
                );
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainCommonModels.ChainStepItem>> call, Throwable t) {
                hideLoading();
                ChainUiHelper.showMessage(ChainDetailActivity.this, "轨迹准备中");
            }
        });
    }

    /**
     * The themeText parameter shadows the field; callers pass the field. An empty trace URL stops
     * here with a message.
     */
    private void playStepTrace(int stepNo,
                               String themeText,
                               String subtitle,
                               String taskInfo,
                               String previewImageUrl,
                               String traceUrl) {
        if (TextUtils.isEmpty(traceUrl)) {
            ChainUiHelper.showMessage(this, "轨迹准备中");
            return;
        }

        // Unlike the join launch, success only hides the overlay and this screen stays open.
        TraceLauncher.launchTrace(
                this,
                chainId,
                totalStepCount,
                stepNo,
                themeText,
                subtitle,
                taskInfo,
                previewImageUrl,
                traceUrl,
                new TraceLauncher.TraceLaunchCallback() {
                    @Override
                    public void onStart() {
                        showLoading("正在准备轨迹回放...");
                    }

                    @Override
                    public void onSuccess(String importedTaskId, String importedOpId) {
                        hideLoading();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        hideLoading();
                        ChainUiHelper.showMessage(
                                ChainDetailActivity.this,
                                TextUtils.isEmpty(errorMessage) ? "轨迹打开失败" : errorMessage
                        );
                    }
                }
        );
    }

    @NonNull
    private String trimText(@Nullable String value) {
        // Null becomes "", so callers can call isEmpty or compare without null checks.
        return value == null ? "" : value.trim();
    }

    @NonNull
    private String firstNonEmpty(@Nullable String... values) {
        if (values == null) {
            return "";
        }
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * A finished chain reports the total when known, else the loaded step count; an unfinished one
     * lists the total and the finished count as separate lines, each only when known or non-zero.
     */
    private String buildShareText() {
        StringBuilder builder = new StringBuilder();

        if (isCompletedChain()) {
            builder.append("我们在魔术画画APP中完成了一条超有趣的画画接龙，接龙ID：").append(chainId);
            if (!TextUtils.isEmpty(themeText)) {
                builder.append("\n主题：").append(themeText);
            }
            if (totalStepCount > 0) {
                builder.append("\n共完成 ").append(totalStepCount).append(" 棒");
            } else if (!stepItems.isEmpty()) {
                builder.append("\n共完成 ").append(stepItems.size()).append(" 棒");
            }
            builder.append("\n快来看看这条龙是怎么一步步画出来的吧！");
            return builder.toString();
        }

        builder.append("我在魔术画画APP参加一个画画接龙，邀请你来接下一棒～接龙ID：").append(chainId);
        if (!TextUtils.isEmpty(themeText)) {
            builder.append("\n主题：").append(themeText);
        }
        if (totalStepCount > 0) {
            builder.append("\n总共 ").append(totalStepCount).append(" 棒");
        }
        if (!stepItems.isEmpty()) {
            builder.append("\n已经完成 ").append(stepItems.size()).append(" 棒");
        }
        builder.append("\n打开接龙详情继续创作吧！");
        return builder.toString();
    }

    /**
     * Rebuilt from scratch on every renderTimeline call; with no participants the whole strip is
     * hidden.
     */
    public final void renderParticipants() {
        if (participantContainer == null) {
            return;
        }

        participantContainer.removeAllViews();

        List<ParticipantItem> participants = buildParticipants();
        if (participants.isEmpty()) {
            if (participantScrollView != null) {
                participantScrollView.setVisibility(View.GONE);
            }
            return;
        }

        if (participantScrollView != null) {
            participantScrollView.setVisibility(View.VISIBLE);
        }

        LayoutInflater inflater = LayoutInflater.from(this);

        for (ParticipantItem item : participants) {
            View view = inflater.inflate(
                    R.layout.chain_item_participant_top,
                    participantContainer,
                    false
            );

            ImageView ivAvatar = view.findViewById(R.id.ivAvatar);
            TextView tvNick = view.findViewById(R.id.tvNick);

            Glide.with(this)
                    .load(item.avatarUrl)
                    .placeholder(R.drawable.chain_ic_default_avatar)
                    .error(R.drawable.chain_ic_default_avatar)
                    .circleCrop()
                    .into(ivAvatar);

            tvNick.setText(shortNickname(item.nickname));

            // Avatar, nickname and the whole item open the same profile.
            View.OnClickListener openHome = v -> openParticipantHome(item, v);

            ivAvatar.setOnClickListener(openHome);
            tvNick.setOnClickListener(openHome);
            view.setOnClickListener(openHome);

            participantContainer.addView(view);
        }
    }

    /**
     * The LinkedHashMap keeps first-appearance order and one entry per user, so someone who drew
     * steps 1 and 4 appears once, with the names and avatar from step 1. Steps without a positive
     * user id are skipped.
     */
    public final List<ParticipantItem> buildParticipants() {
        Map<Long, ParticipantItem> map = new LinkedHashMap<>();

        for (ChainCommonModels.ChainStepItem step : stepItems) {
            if (step == null) {
                continue;
            }

            long userId = 0L;
            if (step.participantUserId != null) {
                userId = step.participantUserId;
            }

            if (userId <= 0L) {
                continue;
            }

            if (map.containsKey(userId)) {
                continue;
            }

            ParticipantItem item = new ParticipantItem();
            item.userId = userId;
            item.nickname = firstNonEmpty(step.participantNickname, step.participantNickSnapshot);
            item.avatarUrl = firstNonEmpty(step.participantAvatar, step.participantAvatarSnapshot);
            map.put(userId, item);
        }

        return new ArrayList<>(map.values());
    }

    private String shortNickname(String nickname) {
        String value = trimText(nickname);
        if (TextUtils.isEmpty(value)) {
            return "小画家";
        }
        // Names over four characters are cut with an ellipsis: a six-character name keeps its
        // first four. Length counts UTF-16 units.
        if (value.length() <= 4) {
            return value;
        }
        return value.substring(0, 4) + "...";
    }

    public final void openParticipantHome(ParticipantItem item, View view) {
        // buildParticipants only produces positive ids, so this guard matters only for other
        // callers.
        if (item.userId <= 0L) {
            return;
        }
        UserHomeActivity.startWithUserId(this, item.userId);
    }
}
