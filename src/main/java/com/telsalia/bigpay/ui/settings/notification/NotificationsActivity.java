/*
 * Notification settings screen with four switches whose clicks go to an injected presenter, which
 * drives the screen back through the view callback methods. The presenter sets each switch's
 * checked state with or without animation, enables or disables all four together, hides the
 * subscriptions switch, and shows a container offering to turn notifications on. The turn-on
 * button is also routed through the presenter, which can answer by opening the system notification
 * settings or another destination. The view is attached in onStart and detached in onStop.
 */
package com.telsalia.bigpay.ui.settings.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.telsalia.bigpay.R;
import com.telsalia.bigpay.ui.SettingsSwitch;

import di.ActivityComponent;

import javax.inject.Inject;

import base.BaseActivity3;

import pv.SystemSettings;
import pv.KeyboardUtils;

import sv.Navigator;
import sv.NavigationDestination;

public class NotificationsActivity extends BaseActivity3 implements NotificationsViewCallback {

    private View rootView;
    private SettingsSwitch paymentReceivedSwitch;
    private SettingsSwitch paymentSentSwitch;
    private SettingsSwitch lowBalanceSwitch;
    private SettingsSwitch subscriptionsSwitch;

    private AppBarLayout appBarLayout;
    private View disabledContainer;

    /**
     * Presenter for this screen, held under the BankDetailsView type; every click handler below
     * forwards to it.
     */
    @Inject
    BankDetailsView presenter;

    /**
     * Answers the base activity's passcode hook with false.
     */
    @Override
    protected boolean requiresPasscode() {
        return false;
    }

    /**
     * The click is forwarded without reading the switch; the presenter sets the displayed state
     * through setPaymentReceivedChecked, and the same holds for the other three switches.
     */
    private void onPaymentReceivedClick(View view) {
        presenter.onPaymentReceivedClicked();
    }

    private void onPaymentSentClick(View view) {
        presenter.onPaymentSentClicked();
    }

    private void onLowBalanceClick(View view) {
        presenter.onLowBalanceClicked();
    }

    private void onSubscriptionsClick(View view) {
        presenter.onSubscriptionsClicked();
    }

    /**
     * The presenter decides the outcome, which can end in openSystemNotificationSettings.
     */
    private void onTurnOnClick(View view) {
        presenter.onTurnOnNotificationsClicked();
    }

    /**
     * Installs the layout toolbar as the action bar and shows the up arrow, which
     * onOptionsItemSelected turns into back.
     */
    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public static void start(@NonNull Context context){
        context.startActivity(new Intent(context, NotificationsActivity.class));
    }

    @Override
    protected void injectComponent(@NonNull ActivityComponent c) {
        c.inject(this);
    }

    @Override
    public void setDisabledContainerVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the container takes no space when hidden.
        disabledContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showUpdateError() {
        // The snackbar is anchored on the root view found in onCreate.
        KeyboardUtils.showSnackbar(rootView, getString(R.string.notifications_error_updating));
    }

    @Override
    public void setLowBalanceChecked(boolean checked, boolean animated) {
        // Both flags pass straight to the switch, so the presenter chooses per call whether the
        // change animates.
        lowBalanceSwitch.setCheckedAnimated(checked, animated);
    }

    @Override
    public void setSubscriptionsChecked(boolean checked, boolean animated) {
        subscriptionsSwitch.setCheckedAnimated(checked, animated);
    }

    @Override
    public void openSystemNotificationSettings() {
        SystemSettings.openNotificationSettings(this);
    }

    @Override
    public void navigateTo(NavigationDestination destination) {
        Navigator.openDestination(this, destination);
    }

    @Override
    public void setPaymentSentChecked(boolean checked, boolean animated) {
        paymentSentSwitch.setCheckedAnimated(checked, animated);
    }

    @Override
    public String getScreenName() {
        return "Notification Settings";
    }

    @Override
    public void setSwitchesEnabled(boolean enabled) {
        // All four switches change together, including subscriptions even while it is hidden.
        paymentReceivedSwitch.setEnabled(enabled);
        paymentSentSwitch.setEnabled(enabled);
        lowBalanceSwitch.setEnabled(enabled);
        subscriptionsSwitch.setEnabled(enabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notiffication_settings);
        setupToolbar();

        rootView = findViewById(R.id.notifications_root);
        paymentReceivedSwitch = (SettingsSwitch) findViewById(R.id.notifications_payment_received);
        paymentSentSwitch = (SettingsSwitch) findViewById(R.id.notifications_payment_sent_switch);
        lowBalanceSwitch = (SettingsSwitch) findViewById(R.id.notifications_low_balance);
        subscriptionsSwitch = (SettingsSwitch) findViewById(R.id.notifications_subscriptions_due);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        disabledContainer = findViewById(R.id.settingsNotificationDisabledContainer);

        // Each switch reports to its own presenter method rather than to one shared handler.
        paymentReceivedSwitch.setOnClickListener(this::onPaymentReceivedClick);
        paymentSentSwitch.setOnClickListener(this::onPaymentSentClick);
        lowBalanceSwitch.setOnClickListener(this::onLowBalanceClick);
        subscriptionsSwitch.setOnClickListener(this::onSubscriptionsClick);

        findViewById(R.id.settingsTurnOnNotificationsButton).setOnClickListener(this::onTurnOnClick);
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
    protected void onStart() {
        super.onStart();
        // Attaching here and detaching in onStop limits presenter callbacks to the started screen,
        // after onCreate has looked up every view they touch.
        presenter.attachView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView(this);
    }

    @Override
    public void setSubscriptionsVisible(boolean visible) {
        // GONE removes the subscriptions row from the layout entirely when the presenter hides it.
        subscriptionsSwitch.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPaymentReceivedChecked(boolean checked, boolean animated) {
        paymentReceivedSwitch.setCheckedAnimated(checked, animated);
    }


}
