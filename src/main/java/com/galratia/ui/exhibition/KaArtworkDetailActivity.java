/*
 * Shows one child artwork, fetched by its share code, and lets the viewer send a daily "flower"
 * vote, share it, open a full-size preview or a drawing-trace viewer, and browse recommended
 * works. onCreate binds the views and the recommendation grid, reads the share code from the
 * intent and starts the detail request. Each successful response replaces workDetail, and
 * renderWorkDetail redraws every view from it. onNewIntent clears the screen with resetViews
 * before loading a different code. Vote and detail callbacks compare against the current
 * workDetail or check cancellation, so a reply for a work no longer shown changes nothing.
 */
package com.galratia.ui.exhibition;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import share.ShareHelper;

import com.bumptech.glide.Glide;
import com.galratia.app.model.KaAppModels;
import com.galratia.app.service.KaAppGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.galratia.common.model.KaCommonModels;
import com.zentalor.R;
import com.zentalor.social.user.UserHomeActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

import trace.TraceFileResolver;

import api.KidsArtServices;

import y3.DensityUtils;
import util.TraceViewerLauncher;
import util.VoteCountFormat;

public class KaArtworkDetailActivity extends BaseActivity {

    /**
     * Intent extra carrying the share code. It is read by extractShareCode and also set when a
     * recommended work is opened.
     */
    public static final String EXTRA_SHARE_CODE = "extra_share_code";
    
/**
 * Header card whose background drawable is picked from the exhibition code's month digits in
 * setMonthBackground.
 */
private View themeCard;

private TextView themeTitle;


private TextView themeSubTitle;

    private ImageView coverImage;
    private TextView nameText;
    private LinearLayout ownerLayout;
    private ImageView ownerLogoImage;
    private TextView ownerNicknameText;
    private TextView ageGroupText;
    private TextView categoryText;
    private TextView flowerText;
    private TextView remainText;
    private TextView voteButton;
    private TextView shareButton;
    private TextView traceButton;

    private RecyclerView recommendList;
    private TextView recommendTitleText;
    private TextView emptyText;
    private KaFlowerBurstView flowerBurstView;

    /**
     * Obtained once in onCreate, before any request method can run.
     */
    private KaAppGalraTiaService apiService;
    private KaShowcaseAdapter showcaseAdapter;
    /**
     * Detail currently on screen, or null before the first load and after resetViews. Callbacks
     * compare object identity against it to drop stale replies.
     */
    private KaCommonModels.WorkDetail workDetail;
    /**
     * Share code of the displayed work. After a load it holds the server's code when one is
     * returned, otherwise the requested one. It is used to skip reloading or reopening the same
     * work.
     */
    private String shareCode = "";
    /**
     * Set while a vote request is in flight so repeated taps cannot send a second vote.
     */
    private boolean isVoting;
    /**
     * Latest detail request. It is kept so it can be cancelled when a newer load starts or the
     * screen is destroyed.
     */
    private Call<BaseResponse<KaCommonModels.WorkDetail>> detailCall;

    @Override
    public void onDestroy() {
        // Cancelling makes the pending callback land in onFailure with isCanceled() true. That
        // branch returns early, so no toast or finish() runs on a destroyed activity.
        if (detailCall != null) {
            detailCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ka_activity_artwork_detail);
        apiService = KidsArtServices.get(this);
        // initViews must run before initRecommendList, which uses the recommendList field it
        // assigns.
        initViews();
        initRecommendList();
        // A missing or blank extra yields "", and loadWorkDetail then closes the screen.
        shareCode = extractShareCode(getIntent());
        loadWorkDetail(shareCode);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see the newest share code.
        setIntent(intent);

        String newShareCode = extractShareCode(intent);
        // A blank code is ignored and the current work stays on screen, unlike onCreate, which
        // finishes on a blank code.
        if (TextUtils.isEmpty(newShareCode)) {
            return;
        }
        // Re-delivering the code already shown would only reload the same work, so it is skipped.
        if (TextUtils.equals(shareCode, newShareCode)) {
            return;
        }

        shareCode = newShareCode;

        resetViews();
        loadWorkDetail(shareCode);
    }

