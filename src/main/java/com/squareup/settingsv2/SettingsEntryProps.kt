package com.squareup.settingsv2

import android.os.Parcelable
import com.squareup.protos.client.ClientAction
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so the way settings was entered can be stored in a saved-state Bundle.
 */
sealed class SettingsEntryProps : Parcelable {
  @Parcelize object NormalEntryProps : SettingsEntryProps()
  /**
   * Internal links keep the whole ClientAction. External links keep only a matched navigation ID
   * and string query parameters.
   */
  sealed class DeepLinkEntryProps : SettingsEntryProps() {
    /**
     * Initial Entry via Deep Link that may provide more information that just navigation.
     */
    @Parcelize data class InternalDeepLinkEntryProps(val clientAction: ClientAction) :
      DeepLinkEntryProps()

    /**
     * External Deep Link that represents more of a query that has to be translated.
     */
    @Parcelize data class ExternalDeepLinkEntryProps(
      val matchingNavigationId: String,
      val queryParams: Map<String, String>
    ) : DeepLinkEntryProps()
  }
}
