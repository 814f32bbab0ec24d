package com.squareup.util

/** Makes identifiers that are unique: each [generate] gives a new one. */
interface Unique {
  fun generate(): String
}
