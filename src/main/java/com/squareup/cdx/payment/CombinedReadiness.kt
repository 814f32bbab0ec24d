package com.squareup.cdx.payment

import com.squareup.cardreaders.Cardreader
import com.squareup.cardreaders.InteractionReadiness
import com.squareup.cardreaders.Readiness

/** The readiness of several readers taken together. */
data class CombinedReadiness(val combinedInteractionReadinessState: InteractionReadiness)

/**
 * Each kind of interaction is ready when one connected reader is ready for it; otherwise it is
 * not ready for the first reason a connected reader gives other than NotConnected, or else
 * NotConnected. A card is inserted when one is in any reader.
 */
fun List<Cardreader>.combineReadiness(): CombinedReadiness {
  val all = filterIsInstance<Cardreader.Connected>().map { it.interactionReadiness }
  fun combine(field: (InteractionReadiness) -> Readiness): Readiness {
    val each = all.map(field)
    return each.firstOrNull { it is Readiness.Ready }
      ?: each.firstOrNull { it != Readiness.NotReady.NotConnected }
      ?: Readiness.NotReady.NotConnected
  }
  return CombinedReadiness(
    InteractionReadiness(
      emvDipReady = combine { it.emvDipReady },
      emvTapReady = combine { it.emvTapReady },
      swipeReady = combine { it.swipeReady },
      tmnTapReady = combine { it.tmnTapReady },
      recordReady = combine { it.recordReady },
      appleVasReady = combine { it.appleVasReady },
      cardInserted = all.any { it.cardInserted },
    ),
  )
}

/** Each kind of interaction that a connected reader could take becomes not ready for [reason]. */
fun InteractionReadiness.notConnectedOr(reason: Readiness.NotReady): InteractionReadiness {
  fun or(readiness: Readiness) = if (readiness == Readiness.NotReady.NotConnected) readiness else reason
  return copy(
    emvDipReady = or(emvDipReady),
    emvTapReady = or(emvTapReady),
    swipeReady = or(swipeReady),
    tmnTapReady = or(tmnTapReady),
    recordReady = or(recordReady),
    appleVasReady = or(appleVasReady),
  )
}
