package com.squareup.metron.logger

import com.squareup.dagger.AppScope
import com.squareup.metron.events.Metric
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/** The [MetronLogger] this app binds: it has no metrics backend, so metrics are dropped. */
@ContributesBinding(AppScope::class)
class NoopLogger @Inject constructor() : MetronLogger {
  override fun log(metric: Metric) = Unit
}
