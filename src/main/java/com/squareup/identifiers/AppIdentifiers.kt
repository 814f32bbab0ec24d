package com.squareup.identifiers

import com.squareup.appengine.selection.AppEngine
import com.squareup.util.PosBuild

/**
 * How the app identifies itself to the server.
 */
object AppIdentifiers {
  /**
   * The app identifier that starts the User-Agent of [engine]: the application id, with the engine
   * after it for engines other than the classic one.
   */
  fun appIdentifierForUserAgent(engine: AppEngine, posBuild: PosBuild): String = when (engine) {
    AppEngine.Pos -> posBuild.applicationId
    AppEngine.SuperPos -> "${posBuild.applicationId}.superpos"
  }
}
