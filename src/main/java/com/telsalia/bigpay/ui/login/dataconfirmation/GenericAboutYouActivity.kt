/*
 * Builds an editable about-you form from a list of user info properties and hands the entered
 * values to GenericAboutYouPresenter. launch serializes the list with Gson into the
 * "editable_fields" extra, and the lazy editableFields parses it back when onCreate asks the
 * presenter to load fields. The presenter answers through addTextField or addSpinnerField, which
 * fill fieldsContainer, and later through setFieldError, keyed by field id. On Continue, each
 * FieldView's id and value go into a map for submitFields. The view and router are attached in
 * onStart and detached in onStop.
 */
package com.telsalia.bigpay.ui.login.dataconfirmation

import activityext.hideKeyboard
import activityext.logEvent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import base.BaseActivity
import com.google.gson.Gson
import com.telsalia.bigpay.R
import com.telsalia.bigpay.ui.cardorder.info.AddressActivity
import com.telsalia.bigpay.ui.intro.IntroActivity
import com.telsalia.bigpay.ui.signup.faq.GotQuestionActivity
import com.telsalia.bigpay.ui.signup.nameoncard.NameOnCardActivity
import com.telsalia.bigpay.ui.signup.referral.ReferralCodeActivity
import com.telsalia.bigpay.widgets.SpinnerAdapter
import di.ActivityComponent
import com.telsalia.bigpay.model.interactor.singpass.EditableUserInfoProperty as EditableField
import fields.RemittanceTransfer
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_generic_about_you.*
import kotlinx.android.synthetic.main.item_about_you_edit_text.view.*
import kotlinx.android.synthetic.main.item_about_you_spinner.view.*
import presenters.GenericAboutYouPresenter
import toolbar.setupToolbar
import analytics.FormFieldName

class GenericAboutYouActivity : BaseActivity(), GenericAboutYouRouter, GenericAboutYouViewCallbacks {
    @Inject
    lateinit var presenter: GenericAboutYouPresenter

    /**
     * The list is parsed on first access, which happens in onCreate, so the intent extra is read
     * only once per activity instance.
     */
    private val editableFields: List<EditableField> by lazy {
        val listType = object : com.google.gson.reflect.TypeToken<List<EditableField>>() {}.type

        Gson().fromJson<List<EditableField>>(intent.getStringExtra("editable_fields"), listType)
    }

    companion object Launcher {
        fun launch(context: Context, editableProperties: List<EditableField>) {
            // The extra key must match the one read by editableFields.
            val intent = Intent(context, GenericAboutYouActivity::class.java).putExtra("editable_fields", Gson().toJson(editableProperties))
            context.startActivity(intent)
        }
    }

    override fun inject(component: ActivityComponent) {
        component.injectGenericAboutYouActivity(this)
    }

    /*
        Override methods
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_about_you)
        setupToolbar()
        setupContinueButton()
        // This call must follow setContentView, because the presenter's callbacks add views into
        // fieldsContainer.
        presenter.loadFields(editableFields)
    }

    override fun getScreenName(): String = "About You"

    override fun onBackPressed() {
        // The presenter hears about the back press before super.onBackPressed closes the screen.
        presenter.onBackPressed()

        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow is routed through onBackPressed, so it notifies the presenter
        // the same way a hardware back press does.
        if (item?.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
        presenter.attachRouter(this)
    }

    override fun onStop() {
        presenter.detachView(this)
        presenter.detachRouter(this)
        super.onStop()
    }

    /*
        BaseSupportViewCallbacks
     */
    override fun openFaq() {
        GotQuestionActivity.startWithModeAndFlow(this)
    }

    private fun setupContinueButton() {
        continueButton.setOnClickListener(this::onContinueClicked)
    }

    private fun onContinueClicked(view: View) {
        logEvent(R.string.fire_about_you_go_next_screen)
        hideKeyboard()

        // Values are keyed by field id. If two fields share an id, the later one in the container
        // overwrites the earlier one. Children that are not FieldViews are skipped.
        val fieldValues = mutableMapOf<String, String>()
        fieldsContainer.children.forEach {
            if (it is FieldView) {
                fieldValues[it.id] = it.getValue()
            }
        }

        presenter.submitFields(fieldValues)
    }

