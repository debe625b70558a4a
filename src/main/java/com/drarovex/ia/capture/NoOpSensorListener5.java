package com.drarovex.ia.capture;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Sensor listener with empty callbacks that drops every sensor event.
 */
final class NoOpSensorListener5 implements SensorEventListener {
  @Override
  public final void onAccuracyChanged(Sensor paramSensor, int paramInt) {}
  
  @Override
  public final void onSensorChanged(SensorEvent paramSensorEvent) {}
}
