/*
 * Keeps at most one listener registered for the accelerometer through the system sensor service. A
 * new registration replaces the previous listener, and release also drops the service, after which
 * register returns false.
 */
package com.prinovo.sdk.core.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * Registers one listener at a time for the device's accelerometer.
 */
class SensorRegistry(context: Context) {
    private var sensorManager: SensorManager? = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private var listener: SensorEventListener? = null

    /** False when the device has no accelerometer. */
    fun register(newListener: SensorEventListener): Boolean {
        val manager = sensorManager ?: return false
        val sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return false
        // The earlier listener is detached first, so the registry never holds two registrations at
        // once.
        unregister()
        listener = newListener
        // Updates arrive at the SENSOR_DELAY_UI rate; the framework's answer on whether
        // registration took is returned as is.
        return manager.registerListener(newListener, sensor, SensorManager.SENSOR_DELAY_UI)
    }

    fun unregister() {
        listener?.let { sensorManager?.unregisterListener(it) }
        listener = null
    }

    fun release() {
        unregister()
        // With the manager gone, later register calls stop at the first check.
        sensorManager = null
    }
}
