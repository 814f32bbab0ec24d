package com.squareup.loggedout.finalization

import com.squareup.appengine.selection.AppEngine
import com.squareup.authenticator.Session
import com.squareup.authenticator.selectingUnit
import com.squareup.authenticator.services.AuthenticationCallResult
import com.squareup.authenticator.services.loggedin.LoggedInSessionService
import com.squareup.loggedout.finalization.FinalizeLoginWorker.LoginSource
import com.squareup.loggedout.finalization.FinalizeLoginWorker.Output
import com.squareup.util.Secret
import com.squareup.workflow1.Worker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

/**
 * Makes [sessionToken] the app's session and confirms it with the server: the session's status
 * names its merchant and unit, and the app's session becomes that unit's. A token the server does
 * not take, or one without a unit, leaves the app logged out.
 *
 * A new account goes on to activation; a login does not. The destination stays the engine it was
 * given.
 */
class RealFinalizeLoginWorker(
  private val loginSource: LoginSource,
  private val sessionToken: Secret<String>,
  private val potentialDestinationEngine: AppEngine,
  private val sessionService: LoggedInSessionService,
  private val appSession: MutableStateFlow<Session<*>?>,
) : FinalizeLoginWorker {

  @Suppress("DEPRECATION")
  override fun run(): Flow<Output> = flow {
    appSession.value = Session.unscoped(sessionToken)
    val status = sessionService.sessionStatus()
    val unitSession = (status as? AuthenticationCallResult.Success)?.response
      ?.takeIf { it.unit_token.isNotEmpty() }
      ?.let { Session.unscoped(sessionToken).selectingUnit(it.merchant_token, it.unit_token) }
    appSession.value = unitSession
    emit(
      if (unitSession == null) {
        Output.Failure.Other
      } else {
        Output.Successful(
          shouldGoToActivation = loginSource is LoginSource.AccountCreation,
          destinationEngine = potentialDestinationEngine,
        )
      },
    )
  }

  override fun doesSameWorkAs(otherWorker: Worker<*>): Boolean =
    otherWorker is RealFinalizeLoginWorker && otherWorker.sessionToken == sessionToken &&
      otherWorker.loginSource == loginSource && otherWorker.potentialDestinationEngine == potentialDestinationEngine

  /** Creates the workers over the app's [sessionService] and [appSession]. */
  class Factory(
    private val sessionService: LoggedInSessionService,
    private val appSession: MutableStateFlow<Session<*>?>,
  ) : FinalizeLoginWorker.Factory {
    override fun create(
      loginSource: LoginSource,
      sessionToken: Secret<String>,
      potentialDestinationEngine: AppEngine,
    ): FinalizeLoginWorker =
      RealFinalizeLoginWorker(loginSource, sessionToken, potentialDestinationEngine, sessionService, appSession)
  }
}
