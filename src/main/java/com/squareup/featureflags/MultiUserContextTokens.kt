package com.squareup.featureflags

import com.squareup.protos.feature.relay.flags.message.MultiUserContext
import com.squareup.protos.feature.relay.flags.message.UserContextType

/**
 * The logged-in tokens of this context's merchant, unit and person contexts.
 *
 * @throws IllegalArgumentException if there is no merchant context with a token.
 */
fun MultiUserContext.toCompositeLoggedInToken(): CompositeLoggedInToken {
  fun keyOf(type: UserContextType) = user_contexts.firstOrNull { it.type == type }?.key
  return CompositeLoggedInToken(
    merchantToken = requireNotNull(keyOf(UserContextType.MERCHANT)) { "No merchant token in $this" },
    unitToken = keyOf(UserContextType.UNIT),
    personToken = keyOf(UserContextType.PERSON),
  )
}
