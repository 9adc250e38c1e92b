/*
 * Receives camera frames, as an ImageProxy or a Bitmap, and reports to a FrameCallback listener.
 */
package com.prinovo.sdk.frame;

import android.graphics.Bitmap;

import androidx.camera.core.ImageProxy;

public interface FrameConsumer {
    public void setListener(FrameCallback listener);
    public void deliverProxy(ImageProxy image);
    public void deliverBitmap(Bitmap bitmap);
}
