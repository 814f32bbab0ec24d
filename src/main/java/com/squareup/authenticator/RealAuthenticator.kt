/*
 * A workflow that walks a user through sign-in as a sealed State. Each waiting state starts one
 * worker while it renders, and that worker's result action picks the next state. Email sign-in
 * first checks the alias's login requirements, verifying a captcha and checking again when the
 * server asks, and then logs in; a device code goes straight to login after a local length check.
 * A login that demands a second factor leads through method choice and code sending to a second
 * login carrying the code. Otherwise the returned units decide whether a merchant, a unit or
 * nothing is chosen before the final unit selection emits SessionTokenFetched.
 */
package com.squareup.authenticator

import androidx.compose.ui.text.input.KeyboardType
import com.squareup.authenticator.Authenticator.Output
import com.squareup.authenticator.Authenticator.Output.SessionTokenFetched.AuthenticationMethod
import com.squareup.authenticator.Authenticator.Props
import com.squareup.authenticator.Authenticator.Props.DismissStyle
import com.squareup.authenticator.Authenticator.Props.LaunchMode
import com.squareup.authenticator.Authenticator.Props.TargetSessionScope.UnitSession
import com.squareup.authenticator.RealAuthenticator.State
import com.squareup.authenticator.mfa.EnrolledMfaMethod
import com.squareup.authenticator.mfa.PhoneDeliveryMethod
import com.squareup.authenticator.services.AuthenticationCallError
import com.squareup.authenticator.services.AuthenticationCallResult
import com.squareup.authenticator.services.AuthenticationCallResult.Failure.WarningText
import com.squareup.authenticator.services.AuthenticationService
import com.squareup.authenticator.services.AuthenticationService.CheckLoginResponse
import com.squareup.authenticator.services.Credential
import com.squareup.authenticator.services.MfaService
import com.squareup.authenticator.services.PasswordService
import com.squareup.authenticator.services.RealHttpErrorMessaging
import com.squareup.authenticator.services.RealWarningTextMessaging
import com.squareup.authenticator.services.result.DisplayableError
import com.squareup.authenticator.services.result.Fallible
import com.squareup.captcha.CaptchaVerifier
import com.squareup.container.PosLayering
import com.squareup.protos.register.api.LoginRequest
import com.squareup.protos.register.api.LoginResponse
import com.squareup.protos.register.api.Unit
import com.squareup.ui.model.resources.FixedText
import com.squareup.ui.model.resources.TextModel
import com.squareup.util.Secret
import com.squareup.util.SecretReader
import com.squareup.util.redacted
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.Snapshot
import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.Worker
import com.squareup.workflow1.WorkflowAction
import com.squareup.workflow1.action
import com.squareup.workflow1.runningWorker

/**
 * The [Authenticator]: email and password (checking the alias's login requirements first, with a
 * captcha when the server asks) or a device code; the two-factor code when the server asks for one;
 * then the merchant and unit, each selected on the server. A forgotten password can be reset by
 * email. It renders the current step as the body
 * and any error as a dialog over it.
 */
