package com.squareup.sdk.mobilepayments.builder

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.squareup.authenticator.FormScreen
import com.squareup.authenticator.Session
import com.squareup.authenticator.UnitScope
import com.squareup.authenticator.WorkingScreen
import com.squareup.authenticator.services.LogoutService
import com.squareup.authenticator.services.loggedin.LoggedInAuthenticationService
import com.squareup.authenticator.unitToken
import com.squareup.container.PosLayering
import com.squareup.http.AuthorizationHeaders
import com.squareup.loggedout.LoggedOutWorkflow
import com.squareup.ui.model.resources.FixedText
import com.squareup.util.SecretReader
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.action
import com.squareup.workflow1.asWorker
import com.squareup.workflow1.runningWorker
import com.squareup.workflow1.ui.Screen
import com.squareup.workflow1.ui.compose.ComposeScreen
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What the launcher runs: the logged-out flow until the app's [session] is a unit's, then the
 * signed-in screen. Logging out ends the session on the server and returns to the logged-out flow,
 * as does a session the server no longer takes. Its output asks the Activity to finish.
 */
class LauncherWorkflow(
  private val loggedOutWorkflow: LoggedOutWorkflow,
  private val session: MutableStateFlow<Session<*>?>,
  private val logoutService: LogoutService,
  private val loggedInAuthenticationService: LoggedInAuthenticationService,
) : StatefulWorkflow<LoggedOutWorkflow.Props, LauncherWorkflow.State, Unit, Screen>(), SecretReader {

  sealed class State {
    /** Logged out; each [attempt] starts the logged-out flow afresh. */
    data class LoggedOut(val attempt: Int = 0) : State()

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
          current == null && now is State.LoggedIn -> State.LoggedOut()
          else -> now
        }
      }
    }
    return when (renderState) {
      is State.LoggedOut -> LayeredScreen(
        context.renderChild(loggedOutWorkflow, renderProps, key = "${renderState.attempt}") { output ->
          action("canceled") {
            when (output) {
              is LoggedOutWorkflow.Output.Canceled -> if (output.shouldFinishActivity) setOutput(Unit)
            }
          }
        },
      )
      is State.LoggedIn -> {
        context.runningWorker(Worker.from { loggedInAuthenticationService.selectableUnits() }, renderState.session.unitToken) {
          action("placeNamed") {
            val unit = it.ok?.firstOrNull { unit -> unit.unit_token == renderState.session.unitToken }
            state = renderState.copy(place = unit?.let { "${unit.merchant_display_name} · ${unit.unit_display_name}" })
          }
        }
        LayeredScreen(
          mapOf(
            PosLayering.BODY to FormScreen(
              title = "Signed in",
              fields = emptyList(),
              message = renderState.place?.let(::FixedText),
              submitLabel = "Log out",
              submit = { context.actionSink.send(action("logOut") { state = State.LoggingOut(renderState.session) }) },
            ),
          ),
        )
      }
      is State.LoggingOut -> {
        context.runningWorker(Worker.from { logOut(renderState.session) }) {
          action("loggedOut") { state = State.LoggedOut() }
        }
        LayeredScreen(mapOf(PosLayering.BODY to WorkingScreen("Logging out…")))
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

/** The layers of a layered rendering, each drawn over the ones below it; a dialog over a scrim. */
private data class LayeredScreen(val layers: Map<PosLayering, LayerRendering>) : ComposeScreen {
  @Composable override fun Content() {
    Box(Modifier.fillMaxSize().background(Color.White)) {
      PosLayering.entries.forEach { layering ->
        val layer = layers[layering] as? ComposeScreen ?: return@forEach
        if (layering == PosLayering.BODY) {
          layer.Content()
        } else {
          Box(Modifier.fillMaxSize().background(Color(0x99000000)), contentAlignment = Alignment.Center) { layer.Content() }
        }
      }
    }
  }
}
