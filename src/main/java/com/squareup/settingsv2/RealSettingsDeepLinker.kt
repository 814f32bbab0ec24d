package com.squareup.settingsv2

import android.net.Uri
import com.squareup.clientactiontranslation.ClientActionTranslatorResponse
import com.squareup.clientactiontranslation.ClientActionTranslatorResponse.Handled
import com.squareup.clientactiontranslation.ClientActionTranslatorResponse.Unhandled
import com.squareup.protos.client.ClientAction

/**
 * Finds the categories and entries of [settings] that deep links lead to. A settings deep link
 * is `square-register://settings/navigate?navigationID=<id>`, optionally with query parameters
 * the target asks for.
 */
class RealSettingsDeepLinker(private val settings: Settings) : SettingsDeepLinker {
  /** Every category, and every entry of a list category, that can be deep linked to. */
  private val deepLinkables: List<DeepLinkable>
    get() = (settings.baselineCategories + settings.addOnCategories).flatMap { category ->
      listOf(category) + when (category) {
        is ListBaselineCategory -> category.entries
        is ListAddOnCategory -> category.entries
        else -> emptyList()
      }
    }.filterIsInstance<DeepLinkable>()

  override fun toDeepLinkable(clientAction: ClientAction): DeepLinkable? =
    deepLinkables.firstOrNull { it.handlesClientAction(clientAction) is Handled }

  override fun clientActionToDeepLink(clientAction: ClientAction): ClientActionTranslatorResponse =
    deepLinkables.asSequence().map { it.handlesClientAction(clientAction) }.firstOrNull { it is Handled }
      ?: Unhandled

  override fun toDeepLinkable(navigationId: String): DeepLinkable? =
    deepLinkables.firstOrNull { target -> target.deepLinkInfoList.any { it.navigationId == navigationId } }

  override fun isDeepLink(uri: Uri): Boolean =
    uri.scheme == SCHEME && uri.host == HOST && uri.path == PATH && uri.getQueryParameter(NAVIGATION_ID) != null

  /**
   * The props of the target [uri] leads to, with the query parameters that target asks for; null
   * when it is no settings deep link or no target has its navigation id.
   */
  override fun createDeepLinkProps(uri: Uri): SettingsEntryProps.DeepLinkEntryProps.ExternalDeepLinkEntryProps? {
    if (!isDeepLink(uri)) return null
    val navigationId = uri.getQueryParameter(NAVIGATION_ID)!!
    val info = deepLinkables.flatMap { it.deepLinkInfoList }.firstOrNull { it.navigationId == navigationId }
      ?: return null
    val queryKeys = (info as? DeepLinkInfo.NavigationIdAndQuery)?.queryKeys.orEmpty()
    return SettingsEntryProps.DeepLinkEntryProps.ExternalDeepLinkEntryProps(
      matchingNavigationId = navigationId,
      queryParams = queryKeys.mapNotNull { key -> uri.getQueryParameter(key)?.let { key to it } }.toMap(),
    )
  }

  private val DeepLinkInfo.navigationId: String
    get() = when (this) {
      is DeepLinkInfo.NavigationId -> navigationId
      is DeepLinkInfo.NavigationIdAndQuery -> navigationId
    }

  private companion object {
    const val SCHEME = "square-register"
    const val HOST = "settings"
    const val PATH = "/navigate"
    const val NAVIGATION_ID = "navigationID"
  }
}
