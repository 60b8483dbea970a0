/*
 * Shows one web address, passed in through intent extras, in an embedded WebView with a title bar,
 * back and refresh buttons, pull-to-refresh, a top progress bar, a loading overlay and an error
 * overlay with a retry button. onCreate fills the view fields, then sets up the WebView, then the
 * listeners, and then either loads the address or shows the error overlay. The chrome client moves
 * the progress bar and fills an empty title. The view client shows and hides the overlays, the
 * refresh spinner and the refresh button's enabled state as a page starts, finishes, fails in the
 * main frame or hits a certificate error. currentUrl and loadingPending are shared by the retry
 * button and these callbacks.
 */
package com.zentalor.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zentalor.R;

import fennelor.kidspaint.common.BaseActivity;
import fennelor.kidspaint.common.SafeClickListener;

/**
 * 网页容器：
 * 1) 下拉刷新（SwipeRefreshLayout）
 * 2) 页面加载进度条 + 加载遮罩
 * 3) 错误页（重试按钮），返回键优先回退网页历史
 */
public class WebPageActivity extends BaseActivity {

    /**
     * Keys that launch writes and onCreate reads; either extra may be absent, which onCreate turns
     * into an empty string.
     */
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_URL = "extra_url";

    private TextView titleView;
    private ImageButton backButton, refreshButton;
    private ProgressBar progressBar;
    private LinearLayout loadingOverlay;
    private LinearLayout errorOverlay;
    private TextView errorText;
    private TextView retryButton;
    private SwipeRefreshLayout swipeRefresh;
    private WebView webView;
    /**
     * Address loaded at start and again by the retry button; it is an empty string, never null,
     * when the extra is missing.
     */
    private String currentUrl = "";
    /**
     * True until the first onPageFinished; onPageStarted shows the full loading overlay only while
     * it is true, so later links and reloads show just the progress bar and spinner.
     */
    private boolean loadingPending = true;

    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        // context 若不是 Activity，需要 NEW_TASK flag
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        // Order matters: setupWebView and setupListeners both dereference fields that initViews
        // fills, so calling them first would throw a NullPointerException.
        initViews();
        setupWebView();
        setupListeners();

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String url = getIntent().getStringExtra(EXTRA_URL);
        titleView.setText(title != null ? title : "");
        currentUrl = url != null ? url : "";

