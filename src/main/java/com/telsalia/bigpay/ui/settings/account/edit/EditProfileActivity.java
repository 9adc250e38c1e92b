/*
 * Edit-profile screen that forwards each user action to an injected presenter and implements the
 * view and router callbacks the presenter calls back into. Preferred name and email are checked
 * locally before the presenter is told to save. The save button acts on whichever of those two
 * fields holds focus. Phone number changes and email updates leave the screen through another
 * activity with request codes 1 and 2, and onActivityResult picks them up again. The presenter is
 * attached in onStart and detached in onStop, so its callbacks only land while the screen is
 * started.
 */
package com.telsalia.bigpay.ui.settings.account.edit;

import support.ZendeskManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.telsalia.bigpay.R;
import com.telsalia.bigpay.ui.cardorder.info.AddressActivity;
import com.telsalia.bigpay.ui.passcode.PasscodeActivity;
import com.telsalia.bigpay.ui.settings.SettingsUserView;
import com.telsalia.bigpay.ui.settings.account.airAsiaEmployee.AirAsiaEmployeeActivity;
import com.telsalia.bigpay.ui.settings.account.edit.phonenumber.ChangePhoneNumberActivity;
import com.telsalia.bigpay.widgets.ChangeOnScrollToolbar;
import com.telsalia.bigpay.widgets.HighlightMaterialEditText;
import com.telsalia.bigpay.widgets.SimpleTextWatcher;
import com.telsalia.bigpay.widgets.EmptyFieldRule;

import di.ActivityComponent;

import fo.EmailValidator;
import fo.InputValidator;

import analytics.FormFieldName;
import config.CurrencyConfig;

import javax.inject.Inject;

import base.BaseActivity;

import profile.ProfileData;

import pv.TextFormatter;
import pv.KeyboardUtils;

import toolbar.ToolbarHelper;

import sv.FlowType;
import sv.Navigator;

import vr.ConfirmDialogHelper;
import vr.MainDestinations;

import vt.EditProfilePresenter;

public class EditProfileActivity extends BaseActivity implements EditProfileViewCallback, EditProfileRouter {

    /**
     * Header view that is refreshed by showEmptyState and is handed every activity result; its
     * email row is hidden in onCreate.
     */
    private SettingsUserView userSettingsView;
    private HighlightMaterialEditText preferredNameField;
    private HighlightMaterialEditText phoneNumberField;
    private HighlightMaterialEditText emailField;

    private TextView addressField;

    /**
     * The save button starts disabled and not clickable. setProgressVisible toggles both flags
     * together, while showLoading and showSaved remove it from and return it to the layout.
     */
    private Button saveButton, aaEmployeeAddButton;
    private TextView aaEmployeeText;
    /**
     * Email text captured by saveEmail and kept across the passcode round trip, because
     * onActivityResult passes it to updateEmail when request code 2 returns OK. It stays empty
     * until the first save attempt.
     */
    private String email = "";

    private View changeNameHolder;
    private View changeNameProgress;

    @Inject EditProfilePresenter presenter;
    @Inject InputValidator inputValidator;
    @Inject EmailValidator emailValidator;
    /**
     * Used only when the change-address-disallowed dialog is confirmed, to open support.
     */
    @Inject ZendeskManager addressDisallowedHandler;

    private void onPrimaryActionClick(View view) {
        presenter.onChangePhotoClicked();
    }

    private void onAaEmployeeAddClick(View view){
        presenter.onAirAsiaEmployeeClicked();
    }

    private void onPreferredNameFocusChanged(View view, boolean hasFocus) {
        presenter.onPreferredNameFocusChanged(hasFocus);
    }

    private void onEmailFocusChanged(View view, boolean hasFocus) {
        presenter.onEmailFocusChanged(hasFocus);
    }

    private void onPhoneNumberClick(View view) {
        presenter.onPhoneNumberClicked();
    }

