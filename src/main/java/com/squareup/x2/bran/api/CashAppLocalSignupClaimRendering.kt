/*
 * Adapts a workflow screen for a timed Cash App Local signup claim prompt into a display request,
 * and routes display responses back to the screen's callbacks. renderScreenData copies the brand,
 * texts and timer into the request, and onViewEvent chooses one callback from whichever response
 * field is set.
 */
package com.squareup.x2.bran.api

import com.squareup.comms.x2.AbstractBranDisplay
import com.squareup.comms.x2.BranDisplayAdapterViewRendering
import com.squareup.workflow1.ui.Screen

/**
 * Represents the display UI that asks the user to claim a Cash App Local signup.
 */
public data class CashAppLocalSignupClaimRendering(
  val brand: BFDCashAppLocalBrand,
  val promptPrimaryText: String,
  val promptSecondaryText: String,
  val actionPrimaryLabel: String,
  val actionSecondaryLabel: String,
  /**
   * Time for action timer in milliseconds, eg. 10000 for 10s.
   */
  val actionTimerDurationMs: Int,
  val actionPrimaryClicked: () -> Unit,
  val actionSecondaryClicked: () -> Unit,
  val actionTimerExpired: () -> Unit,
) : Screen,
 BranDisplayAdapterViewRendering<
  CashAppLocalSignupClaimRendering,
  CashAppLocalSignupClaimDisplayRequest,
  CashAppLocalSignupClaimDisplayResponse,
 > {

  override val branDisplay:
   AbstractBranDisplay<CashAppLocalSignupClaimDisplayRequest, CashAppLocalSignupClaimDisplayResponse>
  = CashAppLocalSignupClaimDisplay

  override fun renderScreenData(
   rendering: CashAppLocalSignupClaimRendering
  ): CashAppLocalSignupClaimDisplayRequest {
   // Only data fields go into the request. The three callbacks stay with the rendering, so
   // onViewEvent needs the rendering it is passed to reach them.
   return CashAppLocalSignupClaimDisplayRequest(
    rendering.brand,
    rendering.promptPrimaryText,
    rendering.promptSecondaryText,
    rendering.actionPrimaryLabel,
    rendering.actionSecondaryLabel,
    rendering.actionTimerDurationMs,
   )
  }

  override fun onViewEvent(
   rendering: CashAppLocalSignupClaimRendering,
   viewEvent: CashAppLocalSignupClaimDisplayResponse
  ) {
   // Checks run in order and stop at the first non-null field, so if several are set only the
   // earliest fires; a response with none set is ignored.
   when {
    viewEvent.action_primary_clicked != null -> {
     rendering.actionPrimaryClicked.invoke()
    }
    viewEvent.action_secondary_clicked != null -> {
     rendering.actionSecondaryClicked.invoke()
    }
    viewEvent.action_timer_expired != null -> {
     rendering.actionTimerExpired.invoke()
    }
   }
  }
 }
