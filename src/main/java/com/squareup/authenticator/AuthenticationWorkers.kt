package com.squareup.authenticator

import com.squareup.authenticator.services.AuthenticationCallError
import com.squareup.authenticator.services.result.Fallible
import com.squareup.protos.register.api.Unit
import com.squareup.util.Secret
import com.squareup.workflow1.Worker

/**
 * Asynchronous work that makes authentication calls.
 */
interface AuthenticationWorkers {
  /**
   * Activate a session for `unit` scope within `session`.
   */
  fun selectUnit(
    session: Session<MerchantScope>,
    unit: Unit
  ): Worker<Fallible<Session<UnitScope>, AuthenticationCallError>>

  /**
   * Activate a session for `merchantToken` within [session].
   */
  fun selectMerchant(
    session: Session<*>,
    merchantToken: String
  ): Worker<Fallible<Session<MerchantScope>, AuthenticationCallError>>

  /**
   * Deactivate the merchant profile of `session` and get a new session.
   */
  fun deselectMerchant(
    session: Secret<String>
  ): Worker<Fallible<Secret<String>, AuthenticationCallError>>
}
