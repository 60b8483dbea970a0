/*
 * Shows one user's home page: a profile header, statistics, a level badge, impression tags, and
 * two content tabs in a ViewPager2. The tab pages refresh themselves and report back through
 * HostCallbacks. On creation and on each new intent, the target user is resolved from the intent
 * extra, where 0 or the own id means the own page, and the pager is rebuilt before
 * syncLoginAndRefresh runs. For the own page, syncLoginAndRefresh may first bind the user id
 * through the service, once per id. refreshAll then starts four independent loads whose callbacks
 * bind views and fill shared fields that later click handlers and dialogs read.
 */
package com.zentalor.social.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galratia.app.model.KaAppModels;
import com.galratia.app.service.KaAppGalraTiaService;
import com.galratia.common.bean.BaseResponse;
import com.zentalor.R;
import com.zentalor.network.SocialNetworkService;
import com.zentalor.network.model.ApiResult;
import com.zentalor.network.model.UserProfileDto;
import com.zentalor.social.model.SocialUser;
import com.zentalor.social.model.UserStatisticsDto;
import com.zentalor.social.setting.FeedbackActivity;
import com.zentalor.social.setting.SettingMainActivity;
import com.zentalor.social.setting.UserProfileActivity;
import com.zentalor.widget.AvatarRingView;
import com.zentalor.widget.StretchSwipeRefreshLayout;

import d2.AdSessionHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import account.LoginGate;
import session.UserSessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tabs.HostCallbacks;
import tabs.ScrollableTab;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.ImmersiveWindowHelper;
import fennelor.kidspaint.common.SafeClickListener;
import fennelor.kidspaint.foundation.NetworkGlobalObjects;

import api.KidsArtServices;

import y3.DensityUtils;

/**
 * Implementing HostCallbacks lets the tab fragments report when a refresh has finished and whether
 * the to-top button should show. Reports from any fragment other than the currently selected page
 * are ignored.
 */
public class UserHomeActivity extends BaseActivity implements HostCallbacks {

    /**
     * Intent extra holding the user to show. A missing extra or the value 0 makes parseIntent
     * treat the page as the logged-in user's own page.
     */
    public static final String EXTRA_USER_ID = "extra_user_id";

    /**
     * Tab indices double as ViewPager2 positions and as values of currentTabIndex, so updateTabs
     * and selectTab compare against them directly.
     */
    public static final int TAB_GALLERY = 0;
    public static final int TAB_EXHIBITION = 1;

    public TextView privateMessageEntry;
    public FloatingActionButton fabToTop;

    public AvatarRingView avatarRing;
    public AppBarLayout appBar;
    public ImageView ivBackground;

    // 背景遮罩，随背景图一起缩放
    public View viewBgMask;

    public ImageButton btnBack;
    public ImageButton btnMore;

    public ImageView ivAvatar;
    public TextView tvTitle;

    public TextView tvNickname;
    public TextView tvSex;
    public TextView tvLocation;
    public TextView tvSignature;
    /**
     * False means the signature is clamped to two lines with an end ellipsis. toggleSignature
     * flips it, and bindProfile resets it to collapsed for each newly bound profile.
     */
    public boolean signatureExpanded = false;

    public TextView tvLikeCount;
    public TextView tvFollowCount;
    public TextView tvFansCount;
    public TextView tvLevelBadge;
    /**
     * The entry's text switches between an invitation to leave the first impression and a view
     * link, depending on whether loadImpressions found any details.
     */
    public TextView tvImpressionEntry;

    public TextView btnFollow;
    public TextView btnEditProfile;

    public TextView btnTabGallery;
    public TextView btnTabExhibition;

    public ViewPager2 viewPagerContent;
    /**
     * A new adapter is created on every setupPager call. getCurrentScrollablePage and
     * getCurrentFragment look pages up in it by currentTabIndex.
     */
    public UserHomeContentPagerAdapter contentAdapter;
    public StretchSwipeRefreshLayout swipeRefresh;

    public SocialNetworkService networkService;

    /**
     * Created lazily by showProgress as a non-cancelable dialog, then reused with a new message
     * for every later operation.
     */
    public ProgressDialog progressDialog;

    public KaAppGalraTiaService galraTiaService;

    // ====== 防重绑机制 ======
    // 当前页面已绑定成功的 userId（同一个 userId 只允许成功调用一次）
    public long boundUserId = 0;
    // 正在绑定中的标记，避免并发重复请求
    public boolean bindingInProgress = false;

    // offset 追踪（单位：px）
    public int appBarOffset = 0;
    public int backgroundHeight = 0;

    /**
     * After parseIntent this equals selfUserId on the own page. It stays 0 when the own page is
     * opened with nobody logged in; in that case the fans and follows lists do not open and
     * onFollowClick returns early.
     */
    public long targetUserId = 0;
    /**
     * Overwritten only when a current user exists. Otherwise it keeps whatever value an earlier
     * parse left.
     */
    public long selfUserId = 0;
    public boolean isSelf = false;
    /**
     * Both flags are filled from the statistics counts in bindStatistics (a value above 0 means
     * true). They are read by updateFollowButton, the more-actions sheet and the follow and
     * impression handlers.
     */
    public boolean isFollower = false;
    public boolean isBlacklisted = false;

    public int likeCount = 0;
    public int followCount = 0;
    public int fanCount = 0;

    /**
     * Set from the profile's logo URL in bindProfile and may be null or empty. The chat opener
     * passes it on, and the dialogs check it with TextUtils.isEmpty before loading it.
     */
    public String avatarUrl = "";

    /**
     * Kept at 1 or more by bindStatistics. LevelInfo.forLevel clamps it into 1..7 for titles, but
     * the badge and dialog print the raw number.
     */
    public int level = 1;

    /**
     * impressionOptions is the configured tag library, and impressionDetails holds per-tag counts
     * for the target user. selectedImpressions holds this viewer's earlier picks, and userCount is
     * the number of people who rated the target.
     */
    public final List<String> impressionOptions = new ArrayList<>();
    public final List<ImpressionItem> impressionDetails = new ArrayList<>();
    public final List<String> selectedImpressions = new ArrayList<>();
    public int userCount = 0;

    /**
     * Updated by pageChangeCallback and reset to the gallery tab in setupPager. Everything that
     * asks for the current page goes through it.
     */
    public int currentTabIndex = TAB_GALLERY;

    /**
     * Each page selection records the index, restyles the tab buttons and sets the to-top button
     * from the new page's scroll state. setupPager registers it once per adapter, and onDestroy
     * removes it.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            currentTabIndex = position;
            updateTabs(position);
            ScrollableTab page = getCurrentScrollablePage();
            // A page that has not been created yet counts as not scrolled, so the to-top button is
            // hidden.
            setFabToTopVisible(page != null && page.canScrollUp());
        }
    };

    /**
     * Passing 0 as userId gives the same result as startSelf, because parseIntent treats 0 as the
     * own page.
     */
    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, UserHomeActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    /**
     * With no extra, getLongExtra returns its default of 0, which parseIntent reads as the own
     * page.
     */
    public static void startSelf(Context context) {
        Intent intent = new Intent(context, UserHomeActivity.class);
        context.startActivity(intent);
    }

    /** Same as {@link #start}. */
    public static void startWithUserId(Context context, long userId) {
        start(context, userId);
    }

    /** Same as {@link #startSelf}. */
    public static void openMyHome(Activity activity) {
        startSelf(activity);
    }

    /** Same as {@link #start}. */
    public static void openUserHome(Activity activity, long userId) {
        start(activity, userId);
    }

