/*
 * Marks a session scope in which a merchant token is known.
 */
package com.squareup.authenticator

interface MerchantScope : SessionScope {
  val merchantToken: String
}
