/*
 * Shows which ID types are accepted for one country, under a title passed in the "title" argument,
 * with a retry button and a way to choose another country. onViewCreated picks a starting country
 * from LocaleHolder. showCountry then fills CountryListAdapter with the ID names that
 * ClassificationRegistry holds for that country name. Tapping the country adds a
 * ClassificationSelectionFragment over this one, and a choice reaches showCountry through
 * CountryPickerListener. The host title is restored on a choice and again when a lifecycle
 * callback sees that fragment destroyed. setListener and setRetryListener must be called before
 * the view is created, because onViewCreated reads both.
 */
package com.prinovo.smartDocument.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.prinovo.sdk.commons.ClassificationRegistry
import com.prinovo.sdk.core.LocaleHolder
import com.prinovo.sdk.ui.Au10Theme
import com.prinovo.smartDocument_ui.R
import java.util.Locale

class CountryPickerFragment : Fragment() {

    /**
     * Receives title text for the host screen; while it is null, title changes are dropped.
     */
    private var listener: SelectionCallback? = null
    private lateinit var adapter: CountryListAdapter
    private var retryListener: View.OnClickListener? = null
    private lateinit var countryView: TextView
    /**
     * Set in onViewCreated; reading it earlier throws.
     */
    private lateinit var title: String

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so it is active only while
     * this view exists.
     */
    private val destroyListener = FragmentDestroyListener()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.au10_acceptable_id, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        parentFragmentManager.unregisterFragmentLifecycleCallbacks(destroyListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener(Companion::onRootClick)
        view.setBackgroundColor(Au10Theme.backgroundColor)
        view.findViewById<TextView>(R.id.info).setTextColor(Au10Theme.infoColor)
        view.findViewById<TextView>(R.id.issueTitle).setTextColor(Au10Theme.titleColor)
        view.findViewById<TextView>(R.id.supportedTitle).setTextColor(Au10Theme.titleColor)
        val acceptableIcon = view.findViewById<ImageView>(R.id.acceptableIcon)
        acceptableIcon.drawable.setTint(Au10Theme.primaryColor)

        // A missing arguments bundle and a missing key both give an empty title.
        title = arguments?.getString("title", "") ?: ""
        listener?.onTextChanged(title)
        countryView = view.findViewById(R.id.country)
        countryView.setTextColor(Au10Theme.infoColor)
        countryView.background.setTint(Au10Theme.titleColor)
        countryView.setOnClickListener(this::showCountryPicker)
        val tryAgain = view.findViewById<Button>(R.id.tryAgain)
        tryAgain.background.setTint(Au10Theme.primaryColor)
        tryAgain.setTextColor(Au10Theme.buttonTextColor)
        // If no retry listener was set, the button gets no click action.
        tryAgain.setOnClickListener(retryListener)

        // Falls back from the primary country to the fallback one, then to "US".
        val countryCode = LocaleHolder.primaryCountry(requireContext())
            ?: LocaleHolder.fallbackCountry(requireContext())
            ?: "US"
        adapter = CountryListAdapter(requireContext())

        // The name is localized by the default locale, so "US" gives "United States" in English.
        // showCountry uses that name as a registry key, so a name with no match leaves the list
        // empty.
        val country = Locale("", countryCode).displayCountry
        showCountry(country)
        val list = view.findViewById<ListView>(R.id.list)
        list.adapter = adapter
        // With recursive set to false, only fragments held directly by the parent manager are
        // reported.
        parentFragmentManager.registerFragmentLifecycleCallbacks(destroyListener, false)
    }

    fun setRetryListener(listener: View.OnClickListener) {
        retryListener = listener

    }

    fun setListener(listener: SelectionCallback) {
        this.listener = listener
    }

    /**
     * Opens a full list of country names, sorted alphabetically, over this fragment in the same
     * container; the list closes itself on a choice and this fragment shows the country.
     */
    private fun showCountryPicker(view: View) {
        val fragment = ClassificationSelectionFragment()
        fragment.setListener(CountryPickerListener(this))
        val argument = Bundle()
        val type = getString(R.string.au10_all_countries_title)
        argument.putString("type", type)
        // Keys are country names; a null registry gives an empty list.
        val countries = ClassificationRegistry.getClassifications()?.keys?.toList()
        val countryList = ArrayList<String>()
        countries?.forEach {
            countryList.add(it)
        }
        countryList.sort()
        argument.putSerializable("data", countryList)
        fragment.arguments = argument

        listener?.onTextChanged(getString(R.string.au10_select_issuing_country))
        // Added rather than replaced, so this fragment stays in the container beneath the list.
        parentFragmentManager.beginTransaction().add(R.id.customLayoutIncluder, fragment).commit()
    }

    private fun showCountry(country: String) {
        countryView.text = country
        val countries = ClassificationRegistry.getClassifications()?.get(country)?.second
        val idList = ArrayList<String>()
        // Each entry's text is forced non-null, so a null text throws here.
        countries?.forEach { idList.add(it.text!!) }
        adapter.countries = idList
        adapter.notifyDataSetChanged()
    }

    /**
     * Rows are the accepted ID names for the shown country; assign countries and call
     * notifyDataSetChanged to refresh.
     */
    class CountryListAdapter(var context: Context) : BaseAdapter() {
        var countries = ArrayList<String>()

        override fun getCount(): Int {
            return countries.size
        }

        override fun getItem(position: Int): Any {
            return getCountry(position)
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        fun getCountry(position: Int): String {
            return countries[position]
        }

        override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
            // A recycled row is reused; a new row is inflated only when none is passed in.
            val view = view ?: LayoutInflater.from(context)
                .inflate(R.layout.au10_acceptable_item, parent, false)
            val type = view.findViewById<TextView>(R.id.type)
            type.text = getCountry(position)
            type.setTextColor(Au10Theme.infoColor)
            val ok = view.findViewById<ImageView> (R.id.ok)
            ok.drawable.setTint(Au10Theme.successColor)
            return view
        }
    }

    inner class FragmentDestroyListener : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            super.onFragmentDestroyed(fm, f)
            // Compares exact class names, so subclasses of ClassificationSelectionFragment do not
            // trigger the title reset.
            if (f.javaClass.name == ClassificationSelectionFragment::class.java.name) {
                listener?.onTextChanged(title)
            }
        }
    }

    /**
     * Restores the saved title, then shows the chosen country and its ID list.
     */
    class CountryPickerListener(private val fragment: CountryPickerFragment): ClassificationSelectionFragment.SelectionListener {
        override fun onSelected(country: String) {
            fragment.listener?.onTextChanged(fragment.title)
            fragment.showCountry(country)
        }
    }

    interface SelectionCallback {
        fun onTextChanged(text: String)
    }

    companion object {
        // Empty listener; keeps clicks on the background from passing through.
        private fun onRootClick(view: View) {}
    }
}
