package com.telsalia.bigpay.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/**
 * A [HighlightMaterialEditText] that offers no text menu: neither the selection menu (cut, copy,
 * share) nor the insertion one (paste) opens, so what is typed cannot be copied out or pasted in.
 */
open class NoMenuHighlightMaterialEditText(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : HighlightMaterialEditText(context, attrs, defStyleAttr) {

    private val noMenu = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = false
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false
        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false
        override fun onDestroyActionMode(mode: ActionMode) = Unit
    }

    init {
        customSelectionActionModeCallback = noMenu
        customInsertionActionModeCallback = noMenu
        isLongClickable = false
    }
}
