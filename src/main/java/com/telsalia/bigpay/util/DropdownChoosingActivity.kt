/*
 * Lets the user pick one string from a list and returns it as an activity result. The caller sets
 * the title, an ArrayList<String> of items and an optional selected index under the SELECT_* keys,
 * and onCreate feeds them to a SingleChoiceAdapter in a divided RecyclerView. Picking an item
 * returns RESULT_OK with that string under SELECT_RESULT and finishes the activity; back returns
 * RESULT_CANCELED.
 */
package com.telsalia.bigpay.util

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telsalia.bigpay.R
import com.telsalia.bigpay.widgets.DividerItemDecoration
import di.ActivityComponent
import base.BaseActivity3
import toolbar.ToolbarHelper

class DropdownChoosingActivity : BaseActivity3() {

  override fun injectComponent(component: ActivityComponent) = component.inject(this)

  /**
   * The title extra doubles as the toolbar title and falls back to an empty string.
   */
  override fun getScreenName() = intent.getStringExtra(SELECT_TITLE) ?: ""

  override fun onBackPressed() {
    setResult(RESULT_CANCELED)
    super.onBackPressed()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_data_choosing)

    ToolbarHelper.setupToolbar(this, getScreenName(), true)

    findViewById<RecyclerView>(R.id.dataRecycler).layoutManager = LinearLayoutManager(this)
    // The items cast throws if the extra is missing. A missing selected index becomes -1.
    findViewById<RecyclerView>(R.id.dataRecycler).adapter = SingleChoiceAdapter(
      items = intent.getSerializableExtra(SELECT_ITEMS) as ArrayList<String>,
      selectedItemIndex = intent.getIntExtra(SELECT_SELECTED, -1),
      onItemSelected = onItemSelected
    )
    findViewById<RecyclerView>(R.id.dataRecycler).addItemDecoration(
      DividerItemDecoration(
        this,
        R.color.pale_grey_E9EBEE,
        R.dimen.size_1,
        true
      )
    )
  }

  /**
   * This property initializer runs during construction, so the lambda is already set when onCreate
   * reads it, even though it is declared further down.
   */
  private val onItemSelected: (String) -> Unit = { selectedItem: String ->
    setResult(RESULT_OK, Intent().putExtra(SELECT_RESULT, selectedItem))
    finish()
  }

  companion object {

    const val SELECT_RESULT = "select.result"
    const val SELECT_TITLE = "select.title"
    const val SELECT_ITEMS = "select.items"
    const val SELECT_SELECTED = "select.selected"
  }
}
