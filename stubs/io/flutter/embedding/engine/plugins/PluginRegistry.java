// Stand-in for Flutter's io.flutter.embedding.engine.plugins.PluginRegistry: the plug-ins of one
// engine, by class.
package io.flutter.embedding.engine.plugins;

import java.util.Set;

public interface PluginRegistry {
    /** Attaches plugin to the engine; a second plug-in of the same class is ignored. */
    void add(FlutterPlugin plugin);

    void add(Set<FlutterPlugin> plugins);

    boolean has(Class<? extends FlutterPlugin> pluginClass);

    FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);

    /** Detaches the plug-in of that class from the activity and the engine. */
    void remove(Class<? extends FlutterPlugin> pluginClass);

    void removeAll();
}
