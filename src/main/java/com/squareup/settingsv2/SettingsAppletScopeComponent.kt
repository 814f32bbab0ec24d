package com.squareup.settingsv2

/**
 * Marker interface for the settings applet's scope component.
 */
interface SettingsAppletScopeComponent
