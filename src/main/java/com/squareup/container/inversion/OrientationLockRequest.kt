package com.squareup.container.inversion

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.squareup.container.requestOrientation
import com.squareup.logging.RemoteLog
import com.squareup.util.DeviceScreenSizeInfo
import com.squareup.util.getActivity
import com.squareup.util.activityOrNull
import com.squareup.workflow.pos.Orientation
import com.squareup.workflow.pos.Orientation.UNLOCKED
import com.squareup.workflow1.ui.ViewEnvironmentKey

/**
 * Collects orientation requests from the screens under one wrapper. Only the most recent
 * non-UNLOCKED value per form factor is kept.
 */
public class OrientationLockRequest internal constructor(
  private val screenSize: DeviceScreenSizeInfo,
  private val defaults: OrientationLockDefaults
) {
  private var requestForPhone = UNLOCKED
  private var requestForTablet = UNLOCKED

  /**
   * Should be called within the rendering of a Compose Screen that wants to set the
   * required orientation.
   *
   * @param forPhone at least one of [forPhone] and [forTablet] should be set to something other
   * than [Orientation.UNLOCKED] to lock the orientation, or the default behaviors will be used.
   * @param forTablet at least one of [forPhone] and [forTablet] should be set to something other
   * than [Orientation.UNLOCKED] to lock the orientation, or the default behaviors will be used.
   */
  @Composable
  public fun request(
    forPhone: Orientation,
    forTablet: Orientation
  ) {
    val context = LocalContext.current
    // Keyed on this request too, so a new request made for a new rendering hears it again.
    LaunchedEffect(this, forPhone, forTablet) {
      val activity = context.activityOrNull
      if (activity != null) {
        // No MortarLayout flag here, so this path applies at once and cancels posted requests.
        request(activity, forPhone, forTablet)
      } else {
        RemoteLog.w(
          IllegalStateException(
            "Tried to lock orientation but activity was null"
          )
        )
      }
    }
  }

  /**
   * MortarLayout-specific method for requesting orientation from within the view hierarchy.
   * Prefer this when possible to [request] with an [Activity].
   *
   * @param view the view hosting this screen. This view may not be attached to a window
   * yet, so this method will call [updateOrientation] when the view is "officially
   * rendered," as determined by being attached to the window.
   *
   * At least one of [forPhone] and [forTablet] should be set to something other
   * than [Orientation.UNLOCKED] to lock the orientation, or the default behaviors will be used.
   */
  public fun request(
    view: View,
    forPhone: Orientation,
    forTablet: Orientation,
    fromMortarLayoutScreen: Boolean = false
  ) {
    if (view.isAttachedToWindow) {
      request(view.getActivity(), forPhone, forTablet, fromMortarLayoutScreen)
    } else {
      // Not attached yet: wait for the view to be attached, then stop listening.
      view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(attachedView: View) {
          view.removeOnAttachStateChangeListener(this)
          request(view.getActivity(), forPhone, forTablet, fromMortarLayoutScreen)
        }

        override fun onViewDetachedFromWindow(detachedView: View) = Unit
      })
    }
  }

  /**
   * Prefer the other [request] method if possible.
   *
   * At least one of [forPhone] and [forTablet] should be set to something other
   * than [Orientation.UNLOCKED] to lock the orientation, or the default behaviors will be used.
   */
  internal fun request(
    activity: Activity,
    forPhone: Orientation,
    forTablet: Orientation,
    fromMortarLayoutScreen: Boolean = false
  ) {
    // hold onto current requests to allow calling update later
    if (forPhone != UNLOCKED) requestForPhone = forPhone
    // UNLOCKED never clears a stored value, so once a form factor is locked only another lock can
    // replace it.
    if (forTablet != UNLOCKED) requestForTablet = forTablet
    updateOrientation(activity, fromMortarLayoutScreen = fromMortarLayoutScreen)
  }

  /**
   * Re-request orientation, useful if the device has changed form factors between phone and tablet.
   */
  internal fun updateOrientation(
    activity: Activity,
    fromOrientationLockWrapper: Boolean = false,
    fromMortarLayoutScreen: Boolean = false
  ) {
    // The handler is shared by every instance, so an immediate request also cancels deferred
    // requests queued by other instances.
    if (fromOrientationLockWrapper || fromMortarLayoutScreen) {
      // Request on a later tick of the main loop.
      handler.post {
        // Resolved when the post runs, so requests stored after posting are still picked up.
        requestOrientation(activity)
      }
    } else {
      // Drop any pending posted requests and update right away.
      handler.removeCallbacksAndMessages(null)
      requestOrientation(activity)
    }
  }

  private fun requestOrientation(activity: Activity) {
    // Form factor is read on each call, which lets updateOrientation pick the other stored value
    // after a phone/tablet switch.
    val orientation = resolve(screenSize.isPhone())
    // Throws ClassCastException if the activity is not an AppCompatActivity.
    screenSize.requestOrientation(orientation, activity as AppCompatActivity)
  }

  @VisibleForTesting
  internal fun resolve(isPhone: Boolean): Orientation {
    // Example: on a phone with requestForPhone UNLOCKED, the result is defaults.defaultForPhone.
    val requested = if (isPhone) requestForPhone else requestForTablet
    return when {
      // Always take the request if a screen sets it.
      requested != UNLOCKED -> requested

      // If unlocked and on a phone, take the default phone value
      isPhone -> defaults.defaultForPhone

      // ...else take the default tablet value
      else -> defaults.defaultForTablet
    }
  }

  /**
   * No fallback instance: reading this key from an environment the container did not fill throws.
   */
  public companion object : ViewEnvironmentKey<OrientationLockRequest>() {
    override val default: OrientationLockRequest
      get() = throw IllegalStateException(
        "${OrientationLockRequest::class} should have been provided by container."
      )
  }
}

// Main-thread handler used to post deferred orientation requests.
private val handler = Handler(Looper.getMainLooper())
