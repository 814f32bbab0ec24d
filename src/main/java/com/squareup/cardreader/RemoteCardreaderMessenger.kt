package com.squareup.cardreader

/** Messages a reader connected through another device. */
interface RemoteCardreaderMessenger
