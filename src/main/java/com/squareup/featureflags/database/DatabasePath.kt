package com.squareup.featureflags.database

import java.io.File

/**
 * Where a flags database lives.
 */
sealed interface DatabasePath {
  /** A database file at [path], such as one inside an app engine's namespace. */
  data class CustomPathToDbFile(val path: File) : DatabasePath
}
