// Stand-in for Flutter's io.flutter.embedding.engine.plugins.activity.ActivityAware: a plug-in told
// when the engine is attached to and detached from an Activity.
package io.flutter.embedding.engine.plugins.activity;

public interface ActivityAware {
    void onAttachedToActivity(ActivityPluginBinding binding);

    void onDetachedFromActivityForConfigChanges();

    void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding);

    void onDetachedFromActivity();
}
