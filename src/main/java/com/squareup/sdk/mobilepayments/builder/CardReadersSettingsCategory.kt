package com.squareup.sdk.mobilepayments.builder

import com.squareup.settingsv2.DeepLinkInfo
import com.squareup.settingsv2.DeepLinkable
import com.squareup.settingsv2.ListBaselineCategory
import com.squareup.settingsv2.LocalizedTags
import com.squareup.settingsv2.SettingsEntry
import com.squareup.ui.model.resources.ResourceString

/**
 * The settings of the card readers the app takes payments through; deep links reach it by the
 * navigation id `card_readers`. It has no pages of its own yet.
 */
object CardReadersSettingsCategory : ListBaselineCategory(), DeepLinkable {
  override val title = ResourceString(R.string.settings_card_readers)
  override val analyticsName = "card_readers"
  override val tags = LocalizedTags(
    usOrDefaultTags = R.array.settings_card_readers_tags,
    gbTags = R.array.settings_card_readers_tags_gb,
    auTags = R.array.settings_card_readers_tags_au,
    jpTags = R.array.settings_card_readers_tags_jp,
    frTags = R.array.settings_card_readers_tags_fr,
    esTags = R.array.settings_card_readers_tags_es,
  )
  override val entries = emptyList<SettingsEntry>()
  override val deepLinkInfoList = listOf(DeepLinkInfo.NavigationId("card_readers"))
}
