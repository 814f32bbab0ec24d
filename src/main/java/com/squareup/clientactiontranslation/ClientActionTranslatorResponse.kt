/*
 * Result of translating a client action: either unhandled, or handled with a URL.
 */
package com.squareup.clientactiontranslation

sealed class ClientActionTranslatorResponse {
  object Unhandled : ClientActionTranslatorResponse()
  data class Handled(val url: String) : ClientActionTranslatorResponse()
}
