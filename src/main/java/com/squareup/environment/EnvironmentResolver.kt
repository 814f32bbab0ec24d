package com.squareup.environment

/** Tells whether the app talks to the production servers or to staging ones. */
class EnvironmentResolver(val isProduction: Boolean)
