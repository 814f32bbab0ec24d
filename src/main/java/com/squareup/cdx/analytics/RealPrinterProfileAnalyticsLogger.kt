/*
 * Turns printer-profile screen displays, button taps, request outcomes and offline-sync results
 * into analytics events, and passes each one straight to the injected Analytics. Every method
 * builds exactly one event and logs it. Most events come from four builders:
 * forPrinterProfilesView for screens shown, forPrinterProfilesAction for taps,
 * forPrinterProfilesApi for request and background-job outcomes, and forPrinterProfilesError for
 * one error case. forChangePrintWidth and direct PrinterEs2Event construction cover the rest. The
 * only state is the Analytics reference, so methods can be called in any order and as often as
 * needed.
 */
package com.squareup.cdx.analytics

import com.squareup.analytics.Analytics
import com.squareup.cdx.analytics.events.PeripheralEventValue
import com.squareup.cdx.analytics.events.PrinterEs2Event
import com.squareup.cdx.analytics.events.forPrinterProfilesAction
import com.squareup.cdx.analytics.events.forPrinterProfilesApi
import com.squareup.cdx.analytics.events.forPrinterProfilesError
import com.squareup.cdx.analytics.events.forPrinterProfilesView
import com.squareup.cdx.analytics.events.forChangePrintWidth
import com.squareup.dagger.AppScope
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

