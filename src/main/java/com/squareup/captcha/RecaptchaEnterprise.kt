/*
 * A runtime-retained javax.inject qualifier that selects a binding by this annotation.
 */
package com.squareup.captcha

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

@Retention(RUNTIME)
@Qualifier
public annotation class RecaptchaEnterprise
