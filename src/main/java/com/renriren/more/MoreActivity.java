/*
 * Builds a screen of promotional cards for related apps, skipping any entry whose package matches
 * the running app, and turns a card tap into launching that app or opening a store page. onCreate
 * binds the container and close button, then populateCards walks the fixed list from
 * buildPromoList and calls addPromoCard with an index that counts only the cards actually shown.
 * Each card is sized from the screen width, filled from a PromoInfo, and given looping pulse
 * animations that are kept in the animators list so onDestroy can cancel them. A tap goes to
 * onPromoClick, then launchApp, and on failure openStore, which tries a market URI and then the
 * fallback web URL, logging each outcome through AdManager.
 */
package com.renriren.more;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.AdManager;

import java.util.ArrayList;
import java.util.List;

import fennelor.kidspaint.common.ActivityClickListener;
import fennelor.kidspaint.common.BaseActivity;

public class MoreActivity extends BaseActivity {

    public LinearLayout cardContainer;
    public View closeButton;
    /**
     * Holds every animator started by startGlowAnimation; they repeat forever, so they keep
     * running until onDestroy cancels them.
     */
    public final List<ObjectAnimator> animators = new ArrayList<ObjectAnimator>();

    /**
     * The outer max is applied last, so min wins when min > max.
     */
    private int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel; e.g. 14dp at density 2.75 is 38.5,
     * plus 0.5 is 39.0, giving 39.
     */
    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        cardContainer = findViewById(R.id.cardContainer);
        closeButton = findViewById(R.id.btnClose);

