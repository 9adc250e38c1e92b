package com.telsalia.bigpay.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * The adapter of the form spinners ([BaseSpinner]). The screens put a prompt ("Select your
 * state") in front of the choices: item 0 is shown in the hint colour and cannot be picked from
 * the drop-down, so only a real choice can be selected.
 */
class SpinnerAdapter<T>(context: Context, resource: Int, items: List<T>) :
    ArrayAdapter<T>(context, resource, items) {

    override fun isEnabled(position: Int): Boolean = position != PROMPT_POSITION

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        markPrompt(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        markPrompt(super.getDropDownView(position, convertView, parent), position)

    private fun markPrompt(view: View, position: Int): View {
        (view as? TextView)?.let {
            // Views are recycled: each keeps its layout colours in its tag, so a row that showed the
            // prompt gets them back.
            val normal = it.tag as? ColorStateList ?: it.textColors.also { colors -> it.tag = colors }
            it.setTextColor(if (position == PROMPT_POSITION) it.hintTextColors else normal)
        }
        return view
    }

    private companion object {
        const val PROMPT_POSITION = 0
    }
}
