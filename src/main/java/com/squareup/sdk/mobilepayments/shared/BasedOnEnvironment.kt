package com.squareup.sdk.mobilepayments.shared

import javax.inject.Qualifier

/**
 * Marks the instance of a type that the app's environment picks (the real card readers, or the
 * one this build runs with).
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BasedOnEnvironment
