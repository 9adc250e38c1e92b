/*
 * Signup screen for a country the product does not serve, offering to notify the user by email.
 * onCreate turns the country code from the intent into a display name, with a placeholder when
 * there is none, and puts it in the description. The notify button is enabled only while the email
 * field has text. Both the button and the keyboard Done action run submitEmail, which hides the
 * keyboard, checks the address and either sends it with the raw country code to the presenter or
 * shows a toast. showProgress swaps the form for a progress view, and openNotifyMe passes the
 * display name on to NotifyMeActivity.
 */
package com.telsalia.bigpay.ui.signup.unsupported;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telsalia.bigpay.R;
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity;
import com.telsalia.bigpay.ui.signup.notify.NotifyMeActivity;

import di.ActivityComponent;

import validation.EmailValidator;

import java.util.Locale;

import base.BaseActivity;

import pv.KeyboardUtils;
import util.ValueFormatter;

public class UnsupportedLocationActivity extends BaseActivity implements UnsupportedLocationViewCallbacks, UnsupportedLocationRouter, TextView.OnEditorActionListener {
    /**
     * Key that start writes and that both onCreate and submitEmail read.
     */
    private static final String EXTRA_COUNTRY_CODE = "com.telsalia.bigpay.COUNTRY_CODE";

    @javax.inject.Inject EmailValidator emailValidator;
    @javax.inject.Inject UnsupportedLocationPresenter presenter;

    private View formHolder;
    private View progressView;

    private EditText emailInput;
    private View notifyButton;

    /**
     * Display name derived once in onCreate, then used for the description and handed to the
     * notify-me screen.
     */
    private String countryName;

    @Override
    protected void inject(ActivityComponent component) {
        component.injectUnsupportedLocation(this);
    }

    @Override
    public boolean requiresLogin() {
        return false;
    }

    @Override
    public void openFaq() {
        GotQuestionActivity.start(this);
    }

    @Override
    public String getScreenName() {
        return "Unsupported Location";
    }

    @Override
    public void openNotifyMe() {
        NotifyMeActivity.launch(this, countryName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_unsupported_location);
        setupToolbar();

        String countryCode = getIntent().getStringExtra(EXTRA_COUNTRY_CODE);
        // A null code gives the your_location string. Otherwise the code is formatted with
        // Locale.US rather than the device locale.
        countryName = countryCode == null
                ? getString(R.string.your_location)
                : ValueFormatter.formatCountryName(countryCode, Locale.US);

        initViews();
    }

    @Override
    public void showProgress(boolean show) {
        // Exactly one of the two views is shown: true shows the progress view and hides the form,
        // and false does the reverse.
        KeyboardUtils.show(show ? progressView : formHolder);
        KeyboardUtils.hide(show ? formHolder : progressView);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is consumed; returning false for other actions leaves them to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitEmail(); return true;
        }
        return false;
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
        presenter.attach(this);
        presenter.subscribe(this);
    }

    @Override
    protected void onStop() {
        presenter.detach(this);
        presenter.unsubscribe(this);
        super.onStop();
    }

    @Override
    public boolean isSecureScreen() {
        return false;
    }

    private void submitEmail() {
        KeyboardUtils.hideKeyboard(getCurrentFocus());
        // The validator decides whether the text is valid; the enabled state of the button only
        // means the field is not empty. The presenter receives the raw code from the intent, which
        // may be null, not the formatted name.
        if (emailValidator.isValid(emailInput.getText().toString())) {
            presenter.submitEmail(emailInput.getText().toString(), getIntent().getStringExtra(EXTRA_COUNTRY_CODE));
        } else {
            Toast.makeText(this, R.string.email_invalid, Toast.LENGTH_SHORT).show();
        }
    }

    private void initViews() {
        setHelpEnabled(true);

        formHolder = findViewById(R.id.unsupported_location_form_holder);
        progressView = findViewById(R.id.unsupported_location_progress);

        emailInput = findViewById(R.id.unsupported_location_email);
        emailInput.setOnEditorActionListener(this);
        // The watcher reads notifyButton, which is assigned further down in this method; it reads
        // it only when the text changes.
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // no-op
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the button on any non-empty text, however short. For example, "a"
                // enables it, and the validator rejects it at submit.
                notifyButton.setEnabled(!s.toString().isEmpty());
            }
        });

        notifyButton = findViewById(R.id.unsupported_location_btn_notify_me);
        notifyButton.setOnClickListener(this::onNotifyClick);

        TextView description = findViewById(R.id.unsupported_location_description);
        String descriptionText = getString(R.string.unsupported_location_signup_description, countryName);
        description.setText(descriptionText);
    }

    private void onNotifyClick(View v) {
        submitEmail();
    }

    private void setupToolbar() {
        final Toolbar toolbar = findViewById(com.ixsafen.android.sdk.capture.base.R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * A null code is allowed; onCreate then shows the placeholder name.
     */
    public static void start(Context context, String countryCode) {
        Intent intent = new Intent(context, UnsupportedLocationActivity.class);
        intent.putExtra(EXTRA_COUNTRY_CODE, countryCode);
        context.startActivity(intent);
    }
}
