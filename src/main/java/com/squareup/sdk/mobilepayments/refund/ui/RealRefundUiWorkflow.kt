/*
 * Maps each state of the refund engine to a screen the SDK can show. It renders the refund engine
 * as a child workflow on every pass and forwards each engine output to the parent after logging
 * it. The engine's rendering is then converted into a status, PIN entry or selection screen.
 * Shared display values (the total amount, locale, brand and last four digits) are read from the
 * props each pass; nothing is kept between renders. The PIN pad is rendered as a second child only
 * while the engine is waiting for PIN entry.
 */
package com.squareup.sdk.mobilepayments.refund.ui

import com.squareup.cardreaders.Readiness
import com.squareup.container.PosLayering
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.pinpad.dialog.PinPadDialogScreen
import com.squareup.pinpad.dialog.PinPadProps
import com.squareup.pinpad.dialog.PinPadWorkflow
import com.squareup.sdk.mobilepayments.analytics.MobilePaymentsSdkAnalytics
import com.squareup.sdk.mobilepayments.builder.R
import com.squareup.sdk.mobilepayments.payment.CurrencyCode
import com.squareup.sdk.mobilepayments.payment.Money
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngine
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineOutput
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineProperties
import com.squareup.sdk.mobilepayments.refund.engine.RefundEngineRendering
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph.APPROVED
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph.ERROR
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph.LOADING
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph.SWIPE_CARD
import com.squareup.sdk.mobilepayments.shared.ui.MobilePaymentsSdkScreen.StatusScreen.Glyph.TAP_CARD
import com.squareup.text.LocaleTextModel
import com.squareup.ui.model.resources.FixedText
import com.squareup.ui.model.resources.PhraseModel
import com.squareup.ui.model.resources.ResourceString
import com.squareup.ui.model.resources.TextModel
import com.squareup.workflow1.StatelessWorkflow
import com.squareup.workflow1.action
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * One instance per logged-in scope, bound so that code asking for a RefundUiWorkflow gets this
 * class.
 */
@SingleIn(LoggedInScope::class)
@ContributesBinding(
    scope = LoggedInScope::class,
    boundType = RefundUiWorkflow::class
)
/**
 * Holds no state of its own: all refund progress lives in the refund engine child, and every
 * screen is rebuilt from the engine's current rendering.
 */
