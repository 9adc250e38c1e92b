/*
 * Runs a manual classification screen where the user picks an issuing country, then a document
 * type, and then continues. Each picker is a ClassificationSelectionFragment added over
 * R.id.container through the parent fragment manager. Its listener writes the chosen text into
 * countryView or idTypeView and changes which controls are enabled. A lifecycle callback restores
 * the title and hides the back button whenever a picker is destroyed. Confirming stores a
 * StringQuadFlag under "selectedClassification" in ConfigManager.config and then calls the
 * OnClassifiedCallback.
 */
package com.prinovo.smartDocument.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.prinovo.sdk.country.CountryRegistry
import com.prinovo.sdk.commons.ClassificationRegistry
import com.prinovo.sdk.commons.StringQuadFlag
import com.prinovo.sdk.core.ConfigManager
import com.prinovo.sdk.ui.Au10Theme
import com.prinovo.sdk.ui.PresenterRegistry
import com.prinovo.smartDocument_ui.R

class ClassificationFragment: Fragment() {

    private lateinit var countryView: TextView
    private lateinit var idTypeView: TextView
    private lateinit var continueButton: Button
    private var classifiedCallback: OnClassifiedCallback? = null
    private lateinit var backButton: ImageView
    private lateinit var titleView: TextView
    private lateinit var titleText: String

    /**
     * Registered on parentFragmentManager in onViewCreated and unregistered in onDestroyView. It
     * reacts to any picker removal, whether from the back button or from elsewhere, and resets the
     * header that the open methods changed.
     */
    private val fragmentListener =
        object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(
                fm: FragmentManager,
                f: Fragment
            ) {
                super.onFragmentDestroyed(fm, f)
                // The exact class is compared, so a subclass of ClassificationSelectionFragment
                // would not restore the header.
                if (f::class.java == ClassificationSelectionFragment::class.java) {
                    titleView.text = titleText
                    backButton.visibility = View.INVISIBLE
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.au10_manual_classification, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        parentFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentListener)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Set before any Au10Theme color is read below.
        Au10Theme.dark = PresenterRegistry.isDarkMode(requireContext())
        view.setBackgroundColor(Au10Theme.backgroundColor)
        PresenterRegistry.applyLogo(view.findViewById(R.id.logo))
        val logo: ImageView = view.findViewById(R.id.bottomLogo)
        logo.setBackgroundColor(Au10Theme.backgroundColor)
        if (!Au10Theme.showPoweredBy) {
            logo.visibility = View.INVISIBLE
        }
        countryView = view.findViewById(R.id.country)
        backButton = view.findViewById(R.id.back)
        countryView.setTextColor(Au10Theme.infoColor)
        countryView.background.setTint(Au10Theme.titleColor)
        view.findViewById<TextView>(R.id.country_title)
            .setTextColor(Au10Theme.titleColor)
        view.findViewById<TextView>(R.id.type_title)
            .setTextColor(Au10Theme.titleColor)
        continueButton = view.findViewById(R.id.continue_button)
        idTypeView = view.findViewById(R.id.id_type)
        idTypeView.setTextColor(Au10Theme.infoColor)
        idTypeView.background.setTint(Au10Theme.titleColor)
        view.findViewById<View>(R.id.closeLayout).visibility = View.GONE
        titleView = view.findViewById(R.id.title)
        titleView.setTextColor(Au10Theme.titleColor)
        // The "autoClassification" entry, which defaults to false, chooses both the title and the
        // explanatory text. titleText keeps the chosen title so the lifecycle callback can put it
        // back later.
        if (ConfigManager.config.optBoolean("autoClassification", false)) {
            titleText = getString(R.string.au10_auto_classification_title)
            view.findViewById<TextView>(R.id.fail_info)
                .apply {
                    setTextColor(Au10Theme.infoColor)
                    text = getString(R.string.au10_auto_classification_error)
                }
        } else {
            titleText = getString(R.string.au10_classification_title)
            view.findViewById<TextView>(R.id.fail_info)
                .apply {
                    setTextColor(Au10Theme.infoColor)
                    text = getString(R.string.au10_classification_details)
                }
        }
        titleView.text = titleText
        view.findViewById<View>(R.id.titleLayout)
            .setBackgroundColor(Color.TRANSPARENT)
        continueButton.background.setTint(Au10Theme.primaryColor)
        continueButton.setTextColor(Au10Theme.buttonTextColor)
        continueButton.setOnClickListener {
            onConfirmClicked(it)
        }
        // Country names are the keys of the classification map, sorted once when the view is
        // created. If the registry returns null, the list stays empty and the country picker opens
        // with no entries.
        val classifications = ClassificationRegistry.getClassifications()
        val sortedNames = ArrayList<String>()
        classifications?.keys?.toList()?.let { sortedNames.addAll(it) }
        sortedNames.sort()
        countryView.setOnClickListener { openCountryPicker(sortedNames, it) }
        idTypeView.setOnClickListener { openDocumentTypePicker(it) }
        // Starting state: only the country field is usable. A country unlocks the type field, and
        // a type unlocks the continue button.
        disableView(idTypeView)
        disableView(continueButton)
        // Registered last, because the callback uses titleView and backButton, which are assigned
        // above. With recursive set to false, it is notified only for direct children of the
        // parent manager, which is where the pickers are added.
        parentFragmentManager.registerFragmentLifecycleCallbacks(fragmentListener, false)
    }

