package com.telsalia.bigpay.widgets;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view client of a {@link BrowserView}: keeps the browser's progress and loaded page up
 * to date, and tells subclasses through {@link #onPageLoaded} when a page has finished.
 */
public class BrowserWebViewClient extends WebViewClient {

    private final BrowserView browserView;

    public BrowserWebViewClient(BrowserView browserView) {
        this.browserView = browserView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        browserView.setLoadedUrl(null);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        onPageLoaded(view, url);
    }

    /** A page finished loading: by default the browser notes it as the page shown. */
    public void onPageLoaded(WebView view, String url) {
        browserView.setLoadedUrl(url);
    }
}
