package com.squareup.cardreaders

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Whether the connected readers can take one kind of interaction now, and if not, why. */
sealed class Readiness : Parcelable {
  /** A reader can take the interaction. */
  sealed class Ready : Readiness() {
    /** A connected reader can take it now. */
    @Parcelize data object Online : Ready()
  }

  /** No reader can take the interaction. */
  sealed class NotReady : Readiness() {
    /** No connected reader can take this kind of interaction. */
    @Parcelize data object NotConnected : NotReady()

    /** Cards are inserted in more than one reader, so none can be picked. */
    @Parcelize data object MultipleDippedCards : NotReady()

    /** A card is still inserted from an interaction that has ended; it must come out first. */
    @Parcelize data object StaleDippedCard : NotReady()

    /** The readers are busy with another interaction. */
    @Parcelize data object InPayment : NotReady()
  }
}
