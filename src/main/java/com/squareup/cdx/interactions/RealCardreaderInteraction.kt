package com.squareup.cdx.interactions

import com.squareup.cdx.payment.InteractionActionApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

/**
 * The other three expose Rx streams, which are converted here. Apple VAS already holds a Flow.
 */
fun RealCardreaderInteraction.actions(): Flow<InteractionActionApi> =
    when (this) {
      is RealRecordInteraction -> actions.asFlow()
      is RealEmvPaymentInteraction -> actions.asFlow()
      is RealTmnPaymentInteraction -> actions.asFlow()
      is RealAppleVasInteraction -> actions
    }
