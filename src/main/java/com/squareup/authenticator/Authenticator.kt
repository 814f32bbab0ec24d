package com.squareup.authenticator

import com.squareup.util.Secret
import com.squareup.util.redacted

/**
 * Workflow that manages the various types of authentication.
 */
interface Authenticator {

  /**
   * With no arguments, login opens on email/password entry with no prefill and shows a back
   * button.
   */
  data class Props(
    /**
     * Determines the starting screen. The default is to show email/password entry.
     */
    val launchMode: LaunchMode = LaunchMode.EmailPasswordEntry(),

    /**
     * Determines which dismiss button to show.
     */
    val backConfig: DismissStyle = DismissStyle.Back
  ) {
    /**
     * Determines whether to launch email/password or device code entry first.
     */
    sealed class LaunchMode {

      /**
       * Email/password login, prefilled with optional values.
       */
      data class EmailPasswordEntry(val prefill: Prefill? = null) : LaunchMode() {
        data class Prefill(
          val accountAlias: Secret<String>? = null,
          val password: Secret<String>? = null
        ) {
          /**
           * Takes a plain email and wraps it with redacted() as accountAlias, so callers need not
           * build a Secret; a null email leaves accountAlias null.
           */
          constructor(email: String? = null, password: Secret<String>? = null) : this(email?.redacted(), password)
        }
      }

      /**
       * Device code login, prefilled with an optional [prefill].
       */
      data class DeviceCodeEntry(val prefill: Secret<String>? = null) : LaunchMode()

      /**
       * Email/password login, triggered by a session being expired.
       */
      data object ForSessionExpired : LaunchMode()
    }

    /**
     * Active session type.
     */
    sealed class TargetSessionScope {
      data object PersonSession : TargetSessionScope()

      data object MerchantSession : TargetSessionScope()

      data object UnitSession : TargetSessionScope()
    }

    /**
     * Determines which, if any, back/dismiss/close button to show.
     */
    sealed class DismissStyle {
      /** No back button */
      data object None : DismissStyle()

      /** Show a back button */
      data object Back : DismissStyle()

      /** Show a close (X) icon */
      data object Close : DismissStyle()
    }
  }

  sealed class Output {
    /**
     * Authentication was canceled.
     */
    data object Canceled : Output()

    /**
     * Success always carries a unit-scoped session, so merchant and unit selection are already
     * complete when this is emitted.
     */
    data class SessionTokenFetched(
      /**
       * Session for the authenticated unit.
       */
      val session: Session<UnitScope>,
      /** Type of authentication used */
      val authenticationMethod: AuthenticationMethod
    ) : Output() {
      /**
       * Records which entry path produced the session: email/password or device code.
       */
      enum class AuthenticationMethod {
        EMAIL_PASSWORD, DEVICE_CODE
      }
    }
  }
}
