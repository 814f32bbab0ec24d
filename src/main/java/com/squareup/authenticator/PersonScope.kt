/*
 * Marks a session scope in which a person token is known.
 */
package com.squareup.authenticator

interface PersonScope : SessionScope {
  val personToken: String
}
