package com.squareup.appengine.selection

/**
 * The app's engines: the variants of the app a seller can be switched between at login, each with
 * its own files and User-Agent.
 */
enum class AppEngine {
  /** The classic point of sale. */
  Pos,

  /** The Super POS, with modes. */
  SuperPos,
}
