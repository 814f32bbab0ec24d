/*
 * Turns Event objects into UnifiedEventingMessage records. The companion create gathers device and
 * application details into builders, wraps them in a ContextCurrentState and constructs the
 * factory. Each later create(event, ...) call asks that state for entity type, entity id and a
 * context builder. It then adds the library, operating system and session values, which are
 * computed once when the factory is built. The serializer turns the event into raw_event_data, and
 * each message gets a fresh random UUID.
 */
package com.squareup.unifiedeventing

import android.os.Build
import com.squareup.cdp.Event
import com.squareup.eventstream.utils.TelephonyInfoProvider
import com.squareup.logdriver.LogDriver
import com.squareup.logdriver.LogFactory
import com.squareup.protos.unifiedeventing.messages.Application
import com.squareup.protos.unifiedeventing.messages.BuildType
import com.squareup.protos.unifiedeventing.messages.Device
import com.squareup.protos.unifiedeventing.messages.Library
import com.squareup.protos.unifiedeventing.messages.OperatingSystem
import com.squareup.protos.unifiedeventing.messages.OperatingSystemName
import com.squareup.protos.unifiedeventing.messages.Session
import com.squareup.protos.unifiedeventing.messages.TrackMessage
import com.squareup.protos.unifiedeventing.messages.UnifiedEventingMessage
import java.util.UUID

/**
 * Factory to convert [Event] objects to UE [UnifiedEventingMessage] objects.
 */
public class UnifiedEventingEventFactory internal constructor(
  private val eventingJsonSerializer: UnifiedEventingJsonSerializer,
  private val currentState: ContextCurrentState,
  sessionToken: String,
) : LogFactory<UnifiedEventingMessage, Event, CurrentState> {

  /**
   * The start time is taken when the factory is constructed, so every message from one instance
   * carries the same session token and start time.
   */
  private val session = Session(sessionToken, System.currentTimeMillis())

  private val os = OperatingSystem(
      name = OperatingSystemName.ANDROID,
      version = Build.VERSION.RELEASE,
      build = Build.ID,
      build_internal = Build.VERSION.INCREMENTAL,
      security_patch = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Read only on API 23 (M) and above. Older devices report an empty security patch.
        Build.VERSION.SECURITY_PATCH
      } else ""
  )

  private val library = Library(
      name = "ue-android",
      version = "1"
  )

  override fun state(): CurrentState = currentState

  /**
   * A new UUID is drawn on each call, so logging the same event twice produces two messages with
   * different message_id values. enqueuedAtMillis is passed through unchanged.
   */
  override fun create(
    eventToLog: Event,
    enqueuedAtMillis: Long,
    uptimeMillis: Long
  ): UnifiedEventingMessage =
    UnifiedEventingMessage(
        message_id = UUID.randomUUID().toString(),
        enqueued_at_millis = enqueuedAtMillis,
        entity_type = currentState.entityType,
        entity_id = currentState.entityId,
        context = currentState.contextBuilder()
            .library(library)
            .os(os)
            .session(session)
            .build(),
        message = TrackMessage(
          event = eventToLog.name,
          raw_event_data = eventingJsonSerializer.serialize(eventToLog)
        )
    )

  public companion object {
    /**
     * Static factory method.
     */
    @JvmStatic
    public fun create(
      appContext: android.content.Context,
      appName: String,
      buildType: LogDriver.BuildType,
      jsonSerializer: UnifiedEventingJsonSerializer,
      telephonyInfoProvider: TelephonyInfoProvider,
      versionName: String,
      gitSha: String,
      installationId: String,
      userAgent: String,
      sessionToken: String,
      isSuperPos: Boolean,
      isTablet: Boolean,
      readerSdkApplicationId: String?,
    ): UnifiedEventingEventFactory {
      // The builder is passed on unbuilt, to be finished inside ContextCurrentState. A null SIM
      // country becomes "unknown". ABIs are joined with the default ", " separator, so
      // ["arm64-v8a", "armeabi-v7a"] becomes "arm64-v8a, armeabi-v7a".
      val device = Device.Builder()
          .installation_id(installationId)
          .manufacturer(Build.MANUFACTURER)
          .model(Build.MODEL)
          .sim_country_iso(telephonyInfoProvider.simCountryIso ?: "unknown")
          .cpu_abis(Build.SUPPORTED_ABIS.joinToString())
          .is_tablet(isTablet)

      // A null readerSdkApplicationId is stored as an empty sq_app_id. The build type goes through
      // toUEBuildType first.
      val application = Application.Builder()
          .name(appName)
          .package_name(appContext.packageName)
          .public_version(versionName)
          .build_sha(gitSha)
          .build_type(build_type = buildType.toUEBuildType())
          .is_super_pos(isSuperPos)
          .user_agent(userAgent)
          .sq_app_id(readerSdkApplicationId ?: "")
      return UnifiedEventingEventFactory(
          eventingJsonSerializer = jsonSerializer,
          currentState = ContextCurrentState(
              appContext = appContext,
              deviceBuilder = device,
              applicationBuilder = application
          ),
          sessionToken = sessionToken
      )
    }

    // RELEASE maps to APP_STORE rather than to a same-named value. Any other value falls through
    // to UNKNOWN_BUILD_TYPE.
    private fun LogDriver.BuildType.toUEBuildType(): BuildType {
      return when (this) {
        LogDriver.BuildType.DEVELOPMENT -> BuildType.DEVELOPMENT
        LogDriver.BuildType.BETA -> BuildType.BETA
        LogDriver.BuildType.RELEASE -> BuildType.APP_STORE
        else -> BuildType.UNKNOWN_BUILD_TYPE
      }
    }
  }
}
