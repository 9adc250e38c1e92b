/*
 * Records the screen into an MP4 file in the app cache during a liveness session. setEnabled and
 * setPermissionResult must come before start. start builds a media projection from the stored
 * consent, then a MediaRecorder and a virtual display that mirrors the screen onto the recorder's
 * surface. stop finalises the file and exposes it as getVideoUri. release also gives up the
 * projection and the consent.
 */
package com.prinovo.sdk.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.net.Uri
import java.io.File

/**
 * Records the screen into an MP4 file while a liveness session runs, once the user has consented
 * (setPermissionResult with the consent screen's answer). Nothing is recorded while it is disabled
 * or without consent; failures reach the listener as errors.
 */
class ScreenRecorder(context: Context, private val listener: ScreenRecordingListener) {

    /**
     * The application context is used where one exists, so the recorder does not hold on to an
     * activity.
     */
    private val appContext: Context = context.applicationContext ?: context
    private var enabled = false
    private var resultCode = Activity.RESULT_CANCELED
    private var resultData: Intent? = null
    private var projection: MediaProjection? = null
    private var recorder: MediaRecorder? = null
    private var display: VirtualDisplay? = null
    private var output: File? = null
    private var videoUri: Uri? = null

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /** The consent screen's answer; only RESULT_OK with its data allows recording. */
    fun setPermissionResult(data: Intent?, resultCode: Int) {
        this.resultData = data
        this.resultCode = resultCode
    }

    /**
     * This turns true as soon as start creates the recorder, which is before recording begins, and
     * false again after releaseRecorder.
     */
    fun isRecording(): Boolean = recorder != null

    /** The last finished recording, or null when none was made. */
    fun getVideoUri(): Uri? = videoUri

    fun start() {
        // A disabled recorder or a second start returns without telling the listener.
        if (!enabled || isRecording()) return
        val data = resultData
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onRecordingError(ERROR_NO_CONSENT, "Screen recording was not allowed")
            return
        }
        try {
            val manager = appContext.getSystemService(MediaProjectionManager::class.java)
            // The projection is kept and reused for later recordings until release stops it.
            val mediaProjection = projection ?: manager.getMediaProjection(resultCode, data)
                ?: throw IllegalStateException("No media projection for the given consent")
            projection = mediaProjection
            val metrics = appContext.resources.displayMetrics
            val file = File(appContext.cacheDir, "liveness_${System.currentTimeMillis()}.mp4")
            // The recorder is stored before it is configured, so releaseRecorder in the catch
            // frees it if a setter or prepare throws. The setters run in the order MediaRecorder
            // requires: the source, then the format, then the encoder settings, then prepare.
            val mediaRecorder = MediaRecorder().also { recorder = it }.apply {
                setVideoSource(MediaRecorder.VideoSource.SURFACE)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                setVideoSize(metrics.widthPixels, metrics.heightPixels)
                setVideoFrameRate(FRAME_RATE)
                setVideoEncodingBitRate(BIT_RATE)
                setOutputFile(file.absolutePath)
                prepare()
            }
            // The display is sized to the screen, so each video frame matches the screen's pixels.
            display = mediaProjection.createVirtualDisplay(
                "Au10LivenessRecording", metrics.widthPixels, metrics.heightPixels, metrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.surface, null, null
            )
            mediaRecorder.start()
            recorder = mediaRecorder
            output = file
            listener.onRecordingStarted()
        } catch (e: Exception) {
            releaseRecorder()
            listener.onRecordingError(ERROR_START_FAILED, e.message ?: e.javaClass.simpleName)
        }
    }

    /** Ends a running recording; its file becomes the video URI. */
    fun stop() {
        // When nothing is recording, this returns without calling the listener.
        val mediaRecorder = recorder ?: return
        try {
            mediaRecorder.stop()
            // videoUri changes only when stop succeeds.
            videoUri = output?.let { Uri.fromFile(it) }
        } catch (e: RuntimeException) {
            listener.onRecordingError(ERROR_STOP_FAILED, e.message ?: e.javaClass.simpleName)
        }
        // The recorder is released and onRecordingEnded is called even after a failed stop, so the
        // listener hears an error followed by an end.
        releaseRecorder()
        listener.onRecordingEnded()
    }

    /** Gives the projection back; a new consent is needed afterwards. */
    fun release() {
        releaseRecorder()
        // Once the consent is cleared, the next start reports ERROR_NO_CONSENT until
        // setPermissionResult is called again.
        projection?.stop()
        projection = null
        resultData = null
        resultCode = Activity.RESULT_CANCELED
    }

    private fun releaseRecorder() {
        // The display is released first, so it stops writing to the recorder's surface before the
        // recorder goes.
        display?.release()
        display = null
        recorder?.release()
        recorder = null
    }

    companion object {
        const val ERROR_NO_CONSENT = 1
        const val ERROR_START_FAILED = 2
        const val ERROR_STOP_FAILED = 3
        private const val FRAME_RATE = 30
        private const val BIT_RATE = 2_000_000
    }
}
