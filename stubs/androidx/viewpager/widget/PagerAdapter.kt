// Stands in for androidx.viewpager.widget.PagerAdapter (androidx.viewpager): supplies the pages of a ViewPager.
package androidx.viewpager.widget

import android.view.ViewGroup

/**
 * There is no notifyDataSetChanged here, unlike androidx.viewpager, so a change in count never
 * reaches the pager.
 */
abstract class PagerAdapter {
    abstract fun getCount(): Int
    abstract fun isViewFromObject(view: android.view.View, `object`: Any): Boolean

    open fun instantiateItem(container: ViewGroup, position: Int): Any =
        throw UnsupportedOperationException("Required method instantiateItem was not overridden")

    open fun destroyItem(container: ViewGroup, position: Int, `object`: Any): Unit =
        throw UnsupportedOperationException("Required method destroyItem was not overridden")

    open fun getPageTitle(position: Int): CharSequence? = null
}
