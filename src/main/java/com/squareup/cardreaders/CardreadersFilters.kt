package com.squareup.cardreaders

/** Checks on reader readiness shared by the interaction code. */
object CardreadersFilters {
  fun isReady(readiness: Readiness): Boolean = readiness is Readiness.Ready
}
