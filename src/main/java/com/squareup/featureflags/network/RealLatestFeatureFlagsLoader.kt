/*
 * Fetches the latest feature flag values from a remote service in two ways, with each request
 * running on the injected IO coroutine context. loadFlags keeps only the registered flags that the
 * given target values can serve and sends the request without an explicit authorization header.
 * loadFlagsForSession sends every requested flag, pairing each with a device or session target,
 * and adds an authorization header built from the session token. In both paths the mapper turns
 * the flag and target pairs into the request and turns a successful response back into flag
 * values. The service is only obtained from its Lazy when the first request is made.
 */
package com.squareup.featureflags.network

import com.squareup.dagger.AppScope
import com.squareup.featureflags.FeatureFlag
import com.squareup.featureflags.FeatureFlagTarget
import com.squareup.featureflags.FeatureFlagTarget.CompositeTokens
import com.squareup.featureflags.FeatureFlagTarget.DeviceId
import com.squareup.featureflags.FeatureFlagTarget.SingleToken
import com.squareup.featureflags.FeatureFlagTargetValues
import com.squareup.featureflags.FeatureFlagTargetValues.DeviceOnlyTarget
import com.squareup.featureflags.SessionToken
import com.squareup.featureflags.getValueFor
import com.squareup.featureflags.hasValueFor
import com.squareup.featureflags.network.FlagTargetValue.MultipassSession
import com.squareup.featureflags.network.FlagTargetValue.SingleLoggedInToken
import com.squareup.featureflags.network.FlagTargetValue.SingleMultipassToken
import com.squareup.featureflags.network.FlagTargetValue.TargetValues
import com.squareup.featureflags.network.LoadFlagsForSessionResult.ClientSideError
import com.squareup.featureflags.network.LoadFlagsForSessionResult.ServiceUnavailable
import com.squareup.http.AuthorizationHeaders
import com.squareup.receiving.ReceivedResponse
import com.squareup.receiving.SuccessOrFailure.HandleSuccess
import com.squareup.receiving.SuccessOrFailure.ShowFailure
import com.squareup.thread.IO
import com.squareup.util.SecretReader
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.withContext
import shadow.com.squareup.anvil.annotations.ContributesBinding
import kotlin.coroutines.CoroutineContext

/**
 * Real implementation of [LatestFeatureFlagsLoader] that requests feature flags from the server.
 */
