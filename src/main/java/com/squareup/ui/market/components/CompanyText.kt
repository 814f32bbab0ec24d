/*
 * Acts as a string-returning function that reads the person's company on each call.
 */
package com.squareup.ui.market.components

internal class CompanyText(private val person: PreviewMarketTable.Person) : () -> String by {
  person.company
}
