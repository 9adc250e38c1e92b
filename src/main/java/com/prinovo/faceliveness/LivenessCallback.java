package com.prinovo.faceliveness;

import com.prinovo.sdk.protocol.FeatureSessionError;

/**
 * The liveness service's verdict on a captured face: live, not live, or no verdict (error).
 */
public interface LivenessCallback {
    void onSuccess(FaceLivenessResult result);

    void onFail(FaceLivenessResult result);

    void onError(FeatureSessionError error);
}
