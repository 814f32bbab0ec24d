package com.squareup.settingsv2

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.FUNCTION
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

/**
 * Qualifier for the flag that tells whether settings shows add-ons.
 */
@Qualifier
@Target(FUNCTION, VALUE_PARAMETER, FIELD)
@Retention(RUNTIME)
annotation class ShowAddons
