/*
 * Wraps one FrameLayout as a Flutter platform view, centered and filled with a color resource;
 * SdkBasePlugin passes this layout to the core session as the ViewGroup that hosts the camera
 * preview.
 */
package com.prinovo.sdk_core_flutter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.prinovo.sdk.ui.R
import io.flutter.plugin.platform.PlatformView

class NativeFrameView(context: Context) : PlatformView {
    private val frameLayout = FrameLayout(context);

    init {
        frameLayout.foregroundGravity = Gravity.CENTER;
        frameLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.au10_black));
    }

    override fun getView(): View {
        return frameLayout
    }

    override fun dispose() {
    }

}
