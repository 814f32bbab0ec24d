package com.squareup.api

/** Creates implementations of HTTP service interfaces. */
interface ServiceCreator {
  fun <T> create(service: Class<T>): T
}
