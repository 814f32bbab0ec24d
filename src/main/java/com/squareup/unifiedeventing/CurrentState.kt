package com.squareup.unifiedeventing

import com.squareup.protos.unifiedeventing.messages.Context

/**
 * What unified-eventing messages are built from as they are logged: the entity they are about, if
 * known, and a builder of their context.
 */
interface CurrentState {
  var entityType: String?
  var entityId: String?

  fun contextBuilder(): Context.Builder
}
