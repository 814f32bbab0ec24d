/*
 * Turns `CreatePaymentParameters` into the server's `CreatePaymentRequest`, converting the SDK's
 * money to the server's money type.
 */
package com.squareup.sdk.mobilepayments.services.payment

import com.squareup.protos.connect.v2.CreatePaymentRequest
import com.squareup.protos.connect.v2.common.Currency
import com.squareup.sdk.mobilepayments.payment.Money
import javax.inject.Inject
import com.squareup.protos.connect.v2.common.Money as ConnectMoney

/** Builds the server's create-payment request from a payment's parameters. */
class CreatePaymentRequestFactory @Inject constructor() {
  /**
   * Copies each field as is; a null location, reference or note is passed through as null.
   */
  fun createPaymentRequest(params: CreatePaymentParameters): CreatePaymentRequest =
    CreatePaymentRequest.Builder()
      .source_id(params.sourceId)
      .idempotency_key(params.idempotencyKey)
      .amount_money(params.amountMoney.toConnectMoney())
      .autocomplete(params.autocomplete)
      .location_id(params.locationId)
      .reference_id(params.referenceId)
      .note(params.note)
      .accept_partial_authorization(params.acceptPartialAuthorization)
      .build()
}

/** This amount as the server's money. */
fun Money.toConnectMoney(): ConnectMoney = ConnectMoney(amount, Currency.valueOf(currencyCode.name))
