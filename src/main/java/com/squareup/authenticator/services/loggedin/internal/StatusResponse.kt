package com.squareup.authenticator.services.loggedin.internal

/**
 * Information about the account that is currently logged in.
 */
data class StatusResponse(
  val expire_timestamp: Long = 0,
  val max_idle_minutes: Int = 0,
  val current_idle_minutes: Int = 0,
  val has_password: Boolean = false,
  val two_factor_provided_timestamp: Long = 0,
  val requires_two_factor: Boolean = false,
  val current_server_timestamp: Long = 0,
  @Deprecated("Deprecated: Replaced by MFA promotion flow.")
  val can_skip_two_factor_enroll: Boolean = false,
  val can_use_google_authenticator: Boolean = false,
  val can_use_sms: Boolean = false,
  val can_use_web_authn: Boolean = false,
  val merchant_token: String = "",
  val unit_token: String = "",
  val employment_token: String = "",
  val person_token: String = "",
  val impersonator: String = "",
  val can_use_voice: Boolean = false,
)