class RealRefundUiWorkflow @Inject constructor(
    private val refundEngine: RefundEngine,
    private val pinPadWorkflow: PinPadWorkflow,
    private val analytics: MobilePaymentsSdkAnalytics
) :
    StatelessWorkflow<RefundEngineProperties, RefundEngineOutput, MobilePaymentsSdkScreen>(),
    RefundUiWorkflow {

    /**
     * Runs on every render pass, so the engine child and the screen mapping below are both
     * re-evaluated each time the props or the engine's state change.
     */
    override fun render(
        renderProps: RefundEngineProperties,
        context: RenderContext
    ): MobilePaymentsSdkScreen {
        // The fixed key keeps the same engine child alive across render passes; without a stable
        // key, a different key on a later pass would start a fresh engine and lose the refund in
        // progress.
        val rendering = context.renderChild(
            refundEngine,
            renderProps,
            REFUND_UI_WORKFLOW_KEY
        ) { output ->
            val refundEngineOutputName = output::class.java.simpleName
            // Logs only the simple class name of the output, so analytics records which kind of
            // output occurred but not its contents.
            analytics.logEvent(RefundUiWorkflowEvent.RefundEngineOutputEvent(refundEngineOutputName))
            // Logging happens when the output arrives, while this action is what actually delivers
            // the output to the parent.
            action {
                // Pass the engine's output up to the parent.
                setOutput(output)
            }
        }

        // The mapping needs the render context because the PIN entry branch renders the PIN pad as
        // a further child.
        return rendering.toMobilePaymentsSdkScreen(context, renderProps)
    }

    /**
     * Every branch uses the same amount, locale and card details taken from the props; only the
     * screen type, texts, glyph and handlers differ.
     */
    private fun RefundEngineRendering.toMobilePaymentsSdkScreen(
        context: RenderContext,
        props: RefundEngineProperties
    ): MobilePaymentsSdkScreen {
        // Sums the amounts of every entry in apiParams. For example, entries of 500 and 250 give
        // 750. apiParams must be non-empty, because the next lines index element 0.
        val amount = props.apiParams
            .fold(0L) { sum, element -> sum + element.amountMoney.amount }
        // The currency comes from the first entry only and is converted by enum name; if no
        // CurrencyCode has that name, valueOf throws IllegalArgumentException.
        val currency = CurrencyCode.valueOf(props.apiParams[0].amountMoney.currencyCode.name)
        val formattedAmount = Money(amount, currency).toString()

        // Brand and last four digits are also read from the first entry; the branches below allow
        // lastFourDigits to be null.
        val locale = props.buyerLocale
        val brand = props.apiParams[0].brand
        val lastFourDigits = props.apiParams[0].lastFourDigits

        // Status screens carry the formatted amount and an empty thank-you text. On success the
        // subtitle is the brand and last four digits joined by a space, with null values dropped.
        return when (this) {
            is RefundEngineRendering.CollectingRefundData ->
                MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen(
                    title = LocaleTextModel(
                        locale = locale,
                        textModel = ResourceString(R.string.mpsdk_processing_refund),
                    ),
                    subtitle = ResourceString(R.string.mpsdk_collecting_refund).localized(locale),
                    glyph = LOADING,
                    formattedAmount = formattedAmount,
                    thankYouMessage = FixedText("")
                )
            is RefundEngineRendering.ProcessingRefund ->
                MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen(
                    title = ResourceString(R.string.mpsdk_processing_refund).localized(locale),
                    subtitle =
                    lastFourDigits?.let {
                        // With last four digits present, they fill the "last_four" slot; otherwise
                        // the subtitle falls back to the same processing text used in the title.
                        PhraseModel(R.string.mpsdk_authorizing_with_last_four)
                            .with("last_four", it)
                            .localized(locale)
                    } ?: ResourceString(R.string.mpsdk_processing_refund).localized(locale),
                    glyph = LOADING,
                    formattedAmount = formattedAmount,
                    thankYouMessage = FixedText("")
                )
            is RefundEngineRendering.RefundDataCollected ->
                MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen(
                    title = ResourceString(R.string.mpsdk_preparing_refund).localized(locale),
                    subtitle = ResourceString(R.string.mpsdk_refund_data_collected).localized(locale),
                    glyph = LOADING,
                    formattedAmount = formattedAmount,
                    thankYouMessage = FixedText("")
                )
            is RefundEngineRendering.ReadyForSwipe ->
                MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen(
                    title = ResourceString(R.string.mpsdk_swipe_prompt).localized(locale),
                    subtitle = PhraseModel(R.string.mpsdk_swipe_attempts)
                        .with(COUNT_KEY, attempts.toString())
                        .localized(locale),
                    cancel = MobilePaymentsSdkScreen.Cancel(
                        text = ResourceString(R.string.mpsdk_cancel_refund).localized(locale),
                        onCancel = cancelHandler
                    ),
                    glyph = SWIPE_CARD,
                    formattedAmount = formattedAmount,
                    thankYouMessage = FixedText("")
                )
            is RefundEngineRendering.StartingCardPresentRefund -> {
                // Destructuring a Triple lets both reader states share the single screen
                // construction below.
                val (title: TextModel<CharSequence>, subtitle: TextModel<CharSequence>, glyph: Glyph) =
                    if (this.readinessState.emvDipReady !is Readiness.NotReady.NotConnected) {
                        // Any readiness except NotConnected counts as ready, so the buyer is asked
                        // to tap or insert. brand!! throws if the first entry has no brand, and a
                        // null last four becomes an empty string.
                        Triple(
                            PhraseModel(R.string.mpsdk_tap_or_insert_brand_and_last_four)
                                .with("brand", brand!!.humanReadableName(locale))
                                .with("last_four", lastFourDigits?.toString().orEmpty())
                                .localized(locale),
                            ResourceString(R.string.mpsdk_contactless_is_enabled).localized(locale),
                            TAP_CARD
                        )
                    } else {
                        // Only NotConnected reaches this branch, which shows an error glyph and
                        // asks for the reader to be reconnected, still naming brand and last four.
                        Triple(
                            ResourceString(R.string.mpsdk_reader_disconnected).localized(locale),
                            PhraseModel(R.string.mpsdk_reconnect_reader_to_continue_refund)
                                .with("brand", brand!!.humanReadableName(locale))
                                .with("last_four", lastFourDigits?.toString().orEmpty())
                                .localized(locale),
                            ERROR
                        )
                    }

                // Both reader states offer cancel through the engine's cancelHandler.
                MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen(
                    title = title,
                    subtitle = subtitle,
                    cancel = MobilePaymentsSdkScreen.Cancel(
                        text = ResourceString(R.string.mpsdk_cancel_refund).localized(locale),
                        onCancel = cancelHandler
                    ),
                    glyph = glyph,
                    formattedAmount = formattedAmount,
                    thankYouMessage = FixedText("")
                )
            }
            is RefundEngineRendering.RefundPinEntryInProgress -> {
                // Only canSkipPinEntry and finalPinAttempt come from the engine rendering; the
                // other two arguments are fixed.
                val pinPadProperties = PinPadProps(null, canSkipPinEntry, finalPinAttempt, false)
                // PIN pad outputs go straight to the engine's onPinPadOutput; the empty action
                // only satisfies the handler type and changes nothing here. Only the DIALOG layer
                // of the returned rendering is used, and the cast throws ClassCastException if
                // that layer is not a PinPadDialogScreen.
                val pinPadScreen =
                    context.renderChild(pinPadWorkflow, pinPadProperties) { onPinPadOutput(it); action { } }[PosLayering.DIALOG]
                // The cancel button sits beside the PIN pad rather than inside it and cancels the
                // refund through the engine.
                MobilePaymentsSdkScreen.PinEntryScreen(
                    pinPadScreen as PinPadDialogScreen,
                    MobilePaymentsSdkScreen.Cancel(
                        text = ResourceString(R.string.mpsdk_cancel_refund).localized(locale),
                        onCancel = cancelHandler
                    )
                )
            }
            is RefundEngineRendering.RefundFailed ->
                MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen(
                    title = ResourceString(R.string.mpsdk_fatal_error).localized(locale),
                    subtitle = reason.toSubtitle().localized(locale),
                    cancel = MobilePaymentsSdkScreen.Cancel(
                        text = ResourceString(R.string.mpsdk_cancel_refund).localized(locale),
                        onCancel = cancelHandler
                    ),
                    glyph = ERROR,
                    formattedAmount = formattedAmount,
                    thankYouMessage = FixedText("")
                )

            is RefundEngineRendering.FetchingEncryptionKey ->
                MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen(
                    title = ResourceString(R.string.mpsdk_ebt_key_fetch).localized(locale),
                    subtitle = PhraseModel(R.string.mpsdk_ebt_key_fetch_attempts)
                        .with(COUNT_KEY, attempts.toString())
                        .localized(locale),
                    cancel = MobilePaymentsSdkScreen.Cancel(
                        text = ResourceString(R.string.mpsdk_cancel_refund).localized(locale),
                        onCancel = cancelHandler
                    ),
                    glyph = LOADING,
                    formattedAmount = formattedAmount,
                    thankYouMessage = FixedText("")
                )

            is RefundEngineRendering.SuccessfulRefund ->
                MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen(
                    title = ResourceString(R.string.mpsdk_refund_approved).localized(locale),
                    subtitle = FixedText(listOfNotNull(brand, lastFourDigits).joinToString(" ")),
                    cancel = null,
                    glyph = APPROVED,
                    formattedAmount = formattedAmount,
                    thankYouMessage = FixedText("")
                )
            is RefundEngineRendering.RetryableErrorRendering -> {
                // The reason supplies title, subtitle and glyph together; the subtitle may be
                // null, and in that case TextModel.empty is shown.
                val (title: TextModel<CharSequence>, subtitle: TextModel<CharSequence>?, glyph: Glyph) = reason
                    .toTitleAndSubtitleAndGlyph()

                // This is the only branch shown that offers a retry button; it also offers cancel,
                // both wired to the engine's handlers.
                MobilePaymentsSdkScreen.StatusScreen.GenericStatusScreen(
                    title = title.localized(locale),
                    subtitle = subtitle?.localized(locale) ?: TextModel.empty,
                    retry = MobilePaymentsSdkScreen.StatusScreen.Retry(
                        text = ResourceString(R.string.mpsdk_retry_refund).localized(locale),
                        onRetry = retryHandler,
                    ),
                    cancel = MobilePaymentsSdkScreen.Cancel(
                        text = ResourceString(R.string.mpsdk_cancel_refund).localized(locale),
                        onCancel = cancelHandler
                    ),
                    glyph = glyph,
                    formattedAmount = formattedAmount,
                    thankYouMessage = FixedText("")
                )
            }
            is RefundEngineRendering.ApplicationSelectionInProgress -> {
                // Application names are shown as given, wrapped in FixedText without localization;
                // the tapped position is passed to the engine as an index into applications.
                MobilePaymentsSdkScreen.SelectionScreen(
                    title = ResourceString(R.string.mpsdk_select_application).localized(locale),
                    items = applications.map { FixedText(it) },
                    onSelected = { index -> applicationSelectedHandler(index) },
                    cancel = MobilePaymentsSdkScreen.Cancel(
                        text = TextModel.empty,
                        onCancel = cancelHandler
                    )
                )
            }
            is RefundEngineRendering.AccountSelectionInProgress -> {
                // Unlike application names, account types are converted to locale-aware texts; the
                // chosen index goes back to the engine.
                MobilePaymentsSdkScreen.SelectionScreen(
                    title = ResourceString(R.string.mpsdk_select_account).localized(locale),
                    items = accountTypes.toLocaleTextModels(locale),
                    onSelected = { index -> accountSelectedHandler(index) },
                    cancel = MobilePaymentsSdkScreen.Cancel(
                        text = TextModel.empty,
                        onCancel = cancelHandler
                    )
                )
            }
        }
    }

    companion object {
        /**
         * Must stay the same across renders to keep the engine child identity stable.
         */
        const val REFUND_UI_WORKFLOW_KEY = "render-refund-ui-workflow"
        /**
         * Placeholder name shared by the swipe-attempt and key-fetch-attempt phrases, each filled
         * with the rendering's attempt count.
         */
        const val COUNT_KEY = "count"
    }
}
