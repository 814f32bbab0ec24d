package com.squareup.eventstream.v1

/** The event stream's vocabulary. */
object EventStream {
  /** The kind of an event on the stream, logged as its [value]. */
  enum class Name(val value: String) {
    ACTION("action"),
  }
}
