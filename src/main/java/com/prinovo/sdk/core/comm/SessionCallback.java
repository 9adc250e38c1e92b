package com.prinovo.sdk.core.comm;

import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.FeatureSessionError;
import com.prinovo.sdk.protocol.FeatureSessionResult;

/**
 * What a running feature session tells its host: frame updates, the final result or an error.
 */
public interface SessionCallback {
    void onSessionResult(FeatureSessionResult result);

    void onSessionUpdate(Au10Update update);

    void onSessionError(FeatureSessionError error);
}
