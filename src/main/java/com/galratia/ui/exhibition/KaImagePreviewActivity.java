/*
 * Shows one work image full screen with a title, both passed in Intent extras built by
 * createIntent. onCreate reads the extras and shows a fixed title when none is given. It makes a
 * tap on the zoom view close the activity and loads the image into that view with Glide.
 */
package com.galratia.ui.exhibition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.zentalor.R;

import fennelor.kidspaint.common.BaseActivity;

/****************************************************************************************************************
 类名：KaImagePreviewActivity
 文件名：KaImagePreviewActivity.java
 用途：作品图片预览 Activity。

       1. 负责在可缩放视图中展示作品图片。
       2. 展示作品名称，未传入时显示默认标题。
       3. 单击图片关闭预览。
 *****************************************************************************************************************/
public class KaImagePreviewActivity extends BaseActivity {

    /**
     * 作品图片 URL 参数 Key。
     */
    public static final String EXTRA_IMAGE_URL = "extra_image_url";

    /**
     * 作品名称参数 Key。
     */
    public static final String EXTRA_TITLE = "extra_title";

    /**
     * 创建作品图片预览 Intent。
     *
     * @param context  当前上下文。
     * @param imageUrl 作品图片 URL。
     * @param title    作品名称。
     * @return 图片预览 Intent。
     */
    public static Intent createIntent(Context context, String imageUrl, String title) {
        // The extra keys match those read in onCreate, so callers should build the Intent here
        // rather than by hand.
        Intent intent = new Intent(context, KaImagePreviewActivity.class);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ka_activity_image_preview);

        KaZoomImageView zoomImageView = findViewById(R.id.zoomImageView);
        TextView titleView = findViewById(R.id.tvTitle);

        String imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);

        // A null or empty title falls back to a fixed Chinese preview label.
        titleView.setText(TextUtils.isEmpty(title) ? "作品预览" : title);

        // Tapping the image finishes the activity, returning to the screen that started it.
        zoomImageView.setOnTapListener(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });

        // fitCenter scales the whole image into the view's bounds.
        Glide.with(this)
                .load(imageUrl)
                .fitCenter()
                .dontAnimate()
                .into(zoomImageView);
    }
}
