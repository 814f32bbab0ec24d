package com.squareup.container

/** Something that describes itself in logs by [toLogString] rather than toString. */
interface Loggable {
  fun toLogString(): String
}
