package com.squareup.sdk.mobilepayments.environment

/** The server environment payments are taken in: real money, or the sandbox's test money. */
enum class Environment {
  PRODUCTION,
  SANDBOX,
}
