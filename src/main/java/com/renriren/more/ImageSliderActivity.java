/*
 * Shows the recommended item's images in a swipeable ViewPager, starting at the page given by the
 * CURRENT_POSITION extra. It adds a 1-based page counter, a share button, and a button that either
 * opens or downloads the item through ActivityHelper. Everything depends on the RecommendData
 * passed as the recommend_data extra; without it the activity closes before any view is wired. The
 * download button's label is chosen once from whether the package is installed, and it later
 * decides which analytics event a click logs.
 */
package com.renriren.more;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renriren.more.data.RecommendData;

import utils.ActivityHelper;
import analytics.AdManager;

import java.io.Serializable;
import java.util.List;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

public class ImageSliderActivity extends BaseActivity {

    public List<String> imageUrls;
    public int currentPosition;
    public RecommendData recommendData;

    @SuppressLint("SetTextI18n")
    public final void showPosition(TextView positionIndicator, int currentPosition, int size) {
        // Converts the zero-based page to one-based, so page 0 of 5 shows "1/5".
        positionIndicator.setText((currentPosition + 1) + "/" + size);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);
        ViewPager viewPager = findViewById(R.id.view_pager);
        TextView positionIndicator = findViewById(R.id.position_indicator);
        Button shareButton = findViewById(R.id.share_button);
        Button downloadButton = findViewById(R.id.download_button);

        // 获取从先前活动传递的Intent数据
        Intent intent = getIntent();
        currentPosition = intent.getIntExtra("CURRENT_POSITION", 0);
        Serializable serializableExtra = intent.getSerializableExtra("recommend_data");
        // The cast throws ClassCastException if the extra is some other Serializable; a missing
        // extra gives null, which is handled below.
        recommendData = (RecommendData) serializableExtra;
        if (recommendData != null) {
            // 访问RecommendData对象的成员变量/方法
            imageUrls = recommendData.getImageUrlsList();
            TextView textView = findViewById(R.id.game_title);
            textView.setText(recommendData.getTitle());
        } else {
            finish();
            // The return is required because the code below reads imageUrls and recommendData and
            // would fail on null.
            return;
        }

        // 创建适配器并将其设置为ViewPager的适配器
        ImageSliderAdapter imageSliderAdapter = new ImageSliderAdapter(this, imageUrls);
        viewPager.setAdapter(imageSliderAdapter);
        viewPager.setCurrentItem(currentPosition);
        // The listener only reports page changes, so the counter is set once here for the starting
        // page.
        showPosition(positionIndicator, currentPosition, imageUrls.size());
                // 监听ViewPager的翻页事件，更新页码显示
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition in step with the visible page.
                currentPosition = position;
                showPosition(positionIndicator, currentPosition, imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        shareButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                AdManager.logEvent("0004", "游戏推广", "分享");
                ActivityHelper.share(ImageSliderActivity.this, recommendData);
            }
        });

        // The label is fixed here from the install state at creation; the click handler reads it
        // back to choose its event.
        if (ActivityHelper.isInstalled(this, recommendData.getLogo2PackageName())) {
            downloadButton.setText("开始挑战");
        } else {
            downloadButton.setText("立即下载");
        }
        downloadButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                ActivityHelper.launchGame(ImageSliderActivity.this, recommendData.getLogo2PackageName(), recommendData.getLogo1PackageName(), recommendData.getTitle());
                // Comparing the label text instead of rechecking install state makes the logged
                // event match the label the user saw.
                if (String.valueOf(downloadButton.getText()).equals("开始挑战")) {
                    AdManager.logEvent("0004", "游戏推广", "开始挑战");
                } else {
                    AdManager.logEvent("0004", "游戏推广", "立即下载");
                }
                // The activity closes after every launch or download request.
                finish();
            }
        });

        View backButton = findViewById(R.id.more_exit_button);
        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
    }
}
