package com.squareup.container

/** How this shows in logs: its [Loggable.toLogString], else its toString. */
val Any.logString: String
  get() = (this as? Loggable)?.toLogString() ?: toString()
