package com.squareup.cardreaders

import com.squareup.cardreader.CardreaderType

/** One reader the app knows of, and how far it has come since it connected. */
sealed class Cardreader {
  abstract val identifier: CardreaderIdentifier

  /** Connected, and going through initialization. */
  data class Initializing(override val identifier: CardreaderIdentifier) : Cardreader()

  /** Initialization failed, or the reader is tampered with: it cannot be used. */
  data class Failed(
    override val identifier: CardreaderIdentifier,
    val reason: LcrFailure,
  ) : Cardreader()

  /** Initialized and usable, for the interactions its [interactionReadiness] allows. */
  sealed class Connected : Cardreader() {
    abstract val interactionReadiness: InteractionReadiness

    /** A reader with a chip slot (and contactless, where it has it). */
    data class ConnectedSmart(
      override val identifier: CardreaderIdentifier,
      override val interactionReadiness: InteractionReadiness,
      val readerType: CardreaderType,
      val readerProperties: ReaderProperties,
    ) : Connected()

    /** A reader that can only read swiped cards. */
    data class ConnectedMagstripe(
      override val identifier: CardreaderIdentifier,
      override val interactionReadiness: InteractionReadiness,
    ) : Connected()
  }
}
