/*
 * Gathers the buyer-facing display definitions from the bran API package into one registry that
 * the rest of the package can walk. The only entry point is displayList, which builds its result
 * from the object names imported above and has no inputs, state or required call order. Each name
 * used as a list element is an object or companion object reference, so every call hands out the
 * same instances. To register a new display, it must be imported here and added to the list,
 * because nothing shown collects displays any other way.
 */
package com.squareup.comms.x2

import com.squareup.x2.bran.api.AnimatingPaymentPromptDisplay
import com.squareup.x2.bran.api.AuthDisplay
import com.squareup.x2.bran.api.AuthResultDisplay
import com.squareup.x2.bran.api.AuthorizationDisplay
import com.squareup.x2.bran.api.BirthdayPickerDisplay
import com.squareup.x2.bran.api.BrandSelectedPaymentPromptDisplay
import com.squareup.x2.bran.api.CancelConfirmationDisplay
import com.squareup.x2.bran.api.CardCollectionAuthorizationDisplay
import com.squareup.x2.bran.api.CardLinkedRedemptionDisplay
import com.squareup.x2.bran.api.CardOnFileAuthDisplay
import com.squareup.x2.bran.api.CardOnFileEmailDisplay
import com.squareup.x2.bran.api.CardOnFileErrorDisplay
import com.squareup.x2.bran.api.CardOnFilePostalCodeDisplay
import com.squareup.x2.bran.api.CardPromptDisplay
import com.squareup.x2.bran.api.CashAppLocalSignupClaimDisplay
import com.squareup.x2.bran.api.CashAppLocalSignupInstructionDisplay
import com.squareup.x2.bran.api.CashAppLocalSignupPhoneEntryDisplay
import com.squareup.x2.bran.api.CashAppLocalSignupQrCodeDisplay
import com.squareup.x2.bran.api.CashAppLocalSignupReminderDisplay
import com.squareup.x2.bran.api.CashAppLocalSignupSelectionDisplay
import com.squareup.x2.bran.api.CcpaDisplay
import com.squareup.x2.bran.api.CheckoutLinkQrCodeDisplay
import com.squareup.x2.bran.api.ChooseAmountBuyerDisplay
import com.squareup.x2.bran.api.ChooseCustomAmountBuyerDisplay
import com.squareup.x2.bran.api.ChooseDesignBuyerDisplay
import com.squareup.x2.bran.api.CollectCardOnFileCustomerInfoDisplay
import com.squareup.x2.bran.api.CollectPaymentCardInfoDisplay
import com.squareup.x2.bran.api.ConfirmCancelCardCollectionAuthorizationDisplay
import com.squareup.x2.bran.api.ConfirmCartDisplay
import com.squareup.x2.bran.api.ConfirmPayWithCardDisplay
import com.squareup.x2.bran.api.ConfirmPaymentPromptDisplay
import com.squareup.x2.bran.api.ConfirmSplitPaymentDisplay
import com.squareup.x2.bran.api.CustomTipDisplay
import com.squareup.x2.bran.api.CustomerInformationDisplay
import com.squareup.x2.bran.api.CustomerInformationErrorDisplay
import com.squareup.x2.bran.api.DipErrorDisplay
import com.squareup.x2.bran.api.DipPreparingDisplay
import com.squareup.x2.bran.api.DismissibleErrorDisplay
import com.squareup.x2.bran.api.DoneDisplay
import com.squareup.x2.bran.api.EditRewardTierDisplay
import com.squareup.x2.bran.api.EmailInputDisplay
import com.squareup.x2.bran.api.EmoneyErrorDisplay
import com.squareup.x2.bran.api.ErrorHudDisplay
import com.squareup.x2.bran.api.FrontOfTransactionEnrollmentOfferDisplay
import com.squareup.x2.bran.api.FrontOfTransactionErrorDisplay
import com.squareup.x2.bran.api.FrontOfTransactionLoadingDisplay
import com.squareup.x2.bran.api.FrontOfTransactionPhoneEntryDisplay
import com.squareup.x2.bran.api.FrontOfTransactionWelcomeDisplay
import com.squareup.x2.bran.api.LockedIdleDisplay
import com.squareup.x2.bran.api.LoyaltyEnrollmentWorkflowDisplay
import com.squareup.x2.bran.api.OrderNotificationsConfirmationDisplay
import com.squareup.x2.bran.api.OrderNotificationsPhoneInputDisplay
import com.squareup.x2.bran.api.OrderNotificationsSelectMethodDisplay
import com.squareup.x2.bran.api.PartialAuthDisplay
import com.squareup.x2.bran.api.PaymentPromptDisplay
import com.squareup.x2.bran.api.PickAccountDisplay
import com.squareup.x2.bran.api.PickApplicationDisplay
import com.squareup.x2.bran.api.PickLanguageDisplay
import com.squareup.x2.bran.api.PickPaymentOptionDisplay
import com.squareup.x2.bran.api.PickReceiptDisplay
import com.squareup.x2.bran.api.PickTipDisplay
import com.squareup.x2.bran.api.ReceiptPhoneInputDisplay
import com.squareup.x2.bran.api.RegisteringBuyerDisplay
import com.squareup.x2.bran.api.ReviewCustomerDisplay
import com.squareup.x2.bran.api.RewardCarouselDisplay
import com.squareup.x2.bran.api.RewardRedeemedDisplay
import com.squareup.x2.bran.api.ScanQrPaymentPromptDisplay
import com.squareup.x2.bran.api.ScanQrPromptDisplay
import com.squareup.x2.bran.api.SelectPaymentTypeDisplay
import com.squareup.x2.bran.api.SignatureDisplay
import com.squareup.x2.bran.api.SmsMarketingCouponSentDisplay
import com.squareup.x2.bran.api.SmsMarketingInputDisplay
import com.squareup.x2.bran.api.SmsMarketingPromptDisplay
import com.squareup.x2.bran.api.SmsMarketingSpinnerDisplay
import com.squareup.x2.bran.api.SwipeOrDipCardScreenDisplay
import com.squareup.x2.bran.api.TeamBadgesActionDisplay
import com.squareup.x2.bran.api.TeamBadgesGlyphDisplay
import com.squareup.x2.bran.api.TeamBadgesMessagesDisplay
import com.squareup.x2.bran.api.TextNotificationPromptDisplay
import com.squareup.x2.bran.api.UnlockedCartOrIdleDisplay
import com.squareup.x2.bran.api.WaitingDisplay

