/*
 * A full-screen picker that shows a title and a list of strings passed in its arguments, narrows
 * the list as the user types, and reports the tapped string to a listener before removing itself.
 * The full list stays in items, while the adapter holds a filtered copy that each keystroke
 * rebuilds. The back-press callback is added in onViewCreated and removed in onDestroyView. A
 * listener has to be set through setListener before a pick, or the selection is dropped.
 */
package com.prinovo.smartDocument.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.prinovo.sdk.ui.Au10Theme
import com.prinovo.smartDocument_ui.R

class ClassificationSelectionFragment : Fragment() {


    private lateinit var adapter: ResultAdapter
    /**
     * Full, unfiltered list; every search filters from this, never from the adapter's current
     * contents.
     */
    private lateinit var items: ArrayList<String>

    private var listener: SelectionListener? = null
    lateinit var listView: ListView

    /**
     * Enabled from construction, so it takes back presses as soon as it is registered.
     */
    private val backPressedCallback = object :
        OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBack()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.au10_classification_selection, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback.remove()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up the color theme
        view.setBackgroundColor(Au10Theme.backgroundColor)
        // A click listener makes the root view consume taps, so touches on empty space do not
        // reach views beneath this fragment.
        view.setOnClickListener(this::ignoreClick)

        // Set up the results table
        val title = view.findViewById<TextView>(R.id.resultTitle)
        title.setTextColor(Au10Theme.titleColor)
        listView = view.findViewById(R.id.list)
        val icon = view.findViewById<ImageView>(R.id.searchIcon)
        icon.drawable.setTint(Au10Theme.titleColor)

        // Unpack the results
        title.text = arguments?.getString("type")
        // The "data" argument is required; if it is missing, the !! throws a NullPointerException
        // here.
        val data = arguments?.getStringArrayList("data")!!
        items = data

        // Set up the list adapter
        adapter = ResultAdapter(requireContext())
        // At first the adapter shares the same list instance as items; the search handler later
        // swaps in new lists, so items itself is never changed.
        adapter.items = items
        listView.adapter = adapter
        adapter.notifyDataSetChanged()

        listView.setOnItemClickListener(this::onItemPicked)

        // Setup the search
        val search = view.findViewById<EditText>(R.id.search)
        search.setTextColor(Au10Theme.infoColor)
        search.background.setTint(Au10Theme.titleColor)
        search.hint = getString(R.string.au10_search_hint)
        search.setHintTextColor(Au10Theme.infoColor)
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                val search = p0.toString()
                val dat = ArrayList<String>()
                items.forEach {
                    // For example, typing "pass" keeps "Passport" and drops "ID card"; empty text
                    // matches every entry and restores the full list.
                    if (it.contains(search, ignoreCase = true)) {
                        dat.add(it)
                    }
                }

                adapter.items = ArrayList(dat)
                adapter.notifyDataSetChanged()
            }
            override fun afterTextChanged(p0: Editable?) {}
        })

        // The activity is the lifecycle owner, so the callback would outlive this view;
        // onDestroyView removes it for that reason.
        requireActivity().onBackPressedDispatcher.addCallback(requireActivity(), backPressedCallback)
    }

    private fun closeSelf() {
        parentFragmentManager.beginTransaction()
            .remove(this)
            .commit()
    }

    // Handles back key press
    private fun handleBack() {
        closeSelf()
    }

    private fun ignoreClick(view: View?) {
        // Ignore clicks
    }


    private fun onItemPicked(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
        // The position indexes the filtered adapter list, so the reported string is the one shown
        // on the tapped row. With no listener set, the fragment still closes.
        listener?.onSelected(adapter.items[p2])
        closeSelf()
    }

    fun setListener(listener: SelectionListener) {
        this.listener = listener
    }

    interface SelectionListener {
        fun onSelected(value: String)
    }



    class ResultAdapter(var context: Context) : BaseAdapter() {
        var items = ArrayList<String>()

        override fun getCount() = items.size

        override fun getItem(p0: Int): Any {
            return getItemText(p0)
        }

        /**
         * Ids are just positions, so they change whenever filtering reorders the rows.
         */
        override fun getItemId(p0: Int): Long {
            return p0.toLong()
        }

        override fun getView(p0: Int, p1: View?, p2: ViewGroup?): View {
            // Reuses the recycled row view when the list supplies one and inflates a new row only
            // otherwise.
            val itemView: View = p1 ?: LayoutInflater
                .from(context)
                .inflate(R.layout.au10_search_item, p2, false)

            val item = itemView.findViewById<TextView>(R.id.text)
            item.text = getItemText(p0)
            item.setTextColor(Au10Theme.infoColor)

            return itemView
        }

        fun getItemText(i: Int): String {
            return items[i]
        }
    }
}
