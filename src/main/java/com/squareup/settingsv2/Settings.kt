package com.squareup.settingsv2

import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow1.Workflow

/**
 * Represents the menu structure for settings.
 */
interface Settings {
  /**
   * When non-null, an info banner will be rendered at the top of settings.
   */
  val infoBannerText: TextModel<String>?

  /**
   * A set of [BaselineCategory]s that are categories available for all merchants.
   */
  val baselineCategories: List<BaselineCategory>
  /**
   * A set of [AddOnCategory]s that are categories available for some merchants.
   */
  val addOnCategories: List<AddOnCategory>

  /**
   * A workflow to display in the footer of Settings.
   */
  val footerWorkflow: Workflow<*, *, *>?
}