  /**
   * Returns the screen to its pre-load state. Clearing workDetail makes a pending vote callback
   * fail its identity check, and clearing isVoting re-enables voting for the next work.
   */
  private void resetViews() {
    workDetail = null;
    isVoting = false;

    traceButton.setVisibility(View.GONE);

    themeTitle.setText("");
    themeSubTitle.setText("");
    nameText.setText("");
    ageGroupText.setText("");
    categoryText.setText("");
    flowerText.setText("");
    remainText.setText("");

    voteButton.setText("送一朵小红花");
    voteButton.setAlpha(1f);

    ownerLayout.setVisibility(View.GONE);
    ownerLogoImage.setImageDrawable(null);
    ownerNicknameText.setText("");

    // Clearing the Glide target cancels any in-flight cover load, so an old image cannot land
    // after the new work's image.
    Glide.with(this).clear(coverImage);
    coverImage.setImageDrawable(null);

    if (showcaseAdapter != null) {
        showcaseAdapter.replaceItems(new ArrayList<KaCommonModels.WorkItem>());
    }

    recommendTitleText.setVisibility(View.GONE);
    emptyText.setVisibility(View.GONE);
    recommendList.setVisibility(View.GONE);

    // Starts the next work's recommendations at the top instead of at the old scroll offset.
    recommendList.scrollToPosition(0);
}

    private void initViews() {
        ImageButton backButton = findViewById(R.id.btnBack);

        traceButton = findViewById(R.id.btnTrace);

    
        themeCard = findViewById(R.id.topThemeCard);
        themeTitle = findViewById(R.id.tvThemeTitle);
        themeSubTitle = findViewById(R.id.tvThemeSubTitle);
        
        coverImage = findViewById(R.id.ivCover);
        nameText = findViewById(R.id.tvName);
        ownerLayout = findViewById(R.id.layoutOwner);
        ownerLogoImage = findViewById(R.id.ivOwnerLogo);
        ownerNicknameText = findViewById(R.id.tvOwnerNickname);
        ageGroupText = findViewById(R.id.tvAgeGroup);
        categoryText = findViewById(R.id.tvCategory);
        flowerText = findViewById(R.id.tvFlower);
        voteButton = findViewById(R.id.btnVote);
        shareButton = findViewById(R.id.btnShare);
        remainText = findViewById(R.id.tvRemain);
        recommendList = findViewById(R.id.recyclerRecommend);
        emptyText = findViewById(R.id.tvEmpty);
        recommendTitleText = findViewById(R.id.tvRecommendTitle);
        flowerBurstView = findViewById(R.id.flowerBurstView);

        traceButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                openTrace();
            }
        });

        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
        coverImage.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                openPreview();
            }
        });
        voteButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                voteFlower();
            }
        });
        shareButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                shareWork();
            }
        });
    }

    /**
     * Null becomes "" so callers can use isEmpty() without null checks.
     */
    private String trimOrEmpty(String value) {
        return value == null ? "" : value.trim();
    }
    
private void setMonthBackground(String exhibitionCode) {
    // Month used when the code is missing, shorter than six characters, or not numeric at that
    // position.
    int month = 3;

    // Characters 4-5 of the exhibition code hold the month.
    try {
        if (!TextUtils.isEmpty(exhibitionCode) && exhibitionCode.length() >= 6) {
            // A NumberFormatException from a non-numeric pair is swallowed by the catch below, so
            // month keeps its default.
            month = Integer.parseInt(exhibitionCode.substring(4, 6));
        }
    } catch (Exception ignore) {
    }

    int resId;
    // Only 3 through 12 have a drawable. Any other parsed value, such as 1, 2 or 13, falls to the
    // default and uses the month-03 background.
    switch (month) {
        case 4:
            resId = R.drawable.ka_bg_card_month_04;
            break;
        case 5:
            resId = R.drawable.ka_bg_card_month_05;
            break;
        case 6:
            resId = R.drawable.ka_bg_card_month_06;
            break;
        case 7:
            resId = R.drawable.ka_bg_card_month_07;
            break;
        case 8:
            resId = R.drawable.ka_bg_card_month_08;
            break;
        case 9:
            resId = R.drawable.ka_bg_card_month_09;
            break;
        case 10:
            resId = R.drawable.ka_bg_card_month_10;
            break;
        case 11:
            resId = R.drawable.ka_bg_card_month_11;
            break;
        case 12:
            resId = R.drawable.ka_bg_card_month_12;
            break;
        case 3:
        default:
            resId = R.drawable.ka_bg_card_month_03;
            break;
    }

    themeCard.setBackgroundResource(resId);
}

