package com.squareup.cardreaders

/** Whether a reader has been tampered with, and what to tell the seller if it has. */
sealed class TamperState {
  data object NotTampered : TamperState()

  sealed class Tampered : TamperState() {
    /** The server's title, description and warranty link for this reader. */
    data class TamperedWithServerStrings(
      val title: String,
      val description: String,
      val url: String,
    ) : Tampered()

    /** The server could not be told; the app's own words are shown. */
    data object TamperedUseDefaultStrings : Tampered()
  }
}
