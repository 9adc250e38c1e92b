/*
 * Watches motion sensor readings and reports through a StabilityListener whether the device is
 * held still. Each event's vector magnitude is compared with the previous one. A change above the
 * threshold marks the state unstable, notifying once on a stable-to-unstable switch, and restarts
 * a one-shot timer. If no further large change arrives within durationThreshold milliseconds, the
 * timer thread sets stable and notifies STATE_STABLE. start() registers with the SensorRegistry,
 * pause() unregisters, and release() tears down the timer, listener and registry, so start() must
 * not follow it.
 */
package com.prinovo.sdk.stability;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.prinovo.sdk.abstractions.SessionComponent;
import com.prinovo.sdk.core.sensor.SensorRegistry;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class StabilityDetector extends SessionComponent implements SensorEventListener {

    public static final int STATE_UNSTABLE = 0;
    public static final int STATE_STABLE = 1;
    private static final double THRESHOLD_STEP = 0.025;
    private static final double BASE_THRESHOLD = 0.250;
    /**
     * Written by the timer thread and read in onSensorChanged, so it is kept volatile.
     */
    volatile boolean stable = false;
    private final String tag = getClass().getName();
    private double threshold = 0.0;
    /**
     * Starts at 0, so the first event's delta is its full magnitude.
     */
    private float lastMagnitude;
    private TimerTask stabilityTask;
    private Timer timer = new Timer();
    private final long durationThreshold;
    private SensorRegistry sensorRegistry;
    private StabilityListener listener;

    public StabilityDetector(Context context, JSONObject configuration, StabilityListener listener) {
        if (configuration == null){
            configuration = new JSONObject();
        }
        // Sensitivity 10, the default, gives 0.25 + 0.025 × 10 = 0.5; higher values need a larger
        // jump to count as movement.
        setThreshold(configuration.optInt("stabilityThreshold", 10));
        durationThreshold = configuration.optLong("stabilityDurationThreshold", 600);
        sensorRegistry = new SensorRegistry(context);
        this.listener = listener;
    }


    @Override
    public String[] getRequiredPermissions() {
        return new String[0];
    }

    @Override
    public String[] getRequiredFeatures() {
        return new String[]{PackageManager.FEATURE_SENSOR_ACCELEROMETER};
    }

    @Override
    public void release() {
        // Sensor events stop first, so no new check is scheduled after the timer is cancelled.
        pause();
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (stabilityTask != null) {
            stabilityTask.cancel();
        }
        stabilityTask = null;
        listener = null;
        if(sensorRegistry != null) {
            sensorRegistry.release();
        }
        sensorRegistry = null;
    }


    public boolean start() {
        return sensorRegistry.register(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float xAxisCurrent = sensorEvent.values[0];
        float yAxisCurrent = sensorEvent.values[1];
        float zAxisCurrent = sensorEvent.values[2];
        float currentMagnitude = (float) Math.sqrt(xAxisCurrent * xAxisCurrent + yAxisCurrent * yAxisCurrent + zAxisCurrent * zAxisCurrent);
        float deltaMagnitude = currentMagnitude - lastMagnitude;
        lastMagnitude = currentMagnitude;
        if (Math.abs(deltaMagnitude) > threshold) {
            scheduleStabilityCheck();
        }
    }

    // Reports stable once no movement above the threshold occurred for durationThreshold ms.
    private void scheduleStabilityCheck() {
        if (stable) {
            stable = false;
            notifySessionState(STATE_UNSTABLE);
        }

        if (stabilityTask != null) {
            stabilityTask.cancel();
        }
        stabilityTask = new TimerTask() {
            @Override
            public void run() {
                stable = true;
                // Runs on the timer's thread, so the listener hears STATE_STABLE on that thread.
                notifySessionState(STATE_STABLE);
                timer.purge();
            }
        };
        // A cancelled Timer cannot schedule again, so the old one is dropped, along with any
        // pending check, and a new one takes its place.
        timer.cancel();
        timer = new Timer();
        timer.schedule(stabilityTask, durationThreshold);
    }

    private void notifySessionState(int state) {
        if (listener != null) {
            listener.onSessionState(state);
        }
    }

    private void setThreshold(int sensitivity) {
        threshold = BASE_THRESHOLD + (THRESHOLD_STEP * sensitivity);
    }


    @Override
    public void pause() {
        if(sensorRegistry != null) {
            sensorRegistry.unregister();
        }
    }
}
