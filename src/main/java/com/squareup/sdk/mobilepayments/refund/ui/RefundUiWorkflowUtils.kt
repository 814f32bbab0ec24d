/*
 * Turns card brands and refund account types into locale-bound text models that wrap Android
 * string resources. Both functions use a `when` expression with no `else` branch, so every
 * constant must have a resource or the code will not compile. Neither function resolves any text
 * itself: each returned model only holds the locale and a resource id, and the string is looked up
 * later when the model is rendered.
 */
package com.squareup.sdk.mobilepayments.refund.ui

import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.payment.Card
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering
import com.squareup.text.LocaleTextModel
import com.squareup.ui.model.resources.ResourceString
import com.squareup.ui.model.resources.TextModel
import java.util.Locale

/**
 * Each brand maps to its own resource, and the model is typed as CharSequence. The e-money brands
 * SUICA, QUICPAY and ID use a separate emoney resource prefix, and CHINA_UNIONPAY uses the
 * UnionPay International resource.
 */
internal fun Card.Brand.humanReadableName(locale: Locale): TextModel<CharSequence> {
  return LocaleTextModel(
    locale,
    ResourceString(
        when (this) {
          Card.Brand.SUICA -> R.string.mpsdk_emoney_brand_suica
          Card.Brand.QUICPAY -> R.string.mpsdk_emoney_brand_quicpay
          Card.Brand.ID -> R.string.mpsdk_emoney_brand_id
          Card.Brand.CHINA_UNIONPAY -> R.string.mpsdk_unionpay_international
          Card.Brand.ALIPAY -> R.string.mpsdk_brand_alipay
          Card.Brand.MASTERCARD -> R.string.mpsdk_brand_mastercard
          Card.Brand.AMERICAN_EXPRESS -> R.string.mpsdk_brand_americanexpress
          Card.Brand.CASH_APP -> R.string.mpsdk_brand_cashapp
          Card.Brand.VISA -> R.string.mpsdk_brand_visa
          Card.Brand.DISCOVER -> R.string.mpsdk_brand_discover
          Card.Brand.DISCOVER_DINERS -> R.string.mpsdk_brand_discoverdiners
          Card.Brand.EBT -> R.string.mpsdk_brand_ebt
          Card.Brand.EFTPOS -> R.string.mpsdk_brand_eftpos
          Card.Brand.FELICA -> R.string.mpsdk_brand_felica
          Card.Brand.INTERAC -> R.string.mpsdk_brand_interac
          Card.Brand.JCB -> R.string.mpsdk_brand_jcb
          Card.Brand.OTHER_BRAND -> R.string.mpsdk_brand_other
          Card.Brand.SQUARE_CAPITAL_CARD -> R.string.mpsdk_brand_sqcapital
          Card.Brand.SQUARE_GIFT_CARD -> R.string.mpsdk_brand_sqgiftcard
        }
    )
)
}

/**
 * Output order and size match the input, so element i of the result labels account type i; an
 * empty list gives an empty list.
 */
internal fun List<RefundEngineRendering.AccountSelectionInProgress.AccountType>.toLocaleTextModels(
  locale: Locale
): List<LocaleTextModel<String>> =
    map {
      // These models are typed as String, unlike the CharSequence brand models, so callers can
      // pass them straight to String-based option lists.
      LocaleTextModel(
          locale,
          ResourceString(
              when (it) {
                RefundEngineRendering.AccountSelectionInProgress.AccountType.DEFAULT -> R.string.mpsdk_account_type_default
                RefundEngineRendering.AccountSelectionInProgress.AccountType.CREDIT -> R.string.mpsdk_account_type_credit
                RefundEngineRendering.AccountSelectionInProgress.AccountType.DEBIT -> R.string.mpsdk_account_type_debit
                RefundEngineRendering.AccountSelectionInProgress.AccountType.SAVINGS -> R.string.mpsdk_account_type_savings
              }
          )
      )
    }
