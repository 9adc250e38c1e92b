/*
 * Wraps an ML Kit face detector so callers get face results through an AccessLevelBuilder callback
 * instead of handling Tasks themselves. The constructor builds the detector and passes it the
 * config found under its name in the inherited settings. detectFaces starts an asynchronous
 * detection and later calls faceDetected with a non-empty list of Au10Face, or with null for no
 * usable face, cancellation or failure. detectSingleFace narrows that result to one face with
 * FaceSelector. Once stop() has run, the detector is released and detection calls answer null at
 * once.
 */
package com.prinovo.faceliveness.detector;

import android.content.Context;

import com.prinovo.faceliveness.detector.face.AccessLevelBuilder;
import com.prinovo.faceliveness.detector.face.Au10Face;
import com.prinovo.faceliveness.detector.face.MlKitFaceDetector;
import com.prinovo.faceliveness.feature.FaceSelector;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import vision.DetectedFace;

public class FaceDetectionController extends com.prinovo.sdk.abstractions.Action {

    private final MlKitFaceDetector detector;

    /**
     * Set only by stop(); once true, detectFaces answers null at once instead of using the
     * released detector.
     */
    private boolean stopped = false;

    public FaceDetectionController(final Context context) {
        detector = new MlKitFaceDetector(context);
        // When settings is absent or has no entry under the detector's name, configure receives
        // null.
        JSONObject config = (settings != null) ? settings.optJSONObject(detector.getName()) : null;
        detector.configure(config);
    }

    public void detectSingleFace(final InputImage inputImage, final AccessLevelBuilder onDetect) throws MlKitException {
        // A null callback makes the call a no-op, and no detection is started.
        if (onDetect == null) {
            return;
        }

        detectFaces(inputImage, facesResult -> notifySingleFace(onDetect, facesResult));
    }

    private static void notifySingleFace(AccessLevelBuilder onDetect, List<Au10Face> facesResult) {
        Au10Face singleFace = FaceSelector.selectSingleFace(facesResult);
        List<Au10Face> result = null;

        // When selectSingleFace gives null the callback gets null, never an empty list; otherwise
        // it gets a one-element list.
        if (singleFace != null) {
            result = new ArrayList<>();
            result.add(singleFace);
        }

        onDetect.faceDetected(result);
    }

    public void detectFaces(final InputImage inputImage, final AccessLevelBuilder onDetect) throws MlKitException {
        if (onDetect == null) {
            return;
        }

        if (!stopped) {
            // The Tasks API still calls listeners that are added after the task has already
            // finished, so attaching them after process starts loses no result.
            Task<List<DetectedFace>> fireBaseTask = detector.detect(inputImage);
            // The complete listener also fires when the task fails, so a failed detection is
            // answered with null by the failure listener only.
            fireBaseTask
                    .addOnCompleteListener(completedTask -> handleDetectionResult(onDetect, completedTask))
                    .addOnFailureListener(e -> handleDetectionError(onDetect, e));
        } else {
                onDetect.faceDetected(null);
        }
    }

    private static void handleDetectionResult(final AccessLevelBuilder onDetect, final Task<List<DetectedFace>> completedTask) {
        // Cancelled, empty and fully filtered results all map to null; failures are left to the
        // failure listener.
        if (!completedTask.isCanceled() && completedTask.isSuccessful()) {
            List<DetectedFace> detectedFaces = completedTask.getResult();

            // A null or empty raw result is reported as null, the same as no face.
            if (detectedFaces == null || detectedFaces.isEmpty()) {
                onDetect.faceDetected(null);

            } else {
                List<Au10Face> faceList = new ArrayList<>();
                for (DetectedFace face : detectedFaces) {
                    faceList.add(new Au10Face(face));
                }

                // If FaceSelector filters out every face the callback gets null, so callers see
                // either null or a non-empty list.
                List<Au10Face> validFaces = FaceSelector.selectValidFaces(faceList);

                if (validFaces.isEmpty()) {
                    onDetect.faceDetected(null);
                } else {
                    onDetect.faceDetected(validFaces);
                }
            }

        } else if (completedTask.isCanceled()) {
                onDetect.faceDetected(null);

        }
    }

    private static void handleDetectionError(final AccessLevelBuilder onDetect, final Exception e) {
        // The error is reported with category FACE and the stack trace as text before the callback
        // is answered, and is then logged locally.
        com.prinovo.sdk.reporting.ErrorReporter.report(com.prinovo.sdk.reporting.ErrorReporter.createEvent("face detector", "detectFace",
                e.getMessage(), com.prinovo.sdk.reporting.event.model.ErrorCategory.Source.FACE, Arrays.toString(e.getStackTrace()), true));
            onDetect.faceDetected(null);

        com.prinovo.sdk.logging.ErrorLogger.log(e);
    }

    @Override
    public void stop() {
        // The flag is set before release so that detectFaces calls made after stop() do not reach
        // the closed detector.
        stopped = true;
        detector.release();
    }
}
