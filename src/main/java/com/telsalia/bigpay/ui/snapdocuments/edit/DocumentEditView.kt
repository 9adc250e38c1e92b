/*
 * A form view that collects a document expiry date through a date picker and a visa category
 * through a spinner, next to a document image and a holder title. The picked date is kept in
 * passportExpiry and shown as formatted text in the expiry field. The spinner labels also serve as
 * keys into visaCategories. Whenever a date is set or a real category is chosen, checkFieldsFilled
 * notifies the registered listener once both inputs are present, and callers read the results
 * through getVisaExpiry and getVisaCategory.
 */
package com.telsalia.bigpay.ui.snapdocuments.edit

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telsalia.bigpay.R
import com.telsalia.bigpay.app.BigPayApp
import com.telsalia.bigpay.widgets.DobDatePickerDialog
import com.telsalia.bigpay.widgets.EmptyFieldRule
import com.telsalia.bigpay.widgets.HighlightMaterialEditText
import com.telsalia.bigpay.widgets.SpinnerAdapter
import com.telsalia.bigpay.widgets.TypefaceTextView
import config.CurrencyConfig
import java.lang.reflect.InvocationTargetException
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import model.VisaCategory
import account.ProfileManager
import utils.formatDate
import utils.getString
import utils.hide
import utils.onClick
import utils.show
import validation.TextValidator

class DocumentEditView : RelativeLayout {

    @Inject
    lateinit var profileManager: ProfileManager

    /**
     * Keyed by the same localized label strings the spinner shows, so the selected label maps
     * straight to a category; the leading select placeholder has no entry and maps to null.
     */
    private val visaCategories: HashMap<String, VisaCategory>


    /**
     * Null until the user picks a date; the expiry validator treats null as time 0, so an unset
     * date never passes.
     */
    private var passportExpiry: Calendar? = null

    interface FieldsFilledListener {
        fun onFieldsFilled()
    }

    /**
     * Called only when both fields are filled; no call reports that a field has become unfilled
     * again.
     */
    private var fieldsFilledListener: FieldsFilledListener? = null

    fun setFieldsFilledListener(fieldsFilledListener: FieldsFilledListener) {
        this.fieldsFilledListener = fieldsFilledListener
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Built before injection and inflation; the first two labels map to categories from the
        // current currency config, the third to NOT_AVAILABLE.
        visaCategories = hashMapOf(
            getString(R.string.visa_category_1) to CurrencyConfig.current().firstVisaCategory(),
            getString(R.string.visa_category_2) to CurrencyConfig.current().secondVisaCategory(),
            getString(R.string.visa_category_3) to VisaCategory.NOT_AVAILABLE
        )

        BigPayApp[this.context].inject(this)
        LayoutInflater.from(context).inflate(R.layout.view_documents_edit, this)
        val expiryEditText = findViewById<HighlightMaterialEditText>(R.id.expiryDate)
        expiryEditText.addValidator(EmptyFieldRule(context.getString(R.string.error_passport_expiry_empty)))
        // Checks the stored Calendar rather than the text. The picked day keeps the current time
        // of day, so choosing today gives a moment already past when this runs and is rejected,
        // while tomorrow passes.
        expiryEditText.addValidator(object :
            TextValidator(context.getString(R.string.error_passport_expiry_should_be_after_today)) {
            override fun isValid(text: CharSequence, isEmpty: Boolean): Boolean {
                return (passportExpiry?.timeInMillis ?: 0L) > System.currentTimeMillis()
            }
        })
        // Opening the picker is the only path in this class that sets passportExpiry.
        expiryEditText.onClick {
            showExpiryPicker()
        }
        // Position 0 is the placeholder prompt; positions 1 to 3 use the same resource strings as
        // the visaCategories keys.
        val spinnerAdapter: ArrayAdapter<String> = SpinnerAdapter(
            context, R.layout.spinner_item,
            mutableListOf(
                getString(R.string.select),
                getString(R.string.visa_category_1),
                getString(R.string.visa_category_2),
                getString(R.string.visa_category_3)
            )
        )
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        findViewById<Spinner>(R.id.visaCategorySpinner).adapter = spinnerAdapter
        findViewById<Spinner>(R.id.visaCategorySpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Picking the placeholder at position 0 never triggers the check.
                if (position > 0) {
                    checkFieldsFilled()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    private fun checkFieldsFilled() {
        if (fieldsFilledListener == null) return
        val isExpiryEmpty = findViewById<HighlightMaterialEditText>(R.id.expiryDate).text.toString().isBlank()
        // Item id 0 is taken as the placeholder entry, matching the position > 0 test in the
        // selection listener.
        val isVisaCategoryNotSelected = findViewById<Spinner>(R.id.visaCategorySpinner).selectedItemId == 0L
        if (!isExpiryEmpty && !isVisaCategoryNotSelected) {
            fieldsFilledListener!!.onFieldsFilled()
        }
    }

    private fun showExpiryPicker() {
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        val listener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
            val expiry = Calendar.getInstance()
            // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged:
            // month index 2 is March, and the hour and minute stay those of the moment of picking.
            expiry[year, monthOfYear] = dayOfMonth
            setPassportExpiry(expiry)
            checkFieldsFilled()
        }

        try {
            // Picker opens five years ahead and allows no date before today
            val dialog: DatePickerDialog = DobDatePickerDialog(context, listener, currentYear + 5, currentMonth, currentDay)
            dialog.datePicker.minDate = calendar.timeInMillis
            dialog.show()
        } catch (e: ClassNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("Failed to show DatePicker", e))
        } catch (e: IllegalAccessException) {
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("Failed to show DatePicker", e))
        } catch (e: NoSuchMethodException) {
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("Failed to show DatePicker", e))
        } catch (e: InvocationTargetException) {
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("Failed to show DatePicker", e))
        } catch (e: InstantiationException) {
            FirebaseCrashlytics.getInstance().recordException(RuntimeException("Failed to show DatePicker", e))
        }
    }

    private fun setPassportExpiry(expiry: Calendar) {
        // The text is set before passportExpiry is assigned, so anything reacting synchronously to
        // the text change still sees the previous date.
        findViewById<HighlightMaterialEditText>(R.id.expiryDate).setText(formatDate(expiry.time))
        this.passportExpiry = expiry
    }

    /**
     * Returns null while the placeholder is selected, since its label has no map entry.
     */
    fun getVisaCategory() = visaCategories[findViewById<Spinner>(R.id.visaCategorySpinner).selectedItem.toString()]

    fun getVisaExpiry(): Date? = passportExpiry?.time

    fun showDocumentImage(path: String) {
        // A new time-based signature on each call stops Glide from reusing a cached result, so an
        // image rewritten at the same path is loaded again.
        Glide.with(context)
            .load(path)
            .apply(RequestOptions().signature(ObjectKey(Date().time.toString())))
            .into(findViewById<ImageView>(R.id.documentsEditImage))
    }

    fun setImageLoading(show: Boolean) {
        if (show) {
            findViewById<ProgressBar>(R.id.documentsEditImageProgress).show()
        } else {
            findViewById<ProgressBar>(R.id.documentsEditImageProgress).hide()
        }
    }

    fun setDocumentTitle(fullName: String) {
        findViewById<TypefaceTextView>(R.id.documentsEditDocumentTitle)
            .setText(context.getString(R.string.format_visa_title, fullName))
    }
}
