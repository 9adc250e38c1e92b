/*
 * Bridges CameraX image analysis to a single FrameListener. A frame with an underlying image goes
 * to the listener. Any other frame is closed here.
 */
package com.prinovo.sdk.frame;

import android.util.Size;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

public class FrameAnalyzer implements ImageAnalysis.Analyzer {
    FrameListener listener;
    public void setListener(FrameListener listener){
        this.listener = listener;
    }

    @Override
    public void analyze( @NonNull ImageProxy image)
    {
        if(listener != null &&  image.getImage() != null){
            // Once handed on, the frame is not closed here, so the listener owns it and must close
            // it.
            listener.onFrameReceived( image);
        } else {
            image.close();
        }
    }

    @Override
    public Size getDefaultTargetResolution() {
        return null;
    }

    public interface FrameListener {
        void onFrameReceived(@NonNull ImageProxy image);
    }

}
