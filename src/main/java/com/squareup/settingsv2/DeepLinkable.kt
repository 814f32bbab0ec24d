/*
 * Lets a settings item list its deep-link targets and, if it chooses, claim client actions.
 */
package com.squareup.settingsv2

import com.squareup.clientactiontranslation.ClientActionTranslatorResponse
import com.squareup.protos.client.ClientAction

interface DeepLinkable {
  val deepLinkInfoList: List<DeepLinkInfo>

  /**
   * By default every action gets Unhandled, so a subclass must override this to translate the
   * actions it owns.
   */
  fun handlesClientAction(clientAction: ClientAction): ClientActionTranslatorResponse =
    ClientActionTranslatorResponse.Unhandled
}
