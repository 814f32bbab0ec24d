package com.squareup.util

import java.util.Optional

/** The value, or null when empty. */
fun <T : Any> Optional<T>.getOrNull(): T? = orElse(null)