    private void onAddressClick(View view) {
        presenter.onAddressClicked();
    }

    /**
     * Focus picks the action. If neither the preferred name field nor the email field is focused,
     * the click does nothing.
     */
    private void onSaveClick(View view){
        if(preferredNameField.hasFocus()){
            savePreferredName();
        } else if(emailField.hasFocus()){
            saveEmail();
        }
    }

    private void onScrollChanged(ChangeOnScrollToolbar toolbar, View scrollView) {
        toolbar.onScrollChanged(this, scrollView.getScrollY());
    }

    private void setupScrollToolbar() {
        final ChangeOnScrollToolbar toolbar = (ChangeOnScrollToolbar) findViewById(R.id.toolbar);

        toolbar.setTitle(this, true, getString(R.string.settings_edit_profile));

        final View scrollView = findViewById(R.id.edit_scroll);
        // Runs on every scroll change of the edit scroll view and passes its current vertical
        // offset to the toolbar.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> {
            onScrollChanged(toolbar, scrollView);
        });
    }

    public static void start(Context packageContext) {
        packageContext.startActivity(new Intent(packageContext, EditProfileActivity.class));
    }

    private void saveEmail() {
        // The field text is stored before any check, so the member holds whatever was last
        // submitted even when validation fails. Only spaces are stripped for the emptiness test: "
        // " counts as empty and clears the field.
        email = emailField.getText().toString();
        if (inputValidator.isEmpty(this.email.replaceAll(" ", ""))) {
            emailField.setText("");
            emailField.setError(getString(R.string.field_empty));
            return;
        }
        // The format check runs only after the emptiness check passes, and on the unstripped text.
        if (!emailValidator.isValid(this.email)) {
            emailField.setError(getString(R.string.invalid_user_email));
            return;
        }
        KeyboardUtils.hideKeyboard(getCurrentFocus());
        // The presenter hears about the save only when both checks pass.
        presenter.onSaveEmailClicked();
    }

    private void savePreferredName(){
        // Three checks run in order: blank after removing spaces, then length between 1 and 25 as
        // judged by the validator, then the field's own validators, including the empty-field rule
        // added in onCreate. For example, "   " is cleared with the empty error, and a
        // 30-character name stops at the length error.
        String preferredName = preferredNameField.getText().toString();
        if(inputValidator.isEmpty(preferredName.replaceAll(" ", ""))){
            preferredNameField.setText("");
            preferredNameField.setError(getString(R.string.field_empty));
            return;
        }
        if (!inputValidator.hasLengthBetween(preferredName, 1, 25)) {
            preferredNameField.setError(getString(R.string.invalid_user_preferred_name_length));
            return;
        }
        if (preferredNameField.validate()) {
            KeyboardUtils.hideKeyboard(getCurrentFocus());
            // The text is read again here rather than reusing preferredName, and nothing changes
            // the field in between.
            presenter.savePreferredName(preferredNameField.getText().toString());
        }
    }

    @Override
    protected void injectComponent(@NonNull ActivityComponent c) {
        c.inject(this);
    }

    @Override
    public void showLoading() {
        // Swaps the name row for its progress indicator and removes the save button from the
        // layout until showSaved reverses both.
        KeyboardUtils.showAndHide(changeNameProgress, changeNameHolder);
        saveButton.setVisibility(View.GONE);
    }

    @Override
    public void showEmailError() {
        // Shows the preferred-name-updated message with an OK button that only dismisses it.
        new AlertDialog.Builder(this)
                .setMessage(R.string.message_preferred_name_updated)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void showSaved() {
        KeyboardUtils.hideAndShow(changeNameProgress, changeNameHolder);
        saveButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPhoneNumber( String phoneNumber) {
        // TextFormatter builds the message text from the phone number; OK only closes the dialog.
        new AlertDialog.Builder(this)
                .setMessage(TextFormatter.formatMessage(this, phoneNumber))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void showFirstName(String firstName) {
        // Writes the value into the email field. This fires the email text watcher, so the
        // presenter receives the same text through onEmailChanged.
        emailField.setText(firstName);
    }

    @Override
    public void showName(String firstName, String lastName) {

        // Nothing changes when either name part is null or empty, so the text and button keep
        // their layout values.
        if(firstName!= null && !firstName.isEmpty() && lastName!=null && !lastName.isEmpty()) {
            SpannableStringBuilder nameBuilder = new SpannableStringBuilder(
                    getString(R.string.aa_employee_data, firstName, lastName)
            );

            // Word positions come from splitting the formatted string on single spaces, so it
            // needs at least six words or the indexing below throws. Traced for a text "A B Cd Ef
            // G H": Cd starts at 4, Ef at 7 so the first span ends at 6, and H starts at 11 with
            // the span running to length 12.
            String[] nameSplit = nameBuilder.toString().split(" ");

            // Bold from the third word up to before the fourth, and from the sixth word to the end
            final int startIndx = nameBuilder.toString().indexOf(nameSplit[2]);
            // Subtracting one ends the first bold span before the space in front of the fourth
            // word. indexOf finds first occurrences, so a word that also appears earlier in the
            // text shifts these offsets to that earlier spot.
            final int startSecondIndx = nameBuilder.toString().indexOf(nameSplit[3]) - 1;
            final int startThirdIndx = nameBuilder.toString().indexOf(nameSplit[5]);
            final int length = nameBuilder.length();

            nameBuilder.setSpan(new StyleSpan(Typeface.BOLD), startIndx, startSecondIndx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            nameBuilder.setSpan(new StyleSpan(Typeface.BOLD), startThirdIndx, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            aaEmployeeText.setText(nameBuilder, TextView.BufferType.SPANNABLE);
            // The button label switches to edit once an employee name is shown.
            aaEmployeeAddButton.setText(R.string.edit);
        }
    }

    @Override
    public void showEmptyState() {
        userSettingsView.refreshUser();
    }

    @Override
    public void showEmail( String email) {
        // Writes the value into the preferred name field, which fires its text watcher and reports
        // the text to the presenter through onPreferredNameChanged.
        preferredNameField.setText(email);
    }

    @Override
    public void showProfile(FlowType entryPoint) {
        Navigator.startFlow(this, entryPoint);
    }

    @Override
    public void hideLoading() {
        // Shows the change-address-disallowed destination. Cancelling does nothing, and confirming
        // opens support through the injected handler.
        MainDestinations
                .show(this, MainDestinations.MainDestination.CHANGE_ADDRESS_DISALLOWED)
                .setListener(new ConfirmDialogHelper.ConfirmDialogListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        addressDisallowedHandler.openSupport();
                    }
                });
    }

    @Override
    public void openEditAddress() {
        AddressActivity.AddressLauncher.launchWithTitle(this, R.string.title_edit_address);
    }

    @Override
    public String getScreenName() {
        return "Edit Profile";
    }

    @Override
    public void showAddress() {
        // Clearing focus fires the focus listener of the field that held it with hasFocus false,
        // so the presenter learns of the focus loss. getCurrentFocus is null when nothing is
        // focused, hence the check.
        final View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        userSettingsView.handleActivityResult(requestCode, resultCode, data);
        // Re-attaches this view before acting on the result, so the presenter calls below have a
        // view to report to.
        presenter.attachView(this);

        // 1: phone number change, 2: passcode before the email update
        if (requestCode == 1
                && resultCode == RESULT_OK) {
            presenter.onPhoneNumberChanged();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Uses the email captured by saveEmail before the passcode screen was opened.
            presenter.updateEmail(email);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarHelper.setUp(this);

        setContentView(R.layout.activity_edit_profile);

        setupScrollToolbar();

        userSettingsView = (SettingsUserView) findViewById(R.id.user_settings);
        userSettingsView.setEmailVisible(false);

        final View changePhoto = findViewById(R.id.change_photo);

        changePhoto.setOnClickListener(this::onPrimaryActionClick);

        preferredNameField = (HighlightMaterialEditText) findViewById(R.id.preferred_name_edit);
        preferredNameField.setFormName(FormFieldName.PREFERRED_NAME);

        emailField = (HighlightMaterialEditText) findViewById(R.id.email);
        emailField.setFormName(FormFieldName.EMAIL);

        // This rule is checked by preferredNameField.validate() at the end of savePreferredName.
        preferredNameField.addValidator(new EmptyFieldRule(getString(com.telsalia.bigpay.R.string.field_empty)));

        saveButton = (Button) findViewById(R.id.save_preferred_name_button);
        // The button stays disabled until the presenter enables it through setProgressVisible.
        saveButton.setEnabled(false);
        saveButton.setClickable(false);

        aaEmployeeAddButton = (Button) findViewById(R.id.aaEmployeeAddButton);

        aaEmployeeAddButton.setOnClickListener(this::onAaEmployeeAddClick);

        aaEmployeeText = (TextView)findViewById(R.id.aaEmployeeText);

        // Every edit is reported to the presenter, including the setText calls made by the
        // callbacks above.
        preferredNameField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                presenter.onPreferredNameChanged(s.toString());
            }
        });

        preferredNameField.setOnFocusChangeListener(this::onPreferredNameFocusChanged);

        emailField.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                presenter.onEmailChanged(s.toString());
            }
        });

        emailField.setOnFocusChangeListener(this::onEmailFocusChanged);

        changeNameHolder = findViewById(R.id.change_name_holder);
        changeNameProgress = findViewById(R.id.change_name_progress);

        addressField = (TextView)findViewById(R.id.addressField);

        phoneNumberField = (HighlightMaterialEditText) findViewById(R.id.phoneNumberField);
        // Tapping the phone field goes through the presenter, which can route to
        // openChangePhoneNumber, instead of editing the field in place.
        phoneNumberField.setOnClickListener(this::onPhoneNumberClick);

        addressField.setOnClickListener(this::onAddressClick);

        saveButton.setOnClickListener(this::onSaveClick);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.attachView(this);
        presenter.attachRouter(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView(this);
        presenter.detachRouter(this);
    }

    @Override
    public void openChangePhoneNumber() {
        // onActivityResult matches request code 1 and calls onPhoneNumberChanged when the result
        // is OK.
        ChangePhoneNumberActivity.start(this, 1);
    }

    @Override
    public void setProgressVisible(boolean visible) {
        // Both enabled and clickable follow the flag, mirroring the disabled start set in
        // onCreate.
        saveButton.setEnabled(visible);
        saveButton.setClickable(visible);
    }

    @Override
    public void close() {
        // Starts the employee activity; this activity is not finished here.
        AirAsiaEmployeeActivity.start(this);
    }

    @Override
    public void openPasscode() {
        // Request code 2 ties the passcode result to the pending email update in onActivityResult.
        PasscodeActivity.Companion.startPassConfirmation(this, 2);
    }

    @Override
    public void showSaveError() {
        // Focus is cleared first, so the email field's focus listener reports the loss before the
        // email-updated message appears.
        emailField.clearFocus();
        new AlertDialog.Builder(this)
                .setMessage(R.string.message_email_updated)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void showAccount(ProfileData profileData) {
        // A missing preferred name goes to formatAddress as an empty string. The phone field is
        // written only when a number exists; otherwise it keeps its previous text.
        String preferredName = profileData.getPreferredName() != null ?
                profileData.getPreferredName() : "";
        addressField.setText(CurrencyConfig.Companion.getInstance().formatAddress(profileData, preferredName));
        String phoneNumber = profileData.getPhoneNumber();
        if (phoneNumber != null) {
            phoneNumberField.setText(TextFormatter.formatPhoneNumber(phoneNumber));
        }
    }
}
