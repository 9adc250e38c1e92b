// Stand-in for com.google.mlkit.vision.face.FaceDetector (ML Kit face detection).
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.List;

import vision.DetectedFace;

/**
 * Yields DetectedFace results, not ML Kit's Face.
 */
public interface FaceDetector extends Closeable {
    Task<List<DetectedFace>> process(InputImage image);

    @Override
    void close();
}
