/*
 * Runs a passive face-liveness feature on Android, tying a detector and an optional screen
 * recorder to the host's lifecycle. Before a live session, verifyFeatureRequirementsFulfilled
 * keeps the activity and, when recording is enabled, asks for recording permission through a
 * headless fragment whose result code gates startSession. startSession starts recorder and
 * detector together and relays the detector's updates, errors and results to sessionListener,
 * adding the video URI when recording. validateLiveness wraps the caller's callback to log the
 * outcome and cache the result, and processGalleryImage runs the detector on a still image
 * instead.
 */
package com.prinovo.faceliveness;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.prinovo.faceliveness.events.SessionEventLogger;
import com.prinovo.faceliveness.feature.BaseFaceLivenessDetector;
import com.prinovo.sdk.commons.MediaUtils;
import com.prinovo.sdk.commons.JPEGRepresentation;
import com.prinovo.sdk.core.Au10xCore;
import com.prinovo.sdk.core.BackendSessionCache;
import com.prinovo.sdk.core.FeatureValidationResult;
import com.prinovo.sdk.core.comm.SessionCallback;
import com.prinovo.sdk.errors.CoreErrorType;
import com.prinovo.sdk.logging.ErrorLogger;
import com.prinovo.sdk.logging.LogEvent;
import com.prinovo.sdk.logging.LogLevel;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.FeatureSessionError;
import com.prinovo.sdk.protocol.FeatureSessionListener;
import com.prinovo.sdk.protocol.FeatureSessionResult;
import com.prinovo.sdk.protocol.ProtocolError;
import com.prinovo.sdk.service.LivenessRecordingPermissionFragment;
import com.prinovo.sdk.service.OnFeatureRequirementsFulfilled;
import com.prinovo.sdk.service.ScreenRecorder;
import com.prinovo.sdk.service.ScreenRecordingListener;

import java.io.File;
import java.lang.ref.WeakReference;