/**
 * Called only from renderWorkDetail after its null check, so workDetail is non-null here.
 */
private void bindHeader() {
    String exhibitionName = trimOrEmpty(workDetail.exhibitionName);
    String category = VoteCountFormat.getCategory(workDetail);
    String ageGroup = VoteCountFormat.getAgeGroup(workDetail);

    themeTitle.setText(exhibitionName.isEmpty() ? "魔术画画月度画展" : exhibitionName);

    String subTitle;
    // The subtitle joins whichever of age group and category are non-empty. Both give "age ·
    // category", one gives that value alone, and neither gives the fixed slogan.
    if (!ageGroup.isEmpty() && !category.isEmpty()) {
        subTitle = ageGroup + " · " + category;
    } else if (!category.isEmpty()) {
        subTitle = category;
    } else if (!ageGroup.isEmpty()) {
        subTitle = ageGroup;
    } else {
        subTitle = "让小画家的作品被更多人看见";
    }

    themeSubTitle.setText(subTitle);
    setMonthBackground(trimOrEmpty(workDetail.exhibitionCode));
}

    private boolean hasTrace(KaCommonModels.WorkDetail detail) {
        return detail != null && !TextUtils.isEmpty(detail.traceUrl);
    }

    private void initRecommendList() {
        // Two vertical staggered columns. MOVE_ITEMS_BETWEEN_SPANS lets the manager shift items
        // between columns to close gaps left by items of differing height.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recommendList.setLayoutManager(layoutManager);
        // Nested scrolling is disabled on the list. setHasFixedSize(false) is used because the
        // item count, and therefore the list's size, changes with each loaded work.
        recommendList.setNestedScrollingEnabled(false);
        recommendList.setHasFixedSize(false);
        // No item animator, so replaceItems swaps the whole set without change animations.
        recommendList.setItemAnimator(null);
        
        showcaseAdapter = new KaShowcaseAdapter(this);
        showcaseAdapter.setListener(new KaShowcaseAdapter.ShowcaseListener() {
            @Override
public void onOwnerClick(long ownerUserId) {
    // Non-positive ids are treated as "no user" and ignored.
    if (ownerUserId > 0L) {
        UserHomeActivity.startWithUserId(
                KaArtworkDetailActivity.this,
                ownerUserId
        );
    }
}

            @Override
            public void onItemClick(KaCommonModels.WorkItem item) {
                if (item == null || TextUtils.isEmpty(item.shareCode)) {
                    DensityUtils.showToast(KaArtworkDetailActivity.this, "作品信息不完整");
                    return;
                }
                // Tapping the work already on screen does nothing.
                if (TextUtils.equals(shareCode, item.shareCode)) {
                    return;
                }
                // Opens the recommended work through the same extra. When an existing instance
                // receives it, onNewIntent performs the reset-and-reload.
                Intent intent = new Intent(KaArtworkDetailActivity.this, KaArtworkDetailActivity.class);
                intent.putExtra(EXTRA_SHARE_CODE, item.shareCode);
                startActivity(intent);
            }
        });
        recommendList.setAdapter(showcaseAdapter);
    }

    private void loadWorkDetail(String targetShareCode) {
        // Without a code there is nothing to show, so the screen closes.
        if (TextUtils.isEmpty(targetShareCode)) {
            DensityUtils.showToast(this, "作品信息不完整");
            finish();
            return;
        }
        // Only the newest request may render. Cancelling the previous one routes its callback into
        // the early return in onFailure.
        if (detailCall != null) {
            detailCall.cancel();
        }
        detailCall = apiService.getWorkDetail(targetShareCode);
        detailCall.enqueue(new Callback<BaseResponse<KaCommonModels.WorkDetail>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaCommonModels.WorkDetail>> call,
                                   Response<BaseResponse<KaCommonModels.WorkDetail>> response) {
                BaseResponse<KaCommonModels.WorkDetail> body = response.body();
                // Any HTTP error body, non-success flag or missing data is treated as fatal: the
                // user sees a toast and the screen closes.
                if (body != null && body.isSuccess() && body.getData() != null) {
                    workDetail = body.getData();
                    // The server's share code becomes the canonical one. The requested code is
                    // kept only when the response omits it.
                    shareCode = workDetail.shareCode == null ? targetShareCode : workDetail.shareCode;
                    renderWorkDetail();
                } else {
                    DensityUtils.showToast(KaArtworkDetailActivity.this, "作品详情加载失败");
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<KaCommonModels.WorkDetail>> call, Throwable t) {
                // Cancellation comes from a newer load or from onDestroy, neither of which should
                // close the screen.
                if (call.isCanceled()) {
                    return;
                }
                DensityUtils.showToast(KaArtworkDetailActivity.this, "网络有点慢，等会再来");
                finish();
            }
        });
    }

    /**
     * Redraws every view from workDetail. It is called after a load and again after a successful
     * vote updates the counts.
     */
    private void renderWorkDetail() {
        if (workDetail == null) {
            return;
        }
        bindHeader();
        bindOwner();
        nameText.setText(VoteCountFormat.getName(workDetail));
        ageGroupText.setText(VoteCountFormat.getAgeGroup(workDetail));
        categoryText.setText(VoteCountFormat.getCategory(workDetail));
        flowerText.setText(VoteCountFormat.formatCount(workDetail.validVoteCount));
        // A positive remainingVoteCount shows how many flowers are left today. Zero or a negative
        // value shows the "all used" message.
        if (workDetail.remainingVoteCount > 0) {
            remainText.setText("今天还可以再送 " + workDetail.remainingVoteCount + " 朵小红花");
        } else {
            remainText.setText("今天的小红花已经送完啦");
        }
        // myVotedToday above zero switches the button label and dims it to 72% opacity. It stays
        // clickable, and voteFlower shows a toast instead.
        final boolean votedToday = workDetail.myVotedToday > 0;
        voteButton.setText(votedToday ? "今天已送小红花" : "送一朵小红花");
        voteButton.setAlpha(votedToday ? 0.72f : 1f);

        final boolean canTrace = hasTrace(workDetail);
traceButton.setVisibility(canTrace ? View.VISIBLE : View.GONE);
traceButton.setText(canTrace ? "查看创作轨迹" : "");

        // Prefers the full-size detailUrl and falls back to thumbUrl. openPreview and openTrace
        // use the same choice.
        final String imageUrl = !TextUtils.isEmpty(workDetail.detailUrl) ? workDetail.detailUrl : workDetail.thumbUrl;
        Glide.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.ka_bg_card_purple)
                .error(R.drawable.ka_bg_card_pink)
                .fitCenter()
                .dontAnimate()
                .into(coverImage);

        showcaseAdapter.replaceItems(workDetail.recommendWorks);

        // Null and empty recommendation lists both hide the title and grid and show the empty text
        // instead.
        final boolean empty = workDetail.recommendWorks == null || workDetail.recommendWorks.isEmpty();
        recommendTitleText.setVisibility(empty ? View.GONE : View.VISIBLE);
        emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        recommendList.setVisibility(empty ? View.GONE : View.VISIBLE);

        // Span positions are recomputed only when there are items to lay out.
        if (!empty) {
            refreshRecommendLayout();
        }
    }
    
    private void bindOwner() {
        // The owner row appears only when ownerUserBound is exactly 1, the id is positive, and at
        // least one of nickname or logo is present. Otherwise the row is hidden and its click
        // listener removed.
        if (workDetail.ownerUserBound != 1
                || workDetail.ownerUserId <= 0L
                || (TextUtils.isEmpty(workDetail.ownerUserNickname)
                && TextUtils.isEmpty(workDetail.ownerUserLogo))) {
            ownerLayout.setVisibility(View.GONE);
            ownerLogoImage.setImageDrawable(null);
            ownerNicknameText.setText("");
            ownerLayout.setOnClickListener(null);
            return;
        }

        ownerLayout.setVisibility(View.VISIBLE);
        // A missing nickname with a present logo gets the fixed placeholder name.
        ownerNicknameText.setText(TextUtils.isEmpty(workDetail.ownerUserNickname) ? "画友" : workDetail.ownerUserNickname);

        if (TextUtils.isEmpty(workDetail.ownerUserLogo)) {
            ownerLogoImage.setVisibility(View.GONE);
ownerLogoImage.setImageDrawable(null);
        } else {
            ownerLogoImage.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(workDetail.ownerUserLogo)
                    .circleCrop()
                    .dontAnimate()
                    .into(ownerLogoImage);
        }

        ownerLayout.setOnClickListener(new SafeClickListener(this) {
    @Override
    public void onSafeClick(View v) {
        // Reads the workDetail field at click time, not at bind time, so the click follows
        // whichever work is currently loaded.
        if (workDetail == null || workDetail.ownerUserId <= 0L) {
            return;
        }

        UserHomeActivity.startWithUserId(
                KaArtworkDetailActivity.this,
                workDetail.ownerUserId
        );
    }
});
    }

    private void openPreview() {
        if (workDetail == null) {
            return;
        }
        // Before loading, or when neither URL is present, tapping the cover does nothing.
        String previewUrl = !TextUtils.isEmpty(workDetail.detailUrl) ? workDetail.detailUrl : workDetail.thumbUrl;
        if (TextUtils.isEmpty(previewUrl)) {
            return;
        }
        startActivity(KaImagePreviewActivity.createIntent(this, previewUrl, VoteCountFormat.getName(workDetail)));
    }

    private void openTrace() {
        // The trace button is hidden when traceUrl is empty, so this toast mainly covers taps
        // before a load completes.
        if (workDetail == null || TextUtils.isEmpty(workDetail.traceUrl)) {
            DensityUtils.showToast(this, "这幅作品暂时没有轨迹图");
            return;
        }
        final String previewUrl = !TextUtils.isEmpty(workDetail.detailUrl) ? workDetail.detailUrl : workDetail.thumbUrl;
        String rawDataPath = null;
        // Any error while resolving the local raw-data path is swallowed, and the viewer is opened
        // with a null path.
        try {
            rawDataPath = TraceFileResolver.resolveRawDataPath(this, workDetail.id);
        } catch (Throwable ignored) {
        }
        TraceViewerLauncher.open(
                this,
                previewUrl,
                workDetail.traceUrl,
                workDetail.traceSourceMode,
                VoteCountFormat.getName(workDetail),
                rawDataPath
        );
    }

    /**
     * The null checks guard against a layout without the burst view.
     */
    private void playFlowerBurst() {
        if (flowerBurstView == null || voteButton == null) {
            return;
        }
        int[] buttonLocation = new int[2];
        int[] burstLocation = new int[2];
        voteButton.getLocationOnScreen(buttonLocation);
        flowerBurstView.getLocationOnScreen(burstLocation);
        // Converts the button's centre from screen coordinates into the burst view's own
        // coordinates. For example, a button at screen (100, 1500) of size 200×80 with the burst
        // view at (0, 200) gives origin (200, 1340).
        float originX = buttonLocation[0] - burstLocation[0] + voteButton.getWidth() / 2f;
        float originY = buttonLocation[1] - burstLocation[1] + voteButton.getHeight() / 2f;
        flowerBurstView.burst(originX, originY);
    }

    private String extractShareCode(Intent intent) {
        if (intent == null) {
            return "";
        }
        String rawCode = intent.getStringExtra(EXTRA_SHARE_CODE);
        // Surrounding whitespace is trimmed, so "  abc " and "abc" count as the same code.
        return rawCode == null ? "" : rawCode.trim();
    }

    private void refreshRecommendLayout() {
        // Posting defers the work until after the current layout pass, when the adapter's new
        // items are in place.
        recommendList.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager layoutManager = recommendList.getLayoutManager();
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) layoutManager).invalidateSpanAssignments();
                }
                recommendList.requestLayout();

                // The parent is also re-laid out so it picks up the list's new height.
                View parent = (View) recommendList.getParent();
                if (parent != null) {
                    parent.requestLayout();
                }
            }
        });
    }

    private void shareWork() {
    if (workDetail == null) {
        return;
    }

    // The share log is sent without waiting for it. Both callbacks are empty, so its result never
    // affects the share sheet opened below. A null exhibition code is sent as "".
    apiService.shareLog(
            new KaAppModels.ShareLogReq(
                    workDetail.exhibitionCode == null ? "" : workDetail.exhibitionCode,
                    2,
                    workDetail.shareCode,
                    4
            )
    ).enqueue(new Callback<BaseResponse<Object>>() {
        @Override
        public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
        }

        @Override
        public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
        }
    });

    ShareHelper.share(this, workDetail);
}

    private void voteFlower() {
        // Votes only once a detail is loaded and no other vote is pending.
        if (workDetail == null || isVoting) {
            return;
        }
        // These local checks mirror what renderWorkDetail shows and avoid a request the server
        // would presumably reject.
        if (workDetail.myVotedToday > 0) {
            DensityUtils.showToast(KaArtworkDetailActivity.this, "今天已经送过小红花啦");
            return;
        }
        if (workDetail.remainingVoteCount <= 0) {
            DensityUtils.showToast(KaArtworkDetailActivity.this, "今天的小红花已经送完啦");
            return;
        }
        isVoting = true;
        // Snapshot of the work being voted on. resetViews and every successful load replace
        // workDetail with another object, which makes the callbacks below ignore the reply.
        final KaCommonModels.WorkDetail votedDetail = workDetail;
        apiService.voteWork(workDetail.shareCode).enqueue(new Callback<BaseResponse<KaAppModels.VoteRes>>() {
            @Override
            public void onResponse(Call<BaseResponse<KaAppModels.VoteRes>> call,
                                   Response<BaseResponse<KaAppModels.VoteRes>> response) {
                // When the work has changed, isVoting is left untouched because the reset or
                // reload path already owns that state.
                if (workDetail != votedDetail) {
                    return;
                }
                isVoting = false;
                BaseResponse<KaAppModels.VoteRes> body = response.body();
                if (body != null && body.isSuccess() && body.getData() != null) {
                    // The server's counts replace the local ones, and the work is marked as voted
                    // today before the redraw. The burst therefore plays over the already-updated
                    // button.
                    workDetail.myVotedToday = 1;
                    workDetail.validVoteCount = body.getData().validVoteCount;
                    workDetail.remainingVoteCount = body.getData().remainingVoteCount;
                    renderWorkDetail();
                    playFlowerBurst();
                    DensityUtils.showToast(KaArtworkDetailActivity.this,
                            TextUtils.isEmpty(body.getData().tip) ? "送出一朵小红花啦" : body.getData().tip);
                } else {
                    // Shows the server's error message when there is one, otherwise a generic
                    // failure text. isVoting is already cleared, so the user can retry.
                    DensityUtils.showToast(KaArtworkDetailActivity.this, body != null && !TextUtils.isEmpty(body.getErrorMessage()) ? body.getErrorMessage() : "送小红花失败");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<KaAppModels.VoteRes>> call, Throwable t) {
                if (workDetail != votedDetail) {
                    return;
                }
                // A network failure also clears isVoting, so the button works again.
                isVoting = false;
                DensityUtils.showToast(KaArtworkDetailActivity.this, "网络有点忙，等会再试试");
            }
        });
    }
}
