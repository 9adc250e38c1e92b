// Stands in for com.google.android.material.snackbar.ContentViewCallback (Material Components): the content view of a
// snack bar is told when it animates in and out.
package com.google.android.material.snackbar

interface ContentViewCallback {
    fun animateContentIn(delay: Int, duration: Int)
    fun animateContentOut(delay: Int, duration: Int)
}
