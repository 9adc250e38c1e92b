package com.prinovo.faceliveness.detector.face;

/**
 * Told whether the face detector answered its warm-up image.
 */
public interface WarmUpCallback {
    void onResult(boolean ready);
}
