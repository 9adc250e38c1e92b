/*
 * Shows a modal dialog that lists issues. It inflates the issues layout, tints the title and icon
 * background with Au10Theme.failColor, and puts the caller's view into the issue container. The
 * dialog can't be cancelled, so it closes only through the close text.
 */
package com.prinovo.sdk.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class IssuesDialog {
    fun showIssues(context: Context, issuesList: View) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.au10_issues_dialog)

        val window = dialog.window!!
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val tvClose = dialog.findViewById<TextView>(R.id.txtClose)
        val tvTitle = dialog.findViewById<TextView>(R.id.issue_title)
        tvTitle.setTextColor(Au10Theme.failColor)
        tvTitle.text = "${context.resources.getString(R.string.au10_issues_found)}:"

        val iconBgView = dialog.findViewById<ImageView>(R.id.issue_icon_bg)
        iconBgView.drawable.setTint(Au10Theme.failColor)

        val issueContainer = dialog.findViewById<LinearLayout>(R.id.issueContainer)
        // issuesList must not already have a parent, because Android throws IllegalStateException
        // when adding a view that has one.
        issueContainer.addView(issuesList)

        tvClose.setOnClickListener {
            dismissDialog(dialog, it)
        }

        dialog.show()
    }

    private fun dismissDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }
}
