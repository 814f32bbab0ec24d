package com.squareup.featureflags.anvil

/**
 * Registers the annotated flag object into the app's `Set<FeatureFlag>` through a generated
 * `<Flag>FeatureFlagsModule`. [removeBy] is the date the flag is due to be removed from the code;
 * [prioritizeInBugsnag] puts its value first in crash reports.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class ContributesFeatureFlag(
  val description: String,
  val removeBy: Date,
  val prioritizeInBugsnag: Boolean = false,
)
