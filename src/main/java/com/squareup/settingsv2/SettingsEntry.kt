/*
 * Sealed base type with no members, so its subclasses must sit in this package and module.
 */
package com.squareup.settingsv2

sealed class SettingsEntry
