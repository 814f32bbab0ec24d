/*
 * Runs one finalize worker per attempt and turns its result into the workflow's output. Success is
 * emitted as Completed, carrying the worker's activation flag and engine. A failure moves to
 * Failed, which shows a dialog instead of the loading one. A generic failure offers Try again,
 * which returns to Finalizing with attempt + 1, and Cancel. A device-code failure shows the
 * server's message and offers only Cancel.
 */
package com.squareup.loggedout.finalization

import com.squareup.authenticator.MessageDialog
import com.squareup.authenticator.ScreenAction
import com.squareup.container.marketoverlay.MarketDialogBody
import com.squareup.loggedout.finalization.FinalizeLoginWorkflow.Output
import com.squareup.loggedout.finalization.FinalizeLoginWorkflow.Props
import com.squareup.loggedout.finalization.RealFinalizeLoginWorkflow.State
import com.squareup.textdata.TextData
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.action
import com.squareup.workflow1.runningWorker

/**
 * [FinalizeLoginWorkflow]: runs the [FinalizeLoginWorker] under a loading dialog; a failure shows
 * a dialog to try again or cancel.
 */
class RealFinalizeLoginWorkflow(
  private val workerFactory: FinalizeLoginWorker.Factory,
) : FinalizeLoginWorkflow, StatefulWorkflow<Props, State, Output, MarketDialogBody>() {

  sealed class State {
    /** Finalizing; each [attempt] runs a new worker. */
    data class Finalizing(val attempt: Int = 0) : State()

    /**
     * Keeps the attempt so that Try again can move on to attempt + 1.
     */
    data class Failed(val failure: FinalizeLoginWorker.Output.Failure, val attempt: Int) : State()
  }

  override fun initialState(props: Props, snapshot: Snapshot?): State = State.Finalizing()

  override fun render(renderProps: Props, renderState: State, context: RenderContext): MarketDialogBody =
    when (renderState) {
      is State.Finalizing -> {
        // A new worker object is made on every render; the workflow runtime keeps the one already
        // running while the key is unchanged and doesSameWorkAs holds.
        val worker = workerFactory.create(renderProps.loginSource, renderProps.sessionToken, renderProps.destinationAppEngine)
        // The attempt key makes a retry start a fresh worker, even though the token, source and
        // engine are the same and doesSameWorkAs would count it as the same work.
        context.runningWorker(worker, "${renderState.attempt}") { output ->
          action("finalized") {
            when (output) {
              is FinalizeLoginWorker.Output.Successful ->
                setOutput(Output.Completed(output.shouldGoToActivation, output.destinationEngine))
              is FinalizeLoginWorker.Output.Failure -> state = State.Failed(output, renderState.attempt)
            }
          }
        }
        MessageDialog(TextData.FixedString("Signing in…"), loading = true)
      }
      is State.Failed -> {
        // Asks the parent to fully reset; both failure dialogs share this action.
        val cancel = ScreenAction("Cancel", context.eventHandler { setOutput(Output.Canceled(shouldFullyReset = true)) })
        when (val failure = renderState.failure) {
          FinalizeLoginWorker.Output.Failure.Other -> MessageDialog(
            TextData.FixedString("Could not sign in"),
            TextData.FixedString("The server did not confirm the session."),
            actions = listOf(
              ScreenAction("Try again", context.eventHandler { state = State.Finalizing(renderState.attempt + 1) }),
              cancel,
            ),
          )
          is FinalizeLoginWorker.Output.Failure.InvalidDeviceCodeProductType -> MessageDialog(
            TextData.FixedString("Device code not accepted"),
            TextData.FixedString(failure.message.value.text),
            actions = listOf(cancel),
          )
        }
      }
    }

  /**
   * Nothing is saved; a restore starts finalizing again at attempt 0.
   */
  override fun snapshotState(state: State): Snapshot? = null
}
