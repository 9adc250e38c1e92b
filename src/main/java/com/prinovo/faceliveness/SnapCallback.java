package com.prinovo.faceliveness;

import com.prinovo.sdk.protocol.Au10Update;

/**
 * Told each time the detector takes its still picture (automatic or manual capture), with the
 * frame taken.
 */
public interface SnapCallback {
    void onSnap(Au10Update frame);
}
