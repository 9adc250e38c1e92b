/*
 * Holds a transparent toolbar and a white one and swaps which is the activity's support action bar
 * as the content scrolls past the top offset. applyTitle, or setTitle or setupSupportActionBar,
 * configures the white toolbar and then the transparent one, leaving the transparent one installed
 * and recording its display options. onScrollChanged then reinstalls the toolbar that matches the
 * scroll position, reusing those options and the stored up-indicator values, and shows or hides
 * the white holder. transparentShown records the current toolbar, so a switch happens only when
 * the threshold is crossed.
 */
package com.telsalia.bigpay.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.telsalia.bigpay.R
import extensions.setShown
import qv.LayoutUtils
import toolbar.ToolbarHelper

class ChangeOnScrollToolbar @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs) {

  private val toolbarHolder: View
  private val whiteToolbar: Toolbar
  private val transparentToolbar: Toolbar
  private var transparentTitleColor: Int? = null
  private var whiteTitleColor: Int? = null
  private val actionBarLayoutParams: ActionBar.LayoutParams = ActionBar.LayoutParams(
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
  )

  /**
   * Overwritten by applyToolbarConfig and reapplied by setupActionBar each time the toolbars swap.
   */
  private var displayOptions = 6
  /**
   * Starts true, which matches applyTitle installing the transparent toolbar last.
   */
  private var transparentShown = true

  init {
    LayoutInflater.from(context).inflate(R.layout.toolbar_change_on_scroll, this)

    toolbarHolder = findViewById(R.id.whiteToolbarHolder)
    whiteToolbar = findViewById(R.id.whiteToolbar)
    transparentToolbar = findViewById(R.id.transparentToolbar)

    // Margins are set once here; call updateToolbarMargins again if the top offset changes.
    updateToolbarMargins()
  }

  /**
   * Only the recorded displayOptions and the up indicator are reapplied, so title and custom-view
   * choices made in applyToolbarConfig carry over through the shared flags.
   */
  private fun setupActionBar(activity: AppCompatActivity, toolbar: Toolbar, color: Int?) {
    // Setup new toolbar.
    activity.setSupportActionBar(toolbar)
    val bar = activity.supportActionBar
    bar?.let {
      // The stored value goes to setHomeAsUpIndicator as a resource id.
      color?.let { color -> it.setHomeAsUpIndicator(color) }
      it.displayOptions = displayOptions
    }
  }

  private fun applyToolbarConfig(
    activity: AppCompatActivity,
    toolbar: Toolbar,
    setupBackButton: Boolean,
    actionBarTitle: String,
    actionBarView: View?,
    titleColor: Int?
  ) {
    activity.setSupportActionBar(toolbar)
    activity.supportActionBar?.let {
      if (actionBarView == null) {
        it.setTitle(actionBarTitle)
      } else {
        it.setDisplayShowCustomEnabled(true)
        it.setDisplayShowTitleEnabled(false)
        it.setCustomView(actionBarView, actionBarLayoutParams)
      }
      it.setDisplayHomeAsUpEnabled(setupBackButton)
      titleColor?.let { color -> it.setHomeAsUpIndicator(color) }
      // Because applyTitle configures the transparent toolbar second, its options are the ones
      // kept and later reused for both toolbars.
      displayOptions = it.displayOptions
    }
  }

  private fun applyTransparentToolbar(
    activity: AppCompatActivity,
    setupBackButton: Boolean,
    actionBarTitle: String,
    actionBarView: View?
  ) = applyToolbarConfig(activity, transparentToolbar, setupBackButton, actionBarTitle, actionBarView, transparentTitleColor)

  private fun applyWhiteToolbar(
    activity: AppCompatActivity,
    setupBackButton: Boolean,
    actionBarTitle: String,
    actionBarView: View?
  ) = applyToolbarConfig(activity, whiteToolbar, setupBackButton, actionBarTitle, actionBarView, whiteTitleColor)

  /**
   * Shows the white action bar toolbar once scrollY is above the whiteToolbarThreshold, and the
   * transparent action bar toolbar when scrollY is at or below it.
   */
  fun onScrollChanged(activity: AppCompatActivity, scrollY: Int) {
    // The same offset is used as both toolbars' top margin.
    val whiteToolbarThreshold = LayoutUtils.topOffset()
    // For example, with a threshold of 72, scrollY 100 installs the white toolbar once, while
    // scrollY 72 or 50 keeps or restores the transparent one. Repeated calls on the same side of
    // the threshold do nothing.
    if (scrollY > whiteToolbarThreshold) {
      if (transparentShown) {
        ToolbarHelper.setWhiteToolbarState(this, true)
        setupActionBar(activity, whiteToolbar, whiteTitleColor)
        toolbarHolder.setShown(true)
        transparentShown = false
      }
    } else {
      if (!transparentShown) {
        ToolbarHelper.setWhiteToolbarState(this, false)
        setupActionBar(activity, transparentToolbar, transparentTitleColor)
        toolbarHolder.setShown(false)
        transparentShown = true
      }
    }
  }

  /**
   * Stores both values for later swaps and updates the bar that is installed now. The cast
   * requires the view to be hosted in an AppCompatActivity.
   */
  fun setToolbarColors(transparentColor: Int?, whiteColor: Int?) {
    this.transparentTitleColor = transparentColor
    this.whiteTitleColor = whiteColor

    (context as AppCompatActivity).supportActionBar?.let {
      val colorToUse = if (transparentShown) transparentColor else whiteColor
      // A null value becomes 0, which setHomeAsUpIndicator treats as the theme's default
      // indicator.
      it.setHomeAsUpIndicator(colorToUse ?: 0)
    }
  }

  fun updateToolbarMargins() {
    // LayoutParams here is FrameLayout's, so both toolbars must be direct FrameLayout children of
    // the inflated layout.
    val whiteToolbarLayoutParam = whiteToolbar.layoutParams as LayoutParams
    val transparentToolbarLayoutParam = transparentToolbar.layoutParams as LayoutParams
    whiteToolbarLayoutParam.topMargin = LayoutUtils.topOffset()
    transparentToolbarLayoutParam.topMargin = LayoutUtils.topOffset()
    // Reassigning layoutParams is what requests a new layout with the changed margin.
    whiteToolbar.layoutParams = whiteToolbarLayoutParam
    transparentToolbar.layoutParams = transparentToolbarLayoutParam
  }

  fun setTitle(activity: AppCompatActivity, showHomeAsUp: Boolean, title: String) = applyTitle(activity, showHomeAsUp, title)

  fun applyTitle(
    activity: AppCompatActivity,
    setupBackButton: Boolean = true,
    actionBarTitle: String = "",
    actionBarView: View? = null,
    transparentActionBarView: View? = null,
    gravity: Int = Gravity.START
  ) {
    // One LayoutParams object is shared, so this gravity applies to the custom views of both
    // toolbars.
    actionBarLayoutParams.gravity = gravity
    applyWhiteToolbar(activity, setupBackButton, actionBarTitle, actionBarView)
    applyTransparentToolbar(activity, setupBackButton, actionBarTitle, transparentActionBarView)
  }

  /**
   * Uses the defaults: back button shown, empty title, no custom views and START gravity.
   */
  fun setupSupportActionBar(activity: AppCompatActivity) = applyTitle(activity)
}