@Suppress("DEPRECATION")
class RealAuthenticator internal constructor(
  private val authenticationService: AuthenticationService,
  private val mfaService: MfaService,
  private val passwordService: PasswordService,
  private val workers: AuthenticationWorkers,
  private val captchaVerifier: CaptchaVerifier,
) : Authenticator, StatefulWorkflow<Props, State, Output, Map<PosLayering, LayerRendering>>(), SecretReader {

  /** What was typed, kept to sign in again (e.g. with the two-factor code) and to start the form again. */
  sealed class Entry {
    /**
     * The email field holds whatever alias was typed, email or phone, trimmed on submit; the
     * password stays a Secret and is exposed only to pre-fill the form or build the login request.
     */
    data class EmailPassword(val email: String, val password: Secret<String>) : Entry()

    /**
     * Holds the typed code as a Credential, so a failed login can reopen the form with the same
     * code filled in.
     */
    data class DeviceCode(val credential: Credential.DeviceCode) : Entry()
  }

  /**
   * Every subclass carries its own error, and withError must have a branch for each one, so a new
   * state also needs a case there as well as in render.
   */
  sealed class State {
    /** Where an error shows, over the step it returns to. */
    abstract val error: DisplayableError?

    data class Entering(val entry: Entry, override val error: DisplayableError? = null) : State()

    /** Typing the alias to send a password reset to. */
    data class EnteringResetAlias(val entry: Entry.EmailPassword, override val error: DisplayableError? = null) : State()

    /**
     * On success the form comes back with the server's message as a dialog; on failure the alias
     * screen comes back with the error.
     */
    data class SendingPasswordReset(val entry: Entry.EmailPassword, override val error: DisplayableError? = null) : State()

    /**
     * captcha is null on the first check and holds the verifier's success on the recheck; a second
     * CaptchaRequired while it is set ends in an error instead of verifying again.
     */
    data class CheckingRequirements(
      val entry: Entry.EmailPassword,
      val captcha: CaptchaVerifier.Result.Success? = null,
      override val error: DisplayableError? = null,
    ) : State()

    /**
     * apiKey comes from the server's CaptchaRequired error and is handed to the verifier with the
     * action name "login".
     */
    data class VerifyingCaptcha(
      val entry: Entry.EmailPassword,
      val apiKey: String,
      override val error: DisplayableError? = null,
    ) : State()

    /** Signing in with [request]; with a [code], the step the code was typed in comes back on failure. */
    data class LoggingIn(
      val entry: Entry,
      val request: LoginRequest,
      val code: TwoFactor? = null,
      override val error: DisplayableError? = null,
    ) : State()

    /** The server asked for a second factor: [methods] to choose from. */
    data class ChoosingMfaMethod(
      val entry: Entry,
      val request: LoginRequest,
      val session: Secret<String>,
      val methods: List<EnrolledMfaMethod>,
      override val error: DisplayableError? = null,
    ) : State()

    /**
     * If sending fails, the flow returns to the sign-in form with the original entry, not to the
     * method choice.
     */
    data class SendingCode(val twoFactor: TwoFactor, override val error: DisplayableError? = null) : State()

    /**
     * Rendered by codeScreen; a failed code login returns here with the error because LoggingIn
     * carries this twoFactor.
     */
    data class EnteringCode(val twoFactor: TwoFactor, override val error: DisplayableError? = null) : State()

    /**
     * The session keeps whatever scope the login gave it; choosing a merchant moves to
     * SelectingMerchant with the same session and units.
     */
    data class ChoosingMerchant(
      val session: Session<SessionScope>,
      val units: UnitsAndMerchants,
      val method: AuthenticationMethod,
      override val error: DisplayableError? = null,
    ) : State()

    /**
     * method is carried through so the final output can report how the user signed in.
     */
    data class SelectingMerchant(
      val session: Session<SessionScope>,
      val units: UnitsAndMerchants,
      val merchantToken: String,
      val method: AuthenticationMethod,
      override val error: DisplayableError? = null,
    ) : State()

    /** [merchantSelected]: the server session is the merchant's, so going back deselects it. */
    data class ChoosingUnit(
      val session: Session<MerchantScope>,
      val units: UnitsAndMerchants,
      val merchantSelected: Boolean,
      val method: AuthenticationMethod,
      override val error: DisplayableError? = null,
    ) : State()

    /**
     * back is the state restored, with the error attached, if selection fails: a blank Entering
     * after a single-unit login, otherwise the ChoosingUnit that led here.
     */
    data class SelectingUnit(
      val session: Session<MerchantScope>,
      val unit: Unit,
      val back: State,
      val method: AuthenticationMethod,
      override val error: DisplayableError? = null,
    ) : State()

    /**
     * Holds only the raw token, which is what deselectMerchant takes; units and method are kept to
     * rebuild ChoosingMerchant afterwards.
     */
    data class DeselectingMerchant(
      val session: Secret<String>,
      val units: UnitsAndMerchants,
      val method: AuthenticationMethod,
      override val error: DisplayableError? = null,
    ) : State()
  }

  /** A second factor in progress: the login it completes, its unverified [session] and the [method]. */
  data class TwoFactor(
    val entry: Entry,
    val request: LoginRequest,
    val session: Secret<String>,
    val method: EnrolledMfaMethod,
  )

  /**
   * The snapshot is ignored; the start state depends only on the launch mode, with prefills used
   * where present.
   */
  override fun initialState(props: Props, snapshot: Snapshot?): State = when (val mode = props.launchMode) {
    is LaunchMode.EmailPasswordEntry -> State.Entering(
      Entry.EmailPassword(
        mode.prefill?.accountAlias?.exposed().orEmpty(),
        mode.prefill?.password ?: "".redacted(),
      ),
    )
    is LaunchMode.DeviceCodeEntry -> State.Entering(Entry.DeviceCode(Credential.DeviceCode(mode.prefill ?: "".redacted())))
    /**
     * A blank email form whose error is already set, so the session-expired message shows as a
     * dialog on the first render.
     */
    LaunchMode.ForSessionExpired -> State.Entering(
      Entry.EmailPassword("", "".redacted()),
      error = displayable(WarningText.SessionExpired),
    )
  }

  /**
   * Returns the body layer for the current state and adds a dialog layer only when that state
   * carries an error.
   */
  override fun render(
    renderProps: Props,
    renderState: State,
    context: RenderContext,
  ): Map<PosLayering, LayerRendering> {
    // Waiting states start their worker as a side effect of rendering and show a WorkingScreen
    // until its result action replaces the state.
    val body = when (renderState) {
      is State.Entering -> entryScreen(renderProps, renderState.entry, context)
      is State.EnteringResetAlias -> FormScreen(
        title = "Reset your password",
        fields = listOf(FormScreen.Field("Email or phone", renderState.entry.email, keyboardType = KeyboardType.Email)),
        submitLabel = "Send reset link",
        submit = { (alias) ->
          context.actionSink.send(
            action("resetPassword") { state = State.SendingPasswordReset(renderState.entry.copy(email = alias.trim())) },
          )
        },
        back = ScreenAction("Cancel", context.eventHandler { state = State.Entering(renderState.entry) }),
      )
      is State.SendingPasswordReset -> {
        // The typed alias was stored in the email field, trimmed, by the reset form's submit.
        val alias = renderState.entry.email
        val type = if ('@' in alias) Credential.Alias.Type.Email else Credential.Alias.Type.Phone
        context.runningWorker(Worker.from { passwordService.resetPassword(Credential.Alias(alias, type)) }) { result ->
          action("passwordResetSent") {
            // Success shows the server's message under the title "Check your messages" over the
            // sign-in form; failure reopens the alias screen with the error.
            state = when (result) {
              is Fallible.Ok -> State.Entering(
                renderState.entry,
                displayable(WarningText.CustomWarningText("Check your messages", result.value.message.orEmpty())),
              )
              is Fallible.Err -> State.EnteringResetAlias(renderState.entry, displayable(result.value))
            }
          }
        }
        WorkingScreen("Sending…")
      }
      is State.CheckingRequirements -> {
        // On the first pass the captcha is null; after verification the same entry is rechecked
        // with the captcha result.
        context.runningWorker(
          Worker.from {
            authenticationService.checkLoginRequirements(renderState.entry.email.redacted(), renderState.captcha)
          },
        ) { requirementsChecked(it) }
        WorkingScreen("Signing in…")
      }
      is State.VerifyingCaptcha -> {
        // The verifier's result goes to captchaVerified, which either rechecks requirements or
        // returns to the form.
        context.runningWorker(Worker.from { captchaVerifier.verifyCaptcha(renderState.apiKey, "login") }) { captchaVerified(it) }
        WorkingScreen("Checking…")
      }
      is State.LoggingIn -> {
        // The request is already complete here; after a second factor it also carries the
        // verification code.
        context.runningWorker(Worker.from { authenticationService.login(renderState.request) }) { loggedIn(it) }
        WorkingScreen("Signing in…")
      }
      is State.ChoosingMfaMethod -> ChoiceScreen(
        "Get a verification code",
        renderState.methods.map { method ->
          ScreenAction(
            method.label(),
            onClick = {
              context.actionSink.send(
                action("chooseMfaMethod") {
                  // twoFactorStep decides whether a code must be sent first or can be typed at
                  // once.
                  state = twoFactorStep(TwoFactor(renderState.entry, renderState.request, renderState.session, method))
                },
              )
            },
            detail = method.description(),
          )
        },
        ScreenAction("Cancel", context.eventHandler { state = State.Entering(renderState.entry) }),
      )
      is State.SendingCode -> {
        val twoFactor = renderState.twoFactor
        // The unverified session from the first login authorizes the send, together with the
        // chosen method's details.
        context.runningWorker(
          Worker.from { mfaService.sendVerificationCode(twoFactor.session, twoFactor.method.details, throttle = true) },
        ) { codeSent(twoFactor, it) }
        WorkingScreen("Sending a code…")
      }
      is State.EnteringCode -> codeScreen(renderState.twoFactor, context)
      is State.ChoosingMerchant -> ChoiceScreen(
        "Choose a business",
        renderState.units.merchants.map { merchant ->
          ScreenAction(merchant.merchant_display_name ?: merchant.merchant_token, {
            context.actionSink.send(
              action("chooseMerchant") {
                // The session is passed on unchanged; only the merchant token is added.
                state = renderState.run { State.SelectingMerchant(session, units, merchant.merchant_token, method) }
              },
            )
          })
        },
        ScreenAction("Back", context.eventHandler { state = State.Entering(entryOf(renderState.method)) }),
      )
      is State.SelectingMerchant -> {
        // Keying the worker by merchant token makes a different merchant's selection a separate
        // worker.
        context.runningWorker(workers.selectMerchant(renderState.session, renderState.merchantToken), renderState.merchantToken) {
          merchantSelected(renderState, it)
        }
        WorkingScreen("Opening the business…")
      }
      is State.ChoosingUnit -> ChoiceScreen(
        "Choose a location",
        renderState.units.merchantTokenToUnitList[renderState.session.merchantToken].orEmpty().map { unit ->
          ScreenAction(unit.unit_display_name ?: unit.unit_token, {
            context.actionSink.send(
              action("chooseUnit") {
                // this is the ChoosingUnit state itself, stored as back so a failed selection
                // returns to this list.
                state = renderState.run { State.SelectingUnit(session, unit, this, method) }
              },
            )
          })
        },
        ScreenAction(
          "Back",
          context.eventHandler {
            state = renderState.run {
              // If a select call made the server session the merchant's, going back deselects it
              // on the server; otherwise the scope came from the login itself, so back starts a
              // blank sign-in form.
              if (merchantSelected) State.DeselectingMerchant(session.token, units, method) else State.Entering(entryOf(method))
            }
          },
        ),
      )
      is State.SelectingUnit -> {
        // Keyed by unit token, so choosing a different unit is treated as distinct work.
        context.runningWorker(workers.selectUnit(renderState.session, renderState.unit), renderState.unit.unit_token) {
          unitSelected(renderState, it)
        }
        WorkingScreen("Opening the location…")
      }
      is State.DeselectingMerchant -> {
        // Runs with the raw token; merchantDeselected rebuilds an unscoped session from the reply.
        context.runningWorker(workers.deselectMerchant(renderState.session)) { merchantDeselected(renderState, it) }
        WorkingScreen("Returning to your businesses…")
      }
    }
    // Without an error only the body layer is returned; with one, a dialog sits over the body and
    // its OK clears the error through dismissError.
    val error = renderState.error ?: return mapOf(PosLayering.BODY to body)
    return mapOf(
      PosLayering.BODY to body,
      PosLayering.DIALOG to MessageDialog(
        error.title,
        error.message,
        actions = listOf(ScreenAction("OK", context.eventHandler { state = dismissError(state) })),
      ),
    )
  }

  /**
   * Nothing is saved, and initialState ignores the snapshot anyway, so a restart always begins
   * from the props.
   */
  override fun snapshotState(state: State): Snapshot? = null

  // The remembered entry of a session's login is gone once units are chosen; a new form starts.
  private fun entryOf(method: AuthenticationMethod): Entry = when (method) {
    // Used once units have been listed: the typed credentials are no longer kept, so the form
    // starts blank.
    AuthenticationMethod.EMAIL_PASSWORD -> Entry.EmailPassword("", "".redacted())
    AuthenticationMethod.DEVICE_CODE -> Entry.DeviceCode(Credential.DeviceCode("".redacted()))
  }

  /**
   * Builds the sign-in form for either entry type; the dismiss link depends on the props, not on
   * the state.
   */
  private fun entryScreen(props: Props, entry: Entry, context: RenderContext): FormScreen {
    // With DismissStyle.None the link is null, and listOfNotNull leaves it out of the links.
    val dismiss = when (props.backConfig) {
      DismissStyle.None -> null
      DismissStyle.Back -> ScreenAction("Back", context.eventHandler { setOutput(Output.Canceled) })
      DismissStyle.Close -> ScreenAction("Close", context.eventHandler { setOutput(Output.Canceled) })
    }
    // Email sign-in offers reset and device-code links; device-code sign-in offers a way back to a
    // blank email form.
    return when (entry) {
      is Entry.EmailPassword -> FormScreen(
        title = "Sign in",
        fields = listOf(
          FormScreen.Field("Email or phone", entry.email, keyboardType = KeyboardType.Email),
          FormScreen.Field("Password", entry.password.exposed(), secret = true),
        ),
        submitLabel = "Sign in",
        submit = { (email, password) ->
          context.actionSink.send(
            action("signIn") { state = State.CheckingRequirements(Entry.EmailPassword(email.trim(), password.redacted())) },
          )
        },
        links = listOfNotNull(
          ScreenAction("Forgot password?", context.eventHandler { state = State.EnteringResetAlias(entry) }),
          ScreenAction(
            "Sign in with a device code",
            context.eventHandler { state = State.Entering(Entry.DeviceCode(Credential.DeviceCode("".redacted()))) },
          ),
          dismiss,
        ),
      )
      is Entry.DeviceCode -> FormScreen(
        title = "Sign in with a device code",
        fields = listOf(FormScreen.Field("Device code", entry.credential.code.exposed())),
        submitLabel = "Sign in",
        submit = { (code) -> context.actionSink.send(action("signInWithDeviceCode") { state = deviceCodeEntered(code.trim()) }) },
        links = listOfNotNull(dismiss),
        back = ScreenAction(
          "Sign in with email",
          context.eventHandler { state = State.Entering(Entry.EmailPassword("", "".redacted())) },
        ),
      )
    }
  }

  /**
   * An authenticator-app method has no description, so its label is shown as the message instead;
   * the code field always starts empty.
   */
  private fun codeScreen(twoFactor: TwoFactor, context: RenderContext) = FormScreen(
    title = "Enter your verification code",
    message = twoFactor.method.description() ?: FixedText(twoFactor.method.label()),
    fields = listOf(FormScreen.Field("Verification code", keyboardType = KeyboardType.Number)),
    submitLabel = "Verify",
    submit = { (code) ->
      context.actionSink.send(
        action("verifyCode") {
          // The code is added to the original login request, so the second login resends the same
          // credentials plus the code.
          val request = twoFactor.request.newBuilder().verification_code(code.trim()).build()
          // Passing twoFactor as code lets a failed login return to the code screen rather than
          // the sign-in form.
          state = State.LoggingIn(twoFactor.entry, request, twoFactor)
        },
      )
    },
    back = ScreenAction("Cancel", context.eventHandler { state = State.Entering(twoFactor.entry) }),
  )

  /**
   * Checks the code length locally, so a code of the wrong length never reaches the server.
   */
  private fun deviceCodeEntered(typed: String): State {
    val entry = Entry.DeviceCode(Credential.DeviceCode(typed.redacted()))
    // Outside the supported lengths, the form stays open with the typed code and the device-code
    // failure warning.
    if (typed.length !in DEVICE_CODE_SUPPORTED_LENGTH) {
      return State.Entering(entry, displayable(WarningText.ProvidedDeviceCodeAuthFailedText))
    }
    // Here the code is known to have a supported length and is exposed only to build the request.
    val deviceCode = with(entry.credential) { code.exposed() }
    return State.LoggingIn(entry, LoginRequest.Builder().device_code(deviceCode).build())
  }

  /**
   * Maps the requirement check to the next state: a known alias type logs in, a captcha request
   * verifies once, and an HTTP error returns to the form.
   */
  private fun requirementsChecked(
    result: Fallible<CheckLoginResponse.Requirement, CheckLoginResponse.Error>,
  ) = action("requirementsChecked") {
    // The cast holds because only the worker started in CheckingRequirements sends this action.
    val checking = state as State.CheckingRequirements
    val entry = checking.entry
    state = when (result) {
      is Fallible.Ok -> State.LoggingIn(entry, loginRequest(entry, result.value.aliasType, checking.captcha))
      is Fallible.Err -> when (val error = result.value) {
        is CheckLoginResponse.Error.CaptchaRequired -> if (checking.captcha == null) {
          // The first CaptchaRequired leads to verification with the server's key.
          State.VerifyingCaptcha(entry, error.apiKey)
        } else {
          // A second CaptchaRequired after a captcha was already sent ends in an error rather than
          // looping.
          State.Entering(entry, displayable(WarningText.CaptchaServerErrorText))
        }
        // The requirements are unknown: the login itself tells.
        CheckLoginResponse.Error.GenericError -> State.LoggingIn(
          entry,
          loginRequest(entry, if ('@' in entry.email) Credential.Alias.Type.Email else Credential.Alias.Type.Phone, null),
        )
        is CheckLoginResponse.Error.Http -> State.Entering(entry, displayable(AuthenticationCallError.Http(error.kind)))
      }
    }
  }

  /**
   * Success rechecks the requirements with the captcha attached; a network error or a verifier
   * error returns to the form with its own warning.
   */
  private fun captchaVerified(result: CaptchaVerifier.Result) = action("captchaVerified") {
    // The cast holds because only the worker started in VerifyingCaptcha sends this action.
    val entry = (state as State.VerifyingCaptcha).entry
    state = when (result) {
      is CaptchaVerifier.Result.Success -> State.CheckingRequirements(entry, result)
      CaptchaVerifier.Result.NetworkError -> State.Entering(entry, displayable(WarningText.NetworkErrorText))
      CaptchaVerifier.Result.Error -> State.Entering(entry, displayable(WarningText.CaptchaServerErrorText))
    }
  }

  /**
   * The alias goes into either the email or the phone field of the request; a null captcha leaves
   * captcha_response unset.
   */
  private fun loginRequest(
    entry: Entry.EmailPassword,
    aliasType: Credential.Alias.Type,
    captcha: CaptchaVerifier.Result.Success?,
  ): LoginRequest = LoginRequest.Builder()
    .apply {
      when (aliasType) {
        Credential.Alias.Type.Email -> email(entry.email)
        Credential.Alias.Type.Phone -> phone(entry.email)
      }
    }
    .password(entry.password.exposed())
    .captcha_response(captcha?.token)
    .build()

  /**
   * On failure the error returns to the step the user typed in last: the code screen if a code was
   * sent, otherwise the sign-in form.
   */
  private fun loggedIn(result: AuthenticationCallResult<LoginResponse>) = action("loggedIn") {
    val loggingIn = state as State.LoggingIn
    state = when (result) {
      is AuthenticationCallResult.Success -> afterLogin(loggingIn, result.response)
      is AuthenticationCallResult.Failure -> {
        val error = displayable(result)
        loggingIn.code?.let { State.EnteringCode(it, error) } ?: State.Entering(loggingIn.entry, error)
      }
    }
  }

  /**
   * Decides what a successful login leads to: a second factor, an error, merchant choice, unit
   * choice or direct unit selection.
   */
  private fun afterLogin(loggingIn: State.LoggingIn, response: LoginResponse): State {
    val method = when (loggingIn.entry) {
      is Entry.EmailPassword -> AuthenticationMethod.EMAIL_PASSWORD
      is Entry.DeviceCode -> AuthenticationMethod.DEVICE_CODE
    }
    val token = response.session_token.orEmpty().redacted()
    // A second factor is handled only when the response lists no units; a response with units goes
    // straight on even if requires_two_factor is set.
    if (response.requires_two_factor == true && response.unit.isEmpty()) {
      // For example, can_use_sms true and can_use_voice null gives a set holding only Sms.
      val phoneDelivery = buildSet {
        if (response.can_use_sms == true) add(PhoneDeliveryMethod.Sms)
        if (response.can_use_voice == true) add(PhoneDeliveryMethod.Voice)
      }
      val methods = EnrolledMfaMethod.build(response.two_factor_details, phoneDelivery).toList()
      // Zero methods is an error, exactly one skips the choice screen, and two or more are listed
      // for the user.
      return when (methods.size) {
        0 -> State.Entering(loggingIn.entry, displayable(WarningText.GenericErrorText))
        1 -> twoFactorStep(TwoFactor(loggingIn.entry, loggingIn.request, token, methods.single()))
        else -> State.ChoosingMfaMethod(loggingIn.entry, loggingIn.request, token, methods)
      }
    }
    // Without a second factor and without units there is nothing to select, so the form returns
    // with a warning.
    if (response.unit.isEmpty()) {
      val noUnits = WarningText.CustomWarningText("No locations", "This account has no locations.")
      return State.Entering(loggingIn.entry, displayable(noUnits))
    }
    val units = response.unit.grouped()
    val session = Session.unscoped(token).withImplicitScopeOfUnits(response.unit, UnitSession)
    // When the session cannot be downcast to MerchantScope, a merchant has to be chosen first.
    val merchantSession = session.downcast<MerchantScope>() ?: return State.ChoosingMerchant(session, units, method)
    // One unit is the session's already; several of one merchant are chosen from.
    return if (session.downcast<UnitScope>() != null) {
      // single() expects exactly one unit whenever the session downcasts to UnitScope; back is a
      // blank-error Entering with the same entry, so a failed selection shows the error over the
      // filled-in form.
      State.SelectingUnit(merchantSession, response.unit.single(), State.Entering(loggingIn.entry), method)
    } else {
      // merchantSelected is false because no select call changed the server session, so Back goes
      // to the sign-in form.
      State.ChoosingUnit(merchantSession, units, merchantSelected = false, method)
    }
  }

  /** An app's code needs no sending; a delivered one is sent first. */
  private fun twoFactorStep(twoFactor: TwoFactor): State = when (twoFactor.method) {
    is EnrolledMfaMethod.AuthApp -> State.EnteringCode(twoFactor)
    is EnrolledMfaMethod.DeliveryBasedMethod -> State.SendingCode(twoFactor)
  }

  /**
   * A sent code moves to code entry; either send error returns to the sign-in form with a message.
   */
  private fun codeSent(
    twoFactor: TwoFactor,
    result: Fallible<kotlin.Unit, MfaService.SendVerificationCodeError>,
  ) = action("codeSent") {
    state = when (result) {
      is Fallible.Ok -> State.EnteringCode(twoFactor)
      is Fallible.Err -> State.Entering(
        twoFactor.entry,
        when (val error = result.value) {
          is MfaService.SendVerificationCodeError.Warning -> displayable(error.source)
          // A blocked delivery gets its own custom warning text rather than a server-provided one.
          MfaService.SendVerificationCodeError.DeliveryBlocked ->
            displayable(WarningText.CustomWarningText("Messages blocked", "This phone number does not take text messages."))
        },
      )
    }
  }

  /**
   * Success moves to the merchant's units; failure returns to the merchant list with the error.
   */
  private fun merchantSelected(
    selecting: State.SelectingMerchant,
    result: Fallible<Session<MerchantScope>, AuthenticationCallError>,
  ) = action("merchantSelected") {
    state = when (result) {
      is Fallible.Ok -> {
        // Units come from the list the login returned, looked up by the selected merchant's token;
        // an unknown token gives an empty list.
        val merchantUnits = selecting.units.merchantTokenToUnitList[selecting.merchantToken].orEmpty()
        val choosing = State.ChoosingUnit(result.value, selecting.units, merchantSelected = true, selecting.method)
        // A merchant with one unit is selected at once, with the list kept as back; zero or
        // several units show ChoosingUnit.
        if (merchantUnits.size == 1) {
          State.SelectingUnit(result.value, merchantUnits.single(), choosing, selecting.method)
        } else {
          choosing
        }
      }
      is Fallible.Err -> selecting.run { State.ChoosingMerchant(session, units, method, displayable(result.value)) }
    }
  }

  /**
   * Success is the only place besides the dismiss links that emits output, and the state stays as
   * it is; failure restores back with the error.
   */
  private fun unitSelected(
    selecting: State.SelectingUnit,
    result: Fallible<Session<UnitScope>, AuthenticationCallError>,
  ): WorkflowAction<Props, State, Output> = action("unitSelected") {
    when (result) {
      is Fallible.Ok -> setOutput(Output.SessionTokenFetched(result.value, selecting.method))
      is Fallible.Err -> state = withError(selecting.back, displayable(result.value))
    }
  }

  /**
   * Success starts merchant choice again from an unscoped session built on the returned token;
   * failure abandons the flow to a blank sign-in form.
   */
  private fun merchantDeselected(
    deselecting: State.DeselectingMerchant,
    result: Fallible<Secret<String>, AuthenticationCallError>,
  ) = action("merchantDeselected") {
    state = when (result) {
      is Fallible.Ok -> State.ChoosingMerchant(Session.unscoped(result.value), deselecting.units, deselecting.method)
      is Fallible.Err -> State.Entering(entryOf(deselecting.method), displayable(result.value))
    }
  }

  /**
   * Clears the error on whatever state is current, so the dialog closes and the same body remains.
   */
  private fun dismissError(state: State): State = withError(state, null)

  /**
   * Sets or clears the error while keeping all the other fields of the state.
   */
  private fun withError(state: State, error: DisplayableError?): State = when (state) {
    is State.Entering -> state.copy(error = error)
    is State.EnteringResetAlias -> state.copy(error = error)
    is State.SendingPasswordReset -> state.copy(error = error)
    is State.CheckingRequirements -> state.copy(error = error)
    is State.VerifyingCaptcha -> state.copy(error = error)
    is State.LoggingIn -> state.copy(error = error)
    is State.ChoosingMfaMethod -> state.copy(error = error)
    is State.SendingCode -> state.copy(error = error)
    is State.EnteringCode -> state.copy(error = error)
    is State.ChoosingMerchant -> state.copy(error = error)
    is State.SelectingMerchant -> state.copy(error = error)
    is State.ChoosingUnit -> state.copy(error = error)
    is State.SelectingUnit -> state.copy(error = error)
    is State.DeselectingMerchant -> state.copy(error = error)
  }
}

