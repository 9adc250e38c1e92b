package com.prinovo.backend;

import com.prinovo.sdk.protocol.FeatureSessionError;

/**
 * Told once how a back-end request ended: the request id the server gave it, or the error.
 */
public interface BackendCallback {
    void onError(FeatureSessionError error);

    void onSuccess(String result);
}
