/*
 * Declares one call for each banner view, modal view, tap or dismissal on the printer and profile
 * screens. A caller picks the event through the method it calls and passes at most a profile id
 * and a device count.
 */
package com.squareup.cdx.analytics

/**
 * Logs the duplicate-online-order banners and modals shown on the printer screens, and the
 * seller's taps on them, as analytics events.
 */
interface DuplicateOnlineOrderAnalyticsLogger {
  /**
   * Assign-printer calls take the profile id and the device count, except the dismissal, which
   * takes the id alone.
   */
  fun logAssignPrinterDuplicateOnlineOrderBannerViewed(profileId: String, devicesCount: Int)

  fun logAssignPrinterDuplicateOnlineOrderBannerSetupGuidelinesTapped(
    profileId: String,
    devicesCount: Int,
  )

  fun logAssignPrinterDismissed(profileId: String)

  fun logAssignPrinterDuplicateOnlineOrderModalViewed(profileId: String, devicesCount: Int)

  fun logAssignPrinterDuplicateOnlineOrderModalContinueClicked(profileId: String, devicesCount: Int)

  fun logAssignPrinterDuplicateOnlineOrderModalCancelClicked(profileId: String, devicesCount: Int)

  /**
   * Assign-profile and printer-details calls take no arguments.
   */
  fun logAssignProfileDuplicateOnlineOrderBannerViewed()

  fun logAssignProfileDuplicateOnlineOrderBannerSetupGuidelinesTapped()

  fun logAssignProfileDismissed()

  fun logAssignProfileDuplicateOnlineOrderModalViewed()

  fun logAssignProfileDuplicateOnlineOrderModalContinueClicked()

  fun logAssignProfileDuplicateOnlineOrderModalCancelClicked()

  fun logPrinterDetailsDuplicateOnlineOrderBannerViewed()

  fun logPrinterDetailsDuplicateOnlineOrderBannerSetupGuidelinesTapped()

  /**
   * Job-type-settings, profile-setup and profile-details calls all take the profile id and the
   * device count.
   */
  fun logJobTypeSettingsDuplicateOnlineOrderBannerSetupGuidelinesTapped(
    profileId: String,
    devicesCount: Int,
  )

  fun logProfileSetupDuplicateOnlineOrderBannerSetupGuidelinesTapped(
    profileId: String,
    devicesCount: Int,
  )

  fun logProfileSetupDuplicateOnlineOrderModalViewed(profileId: String, devicesCount: Int)

  fun logProfileSetupDuplicateOnlineOrderModalContinueClicked(profileId: String, devicesCount: Int)

  fun logProfileSetupDuplicateOnlineOrderModalCancelClicked(profileId: String, devicesCount: Int)

  fun logProfileDetailsDuplicateOnlineOrderBannerViewed(profileId: String, devicesCount: Int)

  fun logProfileDetailsDuplicateOnlineOrderBannerSetupGuidelinesTapped(
    profileId: String,
    devicesCount: Int,
  )
}
