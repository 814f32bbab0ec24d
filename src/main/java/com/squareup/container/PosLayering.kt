package com.squareup.container

/** The layers of a layered rendering, bottom first: each shows over the ones before it. */
enum class PosLayering {
  BODY,
  DIALOG,
}