@ContributesBinding(AppScope::class)
class RealPrinterProfileAnalyticsLogger @Inject constructor(
  private val analytics: Analytics
) : PrinterProfileAnalyticsLogger {

  /**
   * Screen-display events go through the view builder and carry only the constant name. Tap events
   * below go through the action builder instead, and that choice of builder is what separates the
   * two kinds of event.
   */
  override fun logPrintersHomeViewed() {
    analytics.logEvent(forPrinterProfilesView(PRINTERS_HOME_VIEWED))
  }

  /**
   * These four help-link taps on Printers Home log no ids. The same links on Profile Details log
   * under their own names further down, so the two screens can be told apart even though the links
   * are identical.
   */
  override fun logPrintersHomeHelpSupportedPrintersClicked() {
    analytics.logEvent(forPrinterProfilesAction(PRINTERS_HOME_HELP_SUPPORTED_PRINTERS_CLICKED))
  }

  override fun logPrintersHomeHelpTroubleshootClicked() {
    analytics.logEvent(forPrinterProfilesAction(PRINTERS_HOME_HELP_TROUBLESHOOT_CLICKED))
  }

  override fun logPrintersHomeHelpMigratingToProfilesClicked() {
    analytics.logEvent(forPrinterProfilesAction(PRINTERS_HOME_HELP_MIGRATING_TO_PROFILES_CLICKED))
  }

  override fun logPrintersHomeHelpLearnMoreProfilesClicked() {
    analytics.logEvent(forPrinterProfilesAction(PRINTERS_HOME_HELP_LEARN_MORE_PROFILES_CLICKED))
  }

  /**
   * Named arguments pass only name and printerId, so Kotlin fills every profile field from the
   * builder's default parameter values. Adding a profile field here means passing it by name as
   * well.
   */
  override fun logPrinterAssignProfileClicked(printerId: String) {
    analytics.logEvent(
        forPrinterProfilesAction(
            name = PRINTERS_HOME_ASSIGN_PROFILE_CLICKED,
            printerId = printerId
        )
    )
  }

  /**
   * profileName is nullable and is forwarded unchanged, so a profile with no name still logs its
   * required profileId. The same pattern repeats in every method that takes both values.
   */
  override fun logProfileAssignPrinterClicked(
    profileName: String?,
    profileId: String
  ) {
    analytics.logEvent(
        forPrinterProfilesAction(
            name = PRINTERS_HOME_ASSIGN_PRINTER_CLICKED,
            profileName = profileName,
            profileId = profileId
        )
    )
  }

  /**
   * The reconnect tap is the only Printers Home event that carries all three of profile name,
   * profile id and printer id.
   */
  override fun logProfileReconnectPrinterClicked(
    profileName: String?,
    profileId: String,
    printerId: String
  ) {
    analytics.logEvent(
        forPrinterProfilesAction(
            name = PRINTERS_HOME_RECONNECT_PRINTER_CLICKED,
            profileName = profileName,
            profileId = profileId,
            printerId = printerId
        )
    )
  }

  override fun logConnectPrinterClicked() {
    analytics.logEvent(forPrinterProfilesAction(PRINTERS_HOME_CONNECT_PRINTER_CLICKED))
  }

  override fun logCreateProfileClicked() {
    analytics.logEvent(forPrinterProfilesAction(PRINTERS_HOME_CREATE_PROFILE_CLICKED))
  }

  override fun logProfileSetupViewed() {
    analytics.logEvent(forPrinterProfilesView(PROFILE_SETUP_VIEWED))
  }

  override fun logProfileSetupSaveClicked() {
    analytics.logEvent(forPrinterProfilesAction(PROFILE_SETUP_SAVE_CLICKED))
  }

  /**
   * The view builder is called with positional arguments in the order name, profileId,
   * profileName. The action calls use named arguments with profileName first, so keep this
   * positional order when editing, or the values will land in the wrong fields.
   */
  override fun logProfileSetupSuccessViewed(
    profileName: String?,
    profileId: String
  ) {
    analytics.logEvent(
        forPrinterProfilesView(
            PROFILE_SETUP_SUCCESS_VIEWED,
            profileId,
            profileName
        )
    )
  }

  override fun logProfileSetupSuccessAssignPrinterClicked(
    profileName: String?,
    profileId: String
  ) {
    analytics.logEvent(
        forPrinterProfilesAction(
            name = PROFILE_SETUP_SUCCESS_ASSIGN_PRINTER_CLICKED,
            profileName = profileName,
            profileId = profileId
        )
    )
  }

  override fun logProfileSetupSuccessSkipClicked() {
    analytics.logEvent(forPrinterProfilesAction(PROFILE_SETUP_SUCCESS_SKIP_CLICKED))
  }

  /**
   * The fourth positional argument is the nullable printerId, and a null is forwarded as is rather
   * than replaced. The save, select and connect taps on the same screen send the same three values
   * by name.
   */
  override fun logAssignPrinterViewed(
    profileName: String?,
    profileId: String,
    printerId: String?
  ) {
    analytics.logEvent(
        forPrinterProfilesView(
            ASSIGN_PRINTER_VIEWED,
            profileId,
            profileName,
            printerId
        )
    )
  }

  override fun logAssignPrinterSaveClicked(
    profileName: String?,
    profileId: String,
    printerId: String?
  ) {
    analytics.logEvent(
        forPrinterProfilesAction(
            name = ASSIGN_PRINTER_SAVE_CLICKED,
            profileName = profileName,
            profileId = profileId,
            printerId = printerId
        )
    )
  }

  override fun logAssignPrinterSelectedPrinter(
    profileName: String?,
    profileId: String,
    printerId: String?
  ) {
    analytics.logEvent(
        forPrinterProfilesAction(
            name = ASSIGN_PRINTER_SELECTED_PRINTER,
            profileName = profileName,
            profileId = profileId,
            printerId = printerId
        )
    )
  }

  override fun logAssignPrinterConnectPrinterClicked(
    profileName: String?,
    profileId: String,
    printerId: String?
  ) {
    analytics.logEvent(
        forPrinterProfilesAction(
            name = ASSIGN_PRINTER_CONNECT_PRINTER_CLICKED,
            profileName = profileName,
            profileId = profileId,
            printerId = printerId
        )
    )
  }

  /**
   * The origin is put at the front of the name, so origin "Printer Details" yields "Printer
   * Details: create or update links request initiated". The started, failed and succeeded events
   * share that stem, so one origin's attempts can be matched up.
   */
  override fun logAssignPrinterToProfileStarted(origin: String) {
    analytics.logEvent(
        forPrinterProfilesApi(
            name = "$origin: create or update links request initiated"
        )
    )
  }

  /**
   * The failure reason goes in its own field instead of the name, so each origin has a fixed set
   * of event names however many different reasons occur.
   */
  override fun logAssignPrinterToProfileFailed(
    origin: String,
    failureReason: String
  ) {
    analytics.logEvent(
        forPrinterProfilesApi(
            name = "$origin: create or update links request failed",
            failureReason = failureReason
        )
    )
  }

  override fun logAssignPrinterToProfileSucceeded(origin: String) {
    analytics.logEvent(
        forPrinterProfilesApi(
            name = "$origin: create or update links request succeeded"
        )
    )
  }

  override fun logAssignProfileViewed() {
    analytics.logEvent(forPrinterProfilesView(ASSIGN_PROFILE_VIEWED))
  }

  override fun logAssignProfileSaveClicked() {
    analytics.logEvent(forPrinterProfilesAction(ASSIGN_PROFILE_SAVE_CLICKED))
  }

  override fun logAssignProfileCreateProfileClicked() {
    analytics.logEvent(forPrinterProfilesAction(ASSIGN_PROFILE_CREATE_PROFILE_CLICKED))
  }

  override fun logProfileDetailsViewed() {
    analytics.logEvent(forPrinterProfilesView(PROFILE_DETAILS_VIEWED))
  }

  override fun logProfileDetailsDismissClicked() {
    analytics.logEvent(forPrinterProfilesAction(PROFILE_DETAILS_DISMISS_CLICKED))
  }

  /**
   * Only profileId is sent with this event. The profile name is not part of the toggle event,
   * unlike the other Profile Details taps.
   */
  override fun logProfileDetailsStatusToggled(
    profileId: String,
    enabled: Boolean
  ) {
    // The prefix constant ends in a space and the state word is appended directly. So enabled=true
    // logs "Profile Details: status toggled on" and enabled=false logs "Profile Details: status
    // toggled off", two distinct event names.
    val enabledString = if (enabled) "on" else "off"
    analytics.logEvent(
        forPrinterProfilesAction(
            name = "$PROFILE_DETAILS_STATUS_TOGGLED_PREFIX$enabledString",
            profileId = profileId
        )
    )
  }

  override fun logProfileDetailsEditClicked(
    profileName: String?,
    profileId: String
  ) {
    analytics.logEvent(
        forPrinterProfilesAction(
            name = PROFILE_DETAILS_EDIT_CLICKED,
            profileName = profileName,
            profileId = profileId
        )
    )
  }

  override fun logProfileDetailsAssignPrinterClicked(
    profileName: String?,
    profileId: String
  ) {
    analytics.logEvent(
        forPrinterProfilesAction(
            name = PROFILE_DETAILS_ASSIGN_PRINTER_CLICKED,
            profileName = profileName,
            profileId = profileId
        )
    )
  }

  override fun logProfileDetailsDeleteClicked(
    profileName: String?,
    profileId: String
  ) {
    analytics.logEvent(
        forPrinterProfilesAction(
            name = PROFILE_DETAILS_DELETE_CLICKED,
            profileName = profileName,
            profileId = profileId
        )
    )
  }

  override fun logProfileDetailsDeleteWarningCancel(
    profileName: String?,
    profileId: String
  ) {
    analytics.logEvent(
        forPrinterProfilesAction(
            name = PROFILE_DETAILS_DELETE_WARNING_CANCEL_CLICKED,
            profileName = profileName,
            profileId = profileId
        )
    )
  }

  override fun logProfileDetailsDeleteWarningDelete(
    profileName: String?,
    profileId: String
  ) {
    analytics.logEvent(
        forPrinterProfilesAction(
            name = PROFILE_DETAILS_DELETE_WARNING_DELETE_CLICKED,
            profileName = profileName,
            profileId = profileId
        )
    )
  }

  override fun logProfileDetailsHelpSupportedPrintersClicked() {
    analytics.logEvent(forPrinterProfilesAction(PROFILE_DETAILS_HELP_SUPPORTED_PRINTERS_CLICK))
  }

  override fun logProfileDetailsHelpTroubleshootClicked() {
    analytics.logEvent(forPrinterProfilesAction(PROFILE_DETAILS_HELP_TROUBLESHOOT_CLICK))
  }

  override fun logProfileDetailsHelpMigratingToProfilesClicked() {
    analytics.logEvent(forPrinterProfilesAction(PROFILE_DETAILS_HELP_MIGRATING_TO_PROFILES_CLICK))
  }

  override fun logProfileDetailsHelpLearnMoreProfilesClicked() {
    analytics.logEvent(forPrinterProfilesAction(PROFILE_DETAILS_HELP_LEARN_MORE_PROFILES_CLICK))
  }

  /**
   * The Printer Details display, dismiss, test-print and assign-profile events each carry the
   * printerId by name and no profile fields.
   */
  override fun logPrinterDetailsViewed(printerId: String) {
    analytics.logEvent(
        forPrinterProfilesView(
            name = PRINTER_DETAILS_VIEWED,
            printerId = printerId
        )
    )
  }

  override fun logPrinterDetailsDismissClicked(printerId: String) {
    analytics.logEvent(
        forPrinterProfilesAction(
            name = PRINTER_DETAILS_DISMISS_CLICKED,
            printerId = printerId
        )
    )
  }

  override fun logPrinterDetailsPrintTestClicked(printerId: String) {
    analytics.logEvent(
        forPrinterProfilesAction(
            name = PRINTER_DETAILS_PRINT_TEST_CLICKED,
            printerId = printerId
        )
    )
  }

  override fun logPrinterDetailsAssignProfileClicked(printerId: String) {
    analytics.logEvent(
        forPrinterProfilesAction(
            name = PRINTER_DETAILS_ASSIGN_PROFILE_CLICKED,
            printerId = printerId
        )
    )
  }

  /**
   * The started event has no retry count, because that count is only known when the request
   * finishes. The success and failure events take whatever count the caller passes, and this class
   * does not interpret it.
   */
  override fun logConvertStationToProfileStarted(origin: String) {
    analytics.logEvent(
        forPrinterProfilesApi(
            name = "$origin: convert station to profile request initiated",
        )
    )
  }

  override fun logConvertStationToProfileSucceeded(
    origin: String,
    retryCount: Int
  ) {
    analytics.logEvent(
        forPrinterProfilesApi(
            name = "$origin: convert station to profile request succeeded",
            retryCount = retryCount
        )
    )
  }

  override fun logConvertStationToProfileFailed(
    origin: String,
    retryCount: Int,
    failureReason: String
  ) {
    // On failure, both the retry count and the reason are attached, and the origin is again put at
    // the front of a fixed suffix.
    analytics.logEvent(
        forPrinterProfilesApi(
            name = "$origin: convert station to profile request failed",
            retryCount = retryCount,
            failureReason = failureReason
        )
    )
  }

  /**
   * The print-history view carries printerId, but the change-print-width view and the history
   * dismiss and reprint taps below carry no printer id at all.
   */
  override fun logPrinterDetailsPrintHistoryViewed(printerId: String) {
    analytics.logEvent(
        forPrinterProfilesView(
            name = PRINTER_DETAILS_PRINT_HISTORY_VIEWED,
            printerId = printerId
        )
    )
  }

  override fun logPrinterDetailsChangePrintWidthViewed() {
    analytics.logEvent(
        forPrinterProfilesView(
            name = PRINTER_DETAILS_CHANGE_PRINT_WIDTH_VIEWD
        )
    )
  }

  /**
   * This is the only method that leaves the whole event shape to another builder. The
   * ChangePrintWidthAnalytics value is handed to forChangePrintWidth untouched, and no name
   * constant from this class is used.
   */
  override fun logPrinterDetailsChangePrintWidth(
    changePrintWidthAnalytics: PeripheralAnalytics.ChangePrintWidthAnalytics
  ) {
    analytics.logEvent(
        forChangePrintWidth(changePrintWidthAnalytics)
    )
  }

  override fun logPrinterDetailsPrintHistoryDismissClicked() {
    analytics.logEvent(
        forPrinterProfilesAction(
            name = PRINTER_DETAILS_PRINT_HISTORY_DISMISS_CLICKED_NAME
        )
    )
  }

  override fun logPrinterDetailsReprintClicked() {
    analytics.logEvent(forPrinterProfilesAction(PRINTER_DETAILS_REPRINT_CLICKED_NAME))
  }

  /**
   * The Matching Profiles Found screen and its four taps log name-only events with no station,
   * profile or printer ids.
   */
  override fun logMatchingProfilesFoundViewed() {
    analytics.logEvent(forPrinterProfilesView(MATCHING_PROFILES_FOUND_VIEWED_NAME))
  }

  override fun logMatchingProfilesFoundConvertStationClicked() {
    analytics.logEvent(forPrinterProfilesAction(MATCHING_PROFILES_FOUND_CONVERT_STATION_CLICKED_NAME))
  }

  override fun logMatchingProfilesFoundDeleteStationClicked() {
    analytics.logEvent(forPrinterProfilesAction(MATCHING_PROFILES_FOUND_DELETE_STATION_CLICKED_NAME))
  }

  override fun logMatchingProfilesFoundAssignToProfileClicked() {
    analytics.logEvent(forPrinterProfilesAction(MATCHING_PROFILES_FOUND_ASSIGN_TO_PROFILE_CLICKED_NAME))
  }

  override fun logMatchingProfilesFoundDismissClicked() {
    analytics.logEvent(forPrinterProfilesAction(MATCHING_PROFILES_FOUND_DISMISS_CLICKED_NAME))
  }

  /**
   * The API builder takes a list of profile ids, so the single id is wrapped in a list. A
   * profileId of "p1" is sent as listOf("p1").
   */
  override fun logUnassignPrinterFromProfileForRollbackSucceeded(profileId: String) {
    analytics.logEvent(
      forPrinterProfilesApi(
        name = UNASSIGN_PRINTER_FROM_PROFILE_FOR_ROLLBACK_SUCCEEDED_NAME,
        profileIds = listOf(profileId)
      )
    )
  }

  /**
   * Rollback link-deletion failure keeps the same one-element id list and adds the caller's
   * failure reason.
   */
  override fun logUnassignPrinterFromProfileForRollbackFailed(
    profileId: String,
    failureReason: String
  ) {
    analytics.logEvent(
      forPrinterProfilesApi(
        name = UNASSIGN_PRINTER_FROM_PROFILE_FOR_ROLLBACK_FAILED_NAME,
        profileIds = listOf(profileId),
        failureReason = failureReason
      )
    )
  }

  /**
   * Copying a profile to a station for rollback logs a single event with no success or failure
   * variant.
   */
  override fun logProfileCopyToStationForRollback(profileId: String) {
    analytics.logEvent(
      forPrinterProfilesApi(
        name = PROFILE_COPY_TO_STATION_FOR_ROLLBACK_NAME,
        profileIds = listOf(profileId)
      )
    )
  }

  /**
   * The offline-edit events come in succeeded/failed pairs for four steps: create or update
   * profiles, delete profiles, create links and delete links, plus the fetch that follows. Only
   * the failed variants carry a failureReason, and none carry ids.
   */
  override fun logApplyOfflineCreateOrUpdateProfilesSucceeded() {
    analytics.logEvent(
      forPrinterProfilesApi(
        name = CREATE_OR_UPDATE_PROFILES_APPLY_OFFLINE_SUCCEEDED_NAME
      )
    )
  }

  override fun logApplyOfflineCreateOrUpdateProfilesFailed(failureReason: String) {
    analytics.logEvent(
      forPrinterProfilesApi(
        name = CREATE_OR_UPDATE_PROFILES_APPLY_OFFLINE_FAILED_NAME,
        failureReason = failureReason
      )
    )
  }

  override fun logApplyOfflineDeleteProfilesSucceeded() {
    analytics.logEvent(
      forPrinterProfilesApi(
        name = DELETE_PROFILES_APPLY_OFFLINE_SUCCEEDED_NAME
      )
    )
  }

  override fun logApplyOfflineDeleteProfilesFailed(failureReason: String) {
    analytics.logEvent(
      forPrinterProfilesApi(
        name = DELETE_PROFILES_APPLY_OFFLINE_FAILED_NAME,
        failureReason = failureReason
      )
    )
  }

  override fun logApplyOfflineCreateProfileLinksSucceeded() {
    analytics.logEvent(
      forPrinterProfilesApi(
        name = CREATE_PROFILE_LINKS_APPLY_OFFLINE_SUCCEEDED_NAME
      )
    )
  }

  override fun logApplyOfflineCreateProfileLinksFailed(failureReason: String) {
    analytics.logEvent(
      forPrinterProfilesApi(
        name = CREATE_PROFILE_LINKS_APPLY_OFFLINE_FAILED_NAME,
        failureReason = failureReason
      )
    )
  }

  override fun logApplyOfflineDeleteProfileLinksSucceeded() {
    analytics.logEvent(
      forPrinterProfilesApi(
        name = DELETE_PROFILE_LINKS_APPLY_OFFLINE_SUCCEEDED_NAME
      )
    )
  }

  override fun logApplyOfflineDeleteProfileLinksFailed(failureReason: String) {
    analytics.logEvent(
      forPrinterProfilesApi(
        name = DELETE_PROFILE_LINKS_APPLY_OFFLINE_FAILED_NAME,
        failureReason = failureReason
      )
    )
  }

  override fun logFetchProfilesAfterOfflineSucceeded() {
    analytics.logEvent(
      forPrinterProfilesApi(
        name = FETCH_PROFILES_AFTER_OFFLINE_SUCCEEDED_NAME
      )
    )
  }

  override fun logFetchProfilesAfterOfflineFailed(failureReason: String) {
    analytics.logEvent(
      forPrinterProfilesApi(
        name = FETCH_PROFILES_AFTER_OFFLINE_FAILED_NAME,
        failureReason = failureReason
      )
    )
  }

  /**
   * This event is built directly with PrinterEs2Event, bypassing the profile builders. Its name is
   * an inline literal rather than a companion constant, and it is tagged with the VIEW peripheral
   * event value.
   */
  override fun logDuplicateOnlineOrderBannerDismissed() {
    analytics.logEvent(
      PrinterEs2Event(
        "Duplicate online order banner: dismissed",
        "",
        PeripheralEventValue.VIEW.value
      )
    )
  }

  /**
   * Built the same direct way as the banner dismissal, but tagged with the ACTION value.
   */
  override fun logOnTroubleshootDupeOnlineOrder() {
    analytics.logEvent(
      PrinterEs2Event(
        "Duplicate online order banner: troubleshooting guide clicked",
        "",
        PeripheralEventValue.ACTION.value
      )
    )
  }

  /**
   * "Not needed" carries no ids. The success and failure events forward the caller's profileIds
   * list whole, so an empty list is logged as empty rather than skipped.
   */
  override fun logCategoryIdsMigrationNotNeeded() {
    analytics.logEvent(
      forPrinterProfilesApi(
        name = CATEGORY_IDS_MIGRATION_NOT_NEEDED_NAME
      )
    )
  }

  override fun logCategoryIdsMigrationSuccess(profileIds: List<String>) {
    analytics.logEvent(
      forPrinterProfilesApi(
        name = CATEGORY_IDS_MIGRATION_SUCCESS_NAME,
        profileIds = profileIds
      )
    )
  }

  override fun logCategoryIdsMigrationFailure(
    profileIds: List<String>,
    failureReason: String
  ) {
    analytics.logEvent(
      forPrinterProfilesApi(
        name = CATEGORY_IDS_MIGRATION_FAILURE_NAME,
        profileIds = profileIds,
        failureReason = failureReason
      )
    )
  }

  /**
   * This is the only use of the error builder. It takes the full list of local printer ids that
   * matched, so the ids that conflicted are recorded together in one event.
   */
  override fun logMultipleMatchingPrinters(localPrinterIds: List<String>) {
    analytics.logEvent(
      forPrinterProfilesError(
        name = MULTIPLE_MATCHING_PRINTERS_NAME,
        printerIds = localPrinterIds
      )
    )
  }

  /**
   * The profile id is wrapped in a one-element list, while the old and new printer ids go in
   * separate fields. This lets the change from one printer id to the other be read from a single
   * event.
   */
  override fun logRefreshLinksOnPrinterIdChanged(
    profileId: String,
    oldPrinterId: String,
    newPrinterId: String
  ) {
    analytics.logEvent(
      forPrinterProfilesApi(
        name = REFRESH_LINKS_ON_PRINTER_ID_CHANGED_NAME,
        profileIds = listOf(profileId),
        oldPrinterId = oldPrinterId,
        newPrinterId = newPrinterId
      )
    )
  }

  /**
   * The category count is forwarded as given, so a successful load with zero categories logs
   * categoryCount 0 and is not treated as a failure.
   */
  override fun logCategoriesToPrintLoadSuccessful(categoryCount: Int) {
    analytics.logEvent(
      forPrinterProfilesApi(
        name = CATEGORIES_TO_PRINT_LOAD_SUCCESSFUL,
        categoryCount = categoryCount
      )
    )
  }

  /**
   * A failed load and a catalog that is not ready are logged as separate name-only events, so the
   * two cases can be counted apart.
   */
  override fun logCategoriesToPrintLoadFailed() {
    analytics.logEvent(
      forPrinterProfilesApi(
        name = CATEGORIES_TO_PRINT_LOAD_FAILED
      )
    )
  }

  override fun logCategoriesToPrintCatalogNotReady() {
    analytics.logEvent(
      forPrinterProfilesApi(
        name = CATEGORIES_TO_PRINT_CATALOG_NOT_READY
      )
    )
  }

  /**
   * These strings are the event names recorded in analytics. Editing one changes the name under
   * which that event is stored, so new events no longer group with older ones. The companion is
   * private, so nothing outside this class reads these names.
   */
  private companion object {
    const val CATEGORIES_TO_PRINT_LOAD_FAILED = "Categories to print: load failed"
    const val CATEGORIES_TO_PRINT_CATALOG_NOT_READY = "Categories to print: catalog not ready"
    const val CATEGORIES_TO_PRINT_LOAD_SUCCESSFUL = "Categories to print: load successful"
    const val REFRESH_LINKS_ON_PRINTER_ID_CHANGED_NAME = "Refresh links: printer ID changed"
    const val MULTIPLE_MATCHING_PRINTERS_NAME = "Multiple matching local printers"
    const val CATEGORY_IDS_MIGRATION_SUCCESS_NAME = "Category IDs migration: success"
    const val CATEGORY_IDS_MIGRATION_FAILURE_NAME = "Category IDs migration: failure"
    const val CATEGORY_IDS_MIGRATION_NOT_NEEDED_NAME = "Category IDs migration: not needed"
    const val PRINTERS_HOME_VIEWED = "Printers Home: displayed"
    const val PRINTERS_HOME_HELP_SUPPORTED_PRINTERS_CLICKED =
      "Printers Home: supported printers link clicked"
    const val PRINTERS_HOME_HELP_TROUBLESHOOT_CLICKED =
      "Printers Home: troubleshooting link clicked"
    const val PRINTERS_HOME_HELP_MIGRATING_TO_PROFILES_CLICKED =
      "Printers Home: migrating to profiles link clicked"
    const val PRINTERS_HOME_HELP_LEARN_MORE_PROFILES_CLICKED =
      "Printers Home: learn more link clicked"
    const val PRINTERS_HOME_ASSIGN_PROFILE_CLICKED =
      "Printers Home: assign profile to printer clicked"
    const val PRINTERS_HOME_ASSIGN_PRINTER_CLICKED =
      "Printers Home: assign printer to profile clicked"
    const val PRINTERS_HOME_RECONNECT_PRINTER_CLICKED =
      "Printers Home: reconnect printer to profile clicked"
    const val PRINTERS_HOME_CONNECT_PRINTER_CLICKED = "Printers Home: connect printer clicked"
    const val PRINTERS_HOME_CREATE_PROFILE_CLICKED = "Printers Home: create profile clicked"
    const val PROFILE_SETUP_VIEWED = "Profile Setup: displayed"
    const val PROFILE_SETUP_SAVE_CLICKED = "Profile Setup: save clicked"
    const val PROFILE_SETUP_SUCCESS_VIEWED = "Profile Setup success modal: displayed"
    const val PROFILE_SETUP_SUCCESS_ASSIGN_PRINTER_CLICKED =
      "Profile Setup success modal: assign printer clicked"
    const val PROFILE_SETUP_SUCCESS_SKIP_CLICKED = "Profile Setup success modal: skip clicked"
    const val ASSIGN_PRINTER_VIEWED = "Assign Printer: displayed"
    const val ASSIGN_PRINTER_SAVE_CLICKED = "Assign Printer: save clicked"
    const val ASSIGN_PRINTER_SELECTED_PRINTER = "Assign Printer: printer selected"
    const val ASSIGN_PRINTER_CONNECT_PRINTER_CLICKED = "Assign Printer: connect printer clicked"
    const val ASSIGN_PROFILE_VIEWED = "Assign Profile: displayed"
    const val ASSIGN_PROFILE_SAVE_CLICKED = "Assign Profile: save clicked"
    const val ASSIGN_PROFILE_CREATE_PROFILE_CLICKED = "Assign Profile: create profile clicked"
    const val PROFILE_DETAILS_VIEWED = "Profile Details: displayed"
    const val PROFILE_DETAILS_DISMISS_CLICKED = "Profile Details: dismiss clicked"
    /**
     * The trailing space is required, because logProfileDetailsStatusToggled appends "on" or "off"
     * directly after it.
     */
    const val PROFILE_DETAILS_STATUS_TOGGLED_PREFIX = "Profile Details: status toggled "
    const val PROFILE_DETAILS_EDIT_CLICKED = "Profile Details: edit profile clicked"
    const val PROFILE_DETAILS_ASSIGN_PRINTER_CLICKED = "Profile Details: assign printer clicked"
    const val PROFILE_DETAILS_DELETE_CLICKED = "Profile Details: delete profile clicked"
    const val PROFILE_DETAILS_DELETE_WARNING_CANCEL_CLICKED =
      "Profile Details: delete profile warning cancel clicked"
    const val PROFILE_DETAILS_DELETE_WARNING_DELETE_CLICKED =
      "Profile Details: delete profile warning delete clicked"
    const val PROFILE_DETAILS_HELP_SUPPORTED_PRINTERS_CLICK =
      "Profile Details: supported printers link clicked"
    const val PROFILE_DETAILS_HELP_TROUBLESHOOT_CLICK =
      "Profile Details: troubleshooting link clicked"
    const val PROFILE_DETAILS_HELP_MIGRATING_TO_PROFILES_CLICK =
      "Profile Details: migrating to profiles link clicked"
    const val PROFILE_DETAILS_HELP_LEARN_MORE_PROFILES_CLICK =
      "Profile Details: learn more link clicked"
    const val PRINTER_DETAILS_VIEWED = "Printer Details: displayed"
    const val PRINTER_DETAILS_DISMISS_CLICKED = "Printer Details: dismiss clicked"
    const val PRINTER_DETAILS_PRINT_TEST_CLICKED = "Printer Details: print test clicked"
    const val PRINTER_DETAILS_ASSIGN_PROFILE_CLICKED = "Printer Details: assign profile clicked"
    const val PRINTER_DETAILS_PRINT_HISTORY_VIEWED = "Printer Details print history: displayed"
    const val PRINTER_DETAILS_CHANGE_PRINT_WIDTH_VIEWD =
      "Printer Details change print width: displayed"
    const val PRINTER_DETAILS_PRINT_HISTORY_DISMISS_CLICKED_NAME =
      "Printer Details print history: dismiss clicked"
    const val PRINTER_DETAILS_REPRINT_CLICKED_NAME = "Printer Details: reprint clicked"
    const val MATCHING_PROFILES_FOUND_VIEWED_NAME = "Matching Profiles Found: displayed"
    const val MATCHING_PROFILES_FOUND_CONVERT_STATION_CLICKED_NAME =
      "Matching Profiles Found: convert station clicked"
    const val MATCHING_PROFILES_FOUND_DELETE_STATION_CLICKED_NAME =
      "Matching Profiles Found: delete station clicked"
    const val MATCHING_PROFILES_FOUND_ASSIGN_TO_PROFILE_CLICKED_NAME =
      "Matching Profiles Found: assign profile clicked"
    const val MATCHING_PROFILES_FOUND_DISMISS_CLICKED_NAME =
      "Matching Profiles Found: dismiss clicked"

    /**
     * The rollback names use a "Rollback:" prefix and are logged with the affected profile id in a
     * one-element list.
     */
    const val UNASSIGN_PRINTER_FROM_PROFILE_FOR_ROLLBACK_SUCCEEDED_NAME =
      "Rollback: Successfully deleted link for profile"
    const val UNASSIGN_PRINTER_FROM_PROFILE_FOR_ROLLBACK_FAILED_NAME =
      "Rollback: Failed to delete link for profile"
    const val PROFILE_COPY_TO_STATION_FOR_ROLLBACK_NAME = "Rollback: Copying profile to station"

    /**
     * Every offline-sync name starts with "Apply offline edits:", so the whole sync can be
     * filtered by that prefix, including the fetch at the end.
     */
    const val CREATE_OR_UPDATE_PROFILES_APPLY_OFFLINE_FAILED_NAME =
      "Apply offline edits: failed to update/create profiles and printers"
    const val CREATE_OR_UPDATE_PROFILES_APPLY_OFFLINE_SUCCEEDED_NAME =
      "Apply offline edits: successfully updated/created profiles and printers"
    const val DELETE_PROFILES_APPLY_OFFLINE_SUCCEEDED_NAME =
      "Apply offline edits: successfully deleted profiles and printers"
    const val DELETE_PROFILES_APPLY_OFFLINE_FAILED_NAME =
      "Apply offline edits: failed to delete profiles and printers"
    const val CREATE_PROFILE_LINKS_APPLY_OFFLINE_SUCCEEDED_NAME =
      "Apply offline edits: successfully created profiles links"
    const val CREATE_PROFILE_LINKS_APPLY_OFFLINE_FAILED_NAME =
      "Apply offline edits: failed to create profiles links"
    const val DELETE_PROFILE_LINKS_APPLY_OFFLINE_SUCCEEDED_NAME =
      "Apply offline edits: successfully deleted profiles links"
    const val DELETE_PROFILE_LINKS_APPLY_OFFLINE_FAILED_NAME =
      "Apply offline edits: failed to delete profiles links"
    const val FETCH_PROFILES_AFTER_OFFLINE_SUCCEEDED_NAME =
      "Apply offline edits: successfully fetched printers and profiles"
    const val FETCH_PROFILES_AFTER_OFFLINE_FAILED_NAME =
      "Apply offline edits: failed to fetch printers and profiles"
  }
}
