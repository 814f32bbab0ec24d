package com.squareup.text

import android.content.Context
import android.content.res.Configuration
import com.squareup.ui.model.resources.TextModel
import java.util.Locale
import kotlinx.parcelize.Parcelize

/**
 * [textModel] read in [locale], whatever the locale of the context it is shown in: the buyer's
 * language on a screen the buyer reads.
 */
@Parcelize
data class LocaleTextModel<out T : CharSequence>(
  val locale: Locale,
  val textModel: TextModel<T>,
) : TextModel<T> {
  override fun evaluate(context: Context): T {
    val configuration = Configuration(context.resources.configuration).apply { setLocale(locale) }
    return textModel.evaluate(context.createConfigurationContext(configuration))
  }
}
