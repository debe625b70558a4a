/*
 * Both callbacks have empty bodies, so events delivered to this listener are dropped and no field
 * or caller sees them.
 */
package com.drarovex.ia.capture;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class NoOpSensorListener5 implements SensorEventListener {
  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {}
  
  @Override
  public final void onSensorChanged(SensorEvent event) {}
}
