/*
 * Supplies the view registry that refund status screens are drawn with. Every lookup is delegated
 * to a ViewRegistry built from the PIN entry layout runner, the generic payment status screen
 * factory and the selection screen factory.
 */
package com.squareup.sdk.mobilepayments.refund.thirdpartyapi

import com.squareup.dagger.AppScope
import com.squareup.sdk.mobilepayments.marketui.composable.payments.genericPaymentStatusMarketScreenFactory
import com.squareup.sdk.mobilepayments.marketui.composable.payments.selectionMarketScreenFactory
import com.squareup.sdk.mobilepayments.refund.RefundStatusViewRegistry
import com.squareup.sdk.mobilepayments.shared.ui.PaymentPinEntryLayoutRunner
import com.squareup.workflow1.ui.ViewRegistry
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Anvil binds this class as the app-scoped RefundStatusViewRegistry, and its empty injected
 * constructor needs no dependencies.
 */
@ContributesBinding(AppScope::class, RefundStatusViewRegistry::class)
internal class RealRefundStatusViewRegistry @Inject constructor() :
  RefundStatusViewRegistry,
  ViewRegistry by ViewRegistry(

    PaymentPinEntryLayoutRunner,

    genericPaymentStatusMarketScreenFactory,

    selectionMarketScreenFactory
  )
