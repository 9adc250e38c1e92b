/*
 * A mutable carrier for one camera frame and what detection found in it. It holds a Bitmap or a
 * CameraX ImageProxy, an optional quad, raw detector output, a capture flag and a status code with
 * text. Processing stages fill these in through the setters. The timestamp is fixed when the frame
 * is made and is carried over by the copy constructor, so copies still report the original frame
 * time.
 */
package com.prinovo.sdk.protocol;

import android.graphics.Bitmap;
import android.graphics.PointF;

import androidx.camera.core.ImageProxy;

/**
 * One camera frame travelling through a feature session: its bitmap (or camera image), the
 * object found in it and the status a detector gave it.
 */
public class Au10Update {
    private Bitmap bitmap;
    private ImageProxy image;
    private Object rawData;
    private Quad quad;
    private boolean capture;
    /**
     * Stays 0 until a detector sets it; FailureUpdate sets -1.
     */
    private int statusCode;
    private String statusDescription;
    private final long timestamp;

    public Au10Update() {
        // The other frame constructors reach this through this(); only the copy constructor takes
        // its time from elsewhere.
        timestamp = System.currentTimeMillis();
    }

    public Au10Update(Bitmap bitmap) {
        this();
        this.bitmap = bitmap;
    }

    public Au10Update(ImageProxy image) {
        this();
        this.image = image;
    }

    /** A copy sharing the other frame's bitmap, image and findings. */
    public Au10Update(Au10Update other) {
        // The original frame's time is kept rather than taking a new one.
        timestamp = other.timestamp;
        // The copy is shallow: both updates refer to the same Bitmap and ImageProxy, so recycling
        // or closing either one affects the other.
        bitmap = other.bitmap;
        image = other.image;
        rawData = other.rawData;
        quad = other.quad;
        capture = other.capture;
        statusCode = other.statusCode;
        statusDescription = other.statusDescription;
    }

    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }

    public ImageProxy getImage() { return image; }
    public void setImage(ImageProxy image) { this.image = image; }

    public Object getRawData() { return rawData; }
    public void setRawData(Object rawData) { this.rawData = rawData; }

    public Quad getQuad() { return quad; }
    public void setQuad(Quad quad) { this.quad = quad; }
    /**
     * Corners run clockwise from top left, in the order the Quad constructor takes them.
     */
    public void setQuad(PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft) {
        this.quad = new Quad(topLeft, topRight, bottomRight, bottomLeft);
    }

    public boolean isCapture() { return capture; }
    public void setCapture(boolean capture) { this.capture = capture; }

    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int statusCode) { this.statusCode = statusCode; }

    public String getStatusDescription() { return statusDescription; }
    public void setStatusDescription(String statusDescription) { this.statusDescription = statusDescription; }

    public long getTimestamp() { return timestamp; }
}
