// Stand-in for Flutter's io.flutter.plugin.common.PluginRegistry: the listener interfaces that a
// plug-in registers with its ActivityPluginBinding.
package io.flutter.plugin.common;

import android.content.Intent;

public interface PluginRegistry {
    interface ActivityResultListener {
        /** Returns true when the result was this listener's to handle. */
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