import kb.LibraryInitializer;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceLivenessFeatureManager extends Deferred implements LifecycleObserver {

    private static final String PERMISSION_FRAGMENT_TAG = "LivenessRecordingPermissionFragment";

    /**
     * Last result code from the permission fragment; 0 until one arrives, and startSession
     * proceeds with recording only when it equals RESULT_OK.
     */
    private int recordingResultCode = 0;
    /**
     * True from the moment startSession starts the recorder until stopSession; onPause uses it to
     * decide whether to send an update and stop the detector.
     */
    private boolean recordingActive = false;
    private boolean f2f = false;
    private boolean selfieOnly = false;
    /**
     * Delay before detection in seconds; startSession hands it to the detector in milliseconds.
     */
    private int pflDelaySecs = 0;
    private boolean showIntroScreen = true;

    /**
     * Held weakly so the manager does not keep the activity alive; set by
     * verifyFeatureRequirementsFulfilled and cleared in destroy.
     */
    WeakReference<FragmentActivity> activityRef;
    protected BaseFaceLivenessDetector detector;
    private Lifecycle lifecycle;

    private final ScreenRecorder screenRecorder;
    /**
     * Callback from the last verifyFeatureRequirementsFulfilled call, reused when startSession has
     * to ask for permission again.
     */
    private OnFeatureRequirementsFulfilled requirementsCallback;

    public FaceLivenessFeatureManager(Context context, LifecycleOwner lifecycleOwner) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        if (lifecycleOwner == null) {
            throw new IllegalArgumentException("LifecycleOwner cannot be null");
        }
        // The library is initialised before the detector is built; createDetector is called from
        // this constructor, so a subclass override runs before the subclass's own field
        // initialisers.
        LibraryInitializer.init(context);
        lifecycle = lifecycleOwner.getLifecycle();
        lifecycle.addObserver(this);
        detector = createDetector(context, lifecycleOwner);
        // Recorder start and end events are forwarded to the detector; recording errors are only
        // logged, not passed to sessionListener.
        screenRecorder = new ScreenRecorder(context, new ScreenRecordingListener() {
            @Override
            public void onRecordingError(int code, String message) {
                ErrorLogger.logEvent(new LogEvent("Liveness Recording Error", message, LogLevel.ERROR));
            }

            @Override
            public void onRecordingStarted() {
                detector.onRecordingStarted();
                ErrorLogger.logMessage("Liveness recording started");
            }

            @Override
            public void onRecordingEnded() {
                detector.onRecordingEnded();
                ErrorLogger.logMessage("Liveness recording ended");
            }
        });
    }

    /**
     * If a session is running, a pause sends update 12 and stops the detector, which the next
     * session starts again (it is released at destroy). Every pause then stops the session, even
     * when none was running.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        if (recordingActive) {
            if (sessionListener != null) {
                sessionListener.sendUpdate(new FaceLivenessUpdate(12, FaceLivenessUpdate.getUpdateName(12)));
            }
            detector.stop();
        }
        stopSession();
    }

    @Override
    public void disableDetection() {
        // The null check lets this run after destroy, which nulls the detector.
        if (detector != null) {
            detector.setEnabled(false);
            detector.reset();
        }
    }

    public boolean canRetry() {
        // False without a session key. Example: with maxRetries 3, a retry count of 2 allows one
        // more try and a count of 3 allows none.
        return sessionKey != null && Action.getRetryCount(sessionKey) < maxRetries;
    }

    @Override
    public FeatureValidationResult checkFeatureAvailability(@NonNull Context context) {
        // After destroy the detector is null, so the feature reports unavailable; the
        // missing-permission list is computed either way.
        return new FeatureValidationResult(detector != null && detector.isAvailable(), getMissingPermissions(context));
    }

    @Override
    public void destroy() {
        // Teardown order: recorder stopped and released, lifecycle observer removed so no later
        // pause reaches this object, detector destroyed and dropped, then the activity reference
        // cleared.
        super.destroy();
        if (screenRecorder != null) {
            screenRecorder.stop();
            screenRecorder.release();
        }
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
            lifecycle = null;
        }
        if (detector != null) {
            detector.destroy();
        }
        detector = null;
        if (activityRef != null) {
            activityRef.clear();
        }
    }

    @Override
    @Deprecated
    public boolean isAvailable() {
        // Unlike checkFeatureAvailability this reads the detector without a null check, so it must
        // not be called after destroy.
        return detector.isAvailable();
    }

    public boolean isF2F() {
        return f2f;
    }

    public boolean isShowIntroScreen() {
        return showIntroScreen;
    }

    public boolean isSelfieOnly() {
        return selfieOnly;
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = super.saveState();
        // Keys must match those read in restoreState; pflDelaySecs is stored under "delayPfl".
        bundle.putBoolean("f2f", f2f);
        bundle.putBoolean("selfieOnly", selfieOnly);
        bundle.putInt("delayPfl", pflDelaySecs);
        bundle.putBoolean("showIntroScreen", showIntroScreen);
        return bundle;
    }

    public void setF2F(boolean isF2F) {
        f2f = isF2F;
    }

    public void setIsSelfieOnly(boolean isSelfieOnly) {
        selfieOnly = isSelfieOnly;
    }

    public void setPflDelaySecs(int delaySecs) {
        pflDelaySecs = delaySecs;
    }

    public void setShowIntroScreen(boolean showScreen) {
        showIntroScreen = showScreen;
    }

    @Override
    public void validateLiveness(final FaceLivenessResult livenessResult, final LivenessCallback livenessCallback) {
        // When offline, the caller gets CORE_IS_OFFLINE at once and the parent's validation never
        // runs.
        if (Au10xCore.isOffline()) {
            FeatureSessionError error = new FeatureSessionError(CoreErrorType.CORE_IS_OFFLINE);
            error.setType(getFeatureName());
            livenessCallback.onError(error);
            return;
        }
        super.validateLiveness(livenessResult, new LivenessCallback() {
            @Override
            public void onError(FeatureSessionError error) {
                SessionEventLogger.INSTANCE.logLivenessResult(false);
                // The result is cached only when no retry remains, so a failure with retries left
                // is not stored; what is cached is the livenessResult passed in, not the one
                // reported back.
                if (!canRetry()) {
                    BackendSessionCache.getInstance().setPfl(livenessResult, f2f);
                }
                livenessCallback.onError(error);
            }

            @Override
            public void onFail(FaceLivenessResult failLivenessResult) {
                SessionEventLogger.INSTANCE.logLivenessResult(false);
                if (!canRetry()) {
                    BackendSessionCache.getInstance().setPfl(livenessResult, f2f);
                }
                livenessCallback.onFail(failLivenessResult);
            }

            @Override
            public void onSuccess(FaceLivenessResult successLivenessResult) {
                SessionEventLogger.INSTANCE.logLivenessResult(true);
                // A success is always cached, and the session stops only after the caller has been
                // told.
                BackendSessionCache.getInstance().setPfl(livenessResult, f2f);
                livenessCallback.onSuccess(successLivenessResult);
                stopSession();
            }
        });
    }

    public void verifyFeatureRequirementsFulfilled(@NonNull FragmentActivity activity, @NonNull OnFeatureRequirementsFulfilled requirementsFulfilled) {
        // Both branches keep the activity and callback, which startSession needs when recording is
        // enabled; without recording the requirement is reported as met at once.
        requirementsCallback = requirementsFulfilled;
        if (recordingEnabled) {
            activityRef = new WeakReference<>(activity);
            requestPermissions(activity, requirementsFulfilled);
        } else {
            activityRef = new WeakReference<>(activity);
            requirementsFulfilled.onFeatureRequirementsFulfilledListener(true);
        }
    }

    @Override
    public String getFeatureName() {
        return "passiveFaceLiveness";
    }

    @Override
    public String getAssetType() {
        // Face-to-face mode reports "ff1", otherwise "photo".
        return (isF2F() ? "ff1" : "photo");
    }

    @Override
    public String getVersion() {
        return "3.7.2";
    }

    @Override
    public void startSession() throws JSONException {
        // The recorder is switched on or off at every start to match recordingEnabled.
        prepareSession();
        screenRecorder.setEnabled(recordingEnabled);
        if (recordingEnabled) {
            // Recording needs the activity and callback from verifyFeatureRequirementsFulfilled;
            // without them nothing starts, and SCREEN_RECORDING_FAILED goes to sessionListener if
            // one is set.
            if (activityRef == null || requirementsCallback == null) {
                if (sessionListener != null) {
                    ProtocolError error = new ProtocolError(CoreErrorType.SCREEN_RECORDING_FAILED);
                    error.setType(getFeatureName());
                    sessionListener.sendError(error);
                }
                return;
            }
            // recording permission not granted yet: ask again instead of starting
            if (recordingResultCode != Activity.RESULT_OK) {
                // This call does not start the session; the caller learns the outcome through
                // requirementsCallback, and startSession has to run again to start it.
                verifyFeatureRequirementsFulfilled(activityRef.get(), requirementsCallback);
                return;
            }
        }
        try {
            // The cached PFL is stopped before the recorder starts. Once recordingActive is set,
            // onPause also stops the detector.
            BackendSessionCache.getInstance().stopPfl(f2f);
            screenRecorder.start();
            recordingActive = true;
            // Seconds to milliseconds, e.g. 3 becomes 3000.
            detector.setDelayMillis(pflDelaySecs*1000);
            detector.start(sessionConfig, new FeatureSessionListener() {
                @Override
                public void onError(ProtocolError error) {
                    // Only errors of severity "Error" stop the recorder; others are forwarded
                    // while recording goes on.
                    if ("Error".equals(error.getSeverity())) {
                        screenRecorder.stop();
                    }
                    if (sessionListener != null) {
                        error.setType(getFeatureName());
                        sessionListener.sendError(error);
                    }
                }

                @Override
                public void onResult(FeatureSessionResult result) {
                    // The recorder is stopped before its video URI is read and added to the
                    // session data.
                    screenRecorder.stop();

                    if (recordingEnabled) {
                        result.addToSessionData("videoUri", screenRecorder.getVideoUri());
                    }
                    if (sessionListener != null) {
                        sessionListener.sendResult(result, true);
                    }
                }

                @Override
                public void onUpdate(Au10Update update) {
                    if (sessionListener != null) {
                        sessionListener.sendUpdate(update);
                    }
                }
            }, sessionExtras);

        } catch (Exception e) {
            // If starting fails, the recorder is stopped and the failure is rethrown as an
            // unchecked exception.
            screenRecorder.stop();
            throw new RuntimeException(e);
        }
    }

    @Override
    public void stopSession() {
        // Clearing the flag first means a later pause no longer sends update 12; the null checks
        // let this run once destroy has dropped the detector.
        recordingActive = false;
        if (screenRecorder != null) {
            screenRecorder.stop();
        }
        if (detector != null) {
            detector.stop();
        }
    }

    @Override
    public String[] getRequiredPermissions() {
        // Only the camera is listed; screen-recording consent is handled separately by the
        // permission fragment.
        return new String[]{
                Manifest.permission.CAMERA
        };
    }

    public void releaseDetector() {
        // Releases the detector, then stops the session, which also stops the recorder and clears
        // recordingActive.
        detector.release();
        stopSession();
    }

    public void setSnapCallback(SnapCallback callback) {
        // This and setDetectorEnabled need a live detector; after destroy it is null.
        detector.setSnapCallback(callback);
    }

    public void setDetectorEnabled(boolean enabled) {
        detector.setEnabled(enabled);
    }

    public BaseFaceLivenessDetector createDetector(Context context, LifecycleOwner lifecycleOwner) {
        // Subclasses may override this to supply another detector; it runs from the constructor.
        return new BaseFaceLivenessDetector(context, lifecycleOwner);
    }

    private void requestPermissions(FragmentActivity activity, OnFeatureRequirementsFulfilled requirementsFulfilled) {
        LivenessRecordingPermissionFragment permissionFragment = new LivenessRecordingPermissionFragment();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // commitNow attaches the headless fragment synchronously, so it is in place before request
        // is called on it.
        transaction.add(permissionFragment, PERMISSION_FRAGMENT_TAG);
        transaction.commitNow();
        permissionFragment.request(activity,
                (resultCode, data) -> onPermissionResult(requirementsFulfilled, fragmentManager,
                        permissionFragment, resultCode, data));
    }

    private void onPermissionResult(OnFeatureRequirementsFulfilled requirementsFulfilled, FragmentManager fragmentManager,
                                    LivenessRecordingPermissionFragment permissionFragment, int resultCode, Intent data) {
        // The result code is stored and handed to the recorder before the caller is notified, so a
        // startSession made from that callback already sees it; the fragment is removed
        // afterwards.
        handleActivityResult(data, resultCode);
        requirementsFulfilled.onFeatureRequirementsFulfilledListener(resultCode == Activity.RESULT_OK);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(permissionFragment);
        transaction.commitNow();
    }

    private void handleActivityResult(Intent data, int resultCode) {
        recordingResultCode = resultCode;
        screenRecorder.setPermissionResult(data, resultCode);
    }

    public boolean retry(Boolean callback){
        // Returns true whenever retries remain, even if the detector is already gone.
        if(canRetry()) {
            if (detector != null) {
                detector.retry(callback);
            }
            return true;
        }
        return false;
    }

    @Override
    public void processGalleryImage(final Context context, JSONObject jsonObject, final Uri uri, final SessionCallback sessionCallback) {
        Bitmap bitmap = MediaUtils.loadBitmap(context, uri);
        // An unreadable image is reported straight away on the calling thread, without touching
        // the detector.
        if (bitmap == null) {
            FeatureSessionError error = new FeatureSessionError(CoreErrorType.FAILED_TO_RETRIEVE_ASSET_FROM_GALLERY);
            error.setType(getFeatureName());
            sessionCallback.onSessionError(error);
            return;
        }
        // Any live detection is stopped before the still image is processed.
        detector.stop();
        detector.processImage(new Au10Update(bitmap), jsonObject, new FeatureSessionListener() {
            @Override
            public void onError(ProtocolError error) {
                error.setType(getFeatureName());
                // Errors, updates and results are posted to the main looper, so sessionCallback
                // receives them on the main thread.
                new Handler(Looper.getMainLooper()).post(() ->
                        deliverError(sessionCallback, error));
            }

            @Override
            public void onResult(final FeatureSessionResult result) {
                new Handler(Looper.getMainLooper()).post(() -> deliverResult(result, context, uri, sessionCallback));
            }

            private void deliverError(SessionCallback sessionCallback, ProtocolError error) {
                sessionCallback.onSessionError(error);
            }

            @Override
            public void onUpdate(Au10Update update) {
                new Handler(Looper.getMainLooper()).post(() -> deliverUpdate(sessionCallback, update));
            }

            private void deliverUpdate(SessionCallback sessionCallback, Au10Update update) {
                sessionCallback.onSessionUpdate(update);
            }

            private void deliverResult(FeatureSessionResult result, Context context, Uri uri, SessionCallback sessionCallback) {
                Bitmap croppedFaceBitmap = result.getFrameData().getBitmap();
                // The cropped face is saved as a JPEG named by the current time in milliseconds,
                // then given the source image's metadata with the cropped width and height.
                String imagePath = MediaUtils.saveBitmap(croppedFaceBitmap, MediaUtils.getImageDirectory(context), System.currentTimeMillis() + ".jpg");

                MediaUtils.applyImageMetadata(new File(imagePath), MediaUtils.getImageMetadata(context, uri),
                        new Size(croppedFaceBitmap.getWidth(), croppedFaceBitmap.getHeight()));

                result.setImageRepresentation(new JPEGRepresentation(imagePath));
                sessionCallback.onSessionResult(result);
            }
        });
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // Missing keys fall back to false or 0, except showIntroScreen, which keeps its current
        // value.
        f2f = bundle.getBoolean("f2f", false);
        selfieOnly = bundle.getBoolean("selfieOnly", false);
        pflDelaySecs = bundle.getInt("delayPfl", 0);
        showIntroScreen = bundle.getBoolean("showIntroScreen", showIntroScreen);
    }
}
