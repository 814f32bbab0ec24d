/*
 * Sms and Voice are the only two phone delivery options, and each is a singleton, so a `when` over
 * them is exhaustive.
 */
package com.squareup.authenticator.mfa

sealed class PhoneDeliveryMethod {
  data object Sms : PhoneDeliveryMethod()
  data object Voice : PhoneDeliveryMethod()
}
