/*
 * Holds the four corner points of a detected shape and derives two things from them: the rectangle
 * that encloses all four corners, and whether every corner lies inside a frame of a given size.
 * Both checks read the corners in the same way, so corner order does not change either answer.
 */
package com.prinovo.sdk.protocol;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * Four corners of a detected object (document, face) in frame coordinates.
 */
public class Quad {
    /**
     * Each corner starts at (0,0), so a Quad made with no arguments gives Rect(0,0,0,0) and counts
     * as inside any frame of non-negative size.
     */
    private PointF topLeft = new PointF();
    private PointF topRight = new PointF();
    private PointF bottomRight = new PointF();
    private PointF bottomLeft = new PointF();

    public Quad() {}

    public Quad(PointF topLeft, PointF topRight, PointF bottomRight, PointF bottomLeft) {
        // The given points are stored by reference, not copied, so later changes to those PointF
        // objects move this Quad too.
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    public PointF getTopLeft() { return topLeft; }
    public void setTopLeft(PointF p) { topLeft = p; }
    public PointF getTopRight() { return topRight; }
    public void setTopRight(PointF p) { topRight = p; }
    public PointF getBottomRight() { return bottomRight; }
    public void setBottomRight(PointF p) { bottomRight = p; }
    public PointF getBottomLeft() { return bottomLeft; }
    public void setBottomLeft(PointF p) { bottomLeft = p; }

    /** The axis-aligned rectangle around the four corners. */
    public Rect getRect() {
        float left = Math.min(Math.min(topLeft.x, topRight.x), Math.min(bottomLeft.x, bottomRight.x));
        float right = Math.max(Math.max(topLeft.x, topRight.x), Math.max(bottomLeft.x, bottomRight.x));
        float top = Math.min(Math.min(topLeft.y, topRight.y), Math.min(bottomLeft.y, bottomRight.y));
        float bottom = Math.max(Math.max(topLeft.y, topRight.y), Math.max(bottomLeft.y, bottomRight.y));
        // Each edge is rounded on its own. For example, x values 10.4, 12.6, 30.5 and 29.2 give
        // left 10 and right 31.
        return new Rect(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom));
    }

    /** True when every corner lies inside a frame of the given size. */
    public boolean isWithinTheFrame(int width, int height) {
        for (PointF p : new PointF[]{topLeft, topRight, bottomRight, bottomLeft}) {
            // The edges count as inside: a corner at x equal to width or y equal to height passes.
            if (p.x < 0 || p.y < 0 || p.x > width || p.y > height) return false;
        }
        return true;
    }
}
