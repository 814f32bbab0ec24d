/*
 * Defines a suspending verifier that runs a captcha for an action. It yields a token tagged with
 * its CaptchaType, a network error, or a generic error.
 */
package com.squareup.captcha

public interface CaptchaVerifier {

  public val captchaType: CaptchaType

  public suspend fun verifyCaptcha(
    captchaServiceApiKey: String?,
    action: String = "other",
  ): Result

  public sealed class Result {
    public data class Success(
      val token: String,
      val type: CaptchaType,
    ) : Result()

    public data object NetworkError : Result()

    public data object Error : Result()
  }
}
