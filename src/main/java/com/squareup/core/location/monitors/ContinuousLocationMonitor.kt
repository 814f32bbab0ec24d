package com.squareup.core.location.monitors

/** Watches the device's location for as long as the app runs. */
interface ContinuousLocationMonitor
