/*
 * Declares one call for each screen view, tap, dialog choice and background outcome in the
 * printer-profile flows: the printers home, profile setup, assignment, profile and printer
 * details, offline sync and category migration. Screen calls identify a profile by a required id
 * and a nullable name. Background work reports succeeded and failed outcomes, and most failures
 * carry a reason string.
 */
package com.squareup.cdx.analytics

/**
 * Logs what the seller does on the printer-profile screens, and the outcomes of the printer-profile
 * requests, as analytics events.
 */
interface PrinterProfileAnalyticsLogger {
  fun logPrintersHomeViewed()

  fun logPrintersHomeHelpSupportedPrintersClicked()

  fun logPrintersHomeHelpTroubleshootClicked()

  fun logPrintersHomeHelpMigratingToProfilesClicked()

  fun logPrintersHomeHelpLearnMoreProfilesClicked()

  /**
   * Printer-side taps carry only the printer id. Profile-side taps carry the profile id and its
   * nullable name, plus the printer id when reconnecting.
   */
  fun logPrinterAssignProfileClicked(printerId: String)

  fun logProfileAssignPrinterClicked(profileName: String?, profileId: String)

  fun logProfileReconnectPrinterClicked(profileName: String?, profileId: String, printerId: String)

  fun logConnectPrinterClicked()

  fun logCreateProfileClicked()

  fun logProfileSetupViewed()

  fun logProfileSetupSaveClicked()

  fun logProfileSetupSuccessViewed(profileName: String?, profileId: String)

  fun logProfileSetupSuccessAssignPrinterClicked(profileName: String?, profileId: String)

  fun logProfileSetupSuccessSkipClicked()

  /**
   * The assign-printer screen calls take a nullable printer id, unlike the printer-details calls
   * below, which require one.
   */
  fun logAssignPrinterViewed(profileName: String?, profileId: String, printerId: String?)

  fun logAssignPrinterSaveClicked(profileName: String?, profileId: String, printerId: String?)

  fun logAssignPrinterSelectedPrinter(profileName: String?, profileId: String, printerId: String?)

  fun logAssignPrinterConnectPrinterClicked(
    profileName: String?,
    profileId: String,
    printerId: String?,
  )

  /**
   * The started, failed and succeeded calls share an origin argument; only the failure adds a
   * reason.
   */
  fun logAssignPrinterToProfileStarted(origin: String)

  fun logAssignPrinterToProfileFailed(origin: String, failureReason: String)

  fun logAssignPrinterToProfileSucceeded(origin: String)

  fun logAssignProfileViewed()

  fun logAssignProfileSaveClicked()

  fun logAssignProfileCreateProfileClicked()

  fun logProfileDetailsViewed()

  fun logProfileDetailsDismissClicked()

  /**
   * enabled carries the toggled state of the profile's status.
   */
  fun logProfileDetailsStatusToggled(profileId: String, enabled: Boolean)

  fun logProfileDetailsEditClicked(profileName: String?, profileId: String)

  fun logProfileDetailsAssignPrinterClicked(profileName: String?, profileId: String)

  fun logProfileDetailsDeleteClicked(profileName: String?, profileId: String)

  fun logProfileDetailsDeleteWarningCancel(profileName: String?, profileId: String)

  fun logProfileDetailsDeleteWarningDelete(profileName: String?, profileId: String)

  fun logProfileDetailsHelpSupportedPrintersClicked()

  fun logProfileDetailsHelpTroubleshootClicked()

  fun logProfileDetailsHelpMigratingToProfilesClicked()

  fun logProfileDetailsHelpLearnMoreProfilesClicked()

  fun logPrinterDetailsViewed(printerId: String)

  fun logPrinterDetailsDismissClicked(printerId: String)

  fun logPrinterDetailsPrintTestClicked(printerId: String)

  fun logPrinterDetailsAssignProfileClicked(printerId: String)

  /**
   * Station conversion reports the retry count on both outcomes, so a success after retries can be
   * told apart from a first-try success.
   */
  fun logConvertStationToProfileStarted(origin: String)

  fun logConvertStationToProfileSucceeded(origin: String, retryCount: Int)

  fun logConvertStationToProfileFailed(origin: String, retryCount: Int, failureReason: String)

  fun logPrinterDetailsPrintHistoryViewed(printerId: String)

  fun logPrinterDetailsChangePrintWidthViewed()

  /**
   * Takes the printer id and the new width together in one ChangePrintWidthAnalytics value.
   */
  fun logPrinterDetailsChangePrintWidth(
    changePrintWidthAnalytics: PeripheralAnalytics.ChangePrintWidthAnalytics,
  )

  fun logPrinterDetailsPrintHistoryDismissClicked()

  fun logPrinterDetailsReprintClicked()

  fun logMatchingProfilesFoundViewed()

  fun logMatchingProfilesFoundConvertStationClicked()

  fun logMatchingProfilesFoundDeleteStationClicked()

  fun logMatchingProfilesFoundAssignToProfileClicked()

  fun logMatchingProfilesFoundDismissClicked()

  /**
   * Rollback and offline-apply calls come in succeeded and failed pairs, and the failed call adds
   * a reason. Copying a profile to a station for rollback logs only the profile id.
   */
  fun logUnassignPrinterFromProfileForRollbackSucceeded(profileId: String)

  fun logUnassignPrinterFromProfileForRollbackFailed(profileId: String, failureReason: String)

  fun logProfileCopyToStationForRollback(profileId: String)

  fun logApplyOfflineCreateOrUpdateProfilesSucceeded()

  fun logApplyOfflineCreateOrUpdateProfilesFailed(failureReason: String)

  fun logApplyOfflineDeleteProfilesSucceeded()

  fun logApplyOfflineDeleteProfilesFailed(failureReason: String)

  fun logApplyOfflineCreateProfileLinksSucceeded()

  fun logApplyOfflineCreateProfileLinksFailed(failureReason: String)

  fun logApplyOfflineDeleteProfileLinksSucceeded()

  fun logApplyOfflineDeleteProfileLinksFailed(failureReason: String)

  fun logFetchProfilesAfterOfflineSucceeded()

  fun logFetchProfilesAfterOfflineFailed(failureReason: String)

  fun logDuplicateOnlineOrderBannerDismissed()

  fun logOnTroubleshootDupeOnlineOrder()

  /**
   * Category id migration logs either that no migration was needed, or the affected profile ids
   * with its success or its failure and reason.
   */
  fun logCategoryIdsMigrationNotNeeded()

  fun logCategoryIdsMigrationSuccess(profileIds: List<String>)

  fun logCategoryIdsMigrationFailure(profileIds: List<String>, failureReason: String)

  /**
   * Takes the local printer ids involved.
   */
  fun logMultipleMatchingPrinters(localPrinterIds: List<String>)

  /**
   * Carries the profile id and both printer ids, before and after the change.
   */
  fun logRefreshLinksOnPrinterIdChanged(
    profileId: String,
    oldPrinterId: String,
    newPrinterId: String,
  )

  /**
   * Loading categories to print logs the loaded count on success and no reason on failure. A
   * separate call covers the catalog not being ready.
   */
  fun logCategoriesToPrintLoadSuccessful(categoryCount: Int)

  fun logCategoriesToPrintLoadFailed()

  fun logCategoriesToPrintCatalogNotReady()
}
