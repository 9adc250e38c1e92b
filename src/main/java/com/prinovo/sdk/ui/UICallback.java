package com.prinovo.sdk.ui;

import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.FeatureSessionError;
import com.prinovo.sdk.protocol.FeatureSessionResult;

/**
 * What a feature screen tells its host: results, updates, errors and failed attempts.
 */
public interface UICallback {
    void onSessionResult(FeatureSessionResult result);

    void onSessionUpdate(Au10Update update);

    void onSessionError(FeatureSessionError error);

    void onFail(FeatureSessionResult result);
}
