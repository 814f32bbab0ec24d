package com.squareup.location

import com.squareup.core.location.monitors.ContinuousLocationMonitor
import javax.inject.Inject

/** The [ContinuousLocationMonitor] over Android's geo services. */
class AndroidGeoLocationMonitor @Inject constructor() : ContinuousLocationMonitor
