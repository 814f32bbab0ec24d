// Stand-in for the outside captcha service (the reCAPTCHA SDK and its challenge UI), which cannot
// be had: no challenge can be shown or solved here, so every verification fails and no captcha
// check the server asks for is ever passed.
package com.squareup.captcha

/** A [CaptchaVerifier] that has no captcha service: each verification ends in [CaptchaVerifier.Result.Error]. */
class UnavailableCaptchaVerifier : CaptchaVerifier {
  override val captchaType: CaptchaType = CaptchaType.RECAPTCHA_ENTERPRISE

  override suspend fun verifyCaptcha(captchaServiceApiKey: String?, action: String): CaptchaVerifier.Result =
    CaptchaVerifier.Result.Error
}
