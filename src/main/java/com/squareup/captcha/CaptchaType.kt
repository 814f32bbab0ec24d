/*
 * Lists the kinds of captcha a verifier can report in its result.
 */
package com.squareup.captcha

public enum class CaptchaType {
  MCAP,
  RECAPTCHA_V2,
  RECAPTCHA_ENTERPRISE,
  DEBUG_BYPASS,
}
