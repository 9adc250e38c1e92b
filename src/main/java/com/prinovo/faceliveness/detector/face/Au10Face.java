/*
 * Holds a snapshot of one detected face: the bounding box, tracking id, head angles and
 * classification probabilities, copied once from a DetectedFace. Optional values that are absent
 * become 0. The width, height and position getters report the box enlarged by the margin
 * constants, while the setters store raw values. As a result, a value read back with a getter can
 * differ from the value that was set.
 */
package com.prinovo.faceliveness.detector.face;

import android.graphics.PointF;

import vision.DetectedFace;

public class Au10Face {
    // Relative margins applied around the detected bounding box.
    private static final float MARGIN_INCREASE_PERCENTAGE_H = 0.1f;
    /**
     * With the width margin at 0, getWidth returns the stored width and getPosition leaves x
     * unchanged.
     */
    private static final float MARGIN_INCREASE_PERCENTAGE_W = 0.0f;

    private final int id;
    private final float yaw;
    private final float roll;
    private final float leftEyeOpenProbability;
    private final float rightEyeOpenProbability;
    private final float smilingProbability;

    private float width;
    private float height;
    private PointF boundingBoxTopLeft;

    public Au10Face(final DetectedFace face) {
        this.boundingBoxTopLeft = new PointF(face.getBoundingBox().left, face.getBoundingBox().top);
        this.width = face.getBoundingBox().width();
        this.height = face.getBoundingBox().height();
        // A face with no tracking id gets id 0, so all untracked faces share that id.
        this.id = face.getTrackingId() != null ? face.getTrackingId() : 0;
        this.yaw = face.getHeadEulerAngleY();
        this.roll = face.getHeadEulerAngleZ();
        // A missing probability becomes 0, which cannot be told apart from a real 0.
        this.leftEyeOpenProbability = face.getLeftEyeOpenProbability() != null ? face.getLeftEyeOpenProbability() : 0f;
        this.rightEyeOpenProbability = face.getRightEyeOpenProbability() != null ? face.getRightEyeOpenProbability() : 0f;
        this.smilingProbability = face.getSmilingProbability() != null ? face.getSmilingProbability() : 0f;
    }

    public float getHeight() {
        // Adds the margin above and below the box, for example a stored height of 100 gives 100 +
        // 2 × 100 × 0.1 = 120.
        return this.height + 2.0f * this.height * MARGIN_INCREASE_PERCENTAGE_H;
    }

    public int getId() {
        return this.id;
    }

    public float getIsLeftEyeOpenProbability() {
        return this.leftEyeOpenProbability;
    }

    public float getIsRightEyeOpenProbability() {
        return this.rightEyeOpenProbability;
    }

    public float getIsSmilingProbability() {
        return this.smilingProbability;
    }

    public PointF getPosition() {
        // The y shift is 10% of the height: a stored height of 100 moves the top up by 10,
        // matching the margin added on each side by getHeight().
        return new PointF(boundingBoxTopLeft.x - (boundingBoxTopLeft.x * MARGIN_INCREASE_PERCENTAGE_W),
                boundingBoxTopLeft.y - (this.height * MARGIN_INCREASE_PERCENTAGE_H));
    }

    public float getRoll() {
        return this.roll;
    }

    public float getWidth() {
        // With a 0 margin a stored width of 200 is returned as 200.
        return this.width + 2.0f * this.width * MARGIN_INCREASE_PERCENTAGE_W;
    }

    public float getYaw() {
        return this.yaw;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setHeightByFactor(float factor, int height) {
        // For example factor 0.5 and height 640 store 320, which getHeight then reports as 384.
        this.height = factor * height;
    }

    public void setPosition(PointF boundingBoxTopLeft) {
        // The given PointF object is kept itself, so later changes to it move this face.
        this.boundingBoxTopLeft = boundingBoxTopLeft;
    }

    public void setPositionByFactor(PointF point, int factor) {
        // Both coordinates are multiplied by the integer factor, for example (10, 20) with factor
        // 2 becomes (20, 40).
        this.boundingBoxTopLeft = new PointF(point.x * factor, point.y * factor);
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setWidthByFactor(float factor, int width) {
        this.width = factor * width;
    }
}
