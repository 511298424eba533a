/*
 * Shows a web page in a WebView, taking its address from the "web_url" intent extra, with the page
 * title in the toolbar, a progress bar while loading, and pull-to-refresh. preCreate stores the
 * extra in url, and initView configures the WebView and loads that address. onPageFinished then
 * replaces url with each finished page's address, so a refresh reloads the page now shown. Links
 * that aren't http or https go to other apps. Back steps through WebView history first, and
 * pull-to-refresh works only while the page is scrolled to the top.
 */
package com.cyvilor.merchant.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.cyvilor.merchant.R;
import com.cyvilor.merchant.base.BaseActivity;
import com.cyvilor.merchant.util.CommonUtils;
import com.cyvilor.merchant.util.LogUtils;

public class CommonWebViewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webView)
    WebView webView;

    private String url;
    /**
     * Held so onStop can remove the listener that onStart added.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The null checks cover callbacks that come after the binding's unbind has cleared the
            // views.
            if (toolbar != null) {
                toolbar.setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
        }
    };
    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Recording the finished address is what makes onRefresh reload the current page
            // rather than the first one.
            CommonWebViewActivity.this.url = url;
            if (swipeLayout != null) {
                // Ends the spinner started by a pull and hides the progress bar that onPageStarted
                // showed.
                swipeLayout.setRefreshing(false);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (handler != null) {
                // Any certificate error cancels the load whenever a handler is given.
                handler.cancel();
            } else {
                super.onReceivedSslError(view, null, error);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Any url that isn't http or https is reported as handled, so the WebView never tries
            // to load it. It is opened with ACTION_VIEW only when CommonUtils.canOpenUrl
            // accepts it; otherwise the tap does nothing.
            boolean intercepted = false;
            if (!URLUtil.isNetworkUrl(url)) {
                intercepted = true;
                // 处理非http url
                if (CommonUtils.canOpenUrl(getApplicationContext(), url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }
            return intercepted;
        }
    };

    @Override
    protected void preCreate() {
        Intent intent = getIntent();
        if (intent != null) {
            // With no extra, url stays null and loadInitialUrl loads nothing.
            url = intent.getStringExtra("web_url");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void initView() {
        setupToolbar(toolbar);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeLayout.setOnRefreshListener(this);
        // Settings and clients are set before the first loadUrl, so they apply to the first page
        // too.
        configureWebView();
        loadInitialUrl();
    }

    @SuppressLint("JavascriptInterface")
    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load come from the network instead of the WebView's cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Wide viewport together with overview mode lays the page out at its own width and zooms
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        // 设置下载地址
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads aren't handled in the WebView; the download url goes to another app
                // through ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
    }

    private void loadInitialUrl() {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onRefresh() {
        LogUtils.error("CommonWebView", "mLoadUrl: " + url);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history before leaving the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new listener is added on each onStart, and the field keeps it for removal in onStop.
        webView.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Enabling the swipe only at scrollY 0 lets a downward drag inside a scrolled page
                // scroll the page instead of starting a refresh.
                if (webView.getScrollY() == 0) {
                    swipeLayout.setEnabled(true);
                } else {
                    swipeLayout.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onStop() {
        swipeLayout.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onStop();
    }
}
