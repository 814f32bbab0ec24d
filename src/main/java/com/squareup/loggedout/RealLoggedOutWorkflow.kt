/*
 * Drives the logged-out flow as a state machine. Authenticating renders the authenticator child,
 * and its session token moves the state to Finalizing. Finalizing renders the finalize child:
 * completion moves to LoggedIn, and a cancel goes back to Authenticating. A login request from the
 * bus restarts authentication in every state except LoggedIn. The attempt counter passes from
 * Authenticating into Finalizing and rises on each restart, and it keys the authenticator child,
 * so a restart drops that child's old state.
 */
package com.squareup.loggedout

import com.squareup.appengine.selection.AppEngine
import com.squareup.authenticator.Authenticator
import com.squareup.authenticator.ChoiceScreen
import com.squareup.authenticator.LoginActionBus
import com.squareup.authenticator.ScreenAction
import com.squareup.authenticator.WorkingScreen
import com.squareup.container.PosLayering
import com.squareup.loggedout.LoggedOutWorkflow.Output
import com.squareup.loggedout.LoggedOutWorkflow.Props
import com.squareup.loggedout.RealLoggedOutWorkflow.State
import com.squareup.loggedout.finalization.FinalizeLoginWorker.LoginSource
import com.squareup.loggedout.finalization.FinalizeLoginWorkflow
import com.squareup.util.Secret
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Workflow
import com.squareup.workflow1.action
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker

/**
 * [LoggedOutWorkflow]: logs in through the [authenticator], then finalizes the session for
 * [destinationAppEngine], which makes it the app's. A login request on the [loginActionBus] starts
 * the authenticator again in its launch mode. Account creation has no steps here: it can only be
 * canceled.
 */
class RealLoggedOutWorkflow(
  private val authenticator: Workflow<Authenticator.Props, Authenticator.Output, Map<PosLayering, LayerRendering>>,
  private val finalizeLoginWorkflow: FinalizeLoginWorkflow,
  private val loginActionBus: LoginActionBus,
  private val destinationAppEngine: AppEngine = AppEngine.Pos,
) : LoggedOutWorkflow, StatefulWorkflow<Props, State, Output, Map<PosLayering, LayerRendering>>() {

  sealed class State {
    /** Logging in; a new [attempt] starts the authenticator afresh. */
    data class Authenticating(val launchMode: Authenticator.Props.LaunchMode?, val attempt: Int = 0) : State()

    /**
     * The token being finalized, with the attempt it came from, so a cancel or a bus request
     * restarts at attempt + 1.
     */
    data class Finalizing(val loginSource: LoginSource, val sessionToken: Secret<String>, val attempt: Int) : State()

    /** The session is the app's now. */
    data object LoggedIn : State()

    /**
     * An account-creation screen with no choices; its only way out is Cancel, which emits
     * Canceled.
     */
    data object CreatingAccount : State()
  }

  /**
   * FinalizeLoginForSession skips authenticating and goes straight to finalizing the given token,
   * with the force-fetch of flags off.
   */
  override fun initialState(props: Props, snapshot: Snapshot?): State = when (props) {
    is Props.Login -> State.Authenticating(props.launchMode)
    is Props.CreateAccount -> State.CreatingAccount
    is Props.FinalizeLoginForSession -> State.Finalizing(
      LoginSource.Login(shouldSkipActivation = props.shouldSkipActivation, shouldForceFetchSuperPosFlags = false),
      props.sessionToken,
      attempt = 0,
    )
  }

  override fun render(
    renderProps: Props,
    renderState: State,
    context: RenderContext,
  ): Map<PosLayering, LayerRendering> {
    // The bus is heard only before login; in any other state a request replaces the state, even in
    // the middle of finalizing.
    if (renderState !is State.LoggedIn) {
      context.runningWorker(loginActionBus.onLoginAction.asWorker()) { loginAction ->
        action("loginAction") {
          // Example: a request while Authenticating at attempt 2 gives attempt 3, so the child
          // keyed "3" starts fresh; from CreatingAccount it gives attempt 1.
          state = State.Authenticating(loginAction.asAuthenticatorLaunchMode(), attemptOf(state) + 1)
        }
      }
    }
    return when (renderState) {
      is State.Authenticating -> context.renderChild(
        authenticator,
        Authenticator.Props(renderState.launchMode ?: Authenticator.Props.LaunchMode.EmailPasswordEntry()),
        key = "${renderState.attempt}",
      ) { output ->
        action("authenticated") {
          // Cancel ends the whole flow and asks for the activity to finish. A token keeps the same
          // attempt, so a later restart still gets a new key.
          when (output) {
            Authenticator.Output.Canceled -> setOutput(Output.Canceled(shouldFinishActivity = true))
            is Authenticator.Output.SessionTokenFetched -> state = State.Finalizing(
              LoginSource.Login(shouldForceFetchSuperPosFlags = false),
              output.session.token,
              renderState.attempt,
            )
          }
        }
      }
      is State.Finalizing -> mapOf(
        PosLayering.BODY to WorkingScreen("Signing in…"),
        PosLayering.DIALOG to context.renderChild(
          finalizeLoginWorkflow,
          FinalizeLoginWorkflow.Props(renderState.loginSource, renderState.sessionToken, destinationAppEngine),
        ) { output ->
          action("finalized") {
            // A finalize cancel reopens the authenticator in email and password entry (null launch
            // mode) under a new key.
            state = when (output) {
              is FinalizeLoginWorkflow.Output.Completed -> State.LoggedIn
              is FinalizeLoginWorkflow.Output.Canceled -> State.Authenticating(null, renderState.attempt + 1)
            }
          }
        },
      )
      // No output is set and the bus is not run here, so this screen stays until the parent moves
      // on.
      State.LoggedIn -> mapOf(PosLayering.BODY to WorkingScreen("Signed in"))
      State.CreatingAccount -> mapOf(
        PosLayering.BODY to ChoiceScreen(
          "Create an account",
          choices = emptyList(),
          back = ScreenAction(
            "Cancel",
            context.eventHandler {
              setOutput(Output.Canceled((props as Props.CreateAccount).shouldFinishActivityOnCancel))
            },
          ),
        ),
      )
    }
  }

  /**
   * Nothing is saved, so after a restore initialState rebuilds from the props.
   */
  override fun snapshotState(state: State): Snapshot? = null

  /**
   * The attempt a login request builds on; LoggedIn and CreatingAccount count as 0.
   */
  private fun attemptOf(state: State): Int = when (state) {
    is State.Authenticating -> state.attempt
    is State.Finalizing -> state.attempt
    else -> 0
  }
}
