package com.prinovo.sdk.frame;

import com.prinovo.sdk.protocol.Au10Update;

/**
 * Told what a frame consumer made of each frame it accepted.
 */
public interface FrameCallback {
    void onFrameProcessed(Au10Update update);
}
