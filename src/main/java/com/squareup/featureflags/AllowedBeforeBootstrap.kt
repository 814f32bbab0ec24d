package com.squareup.featureflags

/**
 * Marks a flag that may be read before the flags are bootstrapped, for configuration needed when
 * objects are created. Such a read gets the last value known from an earlier run.
 */
interface AllowedBeforeBootstrap
