package com.squareup.authenticator

import com.squareup.authenticator.LoginActionBus.LoginAction
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * [LoginActionBus] for login requests from outside the login screens (such as the launching
 * Intent). Each action posted is delivered once, to the one collector, and waits until one collects.
 */
class RealLoginActionBus : LoginActionBus {
  private val actions = Channel<LoginAction>(Channel.UNLIMITED)

  override val onLoginAction: Flow<LoginAction> = actions.receiveAsFlow()

  fun post(action: LoginAction) {
    actions.trySend(action)
  }
}
