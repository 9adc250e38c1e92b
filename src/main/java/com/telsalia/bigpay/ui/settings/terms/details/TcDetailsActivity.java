package com.telsalia.bigpay.ui.settings.terms.details;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telsalia.bigpay.R;
import com.telsalia.bigpay.model.network.response.TcDetailsData;
import com.telsalia.bigpay.widgets.TypefaceManager;

import di.ActivityComponent;

import base.BaseActivity;

import pv.KeyboardUtils;
import pv.ToastUtils;

public class TcDetailsActivity extends BaseActivity implements TcDetailsViewCallback {

  @javax.inject.Inject TcDetailsPresenter presenter;
  @javax.inject.Inject TypefaceManager textStyler;

  private WebView webView;
  private View progressView;
  /**
   * Read from the intent in onCreate before setupToolbar runs, because setupToolbar takes the
   * toolbar title from it.
   */
  private TcDetailsData details;
  /**
   * Set in setupToolbar from the same extra that IS_IN_SIGN_UP_KEY names, so onCreate can test it
   * only after setupToolbar has run.
   */
  private boolean isSignUpFlow;

  private void setupToolbar() {
    isSignUpFlow = getIntent().getBooleanExtra("is_in_sign_up_key", false);
    Toolbar toolbar = findViewById(com.ixsafen.android.sdk.capture.base.R.id.toolbar);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(details.getTitle());
    }
  }

  /**
   * Both launchers store the data under TC_DATA_KEY. Only launchForSignUp adds the sign-up flag,
   * so here the flag reads as false.
   */
  public static void launch(Context context, TcDetailsData data) {
    Intent intent = new Intent(context, TcDetailsActivity.class);
    intent.putExtra(TC_DATA_KEY, data);
    context.startActivity(intent);
  }

  public static void launchForSignUp(Context context, TcDetailsData data) {
    Intent intent = new Intent(context, TcDetailsActivity.class);
    intent.putExtra(TC_DATA_KEY, data);
    intent.putExtra(IS_IN_SIGN_UP_KEY, true);
    context.startActivity(intent);
  }

  @Override public void showHtml(String html) {
    // The HTML passes through the injected TypefaceManager before it is loaded.
    String update = textStyler.styleHtml(html);
    // The client is installed before the content loads, so every link tapped in this content goes
    // through it.
    webView.setWebViewClient(new WebViewClient() {

      // bigpay://tc links open another terms page in-app, mailto links go to the mail app
      @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        if (url.getScheme().equalsIgnoreCase("bigpay") && url.getHost()
            .equalsIgnoreCase("tc")) {
          String lastPathSegment = url.getLastPathSegment();
          launch(TcDetailsActivity.this, TcDetailsData.Companion.withTCPath("", lastPathSegment));
          return true;
        } else if (url.getScheme().equalsIgnoreCase("mailto")){
          Intent intent = new Intent(Intent.ACTION_VIEW, url);
          try {
            startActivity(intent);
          } catch (ActivityNotFoundException e) {
            // No app handles the link; the page stays as it is.
          }
          // Returning true stops the WebView from loading the mailto link itself, whether or not
          // an app opened it.
          return true;
        }
        // Any other link is loaded by the WebView as usual.
        return false;
      }
    });
    // Loaded as UTF-8 HTML with no base URL; the transparent background lets the layout behind the
    // WebView show through.
    webView.loadDataWithBaseURL(null, update, "text/html; charset=utf-8", "utf-8", null);
    webView.setBackgroundColor(Color.TRANSPARENT);
  }

  @Override protected void inject(ActivityComponent component) {
    component.inject(this);
  }

  @Override public void setToolbarTitle(String screenTitle) {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(screenTitle);
    }
  }

  @Override public String getScreenName() {
    return "Terms And Conditions Details";
  }

  @Override public void showProgress(boolean show) {
    // When show is true the progress view goes to showView and the WebView to hideView; when it is
    // false the two swap.
    KeyboardUtils.showView(show ? this.progressView : webView);
    KeyboardUtils.hideView(show ? webView : this.progressView);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_terms_details);
    // Returns the object that launch or launchForSignUp put in under TC_DATA_KEY.
    details = (TcDetailsData) getIntent().getSerializableExtra(TC_DATA_KEY);
    setupToolbar();
    progressView = findViewById(R.id.terms_progress);
    webView = findViewById(R.id.terms_details_web_content);
    ToastUtils.setupWebView(webView);
    // In the sign-up flow the WebView gets margin_12 on its left and right sides and zero at the
    // top and bottom.
    if (isSignUpFlow) {
      ViewGroup.MarginLayoutParams marginLayoutParams =
          (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
      marginLayoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.margin_12), 0,
          getResources().getDimensionPixelSize(R.dimen.margin_12), 0);
    }
  }

  @Override protected void onDestroy() {
    // The WebView is torn down before super.onDestroy runs.
    webView.destroy();
    super.onDestroy();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override protected void onPause() {
    super.onPause();
    // The WebView is paused and resumed together with the activity.
    webView.onPause();
  }

  @Override protected void onResume() {
    super.onResume();
    webView.onResume();
  }

  @Override protected void onStart() {
    super.onStart();
    presenter.attachView(this);
    // Runs on every onStart, after the view is attached, so the page is requested again each time
    // the screen becomes visible.
    presenter.loadDetails(details);
  }

  @Override protected void onStop() {
    super.onStop();
    // Pairs with attachView in onStart.
    presenter.detachView(this);
  }

  private final static String TC_DATA_KEY = "tc_data_key";

  private static final String IS_IN_SIGN_UP_KEY = "is_in_sign_up_key";
}
