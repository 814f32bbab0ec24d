package com.squareup.server

/** The JSON body of the plain `/1.0/...` endpoints: whether the call succeeded, and why not. */
open class SimpleResponse(
  val success: Boolean = false,
  val message: String? = null,
)
