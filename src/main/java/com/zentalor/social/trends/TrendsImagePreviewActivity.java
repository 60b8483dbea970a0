/*
 * Shows one trend image full screen and zoomable, opened by launch with a shared-element
 * transition from a thumbnail view. launch passes the image URL and the transition name in the
 * intent, and onCreate gives the PhotoView that same name. onCreate holds the enter transition
 * until Glide reports the image loaded or failed, then lets it run. Taps on the image, the close
 * button and back all leave through finishAfterTransition, so the image animates back to the
 * thumbnail.
 */
package com.zentalor.social.trends;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.zentalor.R;

import fennelor.kidspaint.common.BaseActivity;

/**
 * 趋势图片“元素转场”预览 Activity（使用 photoview 实现可缩放手势）：
 * 单击图片、点关闭按钮或返回时，以反向 element transition 退出。
 */
public class TrendsImagePreviewActivity extends BaseActivity {

    /**
     * Intent keys read back in onCreate.
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TRANSITION_NAME = "extra_transition_name";

    private PhotoView photoView;

    /**
     * 供外部调用：以共享元素转场打开预览页
     */
    public static void launch(@NonNull Activity activity,
                              @NonNull View shareElement,
                              @NonNull String imageUrl,
                              @NonNull String transitionName) {
        Intent intent = new Intent(activity, TrendsImagePreviewActivity.class);
        intent.putExtra(EXTRA_URL, imageUrl);
        intent.putExtra(EXTRA_TRANSITION_NAME, transitionName);

        // Maps shareElement to transitionName; the preview must give its PhotoView the same name
        // for the pair to match.
        androidx.core.app.ActivityOptionsCompat options =
                androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(
                        activity,
                        shareElement,
                        transitionName
                );

        activity.startActivity(intent, options.toBundle());
    }

    @Override
    public void onBackPressed() {
        // 系统返回时，也使用反向 element transition 回到缩略图
        finishAfterTransition();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 让转场和布局延伸到状态栏/导航栏区域
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Content transitions must be requested before super.onCreate and setContentView, because
        // requesting a window feature after content is added throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trends_image_preview);

        photoView = findViewById(R.id.photoView);
        View closeBtn = findViewById(R.id.btnClose);

        // 点击大图或关闭按钮：从 photoView 反向 element transition 回到缩略图（单击也退出）
        photoView.setOnViewTapListener((view, x, y) -> finishAfterTransition());
        closeBtn.setOnClickListener(v -> finishAfterTransition());

        String imageUrl = getIntent().getStringExtra(EXTRA_URL);
        String transitionName = getIntent().getStringExtra(EXTRA_TRANSITION_NAME);
        // A missing or empty name falls back to a fixed default, which animates only if the
        // launching side used the same name.
        if (transitionName == null || transitionName.length() == 0) {
            transitionName = "trend_preview";
        }

        // 给 PhotoView 也设置相同的 transitionName，这样进/出时的共享元素是同一个 View
        ViewCompat.setTransitionName(photoView, transitionName);

        // 推迟入场动画，等图片加载好后再开始
        supportPostponeEnterTransition();

        // The black placeholder shows while loading. Both listener callbacks restart the postponed
        // transition, so a failed load does not leave the screen waiting. Returning false lets
        // Glide still apply its normal handling to the view.
        Glide.with(this)
                .load(imageUrl)
                .placeholder(R.color.black)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model,
                                                Target<Drawable> target,
                                                boolean isFirstResource) {
                        supportStartPostponedEnterTransition();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                                   Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        supportStartPostponedEnterTransition();
                        return false;
                    }
                })
                .into(photoView);
    }
}
