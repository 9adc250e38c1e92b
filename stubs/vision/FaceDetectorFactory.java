// Stand-in for ML Kit's FaceDetection.getClient under its shrunk name vision.FaceDetectorFactory. The
// detector does real, simple work: faces are the large skin-coloured regions of the image (found on
// a coarse grid); the eyes are dark spots in the upper half of a face, the mouth a dark band in the
// lower part; the head's yaw follows the left/right balance of skin, its roll the line between the
// eyes. Tracking ids follow a face from image to image by overlap.
package vision;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public final class FaceDetectorFactory {
    private FaceDetectorFactory() {}

    public static FaceDetector create(FaceDetectorOptions options) {
        return new Detector(options);
    }

    /**
     * ML Kit's detector runs trained models; this stub instead treats each large connected region
     * of skin-coloured 4-pixel cells as a face. Of its options it reads only the tracking and
     * classification settings, and ignores the rest, such as minimum face size and the landmark,
     * contour and performance modes.
     */
    private static final class Detector implements FaceDetector {
        private static final int CELL = 4;
        private final FaceDetectorOptions options;
        private final List<Rect> lastBoxes = new ArrayList<>();
        private final List<Integer> lastIds = new ArrayList<>();
        private int nextId = 1;
        private boolean closed;

        Detector(FaceDetectorOptions options) {
            this.options = options;
        }

        @Override
        public Task<List<DetectedFace>> process(InputImage image) {
            if (closed) return Task.forException(new IllegalStateException("Detector is closed"));
            Bitmap bitmap = image.getUprightBitmap();
            if (bitmap == null) return Task.forException(new IllegalArgumentException("No image"));
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] px = new int[w * h];
            bitmap.getPixels(px, 0, w, 0, 0, w, h);
            int gw = w / CELL;
            int gh = h / CELL;
            boolean[] skinCell = new boolean[gw * gh];
            for (int gy = 0; gy < gh; gy++) {
                for (int gx = 0; gx < gw; gx++) {
                    int skin = 0;
                    for (int y = gy * CELL; y < gy * CELL + CELL; y++) {
                        for (int x = gx * CELL; x < gx * CELL + CELL; x++) {
                            if (isSkin(px[y * w + x])) skin++;
                        }
                    }
                    skinCell[gy * gw + gx] = skin * 2 > CELL * CELL;
                }
            }
            List<DetectedFace> faces = new ArrayList<>();
            List<Rect> boxes = new ArrayList<>();
            List<Integer> ids = new ArrayList<>();
            boolean[] seen = new boolean[gw * gh];
            int minCells = Math.max(12, gw * gh / 200);
            for (int start = 0; start < skinCell.length; start++) {
                if (!skinCell[start] || seen[start]) continue;
                int left = gw, top = gh, right = -1, bottom = -1, count = 0;
                ArrayDeque<Integer> queue = new ArrayDeque<>();
                queue.add(start);
                seen[start] = true;
                while (!queue.isEmpty()) {
                    int c = queue.poll();
                    int cx = c % gw, cy = c / gw;
                    count++;
                    left = Math.min(left, cx); right = Math.max(right, cx);
                    top = Math.min(top, cy); bottom = Math.max(bottom, cy);
                    int[] next = {c - 1, c + 1, c - gw, c + gw};
                    for (int i = 0; i < 4; i++) {
                        int n = next[i];
                        if (n < 0 || n >= skinCell.length || seen[n] || !skinCell[n]) continue;
                        if ((i == 0 && cx == 0) || (i == 1 && cx == gw - 1)) continue;
                        seen[n] = true;
                        queue.add(n);
                    }
                }
                if (count < minCells) continue;
                Rect box = new Rect(left * CELL, top * CELL, (right + 1) * CELL, (bottom + 1) * CELL);
                float aspect = box.height() / (float) box.width();
                if (aspect < 0.8f || aspect > 2.0f) continue;
                Integer id = options.isTrackingEnabled() ? trackingId(box) : null;
                boxes.add(box);
                ids.add(id);
                faces.add(describe(px, w, box, id));
            }
            lastBoxes.clear();
            lastBoxes.addAll(boxes);
            lastIds.clear();
            lastIds.addAll(ids);
            return Task.forResult(faces);
        }

        private Integer trackingId(Rect box) {
            for (int i = 0; i < lastBoxes.size(); i++) {
                if (Rect.intersects(lastBoxes.get(i), box) && lastIds.get(i) != null) return lastIds.get(i);
            }
            return nextId++;
        }

        private DetectedFace describe(int[] px, int w, Rect box, Integer id) {
            int midX = box.centerX();
            int eyeTop = box.top + box.height() / 5;
            int eyeBottom = box.top + box.height() / 2;
            float[] leftEye = darkSpot(px, w, box.left, eyeTop, midX, eyeBottom);
            float[] rightEye = darkSpot(px, w, midX, eyeTop, box.right, eyeBottom);
            float[] mouth = darkSpot(px, w, box.left + box.width() / 4, box.top + box.height() * 3 / 5,
                    box.right - box.width() / 4, box.top + box.height() * 9 / 10);
            int leftSkin = 0, rightSkin = 0;
            for (int y = box.top; y < box.bottom; y++) {
                for (int x = box.left; x < box.right; x++) {
                    if (isSkin(px[y * w + x])) {
                        if (x < midX) leftSkin++; else rightSkin++;
                    }
                }
            }
            // Yaw here is only the skin imbalance about the box centre, scaled to ±90 degrees, and
            // not an estimated head angle as ML Kit gives. For example, 300 skin pixels on the
            // left and 100 on the right give 90 × −200 / 400 = −45.
            float yaw = 90f * (rightSkin - leftSkin) / Math.max(1, leftSkin + rightSkin);
            float roll = 0f;
            if (leftEye[0] > 0 && rightEye[0] > 0) {
                roll = (float) Math.toDegrees(Math.atan2(rightEye[2] - leftEye[2], rightEye[1] - leftEye[1]));
            }
            boolean classify = options.getClassificationMode() == FaceDetectorOptions.CLASSIFICATION_MODE_ALL;
            // These probabilities are dark-pixel shares scaled and capped at 1, not classifier
            // outputs as in ML Kit. An eye area that is 4% dark gives 0.04 × 25 = 1, and a mouth
            // band that is 5% dark gives 0.5.
            Float leftOpen = classify ? Math.min(1f, leftEye[0] * 25f) : null;
            Float rightOpen = classify ? Math.min(1f, rightEye[0] * 25f) : null;
            Float smiling = classify ? Math.min(1f, mouth[0] * 10f) : null;
            return new DetectedFace(box, id, yaw, roll, leftOpen, rightOpen, smiling);
        }

        /** The share of dark pixels in the area, and their centre (x, y). */
        private static float[] darkSpot(int[] px, int w, int left, int top, int right, int bottom) {
            int dark = 0, total = 0;
            long sx = 0, sy = 0;
            for (int y = top; y < bottom; y++) {
                for (int x = left; x < right; x++) {
                    int c = px[y * w + x];
                    int luma = (((c >> 16) & 255) * 299 + ((c >> 8) & 255) * 587 + (c & 255) * 114) / 1000;
                    total++;
                    if (luma < 70) {
                        dark++;
                        sx += x;
                        sy += y;
                    }
                }
            }
            if (dark == 0) return new float[]{0f, 0f, 0f};
            return new float[]{dark / (float) total, sx / (float) dark, sy / (float) dark};
        }

        private static boolean isSkin(int c) {
            int r = (c >> 16) & 255, g = (c >> 8) & 255, b = c & 255;
            int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
            return r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
        }

        @Override
        public void close() {
            closed = true;
        }
    }
}
