package com.prinovo.sdk.protocol;

/**
 * What a capture session tells its feature: the result, each frame update, or an error.
 */
public interface FeatureSessionListener {
    void onResult(FeatureSessionResult sessionResult);

    void onUpdate(Au10Update update);

    void onError(ProtocolError error);
}
