package com.squareup.settingsv2

import android.net.Uri
import com.squareup.clientactiontranslation.ClientActionTranslatorResponse
import com.squareup.protos.client.ClientAction

/**
 * Deep links can come in as a ClientAction, a navigation ID or a Uri.
 */
interface SettingsDeepLinker {
  /**
   * Deep link can come from register itself or external (ie open url)
   */
  fun toDeepLinkable(clientAction: ClientAction): DeepLinkable?
  fun createDeepLinkProps(uri: Uri): SettingsEntryProps.DeepLinkEntryProps.ExternalDeepLinkEntryProps?
  fun toDeepLinkable(navigationId: String): DeepLinkable?

  fun isDeepLink(uri: Uri): Boolean

  /**
   * Unlike toDeepLinkable, this reports whether the action was handled through the response type
   * instead of returning null.
   */
  fun clientActionToDeepLink(clientAction: ClientAction): ClientActionTranslatorResponse
}
