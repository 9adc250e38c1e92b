// Stand-in for ML Kit's Face (com.google.mlkit.vision.face.Face) under its shrunk name vision.DetectedFace:
// a face found in an image, with its box, head angles and eye/smile probabilities.
package vision;

import android.graphics.Rect;

/**
 * Unlike ML Kit's Face, this stub has a public constructor and no head X angle, landmarks or
 * contours; its getters only return what the constructor was given.
 */
public class DetectedFace {
    private final Rect boundingBox;
    private final Integer trackingId;
    private final float headEulerAngleY;
    private final float headEulerAngleZ;
    private final Float leftEyeOpenProbability;
    private final Float rightEyeOpenProbability;
    private final Float smilingProbability;

    public DetectedFace(Rect boundingBox, Integer trackingId, float headEulerAngleY, float headEulerAngleZ,
                        Float leftEyeOpenProbability, Float rightEyeOpenProbability, Float smilingProbability) {
        this.boundingBox = boundingBox;
        this.trackingId = trackingId;
        this.headEulerAngleY = headEulerAngleY;
        this.headEulerAngleZ = headEulerAngleZ;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
        this.smilingProbability = smilingProbability;
    }

    public Rect getBoundingBox() { return boundingBox; }
    public Integer getTrackingId() { return trackingId; }
    public float getHeadEulerAngleY() { return headEulerAngleY; }
    public float getHeadEulerAngleZ() { return headEulerAngleZ; }
    public Float getLeftEyeOpenProbability() { return leftEyeOpenProbability; }
    public Float getRightEyeOpenProbability() { return rightEyeOpenProbability; }
    public Float getSmilingProbability() { return smilingProbability; }
}
