package com.squareup.brandaudio

/** Plays the short sounds of card brands and payment outcomes, each named by its file name. */
interface BrandAudioPlayer {
  /** Readies the player; with [requestAudioFocus] it takes the audio focus from other apps. */
  fun initialize(requestAudioFocus: Boolean)

  /** Loads [name] ahead, so it starts without delay. */
  fun prepareAudio(name: String)

  /** Plays [name], over and over while [loop], until [stopAudio]. */
  fun playBrandAudioMessage(name: String, loop: Boolean = false)

  fun stopAudio()

  /** Releases every sound; with [abandonAudioFocus] it gives the audio focus back. */
  fun shutDown(abandonAudioFocus: Boolean)
}
