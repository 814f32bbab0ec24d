package com.squareup.util

import java.lang.reflect.Proxy

/** Helpers for objects of interfaces. */
object Objects {
  /** An object of interface [T] whose every method throws UnsupportedOperationException with [message]. */
  inline fun <reified T : Any> allMethodsThrowUnsupportedOperation(message: String? = null): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
      throw UnsupportedOperationException(message ?: "${T::class.java.simpleName}.${method.name}")
    } as T
}
