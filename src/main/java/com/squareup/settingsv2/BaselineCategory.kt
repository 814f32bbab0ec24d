/*
 * Sealed subtype of SettingsCategory that adds no members of its own; ListBaselineCategory and
 * CustomWorkflowCategory extend it.
 */
package com.squareup.settingsv2

sealed class BaselineCategory : SettingsCategory()
