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
   * Wraps the block so the listener can be made from any lambda; parcelling it still needs the
   * block itself to be Serializable.
   */
  constructor(block: () -> Unit) : this(object : () -> Unit by block, Serializable {} as Serializable)
}
