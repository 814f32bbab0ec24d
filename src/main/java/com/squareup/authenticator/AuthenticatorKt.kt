/*
 * Lists the device code lengths that are accepted: only 6 or 12.
 */
@file:JvmName("AuthenticatorKt")

package com.squareup.authenticator

val DEVICE_CODE_SUPPORTED_LENGTH: Set<Int> = setOf(6, 12)
