package com.squareup.loggedout.finalization

import com.squareup.appengine.selection.AppEngine
import com.squareup.container.marketoverlay.MarketDialogBody
import com.squareup.util.Secret
import com.squareup.workflow1.Workflow

/**
 * [Workflow] that finalizes login for a session token, rendering a [MarketDialogBody].
 */
interface FinalizeLoginWorkflow : Workflow<FinalizeLoginWorkflow.Props, FinalizeLoginWorkflow.Output, MarketDialogBody> {

  /**
   * Completed carries its own destinationAppEngine. Parents should read the engine from there
   * rather than assume it equals the one passed in these props.
   */
  data class Props(
    val loginSource: FinalizeLoginWorker.LoginSource,
    val sessionToken: Secret<String>,
    val destinationAppEngine: AppEngine
  )

  /**
   * Tells parent workflows what we've done.
   */
  sealed interface Output {

    /**
     * Finalization was canceled; [shouldFullyReset] tells the parent whether to fully reset.
     */
    data class Canceled(val shouldFullyReset: Boolean) : Output

    /**
     * The final [Output] that parent workflows can depend on to know that finalization has
     * successfully completed.
     */
    data class Completed(val shouldGoToActivation: Boolean, val destinationAppEngine: AppEngine) : Output
  }
}
