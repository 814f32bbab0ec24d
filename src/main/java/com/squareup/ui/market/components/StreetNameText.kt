/*
 * Acts as a string-returning function that reads the person's streetName on each call.
 */
package com.squareup.ui.market.components

internal class StreetNameText(private val person: PreviewMarketTable.Person) : () -> String by {
  person.streetName
}
