/*
 * Adapts an ML Kit FaceDetector to the SDK's AbstractDetector. One detector is built from
 * createOptions when the object is created, and detect() reuses it for every image until release()
 * closes it. warmUp works apart from any instance: it builds a temporary detector, runs it once on
 * a bundled drawable and reports success or failure through the callback. When that task
 * completes, warmUp closes the temporary detector.
 */
package com.prinovo.faceliveness.detector.face;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.prinovo.faceliveness.R;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import java.util.List;

import org.json.JSONObject;

import vision.DetectedFace;
import vision.FaceDetectorFactory;

public class MlKitFaceDetector extends com.prinovo.sdk.abstractions.AbstractDetector {

    private final FaceDetector detector;

    public MlKitFaceDetector(final Context context) {
        this.detector = FaceDetectorFactory.create(createOptions());
    }

    @Override
    public void configure(JSONObject options) {
        // No configuration to apply in this detector.
    }

    @Override
    public void release() {
        // After close, detect must not be called; FaceDetectionController guards against this with
        // its stopped flag.
        detector.close();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public DetectorType getType(){
        return DetectorType.FACE;
    }

    @Override
    public String getName() {
        return "Face";
    }

    @Override
    public String getVersion() {
        return "3.7.2";
    }

    public static void warmUp(final Context context, final WarmUpCallback action) {
        // A separate instance is used, so warm-up does not touch any controller's detector.
        final FaceDetector faceDetector = FaceDetectorFactory.create(createOptions());

        final InputImage mInputImage = InputImage.fromBitmap(
                BitmapFactory.decodeResource(context.getResources(), R.drawable.au10_check), 0);
        // Only one of the success and failure listeners runs. The complete listener closes the
        // detector in every outcome, including cancellation.
        faceDetector.process(mInputImage)
                .addOnFailureListener(e -> onWarmUpFailed(action, e))
                .addOnSuccessListener(v -> onWarmUpSucceeded(action, v))
                .addOnCompleteListener(t -> faceDetector.close());
    }

    private static void onWarmUpFailed(final WarmUpCallback action, final Exception ignored) {
        // The exception is discarded, so the caller learns only false.
        action.onResult(false);
    }

    private static void onWarmUpSucceeded(final WarmUpCallback action, final List<DetectedFace> ignored) {
        action.onResult(true);
    }

    /**
     * Both the constructor and warmUp use these options, so warm-up runs with the same settings as
     * detection.
     */
    public static FaceDetectorOptions createOptions() {
        return new FaceDetectorOptions.Builder()
                .e(2)
                .d(1)
                .c(2)
                .f(1)
                .b()
                .a();
    }

    public Task<List<DetectedFace>> detect(final InputImage inputImage) {
        // Returns at once without waiting; the results arrive through the task's listeners.
        return detector.process(inputImage);
    }
}
