/*
 * Shows a finished drawing chain: its final art, texts, like count, participant strip, step
 * timeline and an impression-tag picker. onCreate reads the chain id, binds views, builds the
 * timeline adapter and wires clicks, then starts a strict sequence of five Retrofit requests. Each
 * stage fills one shared LoadedData and hands it on, even on failure. The last stage calls
 * bindData, which builds the shared `detail` field that every click handler reads. Liking a chain
 * and saving a tag both rerun the whole sequence. Actions that need an account go through
 * requireLogin, and the tag sheet is guarded by the tagSheet and tagSheetShowing pair.
 */
package com.landador.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.landador.app.model.ChainAppModels;
import com.landador.app.service.ChainAppChainService;
import com.landador.app.ui.completed.ChainCompletedTimelineAdapter;
import com.landador.app.ui.completed.ChainCompletedTimelineModels;
import com.landador.app.ui.completed.CompletedDetailFactory;
import com.galratia.common.bean.BaseResponse;
import com.landador.common.model.ChainCommonModels;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.zentalor.R;
import com.zentalor.social.user.UserHomeActivity;

import network.ChainServiceFactory;
import chainkit.ChainUiHelper;
import chainkit.ChainRemixHelper;
import chainkit.ChainTracker;

import java.util.ArrayList;
import java.util.List;

import account.LoginGate;
import session.UserSessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trace.TraceLauncher;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

/**
 * The public view fields are filled by bindViews. They must not be touched before onCreate has
 * called it, because every handler below reads them directly.
 */
public class ChainCompletedActivity extends BaseActivity {

    /**
     * The intent extra key for the chain id, read as a long. If the extra is absent, chainId
     * becomes 0 and the requests still go out with that value.
     */
    public static final String EXTRA_CHAIN_ID = "extra_chain_id";

    public ImageButton backButton;
    public ImageButton reportButton;
    public ImageView artImage;

    public TextView titleView;
    public TextView subTitleView;
    public TextView themeView;
    public TextView summaryView;
    public TextView completedAtView;

    public TextView replayButton;
    public TextView likeButton;
    public TextView shareButton;

    public TextView selectedTagView;

    public HorizontalScrollView participantScrollView;
    public LinearLayout participantContainer;

    public RecyclerView timelineView;

    public View loadingView;

    public TextView createAgainButton;
    public TextView goOthersButton;

    public ChainAppChainService chainService;

    public ChainCompletedTimelineAdapter timelineAdapter;

    /**
     * The tag sheet shown most recently, or null. A new dialog replaces it each time
     * showImpressionSheet gets past its guards.
     */
    public BottomSheetDialog tagSheet;
    /**
     * Set true just before show() and reset only by the dismiss listener. It stops bindData, which
     * reruns after every reload, from stacking a second sheet on top of one that is still open.
     */
    public boolean tagSheetShowing = false;

    /**
     * Null until the first bindData, so every click handler that reads it checks for null first.
     * Each reload replaces it with a fresh object from CompletedDetailFactory.
     */
    public ChainCompletedTimelineModels.CompletedDetail detail;
    /**
     * Comes from the intent extra, or 0 when there is no intent. Every per-chain request, the
     * tracker call, the share text and the trace launch use it.
     */
    public long chainId;

    /**
     * A new instance is made per loadCompleted call, and each callback stage writes its own field.
     * `detail` stays null when the first request fails or is unsuccessful. Each of the four lists
     * is a non-null ArrayList by the time its stage has run.
     */
    public static class LoadedData {
        public ChainCommonModels.ChainDetail detail;
        public List<ChainCommonModels.ChainStepItem> steps;
        public List<ChainCommonModels.ChainMemberItem> members;
        public List<ChainCommonModels.ImpressionTagItem> tags;
        public List<ChainCommonModels.ImpressionStatItem> stats;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chain_activity_completed);

        chainService = ChainServiceFactory.create(this);
        // getIntent is checked for null before the extra is read. A missing extra falls back to 0L
        // as well.
        chainId = getIntent() == null ? 0L : getIntent().getLongExtra(EXTRA_CHAIN_ID, 0L);
        ChainTracker.trackOpen(this, chainId);

