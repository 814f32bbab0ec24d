package com.squareup.loggedout.finalization

import com.squareup.appengine.selection.AppEngine
import com.squareup.ui.market.text.TextValue
import com.squareup.util.Secret
import com.squareup.workflow1.Worker

/**
 * [Worker] that finalizes session authentication, through both the [LoginSource.Login] and
 * [LoginSource.AccountCreation] paths.
 */
interface FinalizeLoginWorker : Worker<FinalizeLoginWorker.Output> {

  fun interface Factory {
    fun create(
      loginSource: LoginSource,
      sessionToken: Secret<String>,
      potentialDestinationEngine: AppEngine
    ): FinalizeLoginWorker
  }

  /**
   * Enumerates the possible login paths through which finalization can be performed.
   */
  sealed interface LoginSource {
    /**
     * Account creation always forces the super POS flag fetch. Only Login lets the caller choose.
     */
    data object AccountCreation : LoginSource {
      override val shouldForceFetchSuperPosFlags: Boolean = true
    }

    /**
     * shouldForceFetchSuperPosFlags has no default here, so every Login must state it.
     * shouldSkipActivation defaults to false.
     */
    data class Login(
      val shouldSkipActivation: Boolean = false,
      override val shouldForceFetchSuperPosFlags: Boolean
    ) : LoginSource

    /**
     * Whether finalization for this source must force a fetch of super POS flags.
     */
    val shouldForceFetchSuperPosFlags: Boolean
  }

  /**
   * Specifies possible outputs the worker emits on completion.
   */
  sealed interface Output {
    data class Successful(
      val shouldGoToActivation: Boolean,
      val destinationEngine: AppEngine,
    ) : Output

    /**
     * Failure is sealed, so a full match handles exactly Other and InvalidDeviceCodeProductType.
     * Only the latter carries a message.
     */
    sealed interface Failure : Output {
      data object Other : Failure
      data class InvalidDeviceCodeProductType(val message: TextValue) : Failure
    }
  }
}
