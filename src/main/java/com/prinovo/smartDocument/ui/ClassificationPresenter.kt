/*
 * Runs automatic document classification on a captured image and turns the outcome into either a
 * stored selection or an on-screen country picker. classify asks SmartDocumentFeatureManager for a
 * result. onResult or onError then either records selection and flag, writes the selection back to
 * ConfigManager and calls deferred.onClassified, or shows the picker with a failure or
 * unrecognized title. The init block and showInstructions read the same "selectedClassification"
 * entry, so a stored selection appears as a flag and document type in the instructions. firstPass
 * lets only the first non-strict failure show the picker; later ones go to finishClassification.
 */
package com.prinovo.smartDocument.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.prinovo.sdk.abstractions.FeatureManager
import com.prinovo.sdk.commons.StringQuadFlag
import com.prinovo.sdk.core.ConfigManager
import com.prinovo.sdk.country.CountryRegistry
import com.prinovo.sdk.logging.ErrorLogger
import com.prinovo.sdk.ui.Au10Fragment
import com.prinovo.sdk.ui.StatusIndicatorView
import com.prinovo.smartDocument.FECCallback
import com.prinovo.smartDocument.FECResult
import com.prinovo.smartDocument.SmartDocumentFeatureManager
import com.prinovo.smartDocument_ui.R
import org.json.JSONObject

