package com.squareup.sdk.mobilepayments.refund

import com.squareup.workflow1.ui.ViewRegistry

/**
 * The views of the screens a refund shows: its status screens, the PIN pad and the selection lists.
 */
interface RefundStatusViewRegistry : ViewRegistry
