package com.squareup.cardreader

import io.reactivex.Observable

/**
 * The app's line to one connected card reader: commands go out through [send], and everything the
 * reader reports comes back on [responses], which may be subscribed any number of times. A
 * subscriber sees only what the reader reports after it subscribed.
 */
interface SingleCardreaderMessenger {
  val responses: Observable<ReaderMessage.ReaderOutput>

  fun send(message: ReaderMessage.ReaderInput)
}
