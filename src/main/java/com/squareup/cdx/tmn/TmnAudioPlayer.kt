/*
 * Maps card reader audio events to bundled sound files and forwards playback to an injected
 * BrandAudioPlayer. initialize starts the player and preloads the success sound for one brand.
 * playTmnAudioMessage and stopAudio then drive playback, and shutDown hands off to the player's
 * own shutdown. The constants name the audio files the player is asked to load and play.
 */
package com.squareup.cdx.tmn

import com.squareup.brandaudio.BrandAudioPlayer
import com.squareup.cardreader.TmnAudio
import com.squareup.cardreader.TmnBrandId

import javax.inject.Inject

class TmnAudioPlayer @Inject constructor(
  private val tmnAudioPlayer: BrandAudioPlayer
) {

  companion object {
    const val ID_SUCCESS = "tmn_id_success.wav"
    const val QP_SUCCESS = "tmn_qp_success.wav"
    const val SUICA_SUCCESS = "tmn_suica_success.wav"
    const val SUICA_SUCCESS2 = "tmn_suica_success2.wav"
    const val ERROR = "tmn_error.wav"
    const val MIRYO_RETOUCH_WITH_VOICE = "tmn_miryo_retouch_with_voice.wav"
  }

  /**
   * Brands without a success sound here skip preloading, because getSuccessSound returns null for
   * them; only QuicPay, iD and Suica map to a file.
   */
  internal fun initialize(brandId: TmnBrandId) {
    tmnAudioPlayer.initialize(true)
    getSuccessSound(brandId)?.let {
      tmnAudioPlayer.prepareAudio(it)
    }
  }

  internal fun shutDown() {
    tmnAudioPlayer.shutDown(true)
  }

  /**
   * A TmnAudio value that is not listed below falls into the empty else branch and plays nothing.
   */
  internal fun playTmnAudioMessage(tmnAudioMessage: TmnAudio) {
    when (tmnAudioMessage) {
      TmnAudio.TMN_AUDIO_QP_SUCCESS -> tmnAudioPlayer.playBrandAudioMessage(
          QP_SUCCESS)
      TmnAudio.TMN_AUDIO_ID_SUCCESS -> tmnAudioPlayer.playBrandAudioMessage(
          ID_SUCCESS)
      TmnAudio.TMN_AUDIO_SUICA_SUCCESS -> tmnAudioPlayer.playBrandAudioMessage(
          SUICA_SUCCESS)
      TmnAudio.TMN_AUDIO_SUICA_SUCCESS_2 -> tmnAudioPlayer.playBrandAudioMessage(
          SUICA_SUCCESS2)
      TmnAudio.TMN_AUDIO_FAILURE -> tmnAudioPlayer.playBrandAudioMessage(
          ERROR)
      // This retouch prompt is the only message that passes true as the second argument to
      // playBrandAudioMessage.
      TmnAudio.TMN_AUDIO_RE_TOUCH_LOOP -> tmnAudioPlayer.playBrandAudioMessage(
          MIRYO_RETOUCH_WITH_VOICE, true)
      else -> {}
    }
  }

  internal fun stopAudio() {
    tmnAudioPlayer.stopAudio()
  }

  private fun getSuccessSound(brandId: TmnBrandId): String? = when (brandId) {
    TmnBrandId.TMN_BRAND_ID_QUICPAY -> QP_SUCCESS
    TmnBrandId.TMN_BRAND_ID_ID -> ID_SUCCESS
    TmnBrandId.TMN_BRAND_ID_SUICA -> SUICA_SUCCESS
    else -> null
  }
}
