/*
 * Two forms of deep-link target: a navigation id on its own, or an id paired with query keys.
 */
package com.squareup.settingsv2

sealed class DeepLinkInfo {
  data class NavigationId(val navigationId: String) : DeepLinkInfo()

  data class NavigationIdAndQuery(
    val navigationId: String,
    val queryKeys: List<String>
  ) : DeepLinkInfo()
}
