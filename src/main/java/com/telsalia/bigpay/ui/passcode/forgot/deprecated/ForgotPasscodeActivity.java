/*
 * Screen that collects a date of birth through a date picker and sends it to the injected
 * presenter; the view and router methods it implements show progress and dialogs and move to the
 * next screen. Tapping any of the three date fields or their container opens the same picker, and
 * choosing a date fills the fields and enables submit. The presenter is attached and subscribed
 * only between onStart and onStop. A signup-flow flag read from the launching intent is passed on
 * to whichever passcode screen opens next.
 */
package com.telsalia.bigpay.ui.passcode.forgot.deprecated;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.telsalia.bigpay.R;
import com.telsalia.bigpay.ui.passcode.PasscodeActivity;
import com.telsalia.bigpay.ui.passcode.blocked.BlockedRestorePasscodeActivity;
import com.telsalia.bigpay.widgets.DobDatePickerDialog;

import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.logging.Logger;

import di.ActivityComponent;

import base.BaseActivity;

import utils.DateFormatter;
import pv.KeyboardUtils;
import m00.StringUtils;

@Deprecated()
public class ForgotPasscodeActivity extends BaseActivity
        implements ForgotPasscodeViewCallbacks, ForgotPasscodeRouter {

    private static final Logger logger = Logger.getLogger(ForgotPasscodeActivity.class.getName());

    /**
     * Filled by injectComponent; receives the date string on submit and is attached and subscribed
     * in onStart.
     */
    @javax.inject.Inject ForgotPasscodePresenter router;

    /**
     * Read from the launching intent in onCreate and forwarded unchanged to the passcode or
     * blocked-restore screen.
     */
    private boolean signupFlow = false;

    private View contentHolder;
    private View progressView;
    private View dobLayout;
    private EditText dayEdit;
    private EditText monthEdit;
    private EditText yearEdit;
    private Button submitButton;

    /**
     * Must run after setContentView, since every lookup resolves against the inflated activity
     * layout.
     */
    private void initViews() {
        contentHolder = findViewById(R.id.content_holder);
        progressView = findViewById(R.id.check_dob_progress);

        dobLayout = findViewById(R.id.date_of_bitrh_layout);
        dobLayout.setOnClickListener(this::onDobLayoutClick);

        dayEdit = (EditText) findViewById(R.id.day_edit);
        dayEdit.setOnClickListener(this::onDayClick);

        monthEdit = (EditText) findViewById(R.id.month_edit);
        monthEdit.setOnClickListener(this::onMonthClick);

        yearEdit = (EditText) findViewById(R.id.year_edit);
        yearEdit.setOnClickListener(this::onYearClick);

        submitButton = (Button) findViewById(R.id.dob_submit_button);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    private void onDobLayoutClick(final View view) {
        showDatePicker();
    }

    private void onDayClick(final View view) {
        showDatePicker();
    }

    private void onMonthClick(final View view) {
        showDatePicker();
    }

    private void onYearClick(final View view) {
        showDatePicker();
    }

    /**
     * Sends the formatted date, or an empty string when no field has text, to the presenter.
     */
    private void onSubmitClick(final View view) {
        router.submitDateOfBirth(getDobString());
    }

    /**
     * Disables submit after a rejected date, so the same date cannot be resent until onDateSet
     * picks another one and enables it again.
     */
    private void onIncorrectDobOk(DialogInterface dialog, int which) {
        submitButton.setEnabled(false);
        dialog.dismiss();
    }

    /**
     * Closes the dialog and then the whole screen.
     */
    private void onTokenExpiredOk(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    private void onDateSet(Calendar calendar, DatePicker datePicker,
                           int year, int month, int dayOfMonth) {
        calendar.set(year, month, dayOfMonth);
        dayEdit.setText(String.valueOf(dayOfMonth));
        // DatePicker months are zero-based, so choosing March arrives as 2 and is shown as 3.
        monthEdit.setText(String.valueOf(month + 1));
        yearEdit.setText(String.valueOf(year));
        // A chosen date enables submit again after onIncorrectDobOk has disabled it.
        submitButton.setEnabled(true);
    }

    private void showDatePicker() {
        // Defaults to twenty years back unless a date has already been entered
        final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // The calendar uses UTC, so the default is the current UTC date minus 20 years.
        calendar.add(Calendar.YEAR, -20);

        final String dob = dayEdit.getText().toString() + "/" + monthEdit.getText().toString() + "/"
                + yearEdit.getText().toString();
        // Three empty fields join to "//", which is blank once the slashes are stripped, so the
        // default stays; text in any field sends the joined day/month/year string to
        // DateFormatter.parse.
        if (!StringUtils.isEmpty(dob.replaceAll("/", ""))) {
            calendar.setTime(DateFormatter.parse(dob));
        }

        try {
            // The lambda forwards the chosen values to onDateSet; the starting year, month and day
            // come from the calendar, with the month still zero-based.
            final DobDatePickerDialog datePickerDialog = new DobDatePickerDialog(this,
                    (datePicker, year, month, dayOfMonth) -> this.onDateSet(calendar, datePicker, year, month, dayOfMonth),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            // Caps selection at the current moment, so future dates cannot be picked.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
            datePickerDialog.show();
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException | InstantiationException ex) {
            logger.severe("Failed to show DatePicker");
        }
    }

    /**
     * Joins the day, month and year fields, e.g. 5, 3 and 1990 give "5/3/1990", then passes the
     * result through DateFormatter.parse and format, so the presenter receives the formatter's
     * layout; all-empty fields give an empty string.
     */
    private String getDobString() {
        String date = dayEdit.getText().toString() + "/" + monthEdit.getText().toString() + "/"
                + yearEdit.getText().toString();
        if (!date.replaceAll("/", "").isEmpty()) {
            date = DateFormatter.format(DateFormatter.parse(date));
        } else {
            date = "";
        }
        return date;
    }

    private void setupToolbar() {
        // The toolbar id comes from another library's R class, so the layout must contain a view
        // with that id.
        final Toolbar toolbar = (Toolbar) findViewById(com.ixsafen.android.sdk.capture.base.R.id.toolbar);
        setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow, whose android.R.id.home click onOptionsItemSelected turns into a
            // back press.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The extra key must match the one read in onCreate; a missing extra reads back as false.
     */
    public static void start(final Context context, boolean fromSignupFlow) {
        context.startActivity(new Intent(context, ForgotPasscodeActivity.class)
                .putExtra("Sign Up Flow Key", fromSignupFlow));
    }

    @Override
    public void showTokenExpiredDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.forgot_passcode_token_expiration)
                .setPositiveButton(R.string.ok, this::onTokenExpiredOk).show();
    }

    @Override
    public void goToPasscode() {
        // Opens the passcode screen without finishing this one.
        PasscodeActivity.Companion.startWithSignupFlow(this, signupFlow);
    }

    @Override
    protected void injectComponent(final ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void showIncorrectDobDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.incorrect_dob)
                .setPositiveButton(R.string.ok, this::onIncorrectDobOk).show();
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            KeyboardUtils.showProgress(progressView, contentHolder);
        } else {
            KeyboardUtils.hideProgress(progressView, contentHolder);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before setupToolbar and initViews because both look up views in it.
        setContentView(R.layout.activity_forgot_passcode);

        signupFlow = getIntent().getBooleanExtra("Sign Up Flow Key", false);

        setupToolbar();

        initViews();
    }

    @Override
    public String getScreenName() {
        return "Forgot Passcode";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with detach and unsubscribe in onStop, so the presenter reaches this activity
        // only while it is started.
        router.attachView(this);
        router.subscribe(this);
    }

    @Override
    protected void onStop() {
        // Released before super.onStop, the reverse of the order used in onStart.
        router.detachView(this);
        router.unsubscribe(this);

        super.onStop();
    }

    @Override
    public void goToBlockedRestore() {
        // Unlike goToPasscode, this also finishes the screen, so going back does not return to
        // date entry.
        BlockedRestorePasscodeActivity.start(this, signupFlow);
        finish();
    }
}
