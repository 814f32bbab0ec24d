/*
 * Acts as a string-returning function that reads the person's state on each call.
 */
package com.squareup.ui.market.components

internal class StateText(private val person: PreviewMarketTable.Person) : () -> String by {
  person.state
}