/**
 * The phone label depends on the delivery method, so one phone number can appear as both an SMS
 * and a voice choice.
 */
private fun EnrolledMfaMethod.label(): String = when (this) {
  is EnrolledMfaMethod.AuthApp -> "Code from your authenticator app"
  is EnrolledMfaMethod.DeliveryBasedMethod.Email -> "Code by email"
  is EnrolledMfaMethod.DeliveryBasedMethod.Phone -> when (deliveryMethod) {
    PhoneDeliveryMethod.Sms -> "Code by text message"
    PhoneDeliveryMethod.Voice -> "Code by phone call"
  }
}

/** Where a delivered code goes, as the server describes it. */
private fun EnrolledMfaMethod.description(): TextModel<String>? =
  (this as? EnrolledMfaMethod.DeliveryBasedMethod)?.displayableMethodDescription

/**
 * Alert failures become custom warning text with an empty string for a missing title or message,
 * then go through the same conversion as warnings.
 */
@Suppress("DEPRECATION")
private fun displayable(failure: AuthenticationCallResult.Failure): DisplayableError = when (failure) {
  is AuthenticationCallResult.Failure.FailureWithWarning -> displayable(failure.warning)
  is AuthenticationCallResult.Failure.FailureWithAlert ->
    displayable(WarningText.CustomWarningText(failure.alert.title.orEmpty(), failure.alert.message.orEmpty()))
}

private fun displayable(warning: WarningText): DisplayableError = displayable(AuthenticationCallError.Warning(warning))

/**
 * All error text for the dialog comes from toDisplayableError with the RealHttpErrorMessaging and
 * RealWarningTextMessaging objects.
 */
private fun displayable(error: AuthenticationCallError): DisplayableError =
  error.toDisplayableError(RealHttpErrorMessaging, RealWarningTextMessaging)
