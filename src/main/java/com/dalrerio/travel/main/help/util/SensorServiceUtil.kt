/*
 * Keeps one shared orientation-sensor listener, built once from the application context.
 * startSensorService stores a callback and registers for updates at UI rate, and each change
 * passes the first sensor value to that callback. stopSensorService unregisters and drops the
 * callback. Only one callback is held at a time, so a second start replaces the first.
 */
package com.dalrerio.travel.main.help.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

/**
 * 设备方向传感器，把朝向角度（0-360，0 为正北）交给回调
 */
class SensorServiceUtil private constructor(context: Context) : SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private var callBack: ((Float) -> Unit)? = null

    fun startSensorService(callBack: (Float) -> Unit) {
        this.callBack = callBack
        @Suppress("DEPRECATION")
        sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun stopSensorService() {
        sensorManager.unregisterListener(this)
        callBack = null
    }

    override fun onSensorChanged(event: SensorEvent) {
        callBack?.invoke(event.values[0])
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    companion object {
        private var instance: SensorServiceUtil? = null

        /**
         * The context is used only on the first call, and a null there throws; later calls ignore
         * it.
         */
        fun getInstance(context: Context?): SensorServiceUtil =
            instance ?: SensorServiceUtil(context!!.applicationContext).also { instance = it }
    }
}
