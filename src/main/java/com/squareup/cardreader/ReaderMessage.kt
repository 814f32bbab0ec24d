package com.squareup.cardreader

/**
 * A message between the app and one card reader: a [ReaderInput] is a command sent to the reader,
 * a [ReaderOutput] something the reader reports.
 */
interface ReaderMessage {
  /** A command for the reader, sent through [SingleCardreaderMessenger.send]. */
  interface ReaderInput : ReaderMessage

  /** What the reader reports, on [SingleCardreaderMessenger.responses]. */
  interface ReaderOutput : ReaderMessage
}
