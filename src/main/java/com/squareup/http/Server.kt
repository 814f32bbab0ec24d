package com.squareup.http

/** A server the app talks to: its base [url], ending in `/`. */
class Server(val url: String)
