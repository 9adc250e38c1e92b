/*
 * Shows terms and conditions HTML in a WebView and lets the user accept them to continue into
 * signup. Between onStart and onStop the activity is attached to TermsPresenter as its
 * TermsViewCallbacks, so setLoading and loadTerms can be called on it. Each onStart also resets
 * the stored acceptance to false. Two intent extras read in onCreate pick the mode. The generic
 * mode shows a toolbar, allows back and never reveals the accept button; the other modes block
 * back and show the button once the page finishes. Accepting checks feature flags, records
 * acceptance, then opens one of two signup screens.
 */
package com.telsalia.bigpay.ui.terms;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

import com.telsalia.bigpay.R;
import com.telsalia.bigpay.ui.signup.maintenance.TopUpMaintenanceActivity;
import com.telsalia.bigpay.widgets.TypefaceManager;

import di.ActivityComponent;

import in.FeatureFlags;

import io.RegistrationNavigator;

import javax.inject.Inject;

import base.BaseActivity;

import pv.KeyboardUtils;
import pv.ToastUtils;

import helpers.DialogHelper;
import sv.Navigator;

public class TermsActivity extends BaseActivity implements TermsViewCallbacks {

    /**
     * Whether the screen was opened from the login flow.
     */
    private boolean loginFlow = true;

    /**
     * Generic terms view: shows a toolbar, allows going back and hides the accept button.
     */
    private boolean genericTcFlow = false;

    private WebView webView;
    private View acceptButton;
    private View progressView;

    @Inject
    TermsPresenter termsPresenter;
    @Inject
    TypefaceManager textStyler;
    @Inject
    RegistrationNavigator termsStore;

    /**
     * When TOPUP_INITIAL is off, a tap only opens the top-up maintenance screen, with no tracking,
     * no stored acceptance and no signup. Otherwise it tracks the event, calls Navigator outside
     * the login flow, stores acceptance, and opens the Singpass signup if SIGNUP_SINGPASS is on,
     * else the regular signup.
     */
    private void onAcceptClicked(View v) {
        if (!FeatureFlags.isEnabled("TOPUP_INITIAL")) {
            openTopUpMaintenance();
            return;
        }
        DialogHelper.trackEvent(v.getContext(), R.string.fire_terms_conditions_accept);
        if (!loginFlow) {
            Navigator.onTermsAccepted(this);
        }
        // Stored before either signup screen opens; onStart sets it back to false if this screen
        // becomes visible again.
        termsStore.setAccepted(true);

        if (FeatureFlags.isEnabled("SIGNUP_SINGPASS")) {
            termsStore.openSingpassSignup(this);
        } else {
            termsStore.openSignup(this);
        }
    }

    private void setupToolbar() {
        findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, TermsActivity.class);
        context.startActivity(starter);
    }

    public static void startForLogin(Context context, boolean isLoginFlow) {
        Intent starter = new Intent(context, TermsActivity.class);
        starter.putExtra("Login Flow", isLoginFlow);
        context.startActivity(starter);
    }

    public static void startGenericTc(Context context) {
        Intent starter = new Intent(context, TermsActivity.class);
        starter.putExtra("Generic TC Flow", true);
        context.startActivity(starter);
    }

    private void openTopUpMaintenance() {
        TopUpMaintenanceActivity.start(this);
    }

    /**
     * Two HTML line breaks appended after the terms, leaving blank space below the last paragraph
     * before styling.
     */
    private static final String TERMS_META = "<br/><br/>";

    @Override
    public void loadTerms(String termsHtml) {

        String html = textStyler.styleHtml(termsHtml + TERMS_META);

        // With null base and history URLs the styled string is loaded as a standalone document;
        // UTF-8 is given both in the MIME type and as the encoding.
        webView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "utf-8", null);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The accept button is revealed only once the page has finished loading, and never in the
        // generic flow.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!genericTcFlow) {
                    acceptButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void injectComponent(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public String getScreenName() {
        return "Accept Terms And Conditions";
    }

    @Override
    public void setLoading(boolean loading) {
        // While loading, progressView goes to showView and webView to hideView; otherwise the
        // roles swap, so each call always gets exactly one of the two.
        KeyboardUtils.showView(loading ? progressView : webView);
        KeyboardUtils.hideView(loading ? webView : progressView);
    }

    @Override
    public void onBackPressed() {
        // Outside the generic flow the back press is swallowed, so back cannot leave this screen;
        // the toolbar's up button is routed here as well.
        if (genericTcFlow) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        // Missing extras mean login flow and non-generic mode, which is what start() and
        // startGenericTc() produce for loginFlow; only startForLogin passes an explicit value.
        loginFlow = getIntent().getBooleanExtra("Login Flow", true);
        genericTcFlow = getIntent().getBooleanExtra("Generic TC Flow", false);

        acceptButton = findViewById(R.id.terms_accept);
        progressView = findViewById(R.id.terms_progress);
        webView = findViewById(R.id.terms_web_content);
        ToastUtils.setupWebView(webView);
        acceptButton.setOnClickListener(v -> {
            onAcceptClicked(v);
        });

        // Only the generic flow gets the toolbar with an up arrow and loses the bottom navigation
        // bar.
        if (genericTcFlow) {
            setupToolbar();
            findViewById(R.id.badgable_nav_bar).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding pause and resume keeps the WebView's own processing in step with the
        // activity's foreground state.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Attach here pairs with detach in onStop, so presenter callbacks only arrive while the
        // screen is started.
        termsPresenter.attachView(this);
        // Reset every time the screen starts, so acceptance must be given again after returning
        // here.
        termsStore.setAccepted(false);
        Navigator.onTermsScreenStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        termsPresenter.detachView(this);
    }

}