/**
 * Declared as an object, so there is one registry per process and it needs no construction or
 * setup before displayList is called. It keeps no fields and caches nothing, so concurrent callers
 * share no mutable state here. The only thing it holds is the fixed set of names written into the
 * listOf call below. Changing that set is a source edit, and its effect shows up in every later
 * call.
 */
object GeneratedBranDisplays {
  /**
   * Each call runs listOf again and returns a new read-only List whose elements are the same
   * singleton display objects. Callers may therefore keep or discard the list freely, but every
   * list refers to one shared set of displays. The element type uses star projections on both type
   * parameters because each display fills in its own types, which lets them share one list. As a
   * result, callers can read elements as AbstractBranDisplay<*, *>, but they cannot pass typed
   * values into members that consume those parameters without an explicit cast. The list order
   * mostly follows the alphabet but breaks it in places, for example the FrontOfTransaction,
   * Reward and TeamBadges groups. Code that depends on order should therefore depend on this exact
   * sequence and not assume the list is sorted. The list is never empty, and no display is looked
   * up by key here, so any matching by type or name is left to the caller.
   */
  fun displayList(): List<AbstractBranDisplay<*, *>> =
      listOf(
          AnimatingPaymentPromptDisplay,
          AuthDisplay,
          AuthResultDisplay,
          AuthorizationDisplay,
          BirthdayPickerDisplay,
          BrandSelectedPaymentPromptDisplay,
          CancelConfirmationDisplay,
          CardCollectionAuthorizationDisplay,
          CardLinkedRedemptionDisplay,
          CardOnFileAuthDisplay,
          CardOnFileEmailDisplay,
          CardOnFileErrorDisplay,
          CardOnFilePostalCodeDisplay,
          CardPromptDisplay,
          CashAppLocalSignupClaimDisplay,
          CashAppLocalSignupPhoneEntryDisplay,
          CashAppLocalSignupQrCodeDisplay,
          CashAppLocalSignupReminderDisplay,
          CashAppLocalSignupInstructionDisplay,
          CashAppLocalSignupSelectionDisplay,
          CcpaDisplay,
          CheckoutLinkQrCodeDisplay,
          ChooseAmountBuyerDisplay,
          ChooseCustomAmountBuyerDisplay,
          ChooseDesignBuyerDisplay,
          CollectCardOnFileCustomerInfoDisplay,
          CollectPaymentCardInfoDisplay,
          ConfirmCancelCardCollectionAuthorizationDisplay,
          ConfirmCartDisplay,
          ConfirmPayWithCardDisplay,
          ConfirmPaymentPromptDisplay,
          ConfirmSplitPaymentDisplay,
          CustomTipDisplay,
          CustomerInformationDisplay,
          CustomerInformationErrorDisplay,
          DipErrorDisplay,
          DipPreparingDisplay,
          DismissibleErrorDisplay,
          DoneDisplay,
          EmailInputDisplay,
          EmoneyErrorDisplay,
          ErrorHudDisplay,
          FrontOfTransactionLoadingDisplay,
          FrontOfTransactionEnrollmentOfferDisplay,
          FrontOfTransactionErrorDisplay,
          FrontOfTransactionPhoneEntryDisplay,
          FrontOfTransactionWelcomeDisplay,
          RewardCarouselDisplay,
          RewardRedeemedDisplay,
          EditRewardTierDisplay,
          LockedIdleDisplay,
          LoyaltyEnrollmentWorkflowDisplay,
          OrderNotificationsConfirmationDisplay,
          OrderNotificationsPhoneInputDisplay,
          OrderNotificationsSelectMethodDisplay,
          PartialAuthDisplay,
          PaymentPromptDisplay,
          PickAccountDisplay,
          PickApplicationDisplay,
          PickLanguageDisplay,
          PickPaymentOptionDisplay,
          PickReceiptDisplay,
          PickTipDisplay,
          ReceiptPhoneInputDisplay,
          RegisteringBuyerDisplay,
          ReviewCustomerDisplay,
          ScanQrPaymentPromptDisplay,
          ScanQrPromptDisplay,
          SelectPaymentTypeDisplay,
          SignatureDisplay,
          SmsMarketingCouponSentDisplay,
          SmsMarketingInputDisplay,
          SmsMarketingPromptDisplay,
          SmsMarketingSpinnerDisplay,
          SwipeOrDipCardScreenDisplay,
          TeamBadgesMessagesDisplay,
          TeamBadgesGlyphDisplay,
          TeamBadgesActionDisplay,
          TextNotificationPromptDisplay,
          UnlockedCartOrIdleDisplay,
          WaitingDisplay
      )
}
