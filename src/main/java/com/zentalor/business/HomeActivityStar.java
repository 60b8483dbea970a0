/*
 * Drives the home screen: onCreate inflates the layout, wires every tile to its game or tool
 * launcher, shows the snow view after a short delay, and sets the bottom-row buttons from a stored
 * flag. When DialogHelper reports privacy consent, initDailyVisit fires asynchronous Retrofit
 * requests for ad settings, pay configuration and pay logs, and bumps an open counter kept in
 * SharedPreferences. An ad-settings reply can reveal the bottom buttons, and revealing them also
 * stores the flag for the next launch. The open counter later decides whether a back press shows a
 * rate dialog first, and each resume reloads the exhibition entry and picks a new dance image.
 */
package com.zentalor.business;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ansca.corona.CoronaActivity;
import com.dorlebex.drawpaintlib.MainActivityStar;
import com.galratia.ui.home.KaHomeExhibitionEntryLoader;
import com.galratia.ui.home.KaHomeExhibitionEntryView;
import com.dorlebex.drawpaintlib.util.AnimationHelper;
import com.zentalor.R;
import com.zentalor.ResIds;
import com.zentalor.StarBaseActivity;
import com.zentalor.business.common.ads.AdConfig;
import com.zentalor.business.common.ads.AdManager;
import com.zentalor.business.pingtu.PingTuActivity;
import com.zentalor.click.AbstractThrottledClickListener;
import com.zentalor.common.snow.SnowView;
import com.zentalor.dialog.DeviceIdManager;
import com.zentalor.dialog.DialogHelper;
import com.zentalor.dialog.Logger;
import com.zentalor.dialog.MarketHelper;
import com.zentalor.foundation.networkdata.BaseBean;
import com.zentalor.network.RetrofitHolder;
import com.umeng.analytics.MobclickAgent;

