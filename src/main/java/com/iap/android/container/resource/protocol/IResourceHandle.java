package com.iap.android.container.resource.protocol;

/**
 * A kind of offline resource that the container fetches ahead of the page that needs it.
 */
public interface IResourceHandle {
    void preload();
}
