/*
 * Builds a NativeFrameView for each platform view Flutter creates and keeps only the newest one in
 * frameView, which the plugin reads when it starts a camera session.
 */
package com.prinovo.sdk_core_flutter

import android.content.Context
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class NativeViewFactory : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    var frameView: NativeFrameView? = null
    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        val view = NativeFrameView(context!!);
        frameView = view
        return view;
    }
}
