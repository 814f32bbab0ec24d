package com.squareup.container

/** A key whose screen may be kept when the app's process is restarted. */
interface MaybePersistent
