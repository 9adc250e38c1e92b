// Stand-in for com.google.mlkit.vision.face.FaceDetectorOptions (ML Kit), whose shrunk builder the
// SDK calls: e() performance mode, d() landmark mode, c() classification mode (2 = all), f() contour
// mode, b() enable tracking, a() build.
package com.google.mlkit.vision.face;

/**
 * Holds only the modes and the tracking flag; ML Kit's options also carry a minimum face size,
 * which this builder cannot set.
 */
public class FaceDetectorOptions {
    public static final int CLASSIFICATION_MODE_NONE = 1;
    public static final int CLASSIFICATION_MODE_ALL = 2;

    private final int performanceMode;
    private final int landmarkMode;
    private final int classificationMode;
    private final int contourMode;
    private final boolean trackingEnabled;

    private FaceDetectorOptions(Builder b) {
        performanceMode = b.performanceMode;
        landmarkMode = b.landmarkMode;
        classificationMode = b.classificationMode;
        contourMode = b.contourMode;
        trackingEnabled = b.trackingEnabled;
    }

    public int getPerformanceMode() { return performanceMode; }
    public int getLandmarkMode() { return landmarkMode; }
    public int getClassificationMode() { return classificationMode; }
    public int getContourMode() { return contourMode; }
    public boolean isTrackingEnabled() { return trackingEnabled; }

    public static class Builder {
        private int performanceMode = 1;
        private int landmarkMode = 1;
        private int classificationMode = CLASSIFICATION_MODE_NONE;
        private int contourMode = 1;
        private boolean trackingEnabled;

        public Builder e(int mode) { performanceMode = mode; return this; }
        public Builder d(int mode) { landmarkMode = mode; return this; }
        public Builder c(int mode) { classificationMode = mode; return this; }
        public Builder f(int mode) { contourMode = mode; return this; }
        public Builder b() { trackingEnabled = true; return this; }
        public FaceDetectorOptions a() { return new FaceDetectorOptions(this); }
    }
}