        // The order matters. setupTimeline and bindClickListeners use the views found here, and
        // loadCompleted goes last because its callbacks write into those views and the adapter.
        bindViews();
        setupTimeline();
        bindClickListeners();
        loadCompleted();
    }

    private void bindViews() {
        backButton = findViewById(R.id.btnBack);
        reportButton = findViewById(R.id.btnReport);
        artImage = findViewById(R.id.ivFinalArt);

        titleView = findViewById(R.id.tvTitle);
        subTitleView = findViewById(R.id.tvSubTitle);
        themeView = findViewById(R.id.tvTheme);
        summaryView = findViewById(R.id.tvSummary);
        completedAtView = findViewById(R.id.tvCompletedAt);

        replayButton = findViewById(R.id.btnReplay);
        likeButton = findViewById(R.id.btnLike);
        shareButton = findViewById(R.id.btnShareFooter);

        selectedTagView = findViewById(R.id.tvSelectedTag);

        timelineView = findViewById(R.id.rvTimeline);
        loadingView = findViewById(R.id.viewLoading);

        participantScrollView = findViewById(R.id.participantScrollView);
        participantContainer = findViewById(R.id.participantContainer);

        createAgainButton = findViewById(R.id.btnCreateAgain);
        goOthersButton = findViewById(R.id.btnGoOthers);
    }

    /**
     * Builds the adapter and its listener. onTraceClick prefers a trace URL already on the item.
     * Failing that, it fetches the trace by stepId, and if neither exists it shows a toast. The
     * step number is clamped to at least 1, so a stepNo of 0 is both sent and labeled as step 1.
     */
    public final void setupTimeline() {
        timelineAdapter = new ChainCompletedTimelineAdapter(new ChainCompletedTimelineAdapter.OnTimelineActionListener() {
            @Override
            public void onTraceClick(ChainCompletedTimelineModels.TimelineItem item) {
                if (item == null) {
                    ChainUiHelper.showToast(ChainCompletedActivity.this, "轨迹准备中");
                    return;
                }
                if (!TextUtils.isEmpty(item.traceUrl)) {
                    // The theme is passed as the step title here. If the first load has not
                    // finished yet, an empty string is used instead.
                    openTrace(
                            Math.max(1, item.stepNo),
                            detail == null ? "" : detail.theme,
                            "第" + Math.max(1, item.stepNo) + "棒轨迹",
                            item.taskTitle,
                            item.imageUrl,
                            item.traceUrl
                    );
                    return;
                }
                // Reached only when the item has no trace URL. A positive stepId lets
                // loadStepTrace ask the server for that step's trace.
                if (item.stepId > 0) {
                    loadStepTrace(item.stepId, Math.max(1, item.stepNo), item.imageUrl, "第" + Math.max(1, item.stepNo) + "棒轨迹");
                    return;
                }
                ChainUiHelper.showToast(ChainCompletedActivity.this, "轨迹准备中");
            }

            @Override
            public void onThumbClick(ChainCompletedTimelineModels.TimelineItem item) {
                ChainUiHelper.previewImage(ChainCompletedActivity.this, item.imageUrl, "当前棒次图片准备中");
            }

            @Override
            public void onUserClick(ChainCompletedTimelineModels.TimelineItem item) {
                // A missing item or a userId of zero or less is ignored, so no profile screen
                // opens for an unknown user.
                if (item == null || item.userId <= 0L) {
                    return;
                }
                UserHomeActivity.startWithUserId(ChainCompletedActivity.this, item.userId);
            }
        });
        // A vertical LinearLayoutManager is set before the adapter. RecyclerView lays out nothing
        // without a layout manager.
        timelineView.setLayoutManager(new LinearLayoutManager(this));
        timelineView.setAdapter(timelineAdapter);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

        // reportButton is null-checked because the layout may lack it. The other buttons are used
        // without a check.
        if (reportButton != null) {
            reportButton.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    // The report button opens the remix menu, which gates its report action
                    // through requireLoginToReport.
                    startRemix();
                }
            });
        }

        artImage.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // Before the first load has bound `detail`, tapping the art does nothing.
                if (detail == null) {
                    return;
                }
                ChainUiHelper.previewImage(
                        ChainCompletedActivity.this,
                        detail.finalArtUrl,
                        "成品图准备中"
                );
            }
        });

        replayButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                if (detail == null) {
                    ChainUiHelper.showToast(ChainCompletedActivity.this, "暂时还没有可回放的内容");
                    return;
                }
                // The last timeline entry supplies the step number and the fallback step id. With
                // five items whose last stepNo is 5, stepNo is 5. With an empty or null list,
                // lastItem is null and stepNo is 1.
                ChainCompletedTimelineModels.TimelineItem lastItem =
                        detail.timelineItems != null && !detail.timelineItems.isEmpty()
                                ? detail.timelineItems.get(detail.timelineItems.size() - 1)
                                : null;
                String videoPageUrl = detail.replayUrl;
                String posterUrl = detail.finalArtUrl;
                int stepNo = lastItem == null ? 1 : Math.max(1, lastItem.stepNo);
                // The chain-level replay URL wins, with the final art as its poster. Only without
                // it does the code fall back to fetching the last step's trace.
                if (!TextUtils.isEmpty(videoPageUrl)) {
                    openTrace(
                            stepNo,
                            detail.theme,
                            "接龙回放",
                            "看看这条龙是怎么一步步长出来的",
                            posterUrl,
                            videoPageUrl
                    );
                    return;
                }
                if (lastItem != null && lastItem.stepId > 0) {
                    loadStepTrace(lastItem.stepId, stepNo, posterUrl, "接龙回放");
                    return;
                }
                ChainUiHelper.showToast(ChainCompletedActivity.this, "暂时还没有可回放的内容");
            }
        });

        likeButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // Liking runs at once for a logged-in user. Otherwise likeChain runs only after
                // the login prompt reports success.
                requireLogin(ChainCompletedActivity.this::likeChain, "点赞");
            }
        });

        shareButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                shareChain();
            }
        });

        createAgainButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                ChainUiHelper.createAgain(ChainCompletedActivity.this);
            }
        });

        goOthersButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                ChainUiHelper.goOthers(ChainCompletedActivity.this);
            }
        });

        selectedTagView.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // Here the sheet opens in its optional form: cancelable, with a close button, and
                // with the wording for changing a tag.
                requireLogin(() -> showImpressionSheet(false), "选标签");
            }
        });
    }

    // Loads detail, steps, members, tags and stats one after another, then binds them.
    public final void loadCompleted() {
        // The loading view is shown here and hidden only in the final stats callback, so it stays
        // up across all five requests.
        showLoading(true);
        final LoadedData data = new LoadedData();
        chainService.getCompleted(chainId).enqueue(new Callback<BaseResponse<ChainAppModels.CompletedRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainAppModels.CompletedRes>> call,
                                   Response<BaseResponse<ChainAppModels.CompletedRes>> response) {
                BaseResponse<ChainAppModels.CompletedRes> body = response.body();
                // A null body or a non-success flag leaves detail null. The chain still continues,
                // and CompletedDetailFactory receives the null.
                data.detail = body != null && body.isSuccess() ? body.getData() : null;
                loadSteps(data);
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainAppModels.CompletedRes>> call, Throwable t) {
                // A transport failure also moves on to the next stage, so one failed request
                // cannot leave the screen loading forever.
                loadSteps(data);
            }
        });
    }

    public final void loadSteps(LoadedData data) {
        chainService.getSteps(chainId).enqueue(new Callback<BaseResponse<List<ChainCommonModels.ChainStepItem>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<ChainCommonModels.ChainStepItem>>> call,
                                   Response<BaseResponse<List<ChainCommonModels.ChainStepItem>>> response) {
                BaseResponse<List<ChainCommonModels.ChainStepItem>> body = response.body();
                // The list is copied into a new ArrayList. A null body, a failure flag or null
                // data each yield an empty list, so later stages never see null.
                data.steps = body != null && body.isSuccess() && body.getData() != null
                        ? new ArrayList<>(body.getData())
                        : new ArrayList<ChainCommonModels.ChainStepItem>();
                loadMembers(data);
            }

            @Override
            public void onFailure(Call<BaseResponse<List<ChainCommonModels.ChainStepItem>>> call, Throwable t) {
                data.steps = new ArrayList<ChainCommonModels.ChainStepItem>();
                loadMembers(data);
            }
        });
    }

    public final void loadMembers(LoadedData data) {
        chainService.getMembers(chainId).enqueue(new Callback<BaseResponse<List<ChainCommonModels.ChainMemberItem>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<ChainCommonModels.ChainMemberItem>>> call,
                                   Response<BaseResponse<List<ChainCommonModels.ChainMemberItem>>> response) {
                BaseResponse<List<ChainCommonModels.ChainMemberItem>> body = response.body();
                data.members = body != null && body.isSuccess() && body.getData() != null
                        ? new ArrayList<>(body.getData())
                        : new ArrayList<ChainCommonModels.ChainMemberItem>();
                loadImpressionTags(data);
            }

            @Override
            public void onFailure(Call<BaseResponse<List<ChainCommonModels.ChainMemberItem>>> call, Throwable t) {
                data.members = new ArrayList<ChainCommonModels.ChainMemberItem>();
                loadImpressionTags(data);
            }
        });
    }

    public final void loadImpressionTags(LoadedData data) {
        // Unlike the other requests, this one takes no chain id. The tag catalogue is fetched on
        // its own, and per-chain counts come from the stats stage.
        chainService.getImpressionTags().enqueue(new Callback<BaseResponse<List<ChainCommonModels.ImpressionTagItem>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<ChainCommonModels.ImpressionTagItem>>> call,
                                   Response<BaseResponse<List<ChainCommonModels.ImpressionTagItem>>> response) {
                BaseResponse<List<ChainCommonModels.ImpressionTagItem>> body = response.body();
                data.tags = body != null && body.isSuccess() && body.getData() != null
                        ? new ArrayList<>(body.getData())
                        : new ArrayList<ChainCommonModels.ImpressionTagItem>();
                loadImpressionStats(data);
            }

            @Override
            public void onFailure(Call<BaseResponse<List<ChainCommonModels.ImpressionTagItem>>> call, Throwable t) {
                data.tags = new ArrayList<ChainCommonModels.ImpressionTagItem>();
                loadImpressionStats(data);
            }
        });
    }

    public final void loadImpressionStats(LoadedData data) {
        chainService.getImpressionStats(chainId).enqueue(new Callback<BaseResponse<List<ChainCommonModels.ImpressionStatItem>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<ChainCommonModels.ImpressionStatItem>>> call,
                                   Response<BaseResponse<List<ChainCommonModels.ImpressionStatItem>>> response) {
                // The loading view is hidden in both branches before bindData. This also holds
                // when bindData then returns early for a destroyed activity.
                showLoading(false);
                BaseResponse<List<ChainCommonModels.ImpressionStatItem>> body = response.body();
                data.stats = body != null && body.isSuccess() && body.getData() != null
                        ? new ArrayList<>(body.getData())
                        : new ArrayList<ChainCommonModels.ImpressionStatItem>();
                bindData(data);
            }

            @Override
            public void onFailure(Call<BaseResponse<List<ChainCommonModels.ImpressionStatItem>>> call, Throwable t) {
                showLoading(false);
                data.stats = new ArrayList<ChainCommonModels.ImpressionStatItem>();
                bindData(data);
            }
        });
    }

    public final void bindData(LoadedData data) {
        // A load that ends after the screen is gone binds nothing: Glide and the sheet refuse a
        // destroyed activity.
        if (isDestroyed()) {
            return;
        }
        // The factory merges the raw detail, which may be null, with the four lists, which are
        // never null here, into the single model the whole screen reads.
        detail = CompletedDetailFactory.build(
                chainId,
                data.detail,
                data.steps,
                data.members,
                data.tags,
                data.stats
        );

        titleView.setText(detail.title);
        subTitleView.setText(detail.subTitle);
        themeView.setText(detail.theme);
        summaryView.setText(detail.summary);
        // An empty completion text is replaced with a fixed fallback label, so the view is never
        // blank.
        completedAtView.setText(TextUtils.isEmpty(detail.completedAtText) ? "作品已完成" : detail.completedAtText);

        // The label prefix depends on the liked flag and is followed by the count. A liked chain
        // with 12 likes shows the liked prefix and then "· 12".
        likeButton.setText(detail.liked ? "已点赞 · " + detail.likeCount : "点赞 · " + detail.likeCount);
        // A positive selectedTagId picks getSelectedTagText. That method finds the chosen tag
        // through each tag's selected flag, not through this id.
        selectedTagView.setText(detail.selectedTagId > 0 ? getSelectedTagText(detail) : "选择印象标签");

        Glide.with(this)
                .load(detail.finalArtUrl)
                .placeholder(R.drawable.chain_bg_preview_placeholder)
                .error(R.drawable.chain_bg_preview_placeholder)
                .into(artImage);

        timelineAdapter.setItems(detail.timelineItems);
        bindParticipants(detail.participants);

        // Opens the forced form of the sheet (not cancelable, no close button) when the user is
        // logged in, has no tag chosen yet and tags exist. Because this runs after every reload,
        // tagSheetShowing is what prevents a duplicate sheet.
        if (isLoggedIn() && detail.selectedTagId <= 0 && detail.impressionTags != null && !detail.impressionTags.isEmpty()) {
            showImpressionSheet(true);
        }
    }

    /**
     * Rebuilds the participant strip from scratch. The container is cleared first so that reloads
     * do not append duplicate cells, and a null or empty list hides the whole scroll view.
     */
    public final void bindParticipants(List<ChainCompletedTimelineModels.ParticipantItem> participants) {
        if (participantContainer == null) {
            return;
        }
        participantContainer.removeAllViews();
        if (participants == null || participants.isEmpty()) {
            if (participantScrollView != null) {
                participantScrollView.setVisibility(View.GONE);
            }
            return;
        }
        if (participantScrollView != null) {
            participantScrollView.setVisibility(View.VISIBLE);
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        for (final ChainCompletedTimelineModels.ParticipantItem item : participants) {
            // The cell is inflated with attachToRoot false, so it takes the container's layout
            // params, and is then added explicitly at the end of the loop.
            View cell = inflater.inflate(R.layout.chain_item_participant_top, participantContainer, false);
            ImageView avatarView = cell.findViewById(R.id.ivAvatar);
            TextView nickView = cell.findViewById(R.id.tvNick);
            Glide.with(this)
                    .load(item.avatarUrl)
                    .placeholder(R.drawable.chain_ic_default_avatar)
                    .error(R.drawable.chain_ic_default_avatar)
                    .circleCrop()
                    .into(avatarView);
            // Trims the nickname and shortens it to four characters plus an ellipsis. A blank
            // nickname gets a default name.
            nickView.setText(formatNickname(item.nickname));
            // The same listener goes on the cell, the avatar and the nickname, so a tap on any of
            // them opens the profile.
            View.OnClickListener clickListener = v -> onParticipantClick(item, v);
            cell.setOnClickListener(clickListener);
            avatarView.setOnClickListener(clickListener);
            nickView.setOnClickListener(clickListener);
            participantContainer.addView(cell);
        }
    }

    /**
     * Returns without showing anything when the user is logged out, there are no tags, or a sheet
     * is already open. With fromRemix true the sheet cannot be cancelled and has no close button,
     * so it closes only when a chip is tapped, because saveTagImpression dismisses it.
     */
    public final void showImpressionSheet(boolean fromRemix) {
        if (!isLoggedIn()) {
            return;
        }
        if (detail == null || detail.impressionTags == null || detail.impressionTags.isEmpty()) {
            return;
        }
        if (tagSheetShowing) {
            return;
        }
        View sheetView = LayoutInflater.from(this)
                .inflate(R.layout.chain_dialog_impression_tags, null, false);
        TextView titleView = sheetView.findViewById(R.id.tvSheetTitle);
        TextView descView = sheetView.findViewById(R.id.tvSheetDesc);
        TextView closeButton = sheetView.findViewById(R.id.btnClose);
        ChipGroup chipGroup = sheetView.findViewById(R.id.chipGroupTags);

        titleView.setText("给这条接龙选一个印象标签");
        descView.setText(fromRemix ? "先选一个标签，大家才能看到你对这条龙的印象" : "重新选一个你最想表达的印象");
        // The group belongs to a freshly inflated layout. Clearing it removes any chips the layout
        // itself defines before the tags are added.
        chipGroup.removeAllViews();

        for (final ChainCompletedTimelineModels.ImpressionTag item : detail.impressionTags) {
            Chip chip = (Chip) LayoutInflater.from(this)
                    .inflate(R.layout.chain_item_tag_chip, chipGroup, false);
            // The count is appended only when it is positive. A tag with count 3 reads "name · 3",
            // and a tag with count 0 shows just the name.
            chip.setText(item.count > 0 ? item.name + " · " + item.count : item.name);
            // The checked state mirrors the server's selected flag from the last load.
            chip.setChecked(item.selected);
            chip.setOnClickListener(v -> onTagChipClick(item, v));
            chipGroup.addView(chip);
        }

        closeButton.setVisibility(fromRemix ? View.GONE : View.VISIBLE);
        closeButton.setOnClickListener(v -> onTagCloseClick(v));

        tagSheet = new BottomSheetDialog(this, R.style.ChainWhiteBottomSheetDialog);
        tagSheet.setContentView(sheetView);
        tagSheet.setCancelable(!fromRemix);
        tagSheet.setCanceledOnTouchOutside(!fromRemix);
        // Every way of closing the sheet ends here: a chip tap, the close button, back, or a tap
        // outside. That is why the guard flag is reset in this listener.
        tagSheet.setOnDismissListener(dialog -> onTagSheetDismiss(dialog));
        // Gives the dialog window a transparent background, so only the inflated sheet layout's
        // own background is visible.
        if (tagSheet.getWindow() != null) {
            tagSheet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        tagSheetShowing = true;
        tagSheet.show();
    }

    /**
     * Any successful like reloads the whole screen instead of patching the count locally. The
     * Integer in the response is not read. A non-success body shows the server's error message.
     */
    public final void likeChain() {
        chainService.likeChain(chainId).enqueue(new Callback<BaseResponse<Integer>>() {
            @Override
            public void onResponse(Call<BaseResponse<Integer>> call, Response<BaseResponse<Integer>> response) {
                BaseResponse<Integer> body = response.body();
                if (body == null || !body.isSuccess()) {
                    ChainUiHelper.showToast(ChainCompletedActivity.this, body == null ? "操作失败" : body.getErrorMessage());
                    return;
                }
                loadCompleted();
            }

            @Override
            public void onFailure(Call<BaseResponse<Integer>> call, Throwable t) {
                ChainUiHelper.showToast(ChainCompletedActivity.this, "操作失败");
            }
        });
    }

    /**
     * The server is notified first. Any HTTP response opens the system share chooser without its
     * body being inspected, and only a transport failure shows a toast instead.
     */
    public final void shareChain() {
        chainService.shareChain(chainId).enqueue(new Callback<BaseResponse<ChainCommonModels.SimpleRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainCommonModels.SimpleRes>> call,
                                   Response<BaseResponse<ChainCommonModels.SimpleRes>> response) {
                String shareText = buildShareText();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(intent, "分享这条接龙"));
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainCommonModels.SimpleRes>> call, Throwable t) {
                ChainUiHelper.showToast(ChainCompletedActivity.this, "分享准备中");
            }
        });
    }

    public final String buildShareText() {
        // The share text is fixed wording with the numeric chain id embedded in it.
        return "我们在魔术画画APP中一起完成了一条超有趣的画画接龙，接龙ID：" + chainId + "\n快来看看这条龙是怎么一步步画出来的吧！";
    }

    /**
     * Passes requireLoginToReport as the menu's login gate, plus an empty callback.
     */
    public final void startRemix() {
        ChainRemixHelper.showMenu(this, chainId, chainService,
                ChainCompletedActivity.this::requireLoginToReport,
                () -> { });
    }

    public final void onTagChipClick(ChainCompletedTimelineModels.ImpressionTag item, View view) {
        saveTagImpression(item);
    }

    public final void onTagCloseClick(View view) {
        dismissTagSheet();
    }

    public final void onTagSheetDismiss(DialogInterface dialog) {
        tagSheetShowing = false;
    }

    /**
     * The sheet is dismissed before anything else, on both the reject and save paths. An item that
     * is null or has an id of zero or less is rejected locally without a request. After a
     * successful save, loadCompleted rebuilds detail so the tag label and selected flags update.
     */
    public final void saveTagImpression(final ChainCompletedTimelineModels.ImpressionTag item) {
        if (item == null || item.id <= 0) {
            dismissTagSheet();
            ChainUiHelper.showToast(ChainCompletedActivity.this, "标签不存在");
            return;
        }
        dismissTagSheet();
        ChainAppModels.ImpressionReq req = new ChainAppModels.ImpressionReq();
        req.tagId = item.id;
        chainService.saveImpression(chainId, req).enqueue(new Callback<BaseResponse<ChainCommonModels.SimpleRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainCommonModels.SimpleRes>> call,
                                   Response<BaseResponse<ChainCommonModels.SimpleRes>> response) {
                BaseResponse<ChainCommonModels.SimpleRes> body = response.body();
                if (body == null || !body.isSuccess()) {
                    ChainUiHelper.showToast(ChainCompletedActivity.this, body == null ? "保存失败" : body.getErrorMessage());
                    return;
                }
                ChainUiHelper.showToast(ChainCompletedActivity.this, "已选择：" + item.name);
                loadCompleted();
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainCommonModels.SimpleRes>> call, Throwable t) {
                ChainUiHelper.showToast(ChainCompletedActivity.this, "保存失败");
            }
        });
    }

    /**
     * Dismissing an open sheet fires onTagSheetDismiss, which clears tagSheetShowing.
     */
    public final void dismissTagSheet() {
        if (tagSheet != null && tagSheet.isShowing()) {
            tagSheet.dismiss();
        }
    }

    /**
     * Fetches one step to get its trace and shows its own loading state. The trace URL is
     * required. The preview image falls back from detailUrl to thumbUrl to the caller's
     * previewUrl, and the task line falls back from taskTitle to taskDesc, or "" when both are
     * empty.
     */
    public final void loadStepTrace(long stepId, final int stepNo, final String previewUrl, final String title) {
        showLoading(true);
        chainService.getStepTrace(stepId).enqueue(new Callback<BaseResponse<ChainCommonModels.ChainStepItem>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChainCommonModels.ChainStepItem>> call,
                                   Response<BaseResponse<ChainCommonModels.ChainStepItem>> response) {
                showLoading(false);
                BaseResponse<ChainCommonModels.ChainStepItem> body = response.body();
                if (body == null || !body.isSuccess() || body.getData() == null) {
                    ChainUiHelper.showToast(ChainCompletedActivity.this, "轨迹准备中");
                    return;
                }
                ChainCommonModels.ChainStepItem step = body.getData();
                // With a single argument, pickFirstNonEmpty simply turns a null or empty trace URL
                // into "", which the next check catches.
                String videoUrl = pickFirstNonEmpty(step.traceUrl);
                String imageUrl = pickFirstNonEmpty(step.detailUrl, step.thumbUrl, previewUrl);
                if (TextUtils.isEmpty(videoUrl)) {
                    ChainUiHelper.showToast(ChainCompletedActivity.this, "轨迹准备中");
                    return;
                }
                openTrace(stepNo, detail == null ? "" : detail.theme, title, pickFirstNonEmpty(step.taskTitle, step.taskDesc), imageUrl, videoUrl);
            }

            @Override
            public void onFailure(Call<BaseResponse<ChainCommonModels.ChainStepItem>> call, Throwable t) {
                showLoading(false);
                ChainUiHelper.showToast(ChainCompletedActivity.this, "轨迹准备中");
            }
        });
    }

    /**
     * An empty video URL stops here with a toast. The total step count comes from detail, or 0
     * before the first load. Callers pass the chain theme as stepTitle. TraceLauncher's callbacks
     * drive the same loading view used by the list load.
     */
    public final void openTrace(int index, String stepTitle, String headerTitle, String taskTitle, String previewImageUrl, String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            ChainUiHelper.showToast(this, "轨迹准备中");
            return;
        }
        TraceLauncher.launch(
                this,
                chainId,
                detail == null ? 0 : detail.stepCount,
                index,
                stepTitle,
                headerTitle,
                taskTitle,
                previewImageUrl,
                videoUrl,
                new TraceLauncher.TraceLaunchCallback() {
                    @Override
                    public void onStart() {
                        showLoading(true);
                    }

                    @Override
                    public void onSuccess(String resolvedImageUrl, String resolvedVideoUrl) {
                        showLoading(false);
                    }

                    @Override
                    public void onError(String message) {
                        showLoading(false);
                        ChainUiHelper.showToast(ChainCompletedActivity.this, TextUtils.isEmpty(message) ? "轨迹打开失败" : message);
                    }
                }
        );
    }

    /**
     * Returns the first tag whose selected flag is set, or the default label if none is. The
     * selectedTagId on detail is not consulted.
     */
    public final String getSelectedTagText(ChainCompletedTimelineModels.CompletedDetail detail) {
        for (ChainCompletedTimelineModels.ImpressionTag item : detail.impressionTags) {
            if (item.selected) {
                return "你已选择：" + item.name;
            }
        }
        return "选择印象标签";
    }

    /**
     * The nickname is trimmed and then kept if it has four characters or fewer. For example, "
     * abcdefg " becomes "abcdefg" and is shown as "abcd...". Null or blank input returns a default
     * name.
     */
    public final String formatNickname(String raw) {
        String nick = raw == null ? "" : raw.trim();
        if (TextUtils.isEmpty(nick)) {
            return "小画家";
        }
        if (nick.length() <= 4) {
            return nick;
        }
        return nick.substring(0, 4) + "...";
    }

    /**
     * Returns the first argument that is neither null nor empty, and "" when none qualifies, so
     * callers never get null. (null, "", "b") gives "b".
     */
    public final String pickFirstNonEmpty(String... values) {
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
     * A userId of zero or less opens nothing, matching the guard used for timeline user clicks.
     */
    public final void onParticipantClick(ChainCompletedTimelineModels.ParticipantItem item, View view) {
        if (item.userId <= 0L) {
            return;
        }
        UserHomeActivity.startWithUserId(this, item.userId);
    }

    /**
     * All three must hold: a session exists, it reports logged in, and its user id is positive.
     */
    public final boolean isLoggedIn() {
        UserSessionManager session = UserSessionManager.getInstance();
        return session != null && session.isLoggedIn() && session.getUserId() > 0L;
    }

    /**
     * When the same three conditions that isLoggedIn checks all hold, the action runs at once.
     * Otherwise LoginGate shows a prompt: its first callback runs the action, and its second shows
     * a toast naming the blocked action. A null action is tolerated on both paths.
     */
    public final void requireLogin(Runnable action, String actionName) {
        UserSessionManager session = UserSessionManager.getInstance();
        if (session != null && session.isLoggedIn() && session.getUserId() > 0L) {
            if (action != null) {
                action.run();
            }
            return;
        }
        LoginGate.showLoginPrompt(this, () -> {
            if (action != null) {
                action.run();
            }
        }, () -> showLoginRequired(actionName));
    }

    /**
     * Matches the Runnable-only gate that ChainRemixHelper.showMenu receives, fixing the action
     * name used in the login-required toast.
     */
    public final void requireLoginToReport(Runnable action) {
        requireLogin(action, "举报");
    }

    public final void showLoginRequired(String actionName) {
        Toast.makeText(this, "需要先登录后才能" + actionName, Toast.LENGTH_SHORT).show();
    }

    /**
     * A single visibility switch with no counter, shared by the list load, loadStepTrace and the
     * trace launch callbacks. The most recent call decides what is shown, so one flow can hide the
     * view while another is still running.
     */
    private void showLoading(boolean show) {
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
