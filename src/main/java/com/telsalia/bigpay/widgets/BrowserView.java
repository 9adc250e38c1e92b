package com.telsalia.bigpay.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * An in-app browser: a web view with a progress bar over it while a page loads. Subclasses give
 * their own client ({@link #getBrowserWebViewClient()}) and settings ({@link #configureWebView()}).
 */
public class BrowserView extends FrameLayout {

    private final WebView webView;
    private final ProgressBar progressBar;
    private String loadedUrl;

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        configureWebView();
        webView.setWebViewClient(getBrowserWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public WebView getWebView() {
        return webView;
    }

    /** The address of the last page that finished loading, or null before the first one. */
    public String getLoadedUrl() {
        return loadedUrl;
    }

    void setLoadedUrl(String url) {
        loadedUrl = url;
    }

    /** JavaScript on, pages fit the view's width. */
    @SuppressLint("SetJavaScriptEnabled")
    protected void configureWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
    }

    /** The client that follows this view's pages; each call makes a new one. */
    public BrowserWebViewClient getBrowserWebViewClient() {
        return new BrowserWebViewClient(this);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        webView.getSettings().setBuiltInZoomControls(enabled);
        webView.getSettings().setDisplayZoomControls(false);
    }

    /** Loads [url]; a null or empty address loads nothing. */
    public void loadUrl(String url) {
        if (url == null || url.isEmpty()) return;
        progressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    /** Same as {@link #loadUrl(String)}. */
    public void load(String url) {
        loadUrl(url);
    }

    /** Pauses the page (its timers, media and scripts) while the screen is not in front. */
    public void pause() {
        webView.onPause();
    }

    /** Lets the page run again after {@link #pause()}. */
    public void resume() {
        webView.onResume();
    }
}