class ClassificationPresenter(featureManager: FeatureManager?, au10Fragment: Au10Fragment?) :
    SmartDocumentPresenter(featureManager, au10Fragment) {
    /**
     * Current classification, loaded from config at construction and replaced on each successful
     * result.
     */
    private var selection: StringQuadFlag? = null
    /**
     * Flag text for selection.first, or the raw code when it cannot be converted; null until a
     * selection exists.
     */
    private var flag: String? = null
    /**
     * Cleared by the first postOnce call and never set back, so the picker is posted at most once
     * per presenter.
     */
    private var firstPass = true

    init {
        // opt gives null when the key is absent, which leaves selection and flag null; a stored
        // value of any other type makes the cast throw.
        val opt = ConfigManager.config.opt("selectedClassification")
        selection = opt as StringQuadFlag?
        selection?.let { flag = convertToFlag(it.first!!) }
    }

    /**
     * Maps a two-letter code to a pair of Unicode regional indicator symbols, which render as a
     * flag. Each letter is shifted from 'A' to the indicator base, so "de" becomes "DE", 'D'
     * (0x44) maps to 0x1F1E9 and 'E' maps to 0x1F1EA. Codes of any other length, or with a
     * non-letter in either place, come back unchanged.
     */
    private fun convertToFlag(countryCode: String): String {
        // country code has to be exactly length of 2
        if (countryCode.length != 2) {
            return countryCode
        }

        // Uppercase the country code
        val cca2Upper = countryCode.uppercase()

        // 0x41 is Letter A
        // 0x1F1E6 is Regional Indicator Symbol Letter A
        val firstLetter = Character.codePointAt(cca2Upper, 0) - 0x41 + 0x1F1E6
        val secondLetter = Character.codePointAt(cca2Upper, 1) - 0x41 + 0x1F1E6

        // The code points are computed before this check but are used only when both characters
        // are letters.
        return if (!Character.isLetter(cca2Upper[0]) || !Character.isLetter(cca2Upper[1]))
            countryCode
        else
            String(Character.toChars(firstLetter)) + String(Character.toChars(secondLetter))
    }

    /**
     * Without "autoClassification" the deferred is notified at once and no request is made.
     */
    override fun classify(deferred: SmartDocumentPresenter.Deferred) {
        statusView?.status = StatusIndicatorView.Status.PENDING
        val autoClassification = ConfigManager.config.optBoolean("autoClassification", false)
        if (!autoClassification) {
            deferred.onClassified()
            return
        }
        prepareClassification()

        showStatusMessage(fragment.getString(R.string.au10_classification_processing))
        SmartDocumentFeatureManager.getClassification(capture.imageRepresentation, object :
            FECCallback {
            override fun onResult(fecResult: FECResult) {
                // A detached fragment drops the result without notifying the deferred.
                if (fragment.context == null) return

                fragment.setProgressVisible( false)
                val classificationResult = fecResult.classificationResult
                if (classificationResult == null) {
                    deferred.onClassified()
                    return
                }

                // optString yields an empty string for a missing key, so the blank checks below
                // also cover absent fields.
                val result = JSONObject(classificationResult)
                val countryIso3 = result.optString("countryIso3")
                val documentType = result.optString("documentType")
                val isBlocked = fecResult.isIdBlocked
                val is2ndSideMandatory = fecResult.is2ndSideMandatory
                if (countryIso3.isNullOrBlank() || documentType.isNullOrBlank() ||
                    isBlocked == null || is2ndSideMandatory == null
                ) {
                    // Strict mode shows the picker directly every time; otherwise postOnce shows
                    // it only on the first call.
                    val strict = ConfigManager.config.optBoolean("strictMode", false)
                    if (strict) {
                        showUnrecognized()
                    } else {
                        postOnce() {
                            showUnrecognized()
                        }
                    }
                    return
                }
                // A blocked ID always goes through postOnce, whatever strictMode says.
                if (isBlocked) {
                    postOnce() {
                        showFailed()
                    }
                    return
                }
                selection = CountryRegistry.toSessionLocation(countryIso3)
                selection!!.fourth = documentType
                flag = convertToFlag(selection!!.first!!)
                // Writing the selection back lets the init block of a later presenter restore this
                // selection and flag.
                ConfigManager.config.put("selectedClassification", selection)
                fragment.setPrimaryButtonVisible(true)
                deferred.onClassified()
            }

            // Errors are handled like an unrecognized result, with the same split between strict
            // mode and postOnce.
            override fun onError(code: Int, message: String?) {
                ErrorLogger.log("error $message")
                if (fragment.context == null) return
                fragment.setProgressVisible( false)
                val strict = ConfigManager.config.optBoolean("strictMode", false)

                if (strict) {
                    showUnrecognized()
                } else {
                    postOnce {
                        showUnrecognized()
                    }
                }
            }
        })
    }

    /**
     * Builds a new CountryPickerFragment titled with s and places it in customLayoutIncluder. Its
     * retry action clears the preview image and the custom layout, then calls resetSelection. Its
     * text callback copies the picker's title into the fragment's titleView.
     */
    private fun showMessage(s: String) {
        fragment.customLayout.removeAllViews()
        val picker = CountryPickerFragment()
        picker.setRetryListener {
            fragment.previewImage.visibility = View.GONE
            fragment.previewImage.setImageBitmap(null)
            fragment.customLayout.removeAllViews()
            resetSelection()
        }
        picker.setListener(object : CountryPickerFragment.SelectionCallback {
            override fun onTextChanged(text: String) {
                fragment.titleView.text = text
            }
        })

        val title = Bundle()
        title.putString("title", s)
        picker.arguments = title
        fragment.parentFragmentManager.beginTransaction().replace(R.id.customLayoutIncluder, picker).commit()
        fragment.customLayout.visibility = View.VISIBLE
    }

    override fun showInstructions() {
        super.showInstructions()
        fragment.titleView.text = fragment.getString(R.string.au10_sdc_make_sure_id_readable)
        // Shown only when both flag and document type are known, as the flag, a bar, then the
        // type.
        if (flag != null && selection?.fourth != null) {
            fragment.showMessage("$flag | ${selection?.fourth}", 0)
        }
    }

    private fun showFailed() {
        showMessage(fragment.requireContext().getString(R.string.au10_classification_failed))
    }

    private fun showUnrecognized() {
        showMessage(fragment.requireContext().getString(R.string.au10_classification_unrecognized))
    }

    // Runs the action on the main thread the first time only; later calls finish the classification.
    private fun postOnce(function: () -> Unit) {
        if (firstPass) {
            firstPass = false
            Handler(Looper.getMainLooper()).post {
                function()
            }
        } else {
            finishClassification()
        }
    }

    /**
     * The stored selection is dropped only in auto mode, and this happens before the base reset
     * runs.
     */
    override fun resetSelection() {
        if (ConfigManager.config.optBoolean("autoClassification", false)) {
            ConfigManager.config.remove("selectedClassification")
        }
        super.resetSelection()
    }
}
