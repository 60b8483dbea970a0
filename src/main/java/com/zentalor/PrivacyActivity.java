/*
 * Shows one of three web pages chosen by the pp_type extra, 1 and 2 picking two alternatives and
 * any other value the default, with JavaScript turned on, and closes when the back image is
 * tapped.
 */
package com.zentalor;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zentalor.click.AbstractThrottledClickListener;

public class PrivacyActivity extends StarBaseActivity {

    private WebView webView;
    private String url = "https://www.pictureapp.example/mprivacy.html";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy);
        WebView webView = findViewById(R.id.wv_oauth);
        this.webView = webView;
        // A missing extra reads as 0 and keeps the page set in the field.
        if (getIntent().getIntExtra("pp_type", 0) == 1) {
            url = "https://www.pictureapp.example/termofuse.html";
        } else if (getIntent().getIntExtra("pp_type", 0) == 2) {
            url = "https://www.pictureapp.example/mfuwu.html";
        }
        this.webView.loadUrl(url);
        this.webView.getSettings().setJavaScriptEnabled(true);
        findViewById(R.id.backImg).setOnClickListener(new AbstractThrottledClickListener(this) {
            @Override
            public void onClickX(View view) {
                PrivacyActivity.this.finish();
            }
        });
    }
}
