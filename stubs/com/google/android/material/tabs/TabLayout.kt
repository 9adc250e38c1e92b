// Stands in for com.google.android.material.tabs.TabLayout (material components): a row of tabs, one selected at a
// time; a tab shows its custom view, a tap selects it, and setupWithViewPager keeps the tabs and a pager's pages in step.
package com.google.android.material.tabs

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

/**
 * A LinearLayout of equal-width tabs, whereas Material's TabLayout is a HorizontalScrollView, so
 * tabs here never scroll; a tab shows only its custom view, with no text or icon.
 */
open class TabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab)
        fun onTabUnselected(tab: Tab)
        fun onTabReselected(tab: Tab)
    }

    inner class Tab internal constructor() {
        internal val view = FrameLayout(context).apply { setOnClickListener { select() } }

        var position: Int = -1
            internal set

        var customView: View? = null
            set(value) {
                view.removeAllViews()
                field = value
                value?.let { (it.parent as? ViewGroup)?.removeView(it); view.addView(it) }
            }

        val isSelected: Boolean get() = selectedTab === this

        fun select() = selectTab(this)
    }

    private val tabs = ArrayList<Tab>()
    private val listeners = ArrayList<OnTabSelectedListener>()
    private var selectedTab: Tab? = null
    private var rippleColor: ColorStateList? = null
    private var pagerListener: ViewPager.OnPageChangeListener? = null

    init {
        orientation = HORIZONTAL
    }

    val tabCount: Int get() = tabs.size

    val selectedTabPosition: Int get() = selectedTab?.position ?: -1

    fun newTab(): Tab = Tab()

    fun addTab(tab: Tab) {
        tab.position = tabs.size
        tabs.add(tab)
        addView(tab.view, LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        if (selectedTab == null) selectTab(tab)
    }

    fun removeAllTabs() {
        tabs.clear()
        removeAllViews()
        selectedTab = null
    }

    fun getTabAt(index: Int): Tab? = tabs.getOrNull(index)

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        listeners.add(listener)
    }

    fun removeOnTabSelectedListener(listener: OnTabSelectedListener) {
        listeners.remove(listener)
    }

    /** The ripple shown on a tapped tab; null shows none. */
    fun setTabRippleColor(color: ColorStateList?) {
        // Only stored: no ripple is drawn, where Material applies the color to each tab's
        // background.
        rippleColor = color
    }

    fun selectTab(tab: Tab?) {
        val previous = selectedTab
        if (tab != null && tab === previous) {
            listeners.toList().forEach { it.onTabReselected(tab) }
            return
        }
        selectedTab = tab
        tabs.forEach { it.view.isSelected = it === tab; it.customView?.isSelected = it === tab }
        previous?.let { old -> listeners.toList().forEach { it.onTabUnselected(old) } }
        tab?.let { new -> listeners.toList().forEach { it.onTabSelected(new) } }
    }

    /** One tab per page of [pager]'s adapter; selecting a tab shows its page and a page change selects its tab. */
    fun setupWithViewPager(pager: ViewPager?) {
        listeners.removeAll { it is PagerTabListener }
        removeAllTabs()
        if (pager == null) return
        val count = pager.adapter?.getCount() ?: 0
        // Tabs come out blank, where Material gives each one the adapter's page title.
        repeat(count) { addTab(newTab()) }
        getTabAt(pager.currentItem)?.let { selectTab(it) }
        listeners.add(PagerTabListener(pager))
        val listener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                getTabAt(position)?.let { if (it !== selectedTab) selectTab(it) }
            }
        }
        pagerListener = listener
        pager.addOnPageChangeListener(listener)
    }

    private class PagerTabListener(private val pager: ViewPager) : OnTabSelectedListener {
        override fun onTabSelected(tab: Tab) {
            pager.currentItem = tab.position
        }

        override fun onTabUnselected(tab: Tab) {}
        override fun onTabReselected(tab: Tab) {}
    }
}
