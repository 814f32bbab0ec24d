package com.squareup.authenticator

/**
 * The "scope" of a [Session], meaning the resources the token is authorized to access.
 */
interface SessionScope
