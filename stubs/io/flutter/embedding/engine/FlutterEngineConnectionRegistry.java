// Stand-in for Flutter's io.flutter.embedding.engine.FlutterEngineConnectionRegistry: an engine's
// plug-ins, attached to the engine when added and to the Activity that hosts the engine.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class FlutterEngineConnectionRegistry implements PluginRegistry, ActivityControlSurface {
    private static final String TAG = "FlutterEngineCxnRegstry";

    private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> plugins = new LinkedHashMap<>();
    private final Map<Class<? extends FlutterPlugin>, ActivityAware> activityAwarePlugins = new LinkedHashMap<>();
    private final FlutterPlugin.FlutterPluginBinding pluginBinding;
    private FlutterEngineActivityPluginBinding activityPluginBinding;
    private boolean isWaitingForActivityReattachment = false;

    FlutterEngineConnectionRegistry(
            Context appContext, BinaryMessenger messenger, PlatformViewRegistry platformViewRegistry) {
        pluginBinding = new FlutterPlugin.FlutterPluginBinding(appContext, messenger, platformViewRegistry);
    }

    @Override
    public void add(FlutterPlugin plugin) {
        if (has(plugin.getClass())) {
            Log.w(TAG, "Attempted to register plugin (" + plugin + ") but it was already registered with this FlutterEngine.");
            return;
        }
        plugins.put(plugin.getClass(), plugin);
        plugin.onAttachedToEngine(pluginBinding);
        if (plugin instanceof ActivityAware) {
            final ActivityAware activityAware = (ActivityAware) plugin;
            activityAwarePlugins.put(plugin.getClass(), activityAware);
            if (activityPluginBinding != null) {
                activityAware.onAttachedToActivity(activityPluginBinding);
            }
        }
    }

    @Override
    public void add(Set<FlutterPlugin> plugins) {
        for (FlutterPlugin plugin : plugins) {
            add(plugin);
        }
    }

    @Override
    public boolean has(Class<? extends FlutterPlugin> pluginClass) {
        return plugins.containsKey(pluginClass);
    }

    @Override
    public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
        return plugins.get(pluginClass);
    }

    @Override
    public void remove(Class<? extends FlutterPlugin> pluginClass) {
        final FlutterPlugin plugin = plugins.get(pluginClass);
        if (plugin == null) {
            return;
        }
        final ActivityAware activityAware = activityAwarePlugins.remove(pluginClass);
        if (activityAware != null && activityPluginBinding != null) {
            activityAware.onDetachedFromActivity();
        }
        plugin.onDetachedFromEngine(pluginBinding);
        plugins.remove(pluginClass);
    }

    @Override
    public void removeAll() {
        for (Class<? extends FlutterPlugin> pluginClass : new HashSet<>(plugins.keySet())) {
            remove(pluginClass);
        }
    }

    @Override
    public void attachToActivity(Activity activity) {
        if (activityPluginBinding != null) {
            detachFromActivity();
        }
        activityPluginBinding = new FlutterEngineActivityPluginBinding(activity);
        final boolean reattaching = isWaitingForActivityReattachment;
        isWaitingForActivityReattachment = false;
        for (ActivityAware activityAware : new ArrayList<>(activityAwarePlugins.values())) {
            if (reattaching) {
                activityAware.onReattachedToActivityForConfigChanges(activityPluginBinding);
            } else {
                activityAware.onAttachedToActivity(activityPluginBinding);
            }
        }
    }

    @Override
    public void detachFromActivityForConfigChanges() {
        if (activityPluginBinding == null) {
            Log.e(TAG, "Attempted to detach plugins from an Activity when no Activity was attached.");
            return;
        }
        isWaitingForActivityReattachment = true;
        for (ActivityAware activityAware : new ArrayList<>(activityAwarePlugins.values())) {
            activityAware.onDetachedFromActivityForConfigChanges();
        }
        activityPluginBinding = null;
    }

    @Override
    public void detachFromActivity() {
        if (activityPluginBinding == null) {
            Log.e(TAG, "Attempted to detach plugins from an Activity when no Activity was attached.");
            return;
        }
        for (ActivityAware activityAware : new ArrayList<>(activityAwarePlugins.values())) {
            activityAware.onDetachedFromActivity();
        }
        activityPluginBinding = null;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityPluginBinding == null) {
            Log.e(TAG, "Attempted to notify ActivityAware plugins of onActivityResult, but no Activity was attached.");
            return false;
        }
        return activityPluginBinding.onActivityResult(requestCode, resultCode, data);
    }

    void destroy() {
        if (activityPluginBinding != null) {
            detachFromActivity();
        }
        removeAll();
    }

    private static class FlutterEngineActivityPluginBinding implements ActivityPluginBinding {
        private final Activity activity;
        private final Set<io.flutter.plugin.common.PluginRegistry.ActivityResultListener> onActivityResultListeners =
                new HashSet<>();

        FlutterEngineActivityPluginBinding(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void addActivityResultListener(io.flutter.plugin.common.PluginRegistry.ActivityResultListener listener) {
            onActivityResultListeners.add(listener);
        }

        @Override
        public void removeActivityResultListener(io.flutter.plugin.common.PluginRegistry.ActivityResultListener listener) {
            onActivityResultListeners.remove(listener);
        }

        boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            boolean didConsumeResult = false;
            for (io.flutter.plugin.common.PluginRegistry.ActivityResultListener listener :
                    new HashSet<>(onActivityResultListeners)) {
                didConsumeResult = listener.onActivityResult(requestCode, resultCode, data) || didConsumeResult;
            }
            return didConsumeResult;
        }
    }
}