        // Both calls use the views found above, so they must run after the findViewById lookups.
        setupCloseButton();
        populateCards();
    }

    public final void setupCloseButton() {
        closeButton.setOnClickListener(new ActivityClickListener(MoreActivity.this) {
            @Override
            public void onViewClick(View v) {
                // The close button only finishes this activity; the click reaches here through
                // ActivityClickListener.onViewClick.
                MoreActivity.this.finish();
            }
        });
    }

    public final void populateCards() {
        // Returns without doing anything when the layout has no card container.
        if (cardContainer == null) {
            return;
        }
        // Clears earlier cards so a repeated call does not stack duplicates.
        cardContainer.removeAllViews();
        List<PromoInfo> list = buildPromoList();
        String selfPkg = getPackageName();
        int shown = 0;
        // Skip the promo card of the app that is currently running
        for (PromoInfo info : list) {
            if (info.packageName.equals(selfPkg)) {
                continue;
            }
            // shown advances only for added cards, so the first visible card gets index 0, and
            // with it the smaller top margin and no animation delay, even when the skipped entry
            // came first.
            addPromoCard(info, shown);
            shown++;
        }
    }

    public final void addPromoCard(final PromoInfo info, int index) {
        // Inflated with attachToRoot false so its layout params can be replaced before addView at
        // the end; info.games must hold at least three items or the indexing below throws.
        View card = LayoutInflater.from(this).inflate(R.layout.item_more_promo_card, cardContainer, false);
        View glowRoot = card.findViewById(R.id.glowRoot);
        ImageView ivHero = card.findViewById(R.id.ivHero);
        TextView tvTitle = card.findViewById(R.id.tvTitle);
        TextView tvDesc = card.findViewById(R.id.tvDesc);
        TextView tvPlay = card.findViewById(R.id.tvPlay);
        ImageView ivGame1 = card.findViewById(R.id.ivGame1);
        ImageView ivGame2 = card.findViewById(R.id.ivGame2);
        ImageView ivGame3 = card.findViewById(R.id.ivGame3);
        TextView tvGame1 = card.findViewById(R.id.tvGame1);
        TextView tvGame2 = card.findViewById(R.id.tvGame2);
        TextView tvGame3 = card.findViewById(R.id.tvGame3);

        int screenW = getResources().getDisplayMetrics().widthPixels;
        // Worked example at 1080px wide, density 2.75: cardW = min(972, 1183) = 972, heroW = 738,
        // heroH = max(308, 369) = 369, squareBox = clamp(172, 154, 198) = 172, squareImg = 130.
        int cardW = Math.min((int) (screenW * 0.90f), dpToPx(430));
        int heroW = (int) (cardW * 0.76f);
        int heroH = Math.max(dpToPx(112), (int) (heroW * 0.50f));
        int squareBox = clamp((int) (screenW * 0.16f), dpToPx(56), dpToPx(72));
        int squareImg = (int) (squareBox * 0.76f);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                cardW,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The first card gets an 8dp top margin, later ones 14dp.
        lp.topMargin = dpToPx(index == 0 ? 8 : 14);
        lp.bottomMargin = dpToPx(10);
        card.setLayoutParams(lp);

        // Reuses the params inflated from the layout so their other attributes are kept; only
        // width and height change.
        ViewGroup.LayoutParams heroLp = ivHero.getLayoutParams();
        heroLp.width = heroW;
        heroLp.height = heroH;
        ivHero.setLayoutParams(heroLp);

        View game1Box = card.findViewById(R.id.gameBox1);
        View game2Box = card.findViewById(R.id.gameBox2);
        View game3Box = card.findViewById(R.id.gameBox3);
        setSquareSize(game1Box, ivGame1, squareBox, squareImg);
        setSquareSize(game2Box, ivGame2, squareBox, squareImg);
        setSquareSize(game3Box, ivGame3, squareBox, squareImg);

        ivHero.setImageResource(info.imageRes);
        tvTitle.setText(info.title);
        tvDesc.setText(info.description);
        tvPlay.setText(info.actionText);

        ivGame1.setImageResource(info.games[0].imageRes);
        ivGame2.setImageResource(info.games[1].imageRes);
        ivGame3.setImageResource(info.games[2].imageRes);
        tvGame1.setText(info.games[0].title);
        tvGame2.setText(info.games[1].title);
        tvGame3.setText(info.games[2].title);

        // One listener is shared by the card body and the play text, so both lead to onPromoClick.
        ActivityClickListener openListener = new ActivityClickListener(MoreActivity.this) {
            @Override
            public void onViewClick(View v) {
                onPromoClick(info);
            }
        };
        glowRoot.setOnClickListener(openListener);
        tvPlay.setOnClickListener(openListener);

        // Staggers the pulses: card n starts 140ms × n later and its three game icons 80, 160 and
        // 240ms after its hero; e.g. index 2 gives 280, 360, 440 and 520ms.
        long delay = 140L * (long) index;
        startGlowAnimation(ivHero, delay);
        startGlowAnimation(ivGame1, delay + 80L);
        startGlowAnimation(ivGame2, delay + 160L);
        startGlowAnimation(ivGame3, delay + 240L);

        // Logged once for each card built, before the card is attached.
        AdManager.logEvent("0000", "更多推广页", info.title + "/曝光");
        cardContainer.addView(card);
    }

    /**
     * Makes the box and its image square; both views must already have layout params, as inflated
     * children do.
     */
    public final void setSquareSize(View box, ImageView img, int boxSize, int imgSize) {
        ViewGroup.LayoutParams boxLp = box.getLayoutParams();
        boxLp.width = boxSize;
        boxLp.height = boxSize;
        box.setLayoutParams(boxLp);

        ViewGroup.LayoutParams imgLp = img.getLayoutParams();
        imgLp.width = imgSize;
        imgLp.height = imgSize;
        img.setLayoutParams(imgLp);
    }

    public final void startGlowAnimation(View target, long delay) {
        // Scales from 1 to 1.06 over 1.8s and, with REVERSE and INFINITE, back again forever,
        // giving a smooth pulse instead of a jump back to 1.
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(
                target,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.06f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.06f));
        anim.setDuration(1800);
        anim.setStartDelay(delay);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.start();
        animators.add(anim);
    }

    /**
     * Logs the tap, then tries the installed app; the store is opened only when launchApp returns
     * false.
     */
    public final void onPromoClick(@NonNull PromoInfo info) {
        AdManager.logEvent("0000", "更多推广页", info.title + "/点击");
        if (launchApp(info.packageName)) {
            AdManager.logEvent("0000", "更多推广页", info.title + "/启动");
            return;
        }
        openStore(info.packageName, info.url, info.title);
    }

    /**
     * Returns false when the package has no launch intent or when starting it throws, so the
     * caller can fall back.
     */
    public final boolean launchApp(@NonNull String packageName) {
        Intent intent;
        try {
            intent = getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                // NEW_TASK opens the other app in its own task rather than on top of this
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Tries the market: scheme first; when no activity handles it, startActivity throws and the
     * web URL is tried next; if both fail nothing opens and nothing is logged, and each success
     * logs which route was used.
     */
    public final void openStore(@NonNull String packageName, @NonNull String fallbackUrl, @NonNull String title) {
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            AdManager.logEvent("0000", "更多推广页", title + "/市场");
            return;
        } catch (Exception ignored) {
        }
        // No app market available: fall back to the web link
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            AdManager.logEvent("0000", "更多推广页", title + "/浏览器");
        } catch (Exception ignored) {
        }
    }

    @NonNull
    public final List<PromoInfo> buildPromoList() {
        List<PromoInfo> list = new ArrayList<>();
        list.add(new PromoInfo(
                "孩子画画",
                "画画之外，还有切切切、老鼠迷宫、推箱子这些惊喜小游戏。进入首页设置，连续点击 APPID 十次，就能开启隐藏玩法。",
                "去解锁惊喜",
                "fennelor.kidspaint",
                "https://m.malink.cn/s/RnuqQn",
                R.drawable.zx_kidspaint,
                new GameItem[] {
                        new GameItem("老鼠迷宫", R.drawable.zx_mouse),
                        new GameItem("推箱子", R.drawable.zx_box),
                        new GameItem("切切切", R.drawable.zx_slice)
                }
        ));
        list.add(new PromoInfo(
                "魔术画画",
                "不止会画画，还藏着汽车迷宫、一笔画、找单词。进入首页后，连续点击 APPID 十次，就能开启更多好玩关卡。",
                "去玩魔法关卡",
                "com.zentalor",
                "https://m.malink.cn/s/F7fAZb",
                R.drawable.zx_zentalor,
                new GameItem[] {
                        new GameItem("汽车迷宫", R.drawable.zx_car),
                        new GameItem("一笔画", R.drawable.zx_galaxy),
                        new GameItem("找单词", R.drawable.zx_words)
                }
        ));
        list.add(new PromoInfo(
                "数学达人",
                "边玩边动脑，里面还有爱心泡泡、水管工人、七巧板。进入首页设置，连续点击 APPID 十次，就能发现更多有趣挑战。",
                "马上动脑开玩",
                "com.renriren.studymath",
                "https://m.malink.cn/s/7nAfE3",
                R.drawable.zx_math,
                new GameItem[] {
                        new GameItem("爱心泡泡", R.drawable.zx_bubble),
                        new GameItem("水管工人", R.drawable.zx_plumber),
                        new GameItem("七巧板", R.drawable.zx_tangram)
                }
        ));
        return list;
    }

    @Override
    public void onDestroy() {
        // Cancels every pulse as the activity goes away; infinite animators would otherwise keep
        // running and keep references to their target views.
        for (ObjectAnimator animator : animators) {
            if (animator != null) {
                animator.cancel();
            }
        }
        // Cleared so the list holds no references to cancelled animators.
        animators.clear();
        super.onDestroy();
    }

    /**
     * Immutable data for one card; addPromoCard reads games at indexes 0 to 2.
     */
    public static class PromoInfo {
        public final String title;
        public final String description;
        public final String actionText;
        public final String packageName;
        public final String url;
        public final int imageRes;
        public final GameItem[] games;

        public PromoInfo(String title, String description, String actionText, String packageName,
                          String url, @DrawableRes int imageRes, GameItem[] games) {
            this.title = title;
            this.description = description;
            this.actionText = actionText;
            this.packageName = packageName;
            this.url = url;
            this.imageRes = imageRes;
            this.games = games;
        }
    }

    public static class GameItem {
        public final String title;
        public final int imageRes;

        public GameItem(String title, @DrawableRes int imageRes) {
            this.title = title;
            this.imageRes = imageRes;
        }
    }
}
