/*
 * An AppBarLayout behavior whose nested scrolling can be switched off. While scrollEnabled is
 * false, both onStartNestedScroll overloads return false without asking the superclass, so the app
 * bar takes no part in the scroll. setScrollEnabled flips the flag, which starts as true.
 */
package com.telsalia.bigpay.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class DisableableAppBarLayoutBehavior(context: Context?, attributeSet: AttributeSet) : AppBarLayout.Behavior(context, attributeSet) {

  private var scrollEnabled = true

  override fun onStartNestedScroll(parent: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, axes: Int, type: Int) =
    scrollEnabled && super.onStartNestedScroll(parent, child, directTargetChild, target, axes, type)

  /**
   * This overload has no axes parameter; it is guarded as well, so the flag holds whichever
   * overload the coordinator calls.
   */
  override fun onStartNestedScroll(parent: CoordinatorLayout, child: AppBarLayout, directTargetChild: View, target: View, type: Int) =
    scrollEnabled && super.onStartNestedScroll(parent, child, directTargetChild, target, type)

  fun setScrollEnabled(scrollEnabled: Boolean) {
    this.scrollEnabled = scrollEnabled
  }
}