    /*
        GenericAboutYouViewCallbacks
     */
    override fun addTextField(id: String, name: String, value: String?) {
        val view = EditTextField(this)
        view.bind(id, name, value)
        fieldsContainer.addView(view)
    }

    override fun addSpinnerField(id: String, name: String, values: List<RemittanceTransfer>) {
        val view = SpinnerField(this)
        view.bind(id, name, values)
        fieldsContainer.addView(view)
    }

    override fun clearFields() {
        fieldsContainer.removeAllViews()
    }

    override fun setFieldError(id: String, messageResId: Int) {
        // Only the first field with a matching id gets the error. An id with no matching field is
        // silently ignored.
        val view = fieldsContainer.children.filterIsInstance<FieldView>().firstOrNull { it.id == id }
        view?.showError(messageResId)
    }

    /*
        GenericAboutYouRouter
     */
    override fun openNameOnCard() {
        NameOnCardActivity.start(this)
    }

    override fun openAddress() {
        AddressActivity.launchNew(this)
    }

    override fun openIntro() {
        IntroActivity.start(this)
    }

    override fun openReferralCode() {
        ReferralCodeActivity.start(this)
    }

    abstract class FieldView(context: Context, attributeSet: AttributeSet?, defaultStyle: Int) : FrameLayout(context, attributeSet, defaultStyle) {
        /**
         * This is lateinit and is set only in bind, so every field must be bound before its id is
         * read by the continue handler or setFieldError.
         */
        lateinit var id: String

        abstract fun getValue(): String
        abstract fun showError(messageResId: Int)
    }

    class EditTextField(context: Context, attributeSet: AttributeSet? = null, defaultStyle: Int = 0) : FieldView(context, attributeSet, defaultStyle) {
        init {
            LayoutInflater.from(context).inflate(R.layout.item_about_you_edit_text, this, true)
        }

        fun bind(id: String, name: String, value: String?) {
            this.id = id
            editText.floatingLabelText = name
            editText.setText(value)

            editText.formName = FormFieldName.SINGPASS
            // Only the field with id "email" gets the email hint, the ASCII keyboard flag and the
            // email input type. All other text fields keep the defaults.
            if (id == "email") {
                editText.hint = context.getString(R.string.email_address_hint)
                editText.imeOptions = EditorInfo.IME_FLAG_FORCE_ASCII
                editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
        }

        override fun getValue(): String {
            // Leading and trailing whitespace is trimmed before the value is submitted.
            return editText.text?.trim().toString()
        }

        override fun showError(messageResId: Int) {
            editText.error = context.getString(messageResId)
            editText.requestFocus()
        }
    }

    class SpinnerField(context: Context, attributeSet: AttributeSet? = null, defaultStyle: Int = 0) : FieldView(context, attributeSet, defaultStyle) {
        private var options = emptyList<RemittanceTransfer>()

        init {
            LayoutInflater.from(context).inflate(R.layout.item_about_you_spinner, this, true)
        }

        fun bind(id: String, name: String, values: List<RemittanceTransfer>) {
            this.id = id
            label.text = name

            options = values

            // The "select" hint is inserted at position 0, so option i appears at spinner position
            // i + 1. For example, with values [A, B], choosing B selects position 2, and getValue
            // returns options[1].value.
            val optionNames = values.map { it.displayName }.toMutableList()
            val hint = context.getString(R.string.select)
            optionNames.add(0, hint)

            val adapter: ArrayAdapter<String> = SpinnerAdapter(context, R.layout.spinner_item, optionNames)
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
            spinner.setAdapter(adapter)
            spinner.formName = FormFieldName.SINGPASS
        }

        override fun getValue(): String {
            val selectedPosition = spinner.selectedItemPosition

            // Position 0 is the hint and -1 means nothing is selected. Both yield an empty string.
            return if (selectedPosition > 0) {
                options[selectedPosition - 1].value
            } else {
                ""
            }
        }

        /**
         * The field only recolors the hint text of the selected view and does not request focus.
         * This assumes the spinner's selected view is a TextView.
         */
        override fun showError(messageResId: Int) {
            (spinner.selectedView as TextView).setHintTextColor(ContextCompat.getColor(context, R.color.warm_pink_F35369))
        }
    }
}