    fun setOnClassified(callback: OnClassifiedCallback?) {
        classifiedCallback = callback
    }

    private fun enableFragmentView(view: View) {
        enableView(view)
    }

    private fun disableFragmentView(view: View) {
        disableView(view)
    }

    /**
     * Disabling continue first means a second tap does nothing until a new type selection enables
     * the button again.
     */
    private fun onConfirmClicked(view: View) {
        disableView(continueButton)
        ConfigManager.config.put("selectedClassification", getSelectedClassification())
        classifiedCallback?.onClassified()
    }

    /**
     * Looks up the entry whose key equals the country text shown. If there is no match, nothing
     * happens: no picker opens and the title stays as it is. Every flag in the entry's second list
     * must have non-null text, or the !! throws.
     */
    private fun openDocumentTypePicker(view: View) {
        val selectionFragment = ClassificationSelectionFragment()
        val args = Bundle()
        args.putSerializable("type", getString(R.string.au10_document_types_title))
        val classificationData =
            ClassificationRegistry.getClassifications()?.getOrDefault(countryView.text.toString(), null)
        classificationData?.run {
            val idTypes = ArrayList<String>()
            for (flag in second) {
                idTypes.add(flag.text!!)
            }
            args.putStringArrayList("data", idTypes)
            selectionFragment.arguments = args
            selectionFragment.setListener(DocumentTypeSelectionListener(this@ClassificationFragment))
            titleView.text = getString(R.string.au10_select_document_type)
            backButton.visibility = View.VISIBLE
            // Each open rebinds the back button, so it always removes the picker that was opened
            // most recently.
            backButton.setOnClickListener{
                dismissDocumentPicker(selectionFragment, it)
            }
            parentFragmentManager.beginTransaction()
                .add(R.id.container, selectionFragment)
                .commit()
        }
    }

    /**
     * Unlike the type picker, this one always opens, even when sortedNames is empty.
     */
    private fun openCountryPicker(sortedNames: ArrayList<String>, view: View) {
        val selectionFragment = ClassificationSelectionFragment()
        val args = Bundle()
        args.putString("type", getString(R.string.au10_all_countries_title))
        args.putStringArrayList("data", sortedNames)
        selectionFragment.arguments = args
        selectionFragment.setListener(CountrySelectionListener(this@ClassificationFragment))
        titleView.text = getString(R.string.au10_select_issuing_country)
        backButton.visibility = View.VISIBLE
        backButton.setOnClickListener{
            dismissCountryPicker(selectionFragment, it)
        }
        parentFragmentManager.beginTransaction()
            .add(R.id.container, selectionFragment)
            .commit()
    }

    /**
     * Only removes the picker. The title and back button are reset by fragmentListener when the
     * fragment is destroyed.
     */
    private fun dismissDocumentPicker(selectionFragment: ClassificationSelectionFragment, view: View) {
        parentFragmentManager.beginTransaction()
            .remove(selectionFragment)
            .commit()
    }
    /**
     * Dims both the view and its background to 40%, since 102 / 255 = 0.4. A view without a
     * background only gets the view alpha.
     */
    private fun disableView(view: View) {
        view.isEnabled = false
        view.alpha = .4f
        view.background?.alpha = 102
    }

    private fun dismissCountryPicker(selectionFragment: ClassificationSelectionFragment, view: View) {
        parentFragmentManager.beginTransaction()
            .remove(selectionFragment)
            .commit()
    }

    /**
     * Throws unless countryView holds a key of the registry and that entry has non-null
     * first.second. The continue button, the only caller, is enabled only after a country and then
     * a type were chosen. The location comes from CountryRegistry, and fourth is then overwritten
     * with the selected type text.
     */
    private fun getSelectedClassification(): StringQuadFlag  {
        val classification = ClassificationRegistry.getClassifications()?.getOrDefault(countryView.text.toString(), null)
        val result = CountryRegistry.toSessionLocation(classification!!.first.second!!)
        result.fourth = idTypeView.text.toString()
        return result
    }

    /**
     * Reverses disableView by restoring full opacity for both the view and its background.
     */
    private fun enableView(view: View) {
        view.isEnabled = true
        view.alpha = 1f
        view.background?.alpha = 255
    }

    /**
     * Called once per continue tap, after the selection has been written to the config.
     */
    interface OnClassifiedCallback {
        fun onClassified()
    }

    /**
     * A nested class, so it can reach the fragment's private views. Picking a type shows it in the
     * type field and enables continue.
     */
    class DocumentTypeSelectionListener(private val fragment: ClassificationFragment): ClassificationSelectionFragment.SelectionListener {
        override fun onSelected(selectedClassification: String) {
            fragment.idTypeView.text = selectedClassification
            fragment.enableFragmentView(fragment.continueButton)
        }
    }

    /**
     * A new country clears any earlier type and disables continue again, so a type can never be
     * confirmed for a different country than the one it was picked for.
     */
    class CountrySelectionListener(private val fragment: ClassificationFragment): ClassificationSelectionFragment.SelectionListener {
        override fun onSelected(selectedClassification: String) {
            fragment.countryView.text = selectedClassification
            fragment.enableFragmentView(fragment.idTypeView)
            fragment.idTypeView.text = ""
            fragment.disableFragmentView(fragment.continueButton)
        }
    }
}
