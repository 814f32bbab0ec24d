/*
 * Turns each duplicate-online-order banner and modal interaction on the printer and profile
 * screens into one analytics event. Every method builds that event with forPrinterProfilesView or
 * forPrinterProfilesAction, using a fixed event name, and hands it to the injected Analytics. The
 * only state is that dependency, so the methods can be called in any order and each call sends
 * exactly one event. Methods for the Assign Printer, Job Type Settings, Profile Setup and Profile
 * Details screens also pass profileId and devicesCount. The Assign Profile and Printer Details
 * methods pass only the name.
 */
package com.squareup.cdx.analytics

import com.squareup.analytics.Analytics
import com.squareup.cdx.analytics.events.forPrinterProfilesAction
import com.squareup.cdx.analytics.events.forPrinterProfilesView
import com.squareup.dagger.AppScope
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

/**
 * Anvil binds this class as the DuplicateOnlineOrderAnalyticsLogger implementation in AppScope, so
 * code that injects the interface receives this class.
 */
@ContributesBinding(AppScope::class)
class RealDuplicateOnlineOrderAnalyticsLogger
/**
 * Analytics is the only collaborator, and nothing is cached or counted between calls.
 */
@Inject constructor(
  private val analytics: Analytics
) : DuplicateOnlineOrderAnalyticsLogger {

  // Uses the view factory. profileId and devicesCount go through unchecked, so an empty id or a
  // zero count is logged exactly as given.
  override fun logAssignPrinterDuplicateOnlineOrderBannerViewed(
    profileId: String,
    devicesCount: Int
  ) {
    analytics.logEvent(
      forPrinterProfilesView(
        name = "Assign Printer: Duplicate online order banner: displayed",
        profileId = profileId,
        devicesCount = devicesCount
      )
    )
  }

  override fun logAssignPrinterDuplicateOnlineOrderBannerSetupGuidelinesTapped(
    profileId: String,
    devicesCount: Int
  ) {
    analytics.logEvent(
      forPrinterProfilesAction(
        name = "Assign Printer: Duplicate online order banner: setup guidelines link tapped",
        profileId = profileId,
        devicesCount = devicesCount
      )
    )
  }

  // Only profileId is supplied here, so no devicesCount argument reaches the factory for the
  // dismiss event.
  override fun logAssignPrinterDismissed(profileId: String) {
    analytics.logEvent(
      forPrinterProfilesAction(
        name = "Assign Printer: dismiss clicked",
        profileId = profileId
      )
    )
  }

  // This "displayed" event is built with the action factory, not the view factory that the banner
  // events use.
  override fun logAssignPrinterDuplicateOnlineOrderModalViewed(
    profileId: String,
    devicesCount: Int
  ) {
    analytics.logEvent(
      forPrinterProfilesAction(
        name = "Assign Printer: Duplicate online order modal: displayed",
        profileId = profileId,
        devicesCount = devicesCount
      )
    )
  }

  override fun logAssignPrinterDuplicateOnlineOrderModalContinueClicked(
    profileId: String,
    devicesCount: Int
  ) {
    analytics.logEvent(
      forPrinterProfilesAction(
        name = "Assign Printer: Duplicate online order modal: continue clicked",
        profileId = profileId,
        devicesCount = devicesCount
      )
    )
  }

  override fun logAssignPrinterDuplicateOnlineOrderModalCancelClicked(
    profileId: String,
    devicesCount: Int
  ) {
    analytics.logEvent(
      forPrinterProfilesAction(
        name = "Assign Printer: Duplicate online order modal: cancel clicked",
        profileId = profileId,
        devicesCount = devicesCount
      )
    )
  }

  // No arguments, so the Assign Profile events carry only their name and no profile or device
  // data.
  override fun logAssignProfileDuplicateOnlineOrderBannerViewed() {
    analytics.logEvent(
      forPrinterProfilesView(
        name = "Assign Profile: Duplicate online order banner: displayed"
      )
    )
  }

  override fun logAssignProfileDuplicateOnlineOrderBannerSetupGuidelinesTapped() {
    analytics.logEvent(
      forPrinterProfilesAction(
        name = "Assign Profile: Duplicate online order banner: setup guidelines link tapped"
      )
    )
  }

  override fun logAssignProfileDismissed() {
    analytics.logEvent(
      forPrinterProfilesAction(
        name = "Assign Profile: dismiss clicked"
      )
    )
  }

  override fun logAssignProfileDuplicateOnlineOrderModalViewed() {
    analytics.logEvent(
      forPrinterProfilesAction(
        name = "Assign Profile: Duplicate online order modal: displayed"
      )
    )
  }

  override fun logAssignProfileDuplicateOnlineOrderModalContinueClicked() {
    analytics.logEvent(
      forPrinterProfilesAction(
        name = "Assign Profile: Duplicate online order modal: continue clicked"
      )
    )
  }

  override fun logAssignProfileDuplicateOnlineOrderModalCancelClicked() {
    analytics.logEvent(
      forPrinterProfilesAction(
        name = "Assign Profile: Duplicate online order modal: cancel clicked"
      )
    )
  }

  // The Printer Details banner events take no parameters, like the Assign Profile ones.
  override fun logPrinterDetailsDuplicateOnlineOrderBannerViewed() {
    analytics.logEvent(
      forPrinterProfilesView(
        name = "Printer Details: Duplicate online order banner: displayed"
      )
    )
  }

  override fun logPrinterDetailsDuplicateOnlineOrderBannerSetupGuidelinesTapped() {
    // The two literals join into one name; the split only wraps the line and adds no separator
    // beyond the space inside the first literal.
    analytics.logEvent(
      forPrinterProfilesAction(
        name = "Printer Details: Duplicate online order banner: " +
            "setup guidelines link tapped"
      )
    )
  }

  // Among the Job Type Settings events, this class logs only the guidelines tap, with no
  // banner-displayed counterpart.
  override fun logJobTypeSettingsDuplicateOnlineOrderBannerSetupGuidelinesTapped(
    profileId: String,
    devicesCount: Int
  ) {
    analytics.logEvent(
      forPrinterProfilesAction(
        name = "Job Type Settings: Duplicate online order banner: " +
            "setup guidelines link tapped",
        profileId = profileId,
        devicesCount = devicesCount
      )
    )
  }

  override fun logProfileSetupDuplicateOnlineOrderBannerSetupGuidelinesTapped(
    profileId: String,
    devicesCount: Int
  ) {
    analytics.logEvent(
      forPrinterProfilesAction(
        name = "Profile Setup: Duplicate online order banner: " +
            "setup guidelines link tapped",
        profileId = profileId,
        devicesCount = devicesCount
      )
    )
  }

  // The Profile Setup modal-displayed event goes through the view factory and passes profileId and
  // devicesCount.
  override fun logProfileSetupDuplicateOnlineOrderModalViewed(
    profileId: String,
    devicesCount: Int
  ) {
    analytics.logEvent(
      forPrinterProfilesView(
        name = "Profile Setup: Duplicate online order modal: displayed",
        profileId = profileId,
        devicesCount = devicesCount
      )
    )
  }

  override fun logProfileSetupDuplicateOnlineOrderModalContinueClicked(
    profileId: String,
    devicesCount: Int
  ) {
    analytics.logEvent(
      forPrinterProfilesAction(
        name = "Profile Setup: Duplicate online order modal: continue clicked",
        profileId = profileId,
        devicesCount = devicesCount
      )
    )
  }

  override fun logProfileSetupDuplicateOnlineOrderModalCancelClicked(
    profileId: String,
    devicesCount: Int
  ) {
    analytics.logEvent(
      forPrinterProfilesAction(
        name = "Profile Setup: Duplicate online order modal: cancel clicked",
        profileId = profileId,
        devicesCount = devicesCount
      )
    )
  }

  // The Profile Details banner display and guidelines tap both pass profileId and devicesCount.
  override fun logProfileDetailsDuplicateOnlineOrderBannerViewed(
    profileId: String,
    devicesCount: Int
  ) {
    analytics.logEvent(
      forPrinterProfilesView(
        name = "Profile Details: Duplicate online order banner: displayed",
        profileId = profileId,
        devicesCount = devicesCount
      )
    )
  }

  override fun logProfileDetailsDuplicateOnlineOrderBannerSetupGuidelinesTapped(
    profileId: String,
    devicesCount: Int
  ) {
    analytics.logEvent(
      forPrinterProfilesAction(
        name = "Profile Details: Duplicate online order banner: " +
            "setup guidelines link tapped",
        profileId = profileId,
        devicesCount = devicesCount
      )
    )
  }
}
