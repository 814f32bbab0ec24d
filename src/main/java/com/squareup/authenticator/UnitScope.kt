/*
 * Unit scopes carry a unit token besides the merchant token.
 */
package com.squareup.authenticator

interface UnitScope : MerchantScope {
  val unitToken: String
}
