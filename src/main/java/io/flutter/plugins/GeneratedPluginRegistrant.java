package io.flutter.plugins;

import android.util.Log;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * Registers the app's Flutter plug-ins with an engine; FlutterEngine calls it when it is created.
 * Each plug-in is registered on its own, so one that fails (or is not in this build) is logged and
 * the others still register.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    private static final String[][] PLUGINS = {
        {"pgw_sdk", "com.garrovo.pgw.sdk.flutter.core.PGWSDKPlugin"},
        {"sdk_core_flutter", "com.prinovo.sdk_core_flutter.SdkCoreFlutterPlugin"},
        {"sdk_pfl_flutter", "com.prinovo.sdk_pfl_flutter.SdkPflFlutterPlugin"},
        {"sdk_sdc_flutter", "com.prinovo.sdk_sdc_flutter.SdkSdcFlutterPlugin"},
        {"solleno", "app.flutter.SdkPlugin"},
    };

    private GeneratedPluginRegistrant() {}

    public static void registerWith(FlutterEngine flutterEngine) {
        for (String[] plugin : PLUGINS) {
            try {
                flutterEngine.getPlugins().add(
                        Class.forName(plugin[1]).asSubclass(FlutterPlugin.class).getDeclaredConstructor().newInstance());
            } catch (Exception e) {
                Log.e(TAG, "Error registering plugin " + plugin[0] + ", " + plugin[1], e);
            }
        }
    }
}