    /**
     * Startup runs in a fixed order. parseIntent must run first because updateSelfViews inside
     * initViews reads isSelf, and setupPager needs both the views and targetUserId. initListeners
     * comes after initViews because it dereferences several views without null checks.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);

        networkService = NetworkGlobalObjects.INSTANCE.getSocialNetworkService();
        galraTiaService = KidsArtServices.create(this);

        parseIntent();
        initViews();
        setupPager();
        initListeners();
        // The spinner is shown before the first load. It is cleared later by onRefreshFinished
        // from the current tab, or by refreshAll or refreshCurrentPage when no page exists.
        swipeRefresh.setRefreshing(true);
        syncLoginAndRefresh();
    }

    @Override
    public void onDestroy() {
        // The null check keeps onDestroy from failing if the layout never provided the pager.
        if (viewPagerContent != null) {
            viewPagerContent.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        // Closes any progress dialog still open from an unfinished request, so it does not outlive
        // the window.
        dismissProgress();
        super.onDestroy();
    }

    /**
     * Reuses this activity for a different (or the same) user: re-resolves the target, updates the
     * self-only views, rebuilds the pager and refreshes. boundUserId is not reset, so reopening
     * the same own page does not bind again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Needed because parseIntent reads getIntent(). Without it, the previous extra would be
        // parsed again and the old user would be shown.
        setIntent(intent);

        parseIntent();
        updateSelfViews();
        setupPager();
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
        syncLoginAndRefresh();
    }

    // 初始化：解析参数 / 拿视图 / 绑定事件
    public final void parseIntent() {
        Intent intent = getIntent();
        // With no intent, or no extra, the target becomes 0, which the check below turns into the
        // own page.
        targetUserId = intent != null ? intent.getLongExtra(EXTRA_USER_ID, 0) : 0;

        SocialUser user = UserSessionManager.getInstance().getCurrentUser();
        if (user != null) {
            selfUserId = user.getUserId();
        }
        // Example: a target of 0 is self. A target of 42 with self 42 is self. A target of 42 with
        // self 0 (nobody logged in) is another user's page.
        isSelf = (targetUserId == 0 || targetUserId == selfUserId);

        if (isSelf) {
            targetUserId = selfUserId;
        }
    }

    /**
     * Several views here are used without null checks (tabs, appBar, swipeRefresh, btnBack,
     * btnEditProfile, btnFollow, ivAvatar, the fans and follows counts), so the layout must
     * provide them. The optional ones are guarded.
     */
    private void initListeners() {
        if (privateMessageEntry != null) {

            privateMessageEntry.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onSafeClick(View v) {

                    // Chat is disabled on the own page. Otherwise openChat is handed to
                    // LoginGate.requireLogin rather than called directly.
                    if (isSelf) return;
                    LoginGate.requireLogin(UserHomeActivity.this, () -> openChat());
                }

                private void openChat() {
                    // The nickname comes from the displayed text, so before the profile loads it
                    // is whatever the layout shows.
                    AdSessionHolder.startChat(UserHomeActivity.this, targetUserId, tvNickname != null ? tvNickname.getText().toString() : "", avatarUrl);
                }
            });
        }
        if (fabToTop != null) {
            fabToTop.setOnClickListener(v -> onFabToTopClick(v));
        }
        btnTabGallery.setOnClickListener(v -> onGalleryTabClick(v));
        btnTabExhibition.setOnClickListener(v -> onExhibitionTabClick(v));
        // The cast selects the OnOffsetChangedListener overload, because AppBarLayout also accepts
        // a base listener type and a bare lambda would be ambiguous.
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
        // Returning true here blocks the pull-to-refresh gesture. See canChildScrollUp for when
        // that happens.
        swipeRefresh.setOnChildScrollUpCallback((parent, child) -> canChildScrollUp(parent, child));
        swipeRefresh.setOnPullListener(new StretchSwipeRefreshLayout.OnPullListener() {
            @Override
            public void onPull(float distancePx, float fraction) {
                // An offset of 0 means the app bar is fully expanded; collapsing gives negative
                // offsets. The background is scaled only while the header is fully open.
                if (appBarOffset != 0) return;

                // 仅顶部下拉生效：背景图轻微放大
                float maxPull = dpToPx(140); // 最大下拉距离基准
                // Example at density 3: maxPull is 420 px. A 210 px pull gives a fraction of 0.5
                // and a scale of 1.25, while an 840 px pull is capped at 1.5. The maxPull <= 0
                // guard avoids dividing by zero.
                float scale = 1f + 0.5f * Math.min(1f, distancePx / (maxPull <= 0 ? 1f : maxPull)); // 1.0 ~ 1.5
                ivBackground.setScaleX(scale);
                ivBackground.setScaleY(scale);
                if (viewBgMask != null) {
                    viewBgMask.setScaleX(scale);
                    viewBgMask.setScaleY(scale);
                }
            }

            @Override
            public void onRelease() {
                // 释放后回弹
                ivBackground.animate().scaleX(1f).scaleY(1f).setDuration(220).start();
                // The mask is animated back together with the background so the two stay the same
                // size.
                if (viewBgMask != null) {
                    viewBgMask.animate().scaleX(1f).scaleY(1f).setDuration(220).start();
                }
            }
        });
        // A pull reruns the full sync as well as the refresh, so on the own page an unbound user
        // id gets another bind attempt.
        swipeRefresh.setOnRefreshListener(() -> syncLoginAndRefresh());

        btnBack.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });

        if (btnMore != null) {
            btnMore.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    showMoreActions();
                }
            });
        }

        btnEditProfile.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                UserProfileActivity.start2(UserHomeActivity.this);
            }
        });

        btnFollow.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                onFollowClick();
            }
        });

        ivAvatar.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                showLevelDialog();
            }
        });

        if (tvImpressionEntry != null) {
            tvImpressionEntry.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    // The entry is also hidden on the own page by updateSelfViews; this check
                    // covers a tap that arrives anyway.
                    if (isSelf) return;

                    if (isBlacklisted) {
                        Toast.makeText(UserHomeActivity.this, "对方在你的黑名单中，暂不展示印象", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    showImpressionViewDialog();
                }
            });
        }

        if (tvLevelBadge != null) {
            tvLevelBadge.setOnClickListener(new SafeClickListener(this) {
                @Override
                public void onSafeClick(View v) {
                    showLevelDialog();
                }
            });
        }

        tvFansCount.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                // The id is 0 on an own page with nobody logged in, so no list is opened.
                if (targetUserId > 0) {
                    UserListActivity.startFans(UserHomeActivity.this, targetUserId);
                }
            }
        });

        tvFollowCount.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                if (targetUserId > 0) {
                    UserListActivity.startFollows(UserHomeActivity.this, targetUserId);
                }
            }
        });
    }

    /**
     * Looks up every view and sets the initial visual state. No listeners are attached here;
     * initListeners does that afterwards.
     */
    private void initViews() {
        privateMessageEntry = findViewById(R.id.tvPrivateMessageEntry);
        fabToTop = findViewById(R.id.fabToTop);
        avatarRing = findViewById(R.id.avatarRing);
        appBar = findViewById(R.id.appBar);

        ivBackground = findViewById(R.id.ivBackground);

        viewBgMask = findViewById(R.id.viewBgMask);

        // 布局完成后记录高度并设置缩放中心
        ivBackground.post(() -> initBackgroundPivot());

        // The optional views (privateMessageEntry, fabToTop, btnMore, tvLevelBadge,
        // tvImpressionEntry, viewBgMask) are null-checked wherever they are used.
        btnBack = findViewById(R.id.btnBack);
        btnMore = findViewById(R.id.btnMore);

        ivAvatar = findViewById(R.id.ivAvatar);
        tvTitle = findViewById(R.id.tvTitle);
        tvNickname = findViewById(R.id.tvNickname);
        tvSex = findViewById(R.id.tvSex);
        tvLocation = findViewById(R.id.tvLocation);
        tvSignature = findViewById(R.id.tvSignature);

        tvLikeCount = findViewById(R.id.tvLikeCount);
        tvFollowCount = findViewById(R.id.tvFollowCount);
        tvFansCount = findViewById(R.id.tvFansCount);
        tvLevelBadge = findViewById(R.id.tvLevelBadge);
        tvImpressionEntry = findViewById(R.id.tvImpressionEntry);

        btnFollow = findViewById(R.id.btnFollow);
        btnEditProfile = findViewById(R.id.btnEditProfile);

        btnTabGallery = findViewById(R.id.btnTabGallery);
        btnTabExhibition = findViewById(R.id.btnTabExhibition);

        viewPagerContent = findViewById(R.id.viewPagerContent);
        swipeRefresh = findViewById(R.id.swipeRefresh);

        // The button starts gone and fully transparent, so the first setFabToTopVisible(true)
        // fades it in from 0.
        if (fabToTop != null) {
            fabToTop.setVisibility(View.GONE);
            fabToTop.setAlpha(0f);
        }

        // The signature starts collapsed to two lines, and a tap expands or collapses it.
        if (tvSignature != null) {
            signatureExpanded = false;
            tvSignature.setMaxLines(2);
            tvSignature.setEllipsize(android.text.TextUtils.TruncateAt.END);

            tvSignature.setOnClickListener(v -> toggleSignature(v));
        }


        // Runs after all lookups because it null-checks these views. updateTabs(0) gives the
        // gallery tab its selected style before the pager reports anything.
        updateSelfViews();
        updateTabs(0);
    }

    /**
     * On another user's page this just refreshes. On the own page with a logged-in user, the user
     * id is bound to the device through the service first. Both outcomes of the bind call, and
     * every early exit except an in-flight bind, end in refreshAll.
     */
    public final void syncLoginAndRefresh() {
        if (!isSelf) {
            refreshAll();
            return;
        }

        SocialUser user = getCurrentUserSafely();
        // With no logged-in user, or a null or non-positive id, there is nothing to bind, so the
        // page refreshes with whatever data it can get.
        if (user == null || user.getUserId() == null || user.getUserId() <= 0) {
            refreshAll();
            return;
        }

        long uid = user.getUserId();

        //  防重绑：同一个 userId 已经绑定成功过，就不再重复调用
        //   同时避免短时间内并发触发
        if (boundUserId == uid) {
            refreshAll();
            return;
        }
        // No refresh happens here: the bind call already in flight calls refreshAll when it
        // completes, and that also settles the spinner the caller turned on.
        if (bindingInProgress) {
            return;
        }

        if (galraTiaService == null) {
            // 兜底：没有绑定服务也继续刷新页面
            refreshAll();
            return;
        }

        // The flag is set before enqueueing and cleared first in both callbacks, so a failed call
        // does not block later attempts.
        bindingInProgress = true;
        showProgress("正在同步登录信息...");

        galraTiaService
                .bindUserDevice(new KaAppModels.BindUserDeviceReq(uid))
                .enqueue(new Callback<BaseResponse<KaAppModels.BindUserDeviceRes>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<KaAppModels.BindUserDeviceRes>> call, Response<BaseResponse<KaAppModels.BindUserDeviceRes>> response) {
                        // Retrofit on Android runs these callbacks on the main thread, so touching
                        // fields and dialogs here is done from the UI thread.
                        bindingInProgress = false;
                        dismissProgress();

                        BaseResponse<KaAppModels.BindUserDeviceRes> body = response.body();
                        boolean ok = (body != null && body.isSuccess());

                        // ok 或 失败都继续刷新展示（失败也给 msg 提示，不阻塞用户主页）
                        if (ok) {
                            // Only a successful bind records the id. After a failure, the next
                            // pull or new intent tries again.
                            boundUserId = uid;
                        } else {
                            // Shows the server's message when a body exists, and otherwise a fixed
                            // fallback text. In both cases the page still refreshes below.
                            DensityUtils.showToast(UserHomeActivity.this,
                                    (body != null ? body.getMessage() : "登录信息同步失败，先为你展示当前数据"));
                        }

                        refreshAll();
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<KaAppModels.BindUserDeviceRes>> call, Throwable t) {
                        bindingInProgress = false;
                        dismissProgress();

                        DensityUtils.showToast(UserHomeActivity.this, "登录信息同步失败，先为你展示当前数据");
                        refreshAll();
                    }
                });
    }

    /**
     * Starts four independent loads with no ordering between them; each callback binds its own
     * part. The tab refresh is posted so it runs after the current message, giving a freshly set
     * adapter a chance to create its pages. If no page exists yet, refreshCurrentPage just clears
     * the spinner.
     */
    public final void refreshAll() {
        loadUserInfo();
        loadStatistics();
        loadImpressionOptions();
        loadImpressions();
        if (viewPagerContent != null) {
            viewPagerContent.post(() -> refreshCurrentPage());
        } else if (swipeRefresh != null) {
            // With no pager, no page will ever report completion, so the spinner is cleared here.
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Fetches the target's profile and passes it to bindProfile. On the own page, targetUserId
     * equals selfUserId.
     */
    public final void loadUserInfo() {
        networkService.getOtherUserInfo(targetUserId).enqueue(new Callback<ApiResult<UserProfileDto>>() {
            @Override
            public void onResponse(Call<ApiResult<UserProfileDto>> call, Response<ApiResult<UserProfileDto>> response) {
                // A reply to a page already left binds nothing: its images would load into a
                // destroyed activity.
                if (isDestroyed()) {
                    return;
                }
                // Two levels of success are required: an HTTP success with a body, then an API
                // success flag with non-null data. Each failure shows a toast and leaves the
                // current header unchanged.
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<UserProfileDto> result = response.body();
                    if (result.isSuccess() && result.getData() != null) {
                        bindProfile(result.getData());
                    } else {
                        Toast.makeText(UserHomeActivity.this,
                                result.getMsg() != null ? result.getMsg() : "获取用户信息失败",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UserHomeActivity.this, "获取用户信息失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResult<UserProfileDto>> call, Throwable t) {
                // A transport failure shows the exception's message after a fixed prefix.
                Toast.makeText(UserHomeActivity.this, "获取用户信息异常：" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The own page uses the dedicated endpoint that takes no id; other users are looked up by
     * targetUserId.
     */
    public final void loadStatistics() {
        Call<ApiResult<UserStatisticsDto>> call = isSelf
                ? networkService.getMyStatistics()
                : networkService.getUserStatistics(targetUserId);

        call.enqueue(new Callback<ApiResult<UserStatisticsDto>>() {
            @Override
            public void onResponse(Call<ApiResult<UserStatisticsDto>> call, Response<ApiResult<UserStatisticsDto>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    ApiResult<UserStatisticsDto> result = response.body();
                    if (result.isSuccess() && result.getData() != null) {
                        // Besides the counts, this sets isFollower, isBlacklisted and level, which
                        // the follow button, the badge and the avatar ring depend on.
                        bindStatistics(result.getData());
                        // 我的主页：据统计变化生成"我的消息"（点赞/粉丝/等级）
                        if (isSelf) SocialMessageCenter.syncStatistics(UserHomeActivity.this, result.getData());
                    }
                }
            }

            // Failures are silent and the previously bound counts stay on screen.
            @Override
            public void onFailure(Call<ApiResult<UserStatisticsDto>> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the config entry named "impression", whose value is a separated list of tags. On any
     * failure the previous options are kept, because the list is cleared only after a usable value
     * arrives.
     */
    public final void loadImpressionOptions() {
        networkService.getConfigByName("impression").enqueue(new Callback<ApiResult<SimpleConfigDto>>() {
            @Override
            public void onResponse(Call<ApiResult<SimpleConfigDto>> call,
                                   Response<ApiResult<SimpleConfigDto>> response) {
                if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess()) {
                    return;
                }
                SimpleConfigDto data = response.body().getData();
                if (data == null || TextUtils.isEmpty(data.getValue())) {
                    return;
                }
                impressionOptions.clear();
                // Example: the value "开朗; 幽默、开朗" splits into [开朗, 幽默, 开朗], and normalizing removes
                // the repeat to give [开朗, 幽默].
                impressionOptions.addAll(normalizeImpressions(splitImpressions(data.getValue(), false)));
            }

            @Override
            public void onFailure(Call<ApiResult<SimpleConfigDto>> call, Throwable t) {
            }
        });
    }

    /**
     * Impressions are not loaded for the own page. For other users the lists are cleared only
     * after a successful reply, so a failed reload keeps the old data.
     */
    public final void loadImpressions() {
        if (isSelf) {
            return;
        }
        networkService.getOtherUserImpression(targetUserId).enqueue(new Callback<ApiResult<UserImpressionResp>>() {
            @Override
            public void onResponse(Call<ApiResult<UserImpressionResp>> call,
                                   Response<ApiResult<UserImpressionResp>> response) {
                if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess()) {
                    return;
                }
                UserImpressionResp data = response.body().getData();
                if (data == null) {
                    return;
                }
                impressionDetails.clear();
                if (data.getDetail() != null) {
                    impressionDetails.addAll(data.getDetail());
                }
                // userCount comes from the reply as is and only feeds the summary line of the view
                // dialog.
                userCount = data.getUserCount();

                selectedImpressions.clear();
                if (data.getSelect() != null) {
                    // Normalizing splits any combined entries and removes duplicates, so the
                    // select dialog pre-checks each tag once.
                    selectedImpressions.addAll(normalizeImpressions(data.getSelect()));
                }

                if (tvImpressionEntry != null) {
                    // An empty detail list changes the entry text to an invitation to leave the
                    // first impression.
                    if (impressionDetails.isEmpty()) {
                        tvImpressionEntry.setText("第一条印象");
                    } else {
                        tvImpressionEntry.setText("查看印象 >");
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResult<UserImpressionResp>> call, Throwable t) {
            }
        });
    }

    // 核心刷新收敛：所有“刷新触发源”最终都走到这里
    public final void refreshCurrentPage() {
        // The page's refresh is expected to end in onRefreshFinished, which is what stops the
        // spinner.
        ScrollableTab currentPage = getCurrentScrollablePage();
        if (currentPage != null) {
            currentPage.refresh();
        } else if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onRefreshFinished(@NonNull Fragment source) {
        // A finish report from the page that is not selected is ignored. Only the selected page's
        // completion clears the spinner.
        if (P1Check(source) && swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onScrollToTopVisibilityChanged(@NonNull Fragment source, boolean visible) {
        // As with refresh completion, visibility changes from a page that is not selected are
        // ignored.
        if (getCurrentFragment() == source) {
            setFabToTopVisible(visible);
        }
    }

    private boolean P1Check(Fragment source) {
        return getCurrentFragment() == source;
    }

    /**
     * Reuses one dialog and replaces its message. It cannot be cancelled by the user, so every
     * request path that shows it dismisses it in both success and failure callbacks.
     */
    private void showProgress(String msg) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    /**
     * Dismisses only a dialog that exists and is showing, so it can be called from any callback or
     * from onDestroy.
     */
    void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * On the own page the menu button opens settings instead. For other users a bottom sheet
     * offers complaint, blacklist toggle and cancel; each action closes the sheet before going
     * through the login gate.
     */
    public final void showMoreActions() {
        if (isSelf) {
            SettingMainActivity.openSettings(this);
            return;
        }

        BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.dialog_user_more_actions, null);

        TextView tvActionComplaint = sheetView.findViewById(R.id.tvActionComplaint);
        TextView tvActionBlacklist = sheetView.findViewById(R.id.tvActionBlacklist);
        TextView tvActionCancel = sheetView.findViewById(R.id.tvActionCancel);

        // The label reflects isBlacklisted at the moment the sheet opens; it is not updated while
        // the sheet is showing.
        tvActionBlacklist.setText(isBlacklisted ? "移除黑名单" : "加入黑名单");

        tvActionComplaint.setOnClickListener(v -> {
            sheetDialog.dismiss();
            LoginGate.requireLogin(UserHomeActivity.this, this::openFeedback);
        });

        tvActionBlacklist.setOnClickListener(v -> {
            sheetDialog.dismiss();
            LoginGate.requireLogin(UserHomeActivity.this, this::toggleBlacklist);
        });

        tvActionCancel.setOnClickListener(v -> sheetDialog.dismiss());

        sheetDialog.setContentView(sheetView);
        sheetDialog.show();

        ImmersiveWindowHelper.apply(sheetDialog.getWindow());
    }

    public final void openFeedback() {
        FeedbackActivity.start(UserHomeActivity.this, targetUserId);
    }

    /**
     * No action on the own page or without a target id. A blacklisted user cannot be followed
     * until removed, and the follow or unfollow itself requires login.
     */
    public final void onFollowClick() {
        if (isSelf || targetUserId == 0) return;

        if (isBlacklisted) {
            Toast.makeText(UserHomeActivity.this, "已加入黑名单，无法关注", Toast.LENGTH_SHORT).show();
            return;
        }

        LoginGate.requireLogin(UserHomeActivity.this, this::toggleFollow);
    }

    /**
     * isFollower picks the request: delFollow when already following, otherwise addFollow. Both
     * enqueue an UnfollowCallback bound to this activity; the add path passes true.
     */
    public final void toggleFollow() {
        if (isFollower) {
            showProgress("正在取消关注...");
            networkService.delFollow(targetUserId).enqueue(new UnfollowCallback(UserHomeActivity.this));
        } else {
            showProgress("正在关注...");
            networkService.addFollow(targetUserId).enqueue(new UnfollowCallback(UserHomeActivity.this, true));
        }
    }

    /**
     * Removal is sent immediately, while adding first asks for confirmation in a dialog. The
     * session check repeats the login requirement in case the user is gone by the time this runs.
     */
    public final void toggleBlacklist() {
        if (UserSessionManager.getInstance().getCurrentUser() == null) {
            Toast.makeText(UserHomeActivity.this, "请先登录后再操作黑名单", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isBlacklisted) {
            showProgress("正在移除黑名单...");
            networkService.delBlacklist(targetUserId).enqueue(new Callback<ApiResult<Boolean>>() {
                @Override
                public void onResponse(Call<ApiResult<Boolean>> call, Response<ApiResult<Boolean>> response) {
                    dismissProgress();
                    if (response.isSuccessful() && response.body() != null) {
                        ApiResult<Boolean> result = response.body();
                        // Removal counts as done only when the data is exactly true. A null or
                        // false result shows the server message or a fallback.
                        if (result.isSuccess() && result.getData() != null && result.getData()) {
                            isBlacklisted = false;
                            Toast.makeText(UserHomeActivity.this, "已移除黑名单", Toast.LENGTH_SHORT).show();
                            // Updating the button re-enables following now that the blacklist
                            // state is cleared.
                            updateFollowButton();
                        } else {
                            Toast.makeText(UserHomeActivity.this, result.getMsg() != null ? result.getMsg() : "移除失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(UserHomeActivity.this, "移除失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ApiResult<Boolean>> call, Throwable t) {
                    dismissProgress();
                    Toast.makeText(UserHomeActivity.this, "移除黑名单异常：" + t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            new AlertDialog.Builder(UserHomeActivity.this)
                    .setTitle("加入黑名单")
                    .setMessage("加入后，双方将互相屏蔽，确定要加入黑名单吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", (dialog, which) -> onAddBlacklistConfirmed(dialog, which))
                    .show();
        }
    }

    /**
     * Runs from the confirm button. The progress dialog shown here must be closed by
     * AddBlacklistCallback.
     */
    public final void onAddBlacklistConfirmed(DialogInterface dialog, int which) {
        showProgress("正在加入黑名单...");
        networkService.addBlacklist(targetUserId).enqueue(new AddBlacklistCallback(UserHomeActivity.this));
    }

    /**
     * Builds a read-only summary: the avatar, a title with the nickname, a totals line and one
     * chip per tag with its summed count. Its action button leads to the select dialog.
     */
    public final void showImpressionViewDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_user_impression_view, null);

        ImageView ivAvatar2 = view.findViewById(R.id.ivImpressionAvatar);
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(this)
                    .load(avatarUrl)
                    .placeholder(R.drawable.main_title)
                    .error(R.drawable.main_title)
                    .circleCrop()
                    .into(ivAvatar2);
        } else {
            ivAvatar2.setImageResource(R.drawable.main_title);
        }

        TextView tvTitle2 = view.findViewById(R.id.tvImpressionTitle);
        TextView tvDesc2 = view.findViewById(R.id.tvImpressionDesc);
        ViewGroup llChips2 = view.findViewById(R.id.llChips);
        TextView btnAction2 = view.findViewById(R.id.btnAction);
        View btnClose2 = view.findViewById(R.id.btnImpressionClose);

        String nickname = tvNickname != null ? tvNickname.getText().toString().trim() : "";
        // Falls back to "Ta" when the header has no nickname text yet.
        tvTitle2.setText((TextUtils.isEmpty(nickname) ? "Ta" : nickname) + " 的印象");

        // Example: details [{"开朗;幽默", 3}, {"开朗", 2}] give {开朗: 5, 幽默: 3}. The description then
        // reports userCount people and 2 impressions.
        LinkedHashMap<String, Integer> impressionMap = countImpressions(impressionDetails);
        tvDesc2.setText("累计 " + userCount + " 人为 TA 打了 " + impressionMap.size() + " 个印象");

        llChips2.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (Map.Entry<String, Integer> entry : impressionMap.entrySet()) {
            View chip = inflater.inflate(R.layout.item_impression_chip, llChips2, false);
            TextView tvChip = chip.findViewById(R.id.tvImpressionChip);
            tvChip.setText(entry.getKey() + " · " + entry.getValue());
            llChips2.addView(chip);
        }

        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(view);
        // The sheet places the content inside a container view; making that container transparent
        // leaves only the layout's own background visible.
        View parent = (View) view.getParent();
        if (parent != null) {
            parent.setBackgroundColor(Color.TRANSPARENT);
        }

        if (btnClose2 != null) {
            btnClose2.setOnClickListener(v -> onImpressionViewClose(dialog, v));
        }

        // The action closes this sheet and then opens the select dialog through the login gate.
        btnAction2.setOnClickListener(v -> onImpressionActionClick(dialog, v));

        dialog.show();
        ImmersiveWindowHelper.apply(dialog.getWindow());
    }

    /**
     * Shows the level sheet: the avatar, the clamped level's title and tagline, the raw level
     * number, a seven-step ladder, progress dots and fixed rule texts.
     */
    public final void showLevelDialog() {
        LevelInfo info = LevelInfo.forLevel(level);
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_user_level, null);
        dialog.setContentView(view);
        View parent = (View) view.getParent();
        if (parent != null) {
            parent.setBackgroundColor(Color.TRANSPARENT);
        }

        ImageView ivLevelAvatar = view.findViewById(R.id.ivLevelAvatar);
        TextView tvLevelName = view.findViewById(R.id.tvLevelName);
        TextView tvLevelTagline = view.findViewById(R.id.tvLevelTagline);
        TextView tvLevelNumber = view.findViewById(R.id.tvLevelNumber);
        LinearLayout layoutLevelLadder = view.findViewById(R.id.layoutLevelLadder);
        LinearLayout layoutLevelTrackDots = view.findViewById(R.id.layoutLevelTrackDots);
        TextView tvRule1 = view.findViewById(R.id.tvRule1);
        TextView tvRule2 = view.findViewById(R.id.tvRule2);
        TextView tvRule3 = view.findViewById(R.id.tvRule3);
        TextView btnLevelIKnow = view.findViewById(R.id.btnLevelIKnow);

        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(this)
                    .load(avatarUrl)
                    .placeholder(R.drawable.main_title)
                    .error(R.drawable.main_title)
                    .circleCrop()
                    .into(ivLevelAvatar);
        } else {
            ivLevelAvatar.setImageResource(R.drawable.main_title);
        }

        tvLevelName.setText(info.title);
        tvLevelTagline.setText(info.tagline);
        // Prints the raw level, so a level of 9 shows "Lv.9" beside the title of level 7.
        tvLevelNumber.setText("Lv." + level);

        buildLevelLadder(layoutLevelLadder, level);
        buildLevelDots(layoutLevelTrackDots, level);

        tvRule1.setText("综合考虑「票数 / 作品数 / 粉丝数」，近 30 天活跃会带来加成。");
        tvRule2.setText("等级共 7 阶：星尘 → 流星 → 新星 → 行星 → 恒星 → 星域领航 → 星系之光。");
        tvRule3.setText("多发作品、多获投票、与粉丝互动，都能更快升级～");

        btnLevelIKnow.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
        ImmersiveWindowHelper.apply(dialog.getWindow());
    }

    // 等级阶梯：每阶一列，当前等级高亮
    public final void buildLevelLadder(LinearLayout ladder, int currentLevel) {
        // Adds seven columns, each with a name pill and a level label, and highlights the one
        // equal to currentLevel. A level outside 1..7 highlights none. Existing children are
        // removed first, so rebuilding does not duplicate columns.
        if (ladder == null) {
            return;
        }
        ladder.removeAllViews();
        for (int lv = 1; lv <= 7; lv++) {
            LevelInfo info = LevelInfo.forLevel(lv);
            boolean current = lv == currentLevel;

            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);

            TextView tvName = new TextView(this);
            tvName.setText(info.title);
            tvName.setTextSize(current ? 12.5f : 11.5f);
            tvName.setTextColor(Color.WHITE);
            tvName.setSingleLine(true);
            tvName.setEllipsize(TextUtils.TruncateAt.END);
            tvName.setGravity(Gravity.CENTER);
            tvName.setPadding(dpToPx(6), dpToPx(4), dpToPx(6), dpToPx(4));
            tvName.setBackgroundResource(current ? R.drawable.bg_level_ladder_on : R.drawable.bg_level_ladder_off);

            TextView tvLv = new TextView(this);
            tvLv.setText("Lv." + lv);
            tvLv.setTextSize(11f);
            tvLv.setTextColor(current ? 0xFFFFC66E : 0xFF9AA4B2);

            column.addView(tvName, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = dpToPx(4);
            column.addView(tvLv, params);

            // A width of 0 with weight 1 gives each of the seven columns an equal share of the
            // row.
            ladder.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    // 等级进度圆点：当前等级的圆点更大
    public final void buildLevelDots(LinearLayout dots, int currentLevel) {
        // Adds seven dots, 14 dp for the current level and 10 dp for the others, with a 6 dp gap
        // before every dot except the first.
        if (dots == null) {
            return;
        }
        dots.removeAllViews();
        for (int lv = 1; lv <= 7; lv++) {
            View dot = new View(this);
            boolean current = lv == currentLevel;
            int size = dpToPx(current ? 14 : 10);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            if (lv > 1) {
                params.leftMargin = dpToPx(6);
            }
            params.gravity = Gravity.CENTER_VERTICAL;
            dot.setBackgroundResource(current ? R.drawable.bg_level_dot_on : R.drawable.bg_level_dot_off);
            dots.addView(dot, params);
        }
    }

    /**
     * Lets the viewer pick up to three tags for the target and submits them. The same list object
     * (selected) is edited by every chip and read by the OK button; cancelling leaves
     * selectedImpressions untouched.
     */
    public final void showImpressionSelectDialog() {
        if (isSelf) {
            Toast.makeText(UserHomeActivity.this, "不能给自己打印象哦", Toast.LENGTH_SHORT).show();
            return;
        }

        // 合并选项库（impressionOptions）和对方历史印象标签（impressionDetails 中出现过的就算）
        List<String> all = new ArrayList<>(normalizeImpressions(impressionOptions));
        LinkedHashMap<String, Integer> impressionMap = countImpressions(impressionDetails);
        // Tags that appear in the target's counts but not in the options are added after them, in
        // first-seen order. Matching is exact, so tags that differ only in case become separate
        // chips.
        for (String impression : impressionMap.keySet()) {
            if (!all.contains(impression)) all.add(impression);
        }

        // With no options and no existing tags there is nothing to choose, so no dialog opens.
        if (all.isEmpty()) {
            Toast.makeText(UserHomeActivity.this, "暂时没有可选的印象标签", Toast.LENGTH_SHORT).show();
            return;
        }

        // A copy, so choices made in the dialog do not touch selectedImpressions until a later
        // reload after submitting.
        List<String> selected = new ArrayList<>(normalizeImpressions(selectedImpressions)); // 预选“我已选印象”

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_user_impression_select, null);

        ViewGroup llChips = view.findViewById(R.id.llChips);
        TextView btnCancel = view.findViewById(R.id.btnCancel);
        TextView btnOk = view.findViewById(R.id.btnOk);

        View btnSelectClose = view.findViewById(R.id.btnImpressionSelectClose);
        View dialogRoot = view.findViewById(R.id.layoutImpressionSelectRoot);
        // The outline provider gives the root its shape, and setClipToOutline makes children
        // respect it.
        if (dialogRoot != null) {
            dialogRoot.setOutlineProvider(new ImpressionSelectOutlineProvider(this));
            dialogRoot.setClipToOutline(true);
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        llChips.removeAllViews();

        for (String impression : all) {
            View chip = inflater.inflate(R.layout.item_impression_chip_selectable, llChips, false);
            TextView tv = chip.findViewById(R.id.tvImpressionChipSelectable);
            tv.setText(impression);

            boolean checked = selected.contains(impression);
            styleImpressionChip(tv, checked);

            // Each chip captures its own tag and TextView along with the shared selection list, so
            // a tap restyles only that chip.
            chip.setOnClickListener(v -> toggleImpressionChip(selected, impression, tv, v));

            llChips.addView(chip);
        }

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();

        btnCancel.setOnClickListener(v -> onSelectCancelClick(dialog, v));
        btnSelectClose.setOnClickListener(v -> onSelectCloseClick(dialog, v));
        btnOk.setOnClickListener(v -> onSelectOkClick(selected, dialog, v));

        dialog.show();
        ImmersiveWindowHelper.apply(dialog.getWindow());
    }

    /**
     * Sends the chosen tags as one ";"-joined string; for example [开朗, 幽默] becomes "开朗;幽默". The
     * dialog closes only when the result data is true, so after a failure the user can retry with
     * the same picks.
     */
    public final void submitImpressions(List<String> finalSelected, DialogInterface dialog) {
        String joined = TextUtils.join(";", finalSelected);

        showProgress("正在提交印象...");
        networkService.sendImpression(targetUserId, joined).enqueue(new Callback<ApiResult<Boolean>>() {
            @Override
            public void onResponse(Call<ApiResult<Boolean>> call,
                                   Response<ApiResult<Boolean>> response) {
                dismissProgress();

                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(UserHomeActivity.this, "提交印象失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                ApiResult<Boolean> result = response.body();
                if (result.isSuccess() && result.getData() != null && result.getData()) {
                    dialog.dismiss();
                    Toast.makeText(UserHomeActivity.this, "感谢你的评价", Toast.LENGTH_SHORT).show();
                    // Reloading updates the counts, the entry text and the stored picks to match
                    // what the server now holds.
                    loadImpressions();
                } else {
                    Toast.makeText(
                            UserHomeActivity.this,
                            result.getMsg() != null ? result.getMsg() : "提交印象失败",
                            Toast.LENGTH_SHORT
                    ).show();
                }
            }

            @Override
            public void onFailure(Call<ApiResult<Boolean>> call, Throwable t) {
                dismissProgress();
                Toast.makeText(UserHomeActivity.this, "提交印象异常：" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // === 小工具 ===

    public final List<String> normalizeImpressions(@Nullable List<String> raw) {
        // Splits every entry on the tag separators, trims the parts and removes duplicates while
        // keeping first-seen order. Example: ["a;b", " b ", "c"] becomes [a, b, c]. A null or
        // empty input gives a new empty list that can be modified.
        if (raw == null || raw.isEmpty()) return new ArrayList<>();
        LinkedHashSet<String> set = new LinkedHashSet<>();
        for (String item : raw) {
            for (String part : splitImpressions(item, false)) {
                if (part == null) continue;
                String s = part.trim();
                if (!s.isEmpty()) set.add(s);
            }
        }
        return new ArrayList<>(set);
    }

    /**
     * Splits on any of ; ； 、 | , / and trims each part. Example: "a；b|c,,d" gives [a, b, c, d], or
     * [a, b, c, "", d] with keepEmpty. Null or blank input returns Collections.emptyList(), which
     * cannot be modified, so callers only iterate it or copy it.
     */
    public final List<String> splitImpressions(String raw, boolean keepEmpty) {
        if (raw == null) return Collections.emptyList();
        String text = raw.trim();
        if (text.isEmpty()) return Collections.emptyList();

        // String.split drops trailing empty strings even when keepEmpty is true, so "a;b;;" gives
        // [a, b].
        String[] parts = text.split("[;；、|,/]");
        List<String> out = new ArrayList<>();
        for (String part : parts) {
            String s = part.trim();
            if (!keepEmpty && s.isEmpty()) continue;
            out.add(s);
        }
        return out;
    }

    /**
     * Returns the value untrimmed when it has any non-space content; for example "  Tom " comes
     * back as is. Null or whitespace-only values give the fallback.
     */
    public final String orDefault(String value, String fallback) {
        if (value == null) return fallback;
        return value.trim().isEmpty() ? fallback : value;
    }

    /**
     * Sums counts per tag across all items, splitting combined entries, and keeps first-seen
     * order. Negative counts are treated as 0. A tag repeated inside one item is counted once per
     * occurrence: "a;a" with count 3 adds 6 to a.
     */
    public final LinkedHashMap<String, Integer> countImpressions(@Nullable List<ImpressionItem> details) {
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        if (details == null) return map;

        for (ImpressionItem item : details) {
            if (item == null) continue;
            int count = Math.max(0, item.getImpressionCount());
            for (String key : splitImpressions(item.getImpression(), false)) {
                String k = (key == null) ? "" : key.trim();
                if (k.isEmpty()) continue;
                Integer old = map.get(k);
                map.put(k, (old == null ? 0 : old) + count);
            }
        }
        return map;
    }

    /**
     * Removes blanks and case-insensitive duplicates while keeping the first spelling. Example:
     * ["Cat", "cat ", " CAT"] gives ["Cat"]. Lowercasing uses the default locale.
     */
    public final List<String> distinctIgnoreCase(List<String> list) {
        List<String> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (String s : list) {
            if (s == null) continue;
            String v = s.trim();
            if (v.isEmpty()) continue;
            String key = v.toLowerCase();
            if (seen.contains(key)) continue;
            seen.add(key);
            out.add(v);
        }
        return out;
    }

    /**
     * Selected chips get the highlighted background and warm text colour; unselected chips get the
     * muted pair used elsewhere for inactive items.
     */
    public final void styleImpressionChip(TextView tvChip, boolean selected) {
        if (selected) {
            tvChip.setBackgroundResource(R.drawable.bg_impression_selected);
            tvChip.setTextColor(0xFFFFC66E);
        } else {
            tvChip.setBackgroundResource(R.drawable.bg_impression_unselected);
            tvChip.setTextColor(0xFF9AA4B2);
        }
    }

    /**
     * Tapping a selected chip always deselects it. A new selection is refused with a toast once
     * three are chosen, so the list never grows past three.
     */
    public final void toggleImpressionChip(List<String> selected, String impression, TextView tvChip, View v) {
        if (selected.contains(impression)) {
            selected.remove(impression);
            styleImpressionChip(tvChip, false);
            return;
        }
        if (selected.size() >= 3) {
            Toast.makeText(UserHomeActivity.this, "最多选择 3 个印象标签哦", Toast.LENGTH_SHORT).show();
            return;
        }
        selected.add(impression);
        styleImpressionChip(tvChip, true);
    }

    /**
     * Submission requires at least one tag. The dialog stays open until submitImpressions reports
     * success.
     */
    public final void onSelectOkClick(List<String> selected, AlertDialog dialog, View v) {
        if (selected.isEmpty()) {
            Toast.makeText(UserHomeActivity.this, "至少选择一个标签哦～", Toast.LENGTH_SHORT).show();
            return;
        }
        submitImpressions(selected, dialog);
    }

    public static void onSelectCancelClick(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    public static void onSelectCloseClick(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    public static void onImpressionViewClose(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Closes the view sheet first, then opens the select dialog through the login gate.
     */
    public final void onImpressionActionClick(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
        requestImpressionSelect();
    }

    public final void requestImpressionSelect() {
        LoginGate.requireLogin(UserHomeActivity.this, this::showImpressionSelectDialog);
    }

    /**
     * Any Throwable from the session lookup becomes null, and syncLoginAndRefresh then refreshes
     * without binding.
     */
    private SocialUser getCurrentUserSafely() {
        try {
            return UserSessionManager.getInstance().getCurrentUser();
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Stores the counts and derived flags, writes the count labels, then updates the follow
     * button, the badge and the ring, all of which read the fields set here.
     */
    public final void bindStatistics(UserStatisticsDto dto) {
        likeCount = dto.getLikeCount();
        followCount = dto.getFollowCount();
        fanCount = dto.getFanCount();

        // The API reports these as numbers; any value above 0 counts as true.
        isBlacklisted = dto.getIsBlacklist() > 0;
        isFollower = dto.getIsFollower() > 0;

        try {
            this.level = dto.getLevel();
        } catch (Throwable ignored) {
            this.level = 1;
        }
        // Level 0 or a negative level becomes 1; values above 7 are kept and only clamped when a
        // title is looked up.
        if (this.level <= 0) {
            this.level = 1;
        }

        tvLikeCount.setText(likeCount + " 票数");
        tvFollowCount.setText(followCount + " 关注");
        tvFansCount.setText(fanCount + " 粉丝");

        updateFollowButton();

        updateLevelBadge();
        applyLevelRing(this.level);
    }

    /**
     * Fills the header from the profile, substituting defaults for a missing nickname and
     * signature. The signature is re-collapsed, and the location line is built from the star sign
     * and region.
     */
    public final void bindProfile(UserProfileDto dto) {
        String nickname = orDefault(dto.getNickname(), "未命名用户");
        Integer sex = dto.getSex();
        String logoUrl = dto.getUserLogo();
        String bgUrl = dto.getUserBackground();

        tvNickname.setText(nickname);

        String signature = orDefault(dto.getSignature(), "这个人很神秘，还没有写签名～");
        // The text is checked again after normalizing, so the default is shown whenever nothing
        // remains.
        signature = normalizeSignature(signature);
        if (signature.isEmpty()) signature = "这个人很神秘，还没有写签名～";

        tvSignature.setText(signature);

        // A newly bound profile always starts collapsed, even if the previous one was expanded.
        signatureExpanded = false;
        tvSignature.setMaxLines(2);
        tvSignature.setEllipsize(android.text.TextUtils.TruncateAt.END);

        String province = orDefault(dto.getProvince(), "");
        String city = orDefault(dto.getCity(), "");
        String birthday = orDefault(dto.getBirthday(), "");
        // Null for a missing or unparseable birthday; the next line turns that into an empty
        // string so it is not printed as "null".
        String star = getConstellation(birthday);
        if (TextUtils.isEmpty(star)) star = "";
        // Example: a star sign with no region gives "sign " (a trailing space). With both province
        // and city it gives "sign P C", and with only the city there are two spaces before the
        // city.
        if (TextUtils.isEmpty(province) && TextUtils.isEmpty(city)) {
            tvLocation.setText(star + " ");
        } else {
            tvLocation.setText(star + " " + province + " " + city);
        }

        // Code 1 maps to male and 2 to female; null or any other value shows the "confidential"
        // text.
        String sexText = "保密";
        if (sex != null) {
            if (sex == 1) {
                sexText = "男生";
            } else if (sex == 2) {
                sexText = "女生";
            }
        }
        tvSex.setText(sexText);

        // Stored even when null or empty; the chat opener and both dialogs read it later.
        avatarUrl = logoUrl;
        if (!TextUtils.isEmpty(logoUrl)) {
            Glide.with(this)
                    .load(logoUrl)
                    .placeholder(R.drawable.main_title)
                    .error(R.drawable.main_title)
                    .circleCrop()
                    .into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.main_title);
        }

        // With no background URL the image view keeps its current picture; nothing is cleared.
        if (!TextUtils.isEmpty(bgUrl)) {
            Glide.with(this)
                    .load(bgUrl)
                    .into(ivBackground);
        }
    }

    /**
     * Reads the month from characters 5–6 and the day from 8–9, so it expects a string of at least
     * 10 characters with fixed positions. Example: month 4, day 25 is at or past the cutoff of 20,
     * so the second sign of that case is returned. Non-numeric parts throw and are caught, and a
     * month outside 1–12 also returns null.
     */
    @Nullable
    public final String getConstellation(@Nullable String yyyyMMdd) {
        if (yyyyMMdd == null) return null;
        String s = yyyyMMdd.trim();
        if (s.length() < 10) return null;

        try {
            int month = Integer.parseInt(s.substring(5, 7));
            int day = Integer.parseInt(s.substring(8, 10));
            switch (month) {
                case 1:
                    return (day < 20) ? "摩羯座" : "水瓶座";
                case 2:
                    return (day < 19) ? "水瓶座" : "双鱼座";
                case 3:
                    return (day < 21) ? "双鱼座" : "白羊座";
                case 4:
                    return (day < 20) ? "白羊座" : "金牛座";
                case 5:
                    return (day < 21) ? "金牛座" : "双子座";
                case 6:
                    return (day < 22) ? "双子座" : "巨蟹座";
                case 7:
                    return (day < 23) ? "巨蟹座" : "狮子座";
                case 8:
                    return (day < 23) ? "狮子座" : "处女座";
                case 9:
                    return (day < 23) ? "处女座" : "天秤座";
                case 10:
                    return (day < 24) ? "天秤座" : "天蝎座";
                case 11:
                    return (day < 23) ? "天蝎座" : "射手座";
                case 12:
                    return (day < 22) ? "射手座" : "摩羯座";
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * The own page shows the edit button instead. Otherwise the button has three states:
     * blacklisted (disabled and grey), already following, and the follow call to action.
     */
    public final void updateFollowButton() {
        if (isSelf) {
            btnFollow.setVisibility(View.GONE);
            btnEditProfile.setVisibility(View.VISIBLE);
            return;
        }

        btnFollow.setVisibility(View.VISIBLE);
        btnEditProfile.setVisibility(View.GONE);

        // The blacklisted state returns early, so follow status does not matter while it lasts;
        // removing the entry calls this again to re-enable the button.
        if (isBlacklisted) {
            btnFollow.setText("黑名单中");
            btnFollow.setEnabled(false);
            btnFollow.setBackgroundResource(R.drawable.bg_feedback_tag_unselected);
            btnFollow.setTextColor(0xFF9CA3AF);
            return;
        }

        btnFollow.setEnabled(true);

        if (isFollower) {
            btnFollow.setText("已关注");
            btnFollow.setBackgroundResource(R.drawable.bg_feedback_tag_unselected);
            btnFollow.setTextColor(0xFFE6EDF5);
        } else {
            btnFollow.setText("+ 关注");
            btnFollow.setBackgroundResource(R.drawable.bg_btn_follow);
            btnFollow.setTextColor(0xFFFFFFFF);
        }
    }

    public final void onExhibitionTabClick(View v) {
        selectTab(TAB_EXHIBITION);
    }

    private void onGalleryTabClick(View v) {
        selectTab(TAB_GALLERY);
    }

    /**
     * Tapping an unselected tab animates to it, and pageChangeCallback then updates the index and
     * styles. Tapping the tab already selected scrolls that page to the top instead.
     */
    public final void selectTab(int index) {
        if (viewPagerContent == null) {
            return;
        }

        if (viewPagerContent.getCurrentItem() != index) {
            viewPagerContent.setCurrentItem(index, true);
            return;
        }

        ScrollableTab page = getCurrentScrollablePage();
        if (page != null) {
            page.scrollToTop();
        }
    }

    public final void updateTabs(int index) {
        styleTab(btnTabGallery, index == TAB_GALLERY);
        styleTab(btnTabExhibition, index == TAB_EXHIBITION);
    }

    public final void styleTab(TextView tab, boolean selected) {
        if (tab == null) {
            return;
        }
        tab.setBackgroundResource(selected
                ? R.drawable.bg_user_home_tab_selected
                : R.drawable.bg_user_home_tab_normal);
        tab.setTextColor(selected ? 0xFFFFFFFF : 0xFFE6EDF5);
    }

    /**
     * Shows the clamped title with the raw level, for example "星系之光  Lv.9" for a level of 9.
     */
    public final void updateLevelBadge() {
        if (tvLevelBadge == null) return;
        LevelInfo info = LevelInfo.forLevel(level);
        tvLevelBadge.setText(info.title + "  Lv." + level);
    }

    private void setupPager() {
        currentTabIndex = TAB_GALLERY;
        // Removes the previous adapter's pages first, so the new adapter does not take them for
        // restored ones (it keeps any page it finds under its tags).
        viewPagerContent.setAdapter(null);
        // The adapter receives the current target and self flag, so a pager built for one user is
        // not reused for another.
        contentAdapter = new UserHomeContentPagerAdapter(this, targetUserId, isSelf);
        viewPagerContent.setAdapter(contentAdapter);
        // Keeps up to two pages on each side of the current one alive, so switching tabs does not
        // recreate them.
        viewPagerContent.setOffscreenPageLimit(2);
        viewPagerContent.setCurrentItem(TAB_GALLERY, false);
        // Unregistering first keeps repeated setupPager calls from registering the same callback
        // twice.
        viewPagerContent.unregisterOnPageChangeCallback(pageChangeCallback);
        viewPagerContent.registerOnPageChangeCallback(pageChangeCallback);
        updateTabs(TAB_GALLERY);
        // The new pager starts at the top, so any to-top button left from the previous user is
        // hidden.
        setFabToTopVisible(false);
    }

    /**
     * Returns null before the adapter exists or while the page at currentTabIndex has not been
     * created.
     */
    @Nullable
    public final ScrollableTab getCurrentScrollablePage() {
        if (contentAdapter == null) {
            return null;
        }
        return contentAdapter.getScrollablePage(currentTabIndex);
    }

    @Nullable
    public final Fragment getCurrentFragment() {
        return contentAdapter == null ? null : contentAdapter.getPageAt(currentTabIndex);
    }

    /**
     * Showing makes the button visible and fades it in to full opacity over 160 ms. Hiding fades
     * it out over 120 ms and then sets it to GONE through hideFabToTop. A request that matches the
     * current state does nothing.
     */
    public final void setFabToTopVisible(boolean show) {
        if (fabToTop == null) {
            return;
        }
        if (show) {
            if (fabToTop.getVisibility() != View.VISIBLE) {
                fabToTop.setVisibility(View.VISIBLE);
                fabToTop.animate().alpha(1f).setDuration(160).start();
            }
            return;
        }
        // Already gone, so no fade animation is started.
        if (fabToTop.getVisibility() != View.VISIBLE) {
            return;
        }
        fabToTop.animate().alpha(0f).setDuration(120).withEndAction(() -> hideFabToTop()).start();
    }

    /**
     * Applies the self/other split to the title and the action views; the views are null-checked
     * so this can run on a new intent as well as during startup.
     */
    public final void updateSelfViews() {
        if (tvTitle != null) {
            tvTitle.setText(isSelf ? "我的主页" : "用户主页");
        }
        if (privateMessageEntry != null) {
            privateMessageEntry.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        }
        if (btnFollow != null) {
            btnFollow.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        }
        if (btnEditProfile != null) {
            btnEditProfile.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        }
        if (tvImpressionEntry != null) {
            tvImpressionEntry.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Runs after layout through post, because width and height are 0 before that. The top-centre
     * pivot makes the pull zoom grow downwards and sideways while the top edge stays fixed.
     */
    public final void initBackgroundPivot() {
        backgroundHeight = ivBackground.getHeight();
        ivBackground.setPivotX(ivBackground.getWidth() / 2f);
        ivBackground.setPivotY(0f);
        if (viewBgMask != null) {
            viewBgMask.setPivotX(viewBgMask.getWidth() / 2f);
            viewBgMask.setPivotY(0f);
        }
    }

    // AppBar offset 回调：仅记录
    public final void onAppBarOffsetChanged(AppBarLayout layout, int verticalOffset) {
        appBarOffset = verticalOffset;
    }

    /**
     * Blocks pull-to-refresh while the app bar is not fully expanded or while the current page can
     * still scroll up. With no page, only the app bar offset decides.
     */
    public final boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
        ScrollableTab currentPage = getCurrentScrollablePage();
        return appBarOffset != 0 || (currentPage != null && currentPage.canScrollUp());
    }

    /**
     * Expands the header as well as scrolling the page, so the user returns to the very top of the
     * screen.
     */
    private void onFabToTopClick(View v) {
        if (appBar != null) {
            appBar.setExpanded(true, true);
        }
        ScrollableTab currentPage = getCurrentScrollablePage();
        if (currentPage != null) {
            currentPage.scrollToTop();
        }
    }

    /**
     * End action of the fade-out. Setting GONE here lets the next show fade in from alpha 0.
     */
    public final void hideFabToTop() {
        fabToTop.setVisibility(View.GONE);
    }

    /**
     * Passes the level to the ring view and resets the avatar to its normal size with a 6 dp
     * elevation.
     */
    public final void applyLevelRing(int level) {
        if (avatarRing != null) {
            avatarRing.setLevel(level);
        }
        if (ivAvatar != null) {
            ivAvatar.setScaleX(1f);
            ivAvatar.setScaleY(1f);
            ivAvatar.setElevation(dpToPx(6));
        }
    }

    /**
     * Rounds to the nearest pixel. Example: 6 dp at density 2.75 gives 16.5 + 0.5 = 17 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Expanding removes the line limit and the ellipsis; collapsing restores two lines with an end
     * ellipsis.
     */
    public final void toggleSignature(View v) {
        signatureExpanded = !signatureExpanded;

        tvSignature.setMaxLines(signatureExpanded ? Integer.MAX_VALUE : 2);

        tvSignature.setEllipsize(signatureExpanded ? null : android.text.TextUtils.TruncateAt.END);

        tvSignature.requestLayout();

        // The signature sits inside the collapsible header, so the app bar is re-measured to match
        // the new text height.
        if (appBar != null) appBar.requestLayout();
    }

    /**
     * Unifies line endings, trims each line, trims the whole text and limits blank lines to one in
     * a row. Example: "a \r\n\r\n\r\n\r\n b" becomes "a\n\n\n\nb", which then collapses to
     * "a\n\nb". Null gives an empty string.
     */
    public final String normalizeSignature(String s) {
        if (s == null) return "";
        String normalized = s.replace("\r\n", "\n").replace("\r", "\n");
        String[] lines = normalized.split("\n", -1);

        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            String t = (line == null) ? "" : line.trim();
            sb.append(t).append("\n");
        }

        String out = sb.toString().trim();
        // Three or more newlines in a row, meaning two or more blank lines, become exactly one
        // blank line.
        out = out.replaceAll("\n{3,}", "\n\n");
        return out;
    }

    /**
     * A display title and tagline for one level; forLevel supplies the seven fixed entries used by
     * the badge, the ladder and the level dialog.
     */
    public static class LevelInfo {
        public final String title;
        public final String tagline;

        public LevelInfo(String title, String tagline) {
            this.title = title;
            this.tagline = tagline;
        }

        /**
         * Clamps the level into 1..7, so 0 maps to level 1 and 9 maps to level 7, and returns a
         * new object on every call.
         */
        public static LevelInfo forLevel(int level) {
            int safeLevel = Math.max(1, Math.min(7, level));
            switch (safeLevel) {
                case 1:
                    return new LevelInfo("星尘", "初到星海，闪烁启航。");
                case 2:
                    return new LevelInfo("流星", "人气正在聚集中。");
                case 3:
                    return new LevelInfo("新星", "作品正被更多人看见。");
                case 4:
                    return new LevelInfo("行星", "稳定输出，持续发光。");
                case 5:
                    return new LevelInfo("恒星", "作品与粉丝共同点亮你。");
                case 6:
                    return new LevelInfo("星域领航", "你正在影响更多创作。");
                case 7:
                default:
                    return new LevelInfo("星系之光", "全场焦点，耀目全域。");
            }
        }
    }

    /**
     * Reply for the target's impressions: per-tag details, this viewer's earlier picks and the
     * rater count. The lists may be null, and loadImpressions checks them before copying.
     */
    public static class UserImpressionResp {
        private List<ImpressionItem> detail;
        private List<String> select;
        private int userCount;

        public List<ImpressionItem> getDetail() {
            return detail;
        }

        public void setDetail(List<ImpressionItem> detail) {
            this.detail = detail;
        }

        public List<String> getSelect() {
            return select;
        }

        public void setSelect(List<String> select) {
            this.select = select;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }
    }

    /**
     * One impression entry. The impression text may hold several separated tags, and
     * countImpressions adds the count to each of them.
     */
    public static class ImpressionItem {
        private String impression;
        private int impressionCount;

        public String getImpression() {
            return impression;
        }

        public void setImpression(String impression) {
            this.impression = impression;
        }

        public int getImpressionCount() {
            return impressionCount;
        }

        public void setImpressionCount(int impressionCount) {
            this.impressionCount = impressionCount;
        }
    }

    /**
     * A single configuration value; for the "impression" entry it holds the separated tag list
     * that loadImpressionOptions splits.
     */
    public static class SimpleConfigDto {
        private String value;
        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
