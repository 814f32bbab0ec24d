package com.squareup.sdk.mobilepayments.builder

import com.squareup.authenticator.Authenticator.Props.LaunchMode
import com.squareup.authenticator.FormScreen
import com.squareup.authenticator.Session
import com.squareup.authenticator.UnitScope
import com.squareup.authenticator.WorkingScreen
import com.squareup.authenticator.services.LogoutService
import com.squareup.authenticator.services.loggedin.LoggedInAuthenticationService
import com.squareup.authenticator.unitToken
import com.squareup.container.PosLayering
import com.squareup.container.inversion.Exit
import com.squareup.container.inversion.toScreen
import com.squareup.http.AuthorizationHeaders
import com.squareup.loggedout.LoggedOutWorkflow
import com.squareup.ui.model.resources.FixedText
import com.squareup.util.SecretReader
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.action
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.ui.Screen
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What the launcher runs: the logged-out flow until the app's [session] is a unit's, then the
 * signed-in screen. Logging out ends the session on the server and returns to the logged-out flow,
 * as does a session the server no longer takes. [Exit] asks the Activity to finish.
 */
class LauncherWorkflow(
  private val loggedOutWorkflow: LoggedOutWorkflow,
  private val session: MutableStateFlow<Session<*>?>,
  private val logoutService: LogoutService,
  private val loggedInAuthenticationService: LoggedInAuthenticationService,
) : StatefulWorkflow<LoggedOutWorkflow.Props, LauncherWorkflow.State, Exit, Screen>(), SecretReader {

  sealed class State {
    /**
     * Logged out; each [attempt] starts the logged-out flow afresh. After a session the server
     * stopped taking, the login says so ([expired]).
     */
    data class LoggedOut(val attempt: Int = 0, val expired: Boolean = false) : State()

    /** Logged in to the unit of [session], named [place] once its names are known. */
    data class LoggedIn(val session: Session<UnitScope>, val place: String? = null) : State()

    data class LoggingOut(val session: Session<UnitScope>) : State()
  }

  override fun initialState(props: LoggedOutWorkflow.Props, snapshot: Snapshot?): State =
    session.value?.downcast<UnitScope>()?.let { State.LoggedIn(it) } ?: State.LoggedOut()

  override fun render(
    renderProps: LoggedOutWorkflow.Props,
    renderState: State,
    context: RenderContext,
  ): Screen {
    context.runningWorker(session.asWorker()) { current ->
      action("sessionChanged") {
        val unitSession = current?.downcast<UnitScope>()
        val now = state
        state = when {
          unitSession != null && now !is State.LoggedIn -> State.LoggedIn(unitSession)
          current == null && now is State.LoggedIn -> State.LoggedOut(expired = true)
          else -> now
        }
      }
    }
    return when (renderState) {
      is State.LoggedOut -> {
        val props = if (renderState.expired) LoggedOutWorkflow.Props.Login(LaunchMode.ForSessionExpired) else renderProps
        context.renderChild(loggedOutWorkflow, props, key = "${renderState.attempt}") { output ->
          action("canceled") {
            when (output) {
              is LoggedOutWorkflow.Output.Canceled -> if (output.shouldFinishActivity) setOutput(Exit)
            }
          }
        }.toScreen()
      }
      is State.LoggedIn -> {
        context.runningWorker(Worker.from { loggedInAuthenticationService.selectableUnits() }, renderState.session.unitToken) {
          action("placeNamed") {
            val unit = it.ok?.firstOrNull { unit -> unit.unit_token == renderState.session.unitToken }
            state = renderState.copy(place = unit?.let { "${unit.merchant_display_name} · ${unit.unit_display_name}" })
          }
        }
        mapOf(
          PosLayering.BODY to FormScreen(
            title = "Signed in",
            fields = emptyList(),
            message = renderState.place?.let(::FixedText),
            submitLabel = "Log out",
            submit = { context.actionSink.send(action("logOut") { state = State.LoggingOut(renderState.session) }) },
          ),
        ).toScreen()
      }
      is State.LoggingOut -> {
        context.runningWorker(Worker.from { logOut(renderState.session) }) {
          action("loggedOut") { state = State.LoggedOut() }
        }
        mapOf(PosLayering.BODY to WorkingScreen("Logging out…")).toScreen()
      }
    }
  }

  override fun snapshotState(state: State): Snapshot? = null

  /** Ends [loggedIn] on the server, then here, whether or not the server could be reached. */
  private suspend fun logOut(loggedIn: Session<UnitScope>) {
    val header = AuthorizationHeaders.authorizationHeaderValueFrom(loggedIn.token.exposed())
    logoutService.logOut(header, "").awaitReceivedResponse()
    session.value = null
  }
}
