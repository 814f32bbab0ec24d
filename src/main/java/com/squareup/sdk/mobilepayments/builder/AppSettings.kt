package com.squareup.sdk.mobilepayments.builder

import com.squareup.settingsv2.AddOnCategory
import com.squareup.settingsv2.Settings
import com.squareup.workflow1.Workflow

/**
 * The app's settings menu: the card readers category, no add-ons, banner or footer.
 */
object AppSettings : Settings {
  override val infoBannerText = null
  override val baselineCategories = listOf(CardReadersSettingsCategory)
  override val addOnCategories = emptyList<AddOnCategory>()
  override val footerWorkflow: Workflow<*, *, *>? = null
}
