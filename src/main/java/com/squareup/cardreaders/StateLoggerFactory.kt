package com.squareup.cardreaders

import javax.inject.Inject

/** Makes the [StateLogger] of a workflow, and of one reader's workflow. */
class StateLoggerFactory @Inject constructor() {
  fun create(name: String): StateLogger = StateLogger(name)

  fun create(name: String, identifier: CardreaderIdentifier): StateLogger = StateLogger("$name $identifier")
}
