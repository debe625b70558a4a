/*
 * Both onAccuracyChanged and onSensorChanged do nothing, so any sensor this listener is registered
 * for has no effect here.
 */
package com.drarovex.ia.capture;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class NoOpSensorListener4 implements SensorEventListener {
  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {}
  
  @Override
  public final void onSensorChanged(SensorEvent event) {}
}
