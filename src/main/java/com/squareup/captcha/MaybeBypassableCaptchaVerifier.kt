/*
 * Subtype of CaptchaVerifier that adds no members of its own.
 */
package com.squareup.captcha

public interface MaybeBypassableCaptchaVerifier : CaptchaVerifier
