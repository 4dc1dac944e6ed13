/*
 * start registers this object for accelerometer and magnetometer events at game rate, or reports
 * onSensorNotSupport when either sensor is missing; stop unregisters both. Each event updates the
 * smoothed three-axis array for its sensor. Once both arrays hold a reading, they are combined
 * into a rotation matrix and the azimuth goes to the listener. Events that arrive before a
 * listener is set still update the filter, but nothing is reported.
 */
package com.galsatro.anipaymodule.utility;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the device's heading (azimuth, degrees clockwise from magnetic north) from its
 * accelerometer and magnetometer, smoothed against jitter.
 */
public class Compass implements SensorEventListener {

    /**
     * The share kept from the previous smoothed value, so each new reading adds 3%. For example,
     * an old 10 and a new 20 give 0.97*10 + 0.03*20 = 10.3.
     */
    private static final float ALPHA = 0.97f;

    private final SensorManager sensorManager;
    private final Sensor accelerometer;
    private final Sensor magnetometer;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    /**
     * These stay true once set, because stop does not clear them. A restart therefore continues
     * from the old filtered values.
     */
    private boolean hasGravity, hasGeomagnetic;
    private CompassListener listener;

    public interface CompassListener {
        void onNewAzimuth(float azimuth);

        void onSensorNotSupport();
    }

    public Compass(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    /**
     * Returns this so that start can be chained.
     */
    public Compass setOnCompassListener(CompassListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        if (accelerometer == null || magnetometer == null) {
            // Without a listener, a missing sensor goes unreported.
            if (listener != null) listener.onSensorNotSupport();
            return;
        }
        // Both sensors feed the same onSensorChanged, which tells them apart by sensor type.
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        boolean accelerometerEvent = event.sensor.getType() == Sensor.TYPE_ACCELEROMETER;
        float[] values = accelerometerEvent ? gravity : geomagnetic;
        // first is true only for the first event of this sensor type.
        boolean first = accelerometerEvent ? !hasGravity : !hasGeomagnetic;
        // Low-pass filter; the first reading is taken as it is.
        for (int i = 0; i < 3; i++) {
            values[i] = first ? event.values[i] : ALPHA * values[i] + (1 - ALPHA) * event.values[i];
        }
        if (accelerometerEvent) hasGravity = true;
        else hasGeomagnetic = true;

        float[] rotation = new float[9];
        // getRotationMatrix returns false in cases such as free fall, and then no azimuth is sent
        // for that event.
        if (hasGravity && hasGeomagnetic && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // getOrientation gives radians in the range -π to π. Adding 360 before the modulo
            // maps, for example, -90 degrees to 270.
            float azimuth = ((float) Math.toDegrees(orientation[0]) + 360) % 360;
            if (listener != null) listener.onNewAzimuth(azimuth);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
