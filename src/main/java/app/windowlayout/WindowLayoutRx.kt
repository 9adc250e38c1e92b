/*
 * Adds extension functions on f_2 that return an Observable of WindowLayoutInfo. The Activity
 * version calls a and the Context version calls b, and each converts the result with the imported
 * d.
 */
package app.windowlayout

import D4.f_2
import Uf.d
import android.app.Activity
import android.content.Context
import androidx.window.layout.WindowLayoutInfo
import io.reactivex.rxjava3.core.Observable

fun f_2.observeWindowLayout(activity: Activity): Observable<WindowLayoutInfo> =
    this.a(activity).d()

fun f_2.observeWindowLayoutFromContext(context: Context): Observable<WindowLayoutInfo> =
    this.b(context).d()
