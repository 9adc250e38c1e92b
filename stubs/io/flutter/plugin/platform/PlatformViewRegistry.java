// Stand-in for Flutter's io.flutter.plugin.platform.PlatformViewRegistry: where plug-ins register
// their platform view factories by view type.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    /** Returns false when a factory is already registered for viewTypeId. */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
