package com.prinovo.faceliveness.detector.face;

import java.util.List;

/**
 * Told the faces found in an image; null when there is none (or the detection failed).
 */
public interface AccessLevelBuilder {
    void faceDetected(List<Au10Face> faces);
}
