/*
 * Sensor events and accuracy updates arrive here and are ignored; the class holds no state and
 * both methods return at once.
 */
package com.drarovex.ia.capture;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class ProximitySensorListener implements SensorEventListener {
  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy) {}
  
  @Override
  public final void onSensorChanged(SensorEvent event) {}
}
