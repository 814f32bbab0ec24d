package com.squareup.featureflags

/**
 * Thrown when flags of a target are awaited before any bootstrap gave that target a value.
 */
class LibraryNotBootstrapped(message: String) : IllegalStateException(message)
