package com.squareup.navigation.log

/** The name this screen, key or rendering is logged by: its own log name, else its class's name. */
fun Any.toScreenLogName(): String =
  (this as? ScreenLogDetails.HasLogName)?.screenLogName ?: this::class.java.simpleName
