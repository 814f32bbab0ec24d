package com.squareup.appenginenamespacing

import android.app.Application
import com.squareup.appengine.selection.AppEngine
import java.io.File
import javax.inject.Inject

/**
 * Keeps each engine's databases in a folder of its own inside the app's database folder.
 */
class RealGlobalNamespaceAccess @Inject constructor(
  private val application: Application,
) : GlobalFileProvider {
  override fun getDatabasePath(name: String, engine: AppEngine): File =
    File(application.getDatabasePath(engine.name).path, name)
}
