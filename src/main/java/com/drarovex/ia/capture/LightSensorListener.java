/*
 * Receives sensor readings and accuracy changes and discards both; neither callback reads the
 * event or touches any state.
 */
package com.drarovex.ia.capture;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class LightSensorListener implements SensorEventListener {
  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {}
  
  @Override
  public final void onSensorChanged(SensorEvent event) {}
}
