/*
 * Maps a navigation ID from either DeepLinkInfo variant to a settings navigation URL wrapped in
 * Handled, or to Unhandled when the receiver or its ID is null.
 */
package com.squareup.settingsv2

import com.squareup.clientactiontranslation.ClientActionTranslatorResponse
import com.squareup.clientactiontranslation.ClientActionTranslatorResponse.Handled
import com.squareup.clientactiontranslation.ClientActionTranslatorResponse.Unhandled

private const val NAVIGATION_URL = "square-register://settings/navigate?navigationID="

/**
 * Converts a DeepLinkInfo to a ClientActionTranslatorResponse that indicates
 * how this should be handled.
 */
val DeepLinkInfo.NavigationId?.settingsNavigationResponse: ClientActionTranslatorResponse
  get() {
    return if (this?.navigationId != null) {
      // The ID is appended as is, so an ID of abc ends the URL with navigationID=abc.
      val url = NAVIGATION_URL + this.navigationId
      Handled(url)
    } else {
      Unhandled
    }
  }

/**
 * Only navigationId is used here, so any query in the receiver never reaches the URL.
 */
val DeepLinkInfo.NavigationIdAndQuery?.settingsNavigationResponse: ClientActionTranslatorResponse
  get() {
    return if (this?.navigationId != null) {
      val url = NAVIGATION_URL + this.navigationId
      Handled(url)
    } else {
      Unhandled
    }
  }
