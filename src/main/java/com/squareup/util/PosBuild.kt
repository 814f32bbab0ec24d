package com.squareup.util

/**
 * The app's build, as the server is told of it.
 */
class PosBuild(
  /** The app's application id (package name). */
  val applicationId: String,
)