        // A missing or empty address never reaches the WebView; the page stays blank behind the
        // error overlay.
        if (!TextUtils.isEmpty(currentUrl)) {
            showLoading(true, "加载中…");
            webView.loadUrl(currentUrl);
        } else {
            showError("地址为空，无法打开");
        }
    }

    @Override
    public void onBackPressed() {
        // 先回退浏览历史；不能回退时交给 super 处理
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Both clients are removed before the blank page loads, so no callback from that load or
        // from a late event reaches the overlays. Any Throwable during teardown is swallowed so it
        // cannot crash a finishing activity.
        super.onDestroy();
        try {
            if (webView != null) {
                webView.stopLoading();
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.loadUrl("about:blank");
                webView.clearHistory();
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Throwable ignored) {
        }
        // Nulling the field makes the null checks in onBackPressed, the refresh button and
        // reloadPage treat the page as gone.
        webView = null;
    }

    /**
     * Caches views from activity_web_page; the loading text view is not cached and is looked up in
     * showLoading on each call.
     */
    private void initViews() {
        titleView = findViewById(R.id.tvTitle);
        webView = findViewById(R.id.webView);
        backButton = findViewById(R.id.btnBack);
        refreshButton = findViewById(R.id.btnRefresh);

        swipeRefresh = findViewById(R.id.swipeRefresh);

        progressBar = findViewById(R.id.progressTop);
        loadingOverlay = findViewById(R.id.loadingOverlay);

        errorOverlay = findViewById(R.id.errorOverlay);
        errorText = findViewById(R.id.tvError);
        retryButton = findViewById(R.id.btnRetry);
    }

    private void setupListeners() {
        // Routes through onBackPressed, so the title-bar button also steps back through WebView
        // history before closing.
        backButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View view) {
                onBackPressed();
            }
        });

        refreshButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View view) {
                if (webView != null) {
                    // setRefreshing does not call the refresh listener, so the spinner is started
                    // by hand here; onPageFinished or a main-frame error stops it.
                    swipeRefresh.setRefreshing(true); // 顺便触发下拉刷新动画
                    webView.reload();
                }
            }
        });

        // 下拉刷新
        swipeRefresh.setOnRefreshListener(this::reloadPage);

        // 错误页重试
        retryButton.setOnClickListener(new SafeClickListener(this) {
            @Override
            public void onSafeClick(View view) {
                // Loads currentUrl, the starting address, instead of reloading, so a failure on a
                // later link returns to the first page.
                hideErrorOverlay();
                if (!TextUtils.isEmpty(currentUrl)) {
                    showLoading(true, "重新加载中…");
                    webView.loadUrl(currentUrl);
                } else {
                    showError("地址为空，无法重试");
                }
            }
        });
    }

    private void setupWebView() {
        // Fits the page to screen width through the wide viewport and overview mode. Mixed content
        // is never allowed, so an HTTPS page loads no HTTP subresources. Pinch zoom works without
        // on-screen zoom buttons.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and reappears for any lower value, so each new navigation
                // shows it again.
                if (progressBar == null) return;
                if (newProgress >= 100) {
                    progressBar.setProgress(100);
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() != View.VISIBLE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // 标题没传入时自动用网页 title
                if (titleView != null && TextUtils.isEmpty(titleView.getText())) {
                    titleView.setText(title != null ? title : "");
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A new navigation clears any earlier error overlay; the refresh button stays
                // disabled until this load finishes or fails.
                hideErrorOverlay();
                // 只在首次加载完成前显示加载遮罩
                if (loadingPending) {
                    showLoading(true, "加载中…");
                }
                applyRefreshEnabled(false);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Does not hide the error overlay, so an error shown during this load stays
                // visible after the spinner and loading overlay are cleared.
                loadingPending = false;
                showLoading(false, null);

                swipeRefresh.setRefreshing(false);
                applyRefreshEnabled(true);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 链接继续在当前 WebView 内打开
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // 仅主框架错误才弹错误页
                if (request != null && request.isForMainFrame()) {
                    swipeRefresh.setRefreshing(false);
                    showLoading(false, null);
                    applyRefreshEnabled(true);
                    showError("加载失败，请检查网络后重试");
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, android.net.http.SslError error) {
                // 不要 proceed()（证书问题直接拦截）
                handler.cancel();
                // The reset runs for every certificate error, whichever frame raised it, and
                // matches the main-frame error path.
                swipeRefresh.setRefreshing(false);
                showLoading(false, null);
                applyRefreshEnabled(true);
                showError("证书异常，已阻止打开");
            }
        });
    }

    private void reloadPage() {
        // Pull-to-refresh reloads the current page. If the WebView is gone, no onPageFinished will
        // come to stop the spinner, so it is stopped here.
        if (webView != null) webView.reload();
        else swipeRefresh.setRefreshing(false);
    }

    private void applyRefreshEnabled(boolean enabled) {
        // 加载中禁用刷新按钮并半透明显示
        if (refreshButton != null) {
            refreshButton.setEnabled(enabled);
            // Half alpha marks the disabled state while a page is loading.
            refreshButton.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    private void showLoading(boolean loading, @Nullable String msg) {
        // Each helper returns early when its views are null, so calls before initViews do nothing.
        if (loadingOverlay == null) return;
        loadingOverlay.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            // 进度条给个起始值
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                // A starting value of 10 makes the bar show some fill before the first
                // onProgressChanged overwrites it.
                progressBar.setProgress(10);
            }
            TextView t = findViewById(R.id.tvLoading);
            // A null msg keeps the previous text; showLoading(false, null) only hides the overlay.
            if (t != null && msg != null) t.setText(msg);
        }
    }

    private void showError(@Nullable String msg) {
        if (errorOverlay == null) return;
        errorOverlay.setVisibility(View.VISIBLE);
        if (errorText != null) {
            // A null or empty msg falls back to a generic failure text.
            errorText.setText(!TextUtils.isEmpty(msg) ? msg : "加载失败");
        }
    }

    private void hideErrorOverlay() {
        if (errorOverlay != null) errorOverlay.setVisibility(View.GONE);
    }
}