import app.pay.PayConfigBean;
import app.pay.PayLogBean;
import app.pay.PayManager;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class HomeActivityStar extends StarBaseActivity {
    /**
     * Preference file for the open counter, set in the constructor; getOpenCount and saveOpenCount
     * must use the same file and key pair or the counter resets.
     */
    private final String prefsName;
    private final String openCountKey;
    private LinearLayout exitLayout;
    private LinearLayout settingLayout;
    private Animation smallBigAnimation;
    private ImageView moshuImage;
    private TextView moshuText;
    /**
     * Latest puzzle-source dialog; bindMenuClicks replaces it on every tpingtu click, and its item
     * listener dismisses it.
     */
    private AlertDialog pingtuDialog;
    /**
     * Id-to-view map behind _$_findCachedViewById; stays null until the first lookup.
     */
    private HashMap viewCache;

    /**
     * These static accessors let the anonymous listeners in bindMenuClicks read and replace the
     * dialog field of a given instance.
     */
    public static final AlertDialog getPingTuDialog(HomeActivityStar activity) {
        return activity.pingtuDialog;
    }

    public static final void setPingTuDialog(HomeActivityStar activity, AlertDialog dialog) {
        activity.pingtuDialog = dialog;
    }

    /**
     * First stores the other status as true through DialogHelper, so onCreate shows the row
     * straight away on later launches. It then makes the four bottom tiles and their container
     * visible. Called from the fetchAdStatus callbacks and from onCreate.
     */
    public final void showBottomButtons() {
        DialogHelper.instance.setOtherStatus(this, true);
        View button = this.findViewById(R.id.tdrawpaint);
        button.setVisibility(View.VISIBLE);
        button = this.findViewById(R.id.tanimaldance);
        button.setVisibility(View.VISIBLE);
        button = this.findViewById(R.id.trescureCar);
        button.setVisibility(View.VISIBLE);
        button = this.findViewById(R.id.tparticles);
        button.setVisibility(View.VISIBLE);
        button = this.findViewById(R.id.bottomLayout);
        ((LinearLayout) button).setVisibility(View.VISIBLE);
    }

    /**
     * Views only: the stored status is left alone, so a later ad response can still reveal the
     * row.
     */
    public final void hideBottomButtons() {
        View button = this.findViewById(R.id.tdrawpaint);
        button.setVisibility(View.GONE);
        button = this.findViewById(R.id.tanimaldance);
        button.setVisibility(View.GONE);
        button = this.findViewById(R.id.trescureCar);
        button.setVisibility(View.GONE);
        button = this.findViewById(R.id.tparticles);
        button.setVisibility(View.GONE);
        button = this.findViewById(R.id.bottomLayout);
        ((LinearLayout) button).setVisibility(View.GONE);
    }

    /**
     * Wires the secondary game tiles, each through AbstractThrottledClickListener, whose onClickX
     * receives the click. Every view is looked up by id, so this must run after setContentView; a
     * missing id would give a null and a NullPointerException on setOnClickListener.
     */
    private final void bindMenuClicks() {
        this.findViewById(R.id.tpingtu)
                .setOnClickListener(new AbstractThrottledClickListener(this) {
                    @Override
                    public void onClickX(View v) {
                        // which is the index of the tapped item, 0 for the album entry and 1 for
                        // the camera entry, and it is passed unchanged to PingTuActivity.start.
                        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // Single-choice items do not close an AlertDialog on their own, so
                                // the dialog is dismissed here before the puzzle screen opens; the
                                // repeated null checks guard a field that any later click can
                                // replace.
                                if (HomeActivityStar.getPingTuDialog(HomeActivityStar.this) != null) {
                                    AlertDialog current = HomeActivityStar.getPingTuDialog(HomeActivityStar.this);
                                    if (current.isShowing()) {
                                        current = HomeActivityStar.getPingTuDialog(HomeActivityStar.this);
                                        if (current != null) {
                                            current.dismiss();
                                        }
                                    }
                                }

                                PingTuActivity.start(HomeActivityStar.this, which);
                            }
                        };
                        // -1 means no item is preselected, so the first tap on either entry fires
                        // the listener.
                        AlertDialog.Builder builder = (new AlertDialog.Builder(HomeActivityStar.this))
                                .setTitle("选择图片")
                                .setIcon(R.drawable.pingtu)
                                .setSingleChoiceItems(new String[]{"从手机相册中选取拼图", "实时拍照拼图"}, -1, clickListener);
                        // A new dialog is built on every click and stored in the field before it
                        // is shown, so the item listener dismisses the current one.
                        AlertDialog created = builder.create();
                        HomeActivityStar.setPingTuDialog(HomeActivityStar.this, created);
                        AlertDialog current = HomeActivityStar.getPingTuDialog(HomeActivityStar.this);
                        if (current != null) {
                            current.show();
                        }

                    }
                });
        this.findViewById(R.id.tvirtualgl)
                .setOnClickListener(new AbstractThrottledClickListener(this) {
                    @Override
                    public void onClickX(View v) {
                        // Opens the market page for this package name through MarketHelper instead
                        // of launching anything inside the app.
                        MarketHelper.INSTANCE.goToMarket(HomeActivityStar.this, "fennelor.kidspaint");
                    }
                });
        this.findViewById(R.id.tanimal)
                .setOnClickListener(new AbstractThrottledClickListener(this) {
                    @Override
                    public void onClickX(View v) {
                        // Both this tile and tfirework go through startGameByFlag, told apart only
                        // by the integer flag.
                        DialogHelper.instance.startGameByFlag(2, HomeActivityStar.this);
                    }
                });
        this.findViewById(R.id.studyPianoLayout)
                .setOnClickListener(new AbstractThrottledClickListener(this) {
                    @Override
                    public void onClickX(View v) {
                        // FLAG_ACTIVITY_NEW_TASK lets CoronaActivity open in its own task,
                        // depending on its task affinity, instead of stacking on this activity.
                        Intent intent = new Intent();
                        intent.setClass(HomeActivityStar.this, CoronaActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        HomeActivityStar.this.startActivity(intent);
                    }
                });
        this.findViewById(R.id.tfirework)
                .setOnClickListener(new AbstractThrottledClickListener(this) {
                    @Override
                    public void onClickX(View v) {
                        DialogHelper.instance.startGameByFlag(3, HomeActivityStar.this);
                    }
                });
        this.findViewById(R.id.tzhaocha)
                .setOnClickListener(new AbstractThrottledClickListener(this) {
                    @Override
                    public void onClickX(View v) {
                        DialogHelper.instance.startFindTheDifference(HomeActivityStar.this);
                    }
                });
        // show/hideBottomButtons also toggle this trescureCar view, so the listener only matters
        // while the bottom row is visible.
        this.findViewById(R.id.trescureCar)
                .setOnClickListener(new AbstractThrottledClickListener(this) {
                    @Override
                    public void onClickX(View v) {
                        DialogHelper.instance.startGameMenu(HomeActivityStar.this);
                    }
                });
    }

    /**
     * Returns early when PayManager already reports ads removed. Otherwise it builds a tag from
     * getAndroidId2() followed by getAd() and asks the server for matching pay logs. The request
     * is skipped when the tag equals the bare getAd() value. A non-empty log list sets the ad
     * status to removed. A failed call only logs, so the check runs again on the next
     * initDailyVisit.
     */
    private final void checkPayAd() {
        if (PayManager.INSTANCE.isAdRemoved(this)) {
            Logger.INSTANCE.log("ad has unlocked...");
        } else {
            String payTag = PayManager.INSTANCE.getAndroidId2() + PayManager.INSTANCE.getAd();
            Logger.INSTANCE.log(payTag);
            if (!payTag.equals(PayManager.INSTANCE.getAd())) {
                Call<BaseBean<PayLogBean>> payLogCall = RetrofitHolder.INSTANCE.getNetworkService().getPaylog(payTag);
                payLogCall.enqueue(new Callback<BaseBean<PayLogBean>>() {
                    @Override
                    public void onResponse(Call<BaseBean<PayLogBean>> call, Response<BaseBean<PayLogBean>> response) {
                        Logger logger = Logger.INSTANCE;
                        StringBuilder builder = (new StringBuilder()).append("pay ad body...");
                        BaseBean<PayLogBean> body;
                        List<PayLogBean> result;
                        // Retrofit also calls onResponse for HTTP error codes, and then body() is
                        // null; this first pass only builds the log line.
                        if (response != null && (body = response.body()) != null) {
                            result = body.getResult();
                        } else {
                            result = null;
                        }

                        logger.log(builder.append(result).toString());
                        // Second pass: nulls are dropped, so an all-null list counts as empty; for
                        // example, [null] gives size 0 and no unlock.
                        List payLogs = null;
                        if (response != null) {
                            BaseBean<PayLogBean> responseBody = response.body();
                            if (responseBody != null) {
                                List<PayLogBean> logs = responseBody.getResult();
                                if (logs != null) {
                                    payLogs = kotlin.collections.CollectionsKt.filterNotNull(logs);
                                }
                            }
                        }

                        // Any pay log for this device unlocks the ad-free mode
                        if (payLogs != null && payLogs.size() > 0) {
                            logger.log("ad unlock...");
                            PayManager.INSTANCE.setAdStatus(HomeActivityStar.this, true);
                        }

                    }

                    @Override
                    public void onFailure(Call<BaseBean<PayLogBean>> call, Throwable t) {
                        Logger.INSTANCE.log("pay tag fail...");
                    }
                });
            }

        }
    }

    /**
     * Fire-and-forget request; PayConfigCallback stores the first config entry in PayManager if
     * one arrives.
     */
    private final void fetchPayConfig() {
        Call<BaseBean<PayConfigBean>> payConfigCall = RetrofitHolder.INSTANCE.getNetworkService().getPayConifgKey();
        payConfigCall.enqueue(new PayConfigCallback());
    }

    /**
     * commit() writes synchronously and its boolean result is ignored; getOpenCount reads the
     * value back from the same file and key.
     */
    private final void saveOpenCount(Context ctx, int count) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).edit();
        editor.putInt(this.openCountKey, count);
        editor.commit();
    }

    /**
     * Runs only once privacy consent is recorded; without it no network call is made and the open
     * counter stays unchanged. onCreate calls this last, so the counter grows by one on each
     * onCreate.
     */
    public final void initDailyVisit() {
        if (DialogHelper.instance.getPrivacyStatus(this)) {
            String localUuid = PayManager.INSTANCE.getLocalUuid(this);
            // With no stored uuid, DeviceIdManager is asked for one; otherwise the stored value
            // becomes PayManager's android id.
            if (localUuid.length() == 0) {
                (new DeviceIdManager(this)).requestDeviceId();
            } else {
                PayManager.INSTANCE.setAndroidId(localUuid);
            }

            // The ad-status, pay-config and pay-log requests started here run concurrently, and
            // their callbacks can arrive in any order.
            this.fetchAdStatus(MarketHelper.INSTANCE.getAdsChannel(this));
            // Example: a stored count of 2 becomes 3, so the next back press shows the rate
            // dialog.
            this.saveOpenCount(this, this.getOpenCount(this) + 1);
            this.fetchPayConfig();
            this.checkPayAd();
        }

    }

    /**
     * Shows the rate dialog when the open counter is a multiple of 3, and otherwise finishes at
     * once. Example: counts 3 and 6 show it, while 4 and 5 exit directly. A count of 0, which
     * stays if consent is never given, also shows it because 0 % 3 == 0.
     */
    private final void showRateOrExit() {
        int count = this.getOpenCount(this);
        // Every third open, ask for a rating before exiting
        if (count % 3 == 0) {
            // Cancelable, so back or an outside tap closes only the dialog and the activity stays
            // open.
            final Dialog rateDialog = new Dialog(this, R.style.CustomDialog);
            rateDialog.setContentView(R.layout.custom_dialog_rate);
            rateDialog.setCancelable(true);
            Window dialogWindow = rateDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            // Despite its id, exit_cancel logs the rate event and opens the market; the activity
            // keeps running.
            rateDialog.findViewById(R.id.exit_cancel).setOnClickListener(new AbstractThrottledClickListener(this) {
                @Override
                public void onClickX(View v) {
                    MobclickAgent.onEvent(HomeActivityStar.this, "home_rate", "home_rate");
                    rateDialog.dismiss();
                    DialogHelper.instance.openMarket(HomeActivityStar.this);
                }
            });
            // exit_yes logs the exit event, closes the dialog and finishes the activity.
            rateDialog.findViewById(R.id.exit_yes).setOnClickListener(new AbstractThrottledClickListener(this) {
                @Override
                public void onClickX(View v) {
                    MobclickAgent.onEvent(HomeActivityStar.this, "home_exit", "home_exit");
                    rateDialog.dismiss();
                    HomeActivityStar.this.finish();
                }
            });
            rateDialog.show();
        } else {
            this.finish();
        }

    }

    /**
     * Wires the main tiles. Most run their action in onPressEnd, so it starts only after
     * AnimationHelper's press animation. exitLayout must already be assigned, so onCreate calls
     * this after the field lookups.
     */
    private final void bindHomeButtons() {
        ((LinearLayout) this.findViewById(R.id.tdrawpaint))
                .setOnClickListener(new AbstractThrottledClickListener(this) {
                    @Override
                    public void onClickX(View view) {
                        AnimationHelper.animatePress(view, new AnimationHelper.PressListener() {
                            @Override
                            public void onPressStart() {
                            }

                            @Override
                            public void onPressEnd() {
                                MobclickAgent.onEvent(HomeActivityStar.this, "home_drawpaint", "home_drawpaint");
                                Intent intent = new Intent(HomeActivityStar.this, MainActivityStar.class);
                                HomeActivityStar.this.startActivity(intent);
                            }
                        });
                    }
                });
        ((LinearLayout) this.findViewById(R.id.tmenumoshu))
                .setOnClickListener(new AbstractThrottledClickListener(this) {
                    @Override
                    public void onClickX(View view) {
                        AnimationHelper.animatePress(view, new AnimationHelper.PressListener() {
                            @Override
                            public void onPressStart() {
                            }

                            @Override
                            public void onPressEnd() {
                                MobclickAgent.onEvent(HomeActivityStar.this, "home_moshu", "home_moshu");
                                DialogHelper.instance.startMidaVex(HomeActivityStar.this, "");
                            }
                        });
                    }
                });
        // Exits without the rate dialog that onBackPressed may show.
        this.exitLayout.setOnClickListener(new AbstractThrottledClickListener(this) {
            @Override
            public void onClickX(View view) {
                AnimationHelper.animatePress(view, new AnimationHelper.PressListener() {
                    @Override
                    public void onPressStart() {
                    }

                    @Override
                    public void onPressEnd() {
                        HomeActivityStar.this.finish();
                    }
                });
            }
        });
        ((LinearLayout) this.findViewById(R.id.tparticles))
                .setOnClickListener(new AbstractThrottledClickListener(this) {
                    @Override
                    public void onClickX(View view) {
                        AnimationHelper.animatePress(view, new AnimationHelper.PressListener() {
                            @Override
                            public void onPressStart() {
                            }

                            @Override
                            public void onPressEnd() {
                                MobclickAgent.onEvent(HomeActivityStar.this, "home_lizi", "home_lizi");
                                DialogHelper.instance.startParticles(HomeActivityStar.this);
                            }
                        });
                    }
                });
        ((LinearLayout) this.findViewById(R.id.tanimaldance))
                .setOnClickListener(new AbstractThrottledClickListener(this) {
                    @Override
                    public void onClickX(View v) {
                        // No press animation here: the player starts straight from the click.
                        PayManager.INSTANCE.startUnityPlayer(HomeActivityStar.this);
                    }
                });
        ((LinearLayout) this.findViewById(R.id.tmagic))
                .setOnClickListener(new AbstractThrottledClickListener(this) {
                    @Override
                    public void onClickX(View view) {
                        AnimationHelper.animatePress(view, new AnimationHelper.PressListener() {
                            @Override
                            public void onPressStart() {
                            }

                            @Override
                            public void onPressEnd() {
                                MobclickAgent.onEvent(HomeActivityStar.this, "home_wanghuatong", "home_wanghuatong");
                                DialogHelper.instance.startNewWork(HomeActivityStar.this, "");
                            }
                        });
                    }
                });
        // Found through the view cache with a resource id held in ResIds. Each click builds and
        // shows a new SettingDialog, without the throttling used by the other tiles.
        View settingView = this._$_findCachedViewById(ResIds.secondResId);
        ((LinearLayout) settingView).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                (new SettingDialog(HomeActivityStar.this, R.style.CustomDialog)).show();
            }
        });
    }

    /**
     * Back does not finish directly; showRateOrExit chooses between the rate dialog and finishing.
     */
    @Override
    public void onBackPressed() {
        this.showRateOrExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.home_activity);
        View view = this.findViewById(R.id.texit);
        this.exitLayout = (LinearLayout) view;
        view = this.findViewById(R.id.tsetting);
        this.settingLayout = (LinearLayout) view;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.play);
        this.smallBigAnimation = animation;
        view = this.findViewById(R.id.imgmoshu);
        this.moshuImage = (ImageView) view;
        view = this.findViewById(R.id.moshu_txt);
        this.moshuText = (TextView) view;
        this.bindHomeButtons();
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Runs 1200 ms after onCreate, on the main thread whose looper the Handler was
                // created on.
                View snow = HomeActivityStar.this.findViewById(R.id.snow);
                ((SnowView) snow).setVisibility(View.VISIBLE);
            }
        }, 1200L);
        // When the stored status is false the row starts hidden until a fetchAdStatus reply
        // reveals it.
        if (!DialogHelper.instance.getOtherStatus(this)) {
            this.hideBottomButtons();
        } else {
            this.showBottomButtons();
        }

        this.bindMenuClicks();
        this.initDailyVisit();

    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so the exhibition entry reload and the dance
        // refresh, with its interstitial request, repeat each time.
        super.onResume();
        KaHomeExhibitionEntryLoader.load(this, (KaHomeExhibitionEntryView) this.findViewById(R.id.kaHomeExhibitionEntry));
        this.refreshDanceImage();
    }

    /**
     * Works only with privacy consent: it asks AdManager for an interstitial, then picks a random
     * index from 0 to 3. Index 1 gives dance1 and index 2 gives dance2, while both 0 and 3 give
     * dance3, so dance3 shows about half the time. The animation loaded in onCreate restarts on
     * the chosen image.
     */
    public final void refreshDanceImage() {
        if (DialogHelper.instance.getPrivacyStatus(this)) {
            AdManager.INSTANCE.showInterstitial(this, false);
            int index = (int) (Math.random() * 4.0);
            ImageView view = this.findViewById(R.id.imgdance);
            if (index == 1) {
                view.setImageResource(R.drawable.dance1);
            } else if (index == 2) {
                view.setImageResource(R.drawable.dance2);
            } else {
                view.setImageResource(R.drawable.dance3);
            }

            view.startAnimation(this.smallBigAnimation);
        }

    }

    /**
     * Returns 0 when the key has never been written.
     */
    public final int getOpenCount(Context ctx) {
        return ctx.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE).getInt(this.openCountKey, 0);
    }

    /**
     * A null channel skips the request and leaves the row as onCreate set it. A non-empty config
     * list installs its first entry in AdManager and shows the row only when the recommend level
     * is above 0. An empty list or a failed call shows the row, and a null body or result changes
     * nothing.
     */
    public final void fetchAdStatus(String channel) {
        if (channel != null) {
            Call<BaseBean<AdConfig>> adStatusCall = RetrofitHolder.INSTANCE.getNetworkService().getAdStatus(channel);
            adStatusCall.enqueue(new Callback<BaseBean<AdConfig>>() {
                @Override
                public void onResponse(Call<BaseBean<AdConfig>> call, Response<BaseBean<AdConfig>> response) {
                    BaseBean<AdConfig> body;
                    List<AdConfig> result;
                    List configs;
                    if (response != null && (body = response.body()) != null && (result = body.getResult()) != null) {
                        configs = kotlin.collections.CollectionsKt.filterNotNull(result);
                    } else {
                        configs = null;
                    }

                    if (configs != null) {
                        if (configs.size() > 0) {
                            AdManager adManager = AdManager.INSTANCE;
                            // Only the first config is used; it is read back from AdManager so the
                            // following setters use what AdManager now holds.
                            adManager.setAdConfig((AdConfig) configs.get(0));
                            AdConfig config = adManager.getAdConfig();
                            if (config != null) {
                                Logger.INSTANCE.log(config.toString());
                                adManager.setAdStyle(config.getAdOpen());
                                adManager.setAdDisplayMode(config.getShareOpen());
                                adManager.setAdEnabledLevel(config.getRecommendOpen());
                                adManager.setInterstitialInterval(config.getCoverAdTriggerCount());
                                if (adManager.getAdEnabledLevel() > 0) {
                                    HomeActivityStar.this.showBottomButtons();
                                }
                            }
                        } else {
                            HomeActivityStar.this.showBottomButtons();
                        }
                    }

                }

                @Override
                public void onFailure(Call<BaseBean<AdConfig>> call, Throwable t) {
                    HomeActivityStar.this.showBottomButtons();
                }
            });
        }

    }

    /**
     * Caches views by id in a map built on first use. A null lookup result is stored too, but get
     * returns null for it, so findViewById runs again on the next call.
     */
    @Override
    public View _$_findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    /**
     * Empties the cache but keeps the map, which the next lookup reuses.
     */
    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Sets the preference file and key used by the open counter.
     */
    public HomeActivityStar() {
        this.prefsName = "common";
        this.openCountKey = "open_count";
    }
}
