package com.squareup.analytics

/** An event known by a name: [getName] is the name it is logged under. */
interface NamedEvent {
  fun getName(): String
}
