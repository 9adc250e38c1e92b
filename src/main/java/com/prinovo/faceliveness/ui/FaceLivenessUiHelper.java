/*
 * Static helpers that turn face liveness status codes into on-screen feedback on an Au10Fragment.
 * handleUpdate maps each live update code to a message and, for most codes, a StatusIndicatorView
 * status. Code 9 starts the recording phase, which either runs a countdown before enabling the
 * capture button or enables it at once. getStatusMessageRes maps a wider set of codes to string
 * resources for callers to show. mirrorBitmap flips a frame horizontally.
 */
package com.prinovo.faceliveness.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;

import com.prinovo.faceliveness.FaceLivenessUpdate;
import com.prinovo.faceliveness.R;
import com.prinovo.sdk.logging.ErrorLogger;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.ui.Au10Fragment;
import com.prinovo.sdk.ui.PrimaryButtonView;
import com.prinovo.sdk.ui.StatusIndicatorView;

import kotlin.Unit;

public class FaceLivenessUiHelper {

    /**
     * Countdown tick callback that returns null for Unit; ticks produce no UI change.
     */
    private static Unit ignoreTick(final Long ignored) {
        return null;
    }

    /**
     * Runs when the countdown ends and undoes the disabling that startRecording applied to the
     * status button.
     */
    private static Unit enableCapture(final Au10Fragment fragment) {
        fragment.statusButton.setEnabled(true);
        fragment.statusButton.setState(PrimaryButtonView.ButtonState.CAPTURE);
        return null;
    }

    public static void handleUpdate(final FaceLivenessUpdate update,
                                           final Au10Fragment au10Fragment, final StatusIndicatorView statusIndicatorView) {

        // Updates that arrive after the fragment is detached are dropped, because getString needs
        // an attached fragment.
        if (!au10Fragment.isAdded()) {
            return;
        }

        try {
            // Codes 200 give GOOD. Codes 301 and 306 give PENDING. Codes 302 to 305 and 310 to 313
            // give ERROR. Code 9 and unlisted codes leave the indicator as it was.
            switch (update.getStatusCode()) {
                case 200:
                    au10Fragment.showMessage(au10Fragment.getString(R.string.au10_pfl_hold_steady), 0);
                    statusIndicatorView.setStatus(StatusIndicatorView.Status.GOOD);
                    break;
                case 304:
                    au10Fragment.showMessage(au10Fragment.getString(R.string.au10_pfl_face_too_far), 0L);
                    statusIndicatorView.setStatus(StatusIndicatorView.Status.ERROR);
                    break;
                case 306:
                    au10Fragment.showMessage(au10Fragment.getString(R.string.au10_pfl_device_unstable_hold_steady), 0L);
                    statusIndicatorView.setStatus(StatusIndicatorView.Status.PENDING);
                    break;
                case 301:
                    au10Fragment.showMessage(au10Fragment.getString(R.string.au10_pfl_mobile_is_horizontal_should_be_vertical), 0L);
                    statusIndicatorView.setStatus(StatusIndicatorView.Status.PENDING);
                    break;
                case 303:
                    au10Fragment.showMessage(au10Fragment.getString(R.string.au10_pfl_too_many_faces), 0L);
                    statusIndicatorView.setStatus(StatusIndicatorView.Status.ERROR);
                    break;
                case 302:
                    au10Fragment.showMessage(au10Fragment.getString(R.string.au10_pfl_face_not_detected), 0L);
                    statusIndicatorView.setStatus(StatusIndicatorView.Status.ERROR);
                    break;
                case 305:
                    au10Fragment.showMessage(au10Fragment.getString(R.string.au10_pfl_face_too_close), 0L);
                    statusIndicatorView.setStatus(StatusIndicatorView.Status.ERROR);
                    break;
                case 9:
                    // Code 9 changes no message or indicator here; it only switches the UI into
                    // recording.
                    startRecording(au10Fragment);
                    break;
                case 310:
                case 311:
                case 312:
                case 313:
                    // For 310 to 313 the text comes from the update's own description rather than
                    // from a resource.
                    au10Fragment.showMessage(update.getStatusDescription(), 0L);
                    statusIndicatorView.setStatus(StatusIndicatorView.Status.ERROR);
                    break;
                default:
                    // The indicator is not touched, so it keeps whatever status the previous
                    // update set.
                    au10Fragment.showMessage(au10Fragment.getString(R.string.au10_pfl_fill_frame_with_face), 0L);
                    break;
            }
        } catch (Throwable throwable) {
            // Exceptions from the UI calls are logged and swallowed, so they never propagate to
            // the caller of handleUpdate.
            ErrorLogger.log(throwable);
        }
    }

