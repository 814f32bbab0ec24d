package com.squareup.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable

@Parcelize
class LinkSpanListener(
  private val listener: Serializable
) : Runnable, Parcelable {
  //noinspection UNCHECKED_CAST
  override fun run() {
    (listener as () -> Unit)()
  }

  /**
   * Throws ClassCastException unless the block is also Serializable.
   */
  constructor(block: () -> Unit) : this(block as Serializable)
}
