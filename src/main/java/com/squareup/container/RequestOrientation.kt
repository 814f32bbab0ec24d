package com.squareup.container

import android.content.pm.ActivityInfo
import androidx.appcompat.app.AppCompatActivity
import com.squareup.util.DeviceScreenSizeInfo
import com.squareup.workflow.pos.Orientation

/**
 * Sets [activity]'s requested orientation to [orientation]: a lock follows the sensor within that
 * orientation, UNLOCKED lets the platform choose. Setting it only when it differs spares a
 * configuration change.
 */
fun DeviceScreenSizeInfo.requestOrientation(orientation: Orientation, activity: AppCompatActivity) {
  val requested = when (orientation) {
    Orientation.UNLOCKED -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    Orientation.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    Orientation.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
  }
  if (activity.requestedOrientation != requested) activity.requestedOrientation = requested
}
