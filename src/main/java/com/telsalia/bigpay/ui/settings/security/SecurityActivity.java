/*
 * Shows the security settings screen, with a passcode row and a fingerprint switch, and forwards
 * taps to an injected SecurityPresenter. The presenter is attached as both view and router in
 * onResume and detached in onPause, so it holds this activity only while the screen is in the
 * foreground. Through the view interface the presenter can set the switch's visibility, enabled
 * state and checked state, or ask for a dialog that leads to the system security settings. Through
 * the router it can open the passcode-change screen or a link.
 */
package com.telsalia.bigpay.ui.settings.security;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.telsalia.bigpay.R;
import com.telsalia.bigpay.app.BigPayApp;
import com.telsalia.bigpay.ui.SettingsSwitch;
import com.telsalia.bigpay.ui.passcode.PasscodeActivity;

import di.ActivityComponent;

import javax.inject.Inject;

import base.BaseActivity3;

import navigation.Link;
import navigation.Navigator;

public class SecurityActivity extends BaseActivity3 implements SecurityRouter, SecurityViewCallback {

    /**
     * Assigned in onCreate; every method that touches it assumes onCreate has already run.
     */
    private SettingsSwitch mFingerprintSwitch;

    @Inject
    SecurityPresenter mPresenter;

    private void onPasscodeClick(View v) {
        mPresenter.openPasscode();
    }

    /**
     * Reports the negation of the switch's checked state as read when the click arrives, then asks
     * the lock manager held by the app object to refresh once the presenter has been told.
     */
    private void onFingerprintToggle(View v) {
        boolean isFingerprintActive = mFingerprintSwitch.isChecked();
        mPresenter.onFingerprintToggled(!isFingerprintActive);
        BigPayApp.from(this).lockManager.refresh();
    }

    @Override
    protected void inject(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void setFingerprintEnabled(boolean enable) {
        mFingerprintSwitch.setEnabled(enable);
    }

    @Override
    public void showFingerprintSetupDialog() {
        // OK starts the system security settings screen through Settings.ACTION_SECURITY_SETTINGS
        // and then closes the dialog; Cancel only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.setup_fingerprint)
                .setMessage(R.string.setup_fingerprint_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> openSecuritySettings(dialog, which))
                .setNegativeButton(R.string.cancel, (dialog, which) -> onDialogCancel(dialog, which))
                .create()
                .show();
    }

    @Override
    public void setFingerprintVisible(boolean visible) {
        mFingerprintSwitch.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getScreenName() {
        return "Security";
    }

    private void openSecuritySettings(DialogInterface dialog, int which) {
        startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
        dialog.dismiss();
    }

    private static void onDialogCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_security_settings);
        // Held in a local so the click lambdas below call the private handlers on this instance.
        SecurityActivity activity = this;

        setupToolbar();

        findViewById(R.id.security_passcode).setOnClickListener(v -> activity.onPasscodeClick(v));
        mFingerprintSwitch = findViewById(R.id.security_fingerprint_switch);
        mFingerprintSwitch.setOnClickListener(v -> activity.onFingerprintToggle(v));
    }

    @Override
    protected boolean isDrawerEnabled() {
        return false;
    }

    private void setupToolbar() {
        // The layout must contain a Toolbar with this id, which comes from the Ixsafen SDK's R
        // class.
        final Toolbar toolbar = findViewById(com.ixsafen.android.sdk.capture.base.R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow is only turned on when an action
        // bar exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with attachView and attachRouter in onResume.
        mPresenter.detachView(this);
        mPresenter.detachRouter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.attachView(this);
        mPresenter.attachRouter(this);
    }

    @Override
    public void openLink(Link link) {
        Navigator.openLink(this, link);
    }

    @Override
    public void setSwitchChecked(boolean enable, boolean animate) {
        // The second argument is passed straight through to the switch's setCheckedAnimated.
        mFingerprintSwitch.setCheckedAnimated(enable, animate);
    }

    @Override
    public void openPasscodeScreen() {
        // Opens the passcode screen in its change mode rather than a setup or unlock mode.
        PasscodeActivity.Companion.startChange(this);
    }

    /**
     * Starts this screen with a plain intent; nothing is read back from its extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SecurityActivity.class);
        context.startActivity(intent);
    }
}
