package com.squareup.appenginenamespacing

import com.squareup.appengine.selection.AppEngine
import java.io.File

/**
 * Where an engine's files live, apart from the other engines' files.
 */
interface GlobalFileProvider {
  /** The file of the database [name] of [engine]. */
  fun getDatabasePath(name: String, engine: AppEngine): File
}