@ContributesBinding(AppScope::class, LatestFeatureFlagsLoader::class)
class RealLatestFeatureFlagsLoader @Inject constructor(
  private val featureFlagsServiceLazy: Lazy<FeatureFlagsService>,
  dependencies: Dependencies
) : LatestFeatureFlagsLoader, SecretReader {

  /**
   * Groups the injected registered flags, mapper and IO context so that the loader takes one
   * argument besides the service; the loader copies each value into its own field when it is
   * constructed.
   */
  class Dependencies @Inject constructor(
    val registeredFlags: Set<@JvmSuppressWildcards FeatureFlag>,
    val mapper: FeatureFlagsServiceMapper,
    @IO val ioContext: CoroutineContext
  )

  private val registeredFlags = dependencies.registeredFlags
  internal val mapper = dependencies.mapper
  private val ioContext = dependencies.ioContext
  /**
   * Calls featureFlagsServiceLazy.get() on first access only, and later requests reuse that
   * instance.
   */
  private val featureFlagsService by lazy { featureFlagsServiceLazy.get() }

  /**
   * Loads the registered flags whose FeatureFlagTarget has a value in the given [targetValues].
   */
  override suspend fun loadFlags(targetValues: FeatureFlagTargetValues): LatestFlagsLoadResult {
    return withContext(ioContext) {
      // A flag is dropped when targetValues has no value for its target: with flag A on a
      // SingleToken that has no value and flag B on DeviceId, only B is sent.
      val flagsForAvailableTargets = registeredFlags.mapNotNull { flag ->
        if (targetValues.hasValueFor(flag.flagTarget)) {
          // CompositeTokens sends all of targetValues, SingleToken sends only its own token value
          // along with the target, and DeviceId sends just the device id.
          val target = when (val flagTarget = flag.flagTarget) {
            is CompositeTokens ->
              TargetValues(targetValues)
            is SingleToken ->
              SingleLoggedInToken(targetValues.getValueFor(flagTarget), flagTarget)
            DeviceId ->
              TargetValues(DeviceOnlyTarget(targetValues.deviceId))
          }
          FlagWithTargetValue(target, flag)
        } else {
          // No token for this flags target, we can't ask about it.
          null
        }
      }

      // When no flag could be targeted, the result is an empty success and the service is never
      // called.
      if (flagsForAvailableTargets.isEmpty()) {
        return@withContext LatestFlagsLoadResult.Success(emptyList())
      }

      val flagsRequest = mapper.toFlagsRequest(flagsForAvailableTargets)
      // Every failure collapses to LatestFlagsLoadResult.Error, so callers cannot tell a server
      // failure from a client failure on this path.
      val flagsResponse = featureFlagsService.getFeatureFlags(flagsRequest)
        .awaitSuccessOrFailure()
      when (flagsResponse) {
        is HandleSuccess -> {
          val mappedFlags = mapper.fromFlagsResponse(flagsResponse.response)
          LatestFlagsLoadResult.Success(mappedFlags)
        }
        is ShowFailure -> LatestFlagsLoadResult.Error
      }
    }
  }

  /**
   * Loads all registered flags for a session. Flags targeting [FeatureFlagTarget.DeviceId] use
   * the given device target value; tokenized flags ([CompositeTokens] or [SingleToken]) are
   * resolved with the provided [SessionToken].
   */
  override suspend fun loadFlagsForSession(
    deviceTargetValue: String,
    sessionToken: SessionToken
  ): LoadFlagsForSessionResult {
    // Uses the full registered set, so the session request covers every flag the app knows about.
    return loadFlagsForSession(deviceTargetValue, sessionToken, registeredFlags)
  }

  override suspend fun loadFlagsForSession(
    deviceTargetValue: String,
    sessionToken: SessionToken,
    flagsToLoad: Set<FeatureFlag>
  ): LoadFlagsForSessionResult {
    return withContext(ioContext) {
      val deviceOnlyTarget = DeviceOnlyTarget(deviceId = deviceTargetValue)
      // Unlike loadFlags, no flag is dropped; a token-based flag carries only its target or the
      // device target, and the session token supplies the values.
      val flagsForAvailableTargets = flagsToLoad.map { flag ->
        val target = when (val flagTarget = flag.flagTarget) {
          DeviceId ->
            TargetValues(deviceOnlyTarget)
          is SingleToken ->
            SingleMultipassToken(flagTarget)
          is CompositeTokens ->
            MultipassSession(deviceOnlyTarget)
        }
        FlagWithTargetValue(target, flag)
      }

      // This holds only when flagsToLoad is empty, because map produces one entry per flag.
      if (flagsForAvailableTargets.isEmpty()) {
        return@withContext LoadFlagsForSessionResult.Success(emptyList())
      }

      val flagsRequest = mapper.toFlagsRequest(flagsForAvailableTargets)

      // A Multipass token and an OAuth token yield different header formats, and the OAuth token
      // goes into a bearer value.
      val authHeaderValue = when (sessionToken) {
        is SessionToken.Multipass ->
          AuthorizationHeaders.authorizationHeaderValueFrom(sessionToken.token.exposed())
        is SessionToken.OAuth ->
          AuthorizationHeaders.bearerAuthorizationHeaderValue(sessionToken.token.exposed())
      }

      val flagsResponse = featureFlagsService
        .getFeatureFlagsForSession(authHeaderValue, flagsRequest)
        .awaitSuccessOrFailure()
      when (flagsResponse) {
        is HandleSuccess -> {
          val mappedFlags = mapper.fromFlagsResponse(flagsResponse.response)
          LoadFlagsForSessionResult.Success(mappedFlags)
        }
        is ShowFailure -> {
          // A server error maps to ServiceUnavailable, and any other failure, whatever the
          // received response, maps to ClientSideError.
          when (flagsResponse.received) {
            is ReceivedResponse.Error.ServerError -> ServiceUnavailable
            else -> ClientSideError
          }
        }
      }
    }
  }
}