    private static void showControls(final Au10Fragment fragment) {
        fragment.getTimeClock().setVisibility(View.VISIBLE);
        fragment.getDateClock().setVisibility(View.VISIBLE);
    }

    /**
     * Several codes share a message: 302 and 314 both give "face not detected", and 309 and 315
     * both give "position face in center". Any code not listed, 200 included, falls back to the
     * unknown error string.
     */
    public static int getStatusMessageRes(final int statusCode) {
        switch (statusCode) {
            case 317:
                return R.string.au10_pfl_failed_to_read_image;
            case 318:
                return R.string.au10_pfl_failed_to_write_image;
            case 319:
                return R.string.au10_pfl_failed_to_read_model;
            case 320:
                return R.string.au10_pfl_failed_to_allocate;
            case 321:
                return R.string.au10_pfl_invalid_config;
            case 322:
                return R.string.au10_pfl_no_such_object_in_build;
            case 323:
                return R.string.au10_pfl_failed_to_preprocess_image_while_predict;
            case 324:
                return R.string.au10_pfl_failed_to_preprocess_image_while_detect;
            case 325:
                return R.string.au10_pfl_failed_to_predict_landmarks;
            case 326:
                return R.string.au10_pfl_invalid_fuse_mode;
            case 327:
                return R.string.au10_pfl_nullptr;
            case 328:
                return R.string.au10_pfl_license_error;
            case 329:
                return R.string.au10_pfl_invalid_meta;
            case 330:
                return R.string.au10_pfl_unknown;
            case 302:
            case 314:
                return R.string.au10_pfl_face_not_detected;
            case 303:
                return R.string.au10_pfl_too_many_faces;
            case 304:
                return R.string.au10_pfl_face_too_far;
            case 305:
                return R.string.au10_pfl_face_too_close;
            case 316:
                return R.string.au10_pfl_face_is_occluded;
            case 309:
            case 315:
                return R.string.au10_pfl_position_face_in_center;
            default:
                return R.string.au10_pfl_unknown_error;
        }
    }

    public static Bitmap mirrorBitmap(final Au10Update update) {
        Matrix matrix = new Matrix();
        // Negating x produces a left-right mirrored copy; the source bitmap is left untouched, and
        // filtering is on.
        matrix.preScale(-1.0f, 1.0f);

        Bitmap inputBitmap = update.getBitmap();
        return Bitmap.createBitmap(inputBitmap, 0, 0, inputBitmap.getWidth(),
                inputBitmap.getHeight(), matrix, true);
    }

    private static void startRecording(final Au10Fragment fragment) {
        fragment.getRecordIcon().setImageResource(R.drawable.au10_ic_record);
        fragment.getRecordIcon().setVisibility(View.VISIBLE);

        // A missing argument reads as 0, which skips the countdown.
        int countdown = fragment.getArguments().getInt("delayPfl", 0);
        if (countdown > 0) {
            // The button stays disabled and the video text stays shown until the countdown
            // completes and enableCapture turns capture back on.
            fragment.startCountdown(countdown, true, tick -> ignoreTick(tick), () -> enableCapture(fragment));
            fragment.getStatusButton().setState(PrimaryButtonView.ButtonState.DISABLED);
            fragment.getStatusButton().setEnabled(false);
            fragment.showMessage(fragment.getString(R.string.au10_pfl_video_text), 0);
        } else {
            // This is the same change as enableCapture, applied at once when there is no
            // countdown.
            enableCaptureButton(fragment.getStatusButton());
        }

        // The clocks are shown on both paths.
        showControls(fragment);
    }

    private static void enableCaptureButton(final PrimaryButtonView button) {
        button.setEnabled(true);
        button.setState(PrimaryButtonView.ButtonState.CAPTURE);
    }
}
