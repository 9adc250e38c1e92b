/*
 * Lets the user pick a country during signup and forwards the choice to the presenter. Tapping the
 * country row opens a country picker for a result, and onActivityResult passes the returned string
 * to showLocation. showLocation stores it, updates the label's text and color, and enables Next
 * only when a location is set. Tapping Next runs proceedWithLocation, which either tints the label
 * as a prompt or hands the location to the tracker and presenter. The presenter holds this
 * activity only between onStart and onStop, and the router methods let the activity be passed
 * where navigation targets are expected.
 */
package com.telsalia.bigpay.ui.signup.location;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.telsalia.bigpay.R;
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity;
import com.telsalia.bigpay.ui.signup.phonenumber.PhoneNumberActivity;
import com.telsalia.bigpay.ui.signup.unsupported.UnsupportedLocationActivity;

import di.ActivityComponent;

import analytics.SignupTracker;

import base.BaseActivity;

import text.TextChecks;

import util.ValueFormatter;

import helpers.DialogHelper;
import navigation.Navigator;

public class SelectLocationActivity extends BaseActivity implements SelectLocationViewCallbacks, SelectLocationRouter {
    /**
     * Tags the picker launch so its result can be matched in onActivityResult; any other request
     * code falls through to super.
     */
    private static final int REQUEST_SELECT_COUNTRY = 1;

    /**
     * Named navigator but typed SignupTracker; it is used only to record the normalized country
     * before the presenter receives the location.
     */
    @javax.inject.Inject SignupTracker navigator;
    @javax.inject.Inject SelectLocationPresenter presenter;

    private TextView locationLabel;
    private View nextButton;


    /**
     * Last location returned by the picker; it stays null until a pick succeeds, and both
     * showLocation and proceedWithLocation test it for emptiness.
     */
    private String location;

    @Override
    protected void inject(ActivityComponent component) {
        component.injectSelectLocation(this);
    }

    @Override
    public void openUnsupportedLocation(String countryCode) {
        UnsupportedLocationActivity.start(this, countryCode);
    }

    @Override
    public void openPhoneNumber() {
        PhoneNumberActivity.startNewFlow(this);
    }

    @Override
    public void openFaq() {
        GotQuestionActivity.start(this);
    }

    public void openCountrySelector() {
        // Launched for a result tagged REQUEST_SELECT_COUNTRY, so the chosen value comes back
        // through onActivityResult.
        SelectCountryActivity.launchForLogin(this, REQUEST_SELECT_COUNTRY);
    }

    @Override
    public String getScreenName() {
        return "Select Location";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the picker is handled, so a cancelled pick leaves the stored
        // location and the label unchanged.
        if (requestCode == REQUEST_SELECT_COUNTRY && resultCode == RESULT_OK) {
            showLocation(data.getStringExtra("location_extra"));
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Navigator.navigateBack(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);
        setupToolbar();

        findViewById(R.id.select_country).setOnClickListener(this::onSelectCountryClick);

        locationLabel = findViewById(R.id.select_location_item_label);
        nextButton = findViewById(R.id.select_location_btn);
        nextButton.setOnClickListener(this::onNextClick);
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
        // attach and subscribe run on every start, and onStop undoes them before super.onStop, so
        // the presenter holds the view only while the screen is visible.
        presenter.attach(this);
        presenter.subscribe(this);
        Navigator.trackScreenView(this);
    }

    @Override
    protected void onStop() {
        presenter.detach(this);
        presenter.unsubscribe(this);
        super.onStop();
    }

    private void proceedWithLocation() {
        // With no location, the label turns pink as a prompt and nothing is passed on, so the
        // presenter never receives an empty location from here.
        if (TextChecks.isEmpty(location)) {
            locationLabel.setTextColor(ContextCompat.getColor(this, R.color.warm_pink_F35369));
        } else {
            // The tracker gets the normalized value, while the presenter gets the raw string as
            // the picker returned it.
            navigator.setCountry(ValueFormatter.normalize(location));
            presenter.setLocation(location);
        }
    }

    private void onSelectCountryClick(View v) {
        openCountrySelector();
    }

    private void onNextClick(View v) {
        DialogHelper.showMessage(this, R.string.fire_select_location_tap_next);
        // Runs before the emptiness check in proceedWithLocation, so it receives the normalized
        // form of whatever location holds, even when that is empty.
        Navigator.proceedToPhoneNumber(this, ValueFormatter.normalize(location));

        proceedWithLocation();
    }

    /**
     * The parameter shadows the field, and the field is set first so every later read of
     * this.location sees the new value. For example, an empty string shows the
     * select_your_location placeholder in the dimmed color and disables Next.
     */
    private void showLocation(String location) {
        this.location = location;

        if (!TextChecks.isEmpty(location)) {
            locationLabel.setText(this.location);
            locationLabel.setTextColor(ContextCompat.getColor(this, R.color.gunmetal_4B4F56));
        } else {
            locationLabel.setText(R.string.select_your_location);
            locationLabel.setTextColor(ContextCompat.getColor(this, R.color.gunmetal_50_804B4F56));
        }

        // is next enabled?
        nextButton.setEnabled(!TextChecks.isEmpty(this.location));
    }

    private void setupToolbar() {
        final Toolbar toolbar = findViewById(com.ixsafen.android.sdk.capture.base.R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        // getSupportActionBar may return null, and then no Up arrow appears. android.R.id.home is
        // still handled in onOptionsItemSelected.
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }
}
