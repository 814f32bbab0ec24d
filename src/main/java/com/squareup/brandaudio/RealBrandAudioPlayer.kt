/*
 * Keeps one MediaPlayer per sound name in players, made the first time that name is prepared or
 * played. Playing restarts a sound that is already playing, and stopping rewinds players but keeps
 * them. The same focusRequest is used both to take and to give back audio focus. After shutDown
 * the map is empty, so the next use of a name makes a new player.
 */
package com.squareup.brandaudio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import logcat.LogPriority
import logcat.logcat

/**
 * Plays sounds from the app's raw resources, a sound named `x.wav` being the resource `raw/x`,
 * through Android's [MediaPlayer], one player per sound.
 */
class RealBrandAudioPlayer(private val context: Context) : BrandAudioPlayer {
  /**
   * Fails at construction if the system returns no AudioManager.
   */
  private val audioManager = checkNotNull(context.getSystemService(AudioManager::class.java))
  /**
   * Sound name to its player. An entry is added only when creation succeeds, and removed only by
   * shutDown.
   */
  private val players = mutableMapOf<String, MediaPlayer>()
  /**
   * Kept as a field so that abandonAudioFocusRequest gets the very request that requestAudioFocus
   * was given.
   */
  private val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
    .setAudioAttributes(ATTRIBUTES)
    .build()

  override fun initialize(requestAudioFocus: Boolean) {
    // The result of the focus request is not checked, so sounds play either way.
    if (requestAudioFocus) audioManager.requestAudioFocus(focusRequest)
  }

  override fun prepareAudio(name: String) {
    // Creates and caches the player now and ignores the result. An unknown name only logs a
    // warning.
    player(name)
  }

  override fun playBrandAudioMessage(name: String, loop: Boolean) {
    // An unknown sound or a failed creation plays nothing.
    val player = player(name) ?: return
    // Set on every call, so a looping sound stops looping when it is played again with loop =
    // false.
    player.isLooping = loop
    // Rewinds a player that is already sounding rather than starting a second copy.
    if (player.isPlaying) player.seekTo(0) else player.start()
  }

  override fun stopAudio() {
    // Pauses and rewinds, so the next play starts from the beginning. Players that are not playing
    // are left as they are.
    players.values.filter { it.isPlaying }.forEach {
      it.pause()
      it.seekTo(0)
    }
  }

  override fun shutDown(abandonAudioFocus: Boolean) {
    // Every player is released and the map cleared, so a later call makes new players.
    players.values.forEach { it.release() }
    players.clear()
    // Only effective if focus was requested earlier through the same focusRequest.
    if (abandonAudioFocus) audioManager.abandonAudioFocusRequest(focusRequest)
  }

  /** The player of [name], made on first use; null for a sound the app does not have. */
  private fun player(name: String): MediaPlayer? = players[name] ?: run {
    // Looks up the raw resource named by the sound name without its extension. For example,
    // "chime.wav" becomes "chime", and a name with no dot is used whole.
    @Suppress("DiscouragedApi")
    val id = context.resources.getIdentifier(name.substringBeforeLast('.'), "raw", context.packageName)
    // getIdentifier returns 0 when there is no such resource.
    if (id == 0) {
      logcat(LogPriority.WARN) { "No sound $name" }
      return null
    }
    // MediaPlayer.create can return null. Nothing is then cached, so the next call tries again.
    MediaPlayer.create(context, id, ATTRIBUTES, audioManager.generateAudioSessionId())?.also { players[name] = it }
  }

  private companion object {
    /**
     * These shared attributes mark every player and the focus request as short sonification
     * sounds.
     */
    val ATTRIBUTES: AudioAttributes = AudioAttributes.Builder()
      .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
      .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
      .build()
  }
}
