// Stand-in for Flutter's io.flutter.plugin.platform.PlatformViewsController: the engine's keeper
// of platform views; here only its registry of view factories.
package io.flutter.plugin.platform;

public class PlatformViewsController {
    private final PlatformViewRegistryImpl registry = new PlatformViewRegistryImpl();

    public PlatformViewRegistryImpl getRegistry() {
        return registry;
    }
}
