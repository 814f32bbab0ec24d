/*
 * Lists fixed team identifiers, each paired with a teamName string. The string is not always the
 * constant name in another case: MOBILE_PERFORMANCE maps to "MobilePerformanceReliability", while
 * ECOM and MDX keep upper case, so code needing the text must read teamName instead of deriving it
 * from name.
 */
package com.squareup.owners

/**
 * Each constant supplies its own teamName, and the strings are distinct across the entries, so a
 * new constant needs a new string.
 */
enum class Team(val teamName: String) {
  ADD_ON_LIBRARY("AddOnLibrary"),
  APPOINTMENTS("Appointments"),
  BILLPAY("BillPay"),
  BUSINESS_BANKING("BusinessBanking"),
  CATALOG_EXPERIENCE("CatalogExperience"),
  CATALOG_FOUNDATIONS("CatalogFoundations"),
  CART_PLATFORM_ANDROID("CartPlatformAndroid"),
  CONNECTED_DEVICES("ConnectedDevices"),
  CHECKOUT_FLOW("CheckoutFlow"),
  CONVERSATIONS("Conversations"),
  CUSTOMER_ENGAGEMENT("CustomerEngagement"),
  DASHBOARD("Dashboard"),
  DIRECTORY("Directory"),
  DISPUTES("Disputes"),
  ECOM("ECOM"),
  FOUNDATION("Foundation"),
  FRAMEWORKS_SERVICES_MOBILE("FrameworksServicesMobile"),
  IDENTITIES("Identities"),
  INVOICES("Invoices"),
  INTERNATIONAL("International"),
  MDX("MDX"),
  MDX_APPROVAL_REQUIRED("MDXApprovalRequired"),
  MOBILE_OBSERVABILITY("MobileObservability"),
  /**
   * The only entry whose string adds a word that its constant name lacks.
   */
  MOBILE_PERFORMANCE("MobilePerformanceReliability"),
  MOBILE_SECURITY("MobileSecurity"),
  MOBILE_TEST_ENGINEERING("MobileTestEngineering"),
  MODES_AND_SETTINGS("ModesAndSettings"),
  ONBOARDING_CHECKOUT("OnboardingCheckout"),
  ORDER_CREATION_PERSISTENCE("OrderCreationPersistence"),
  ORDER_MANAGEMENT("OrderManagement"),
  ORDER_MANAGEMENT_REVIEW("OrderManagementReview"),
  QS_AUTOMATION("QSAutomation"),
  READER_SDK("ReaderSDK"),
  READER_SDK_PUBLIC_API_APPROVAL_REQUIRED("ReaderSDKPublicApiApprovalRequired"),
  RELEASE_OPERATIONS("ReleaseOperations"),
  RESTAURANTS("Restaurants"),
  RESTAURANTS_UI_TESTS("RestaurantsUITests"),
  RESTAURANTS_KDS("RestaurantsKDS"),
  RETAIL("Retail"),
  SQUARE_GO("SquareGo"),
  SQUARE_STAFF("SquareStaff"),
  SQUARE_STAFF_COMMS("SquareStaffComms"),
  SQUARE_STAFF_PERMISSIONS("SquareStaffPermissions"),
  SQUARE_STAFF_HR_PRODUCTS("SquareStaffHRProducts"),
  SQUARE_STAFF_SHIFTS("SquareStaffShifts"),
  SQUARE_STAFF_TEAM_LIST("SquareStaffTeamList"),
  SQUID_PLATFORM("SquidPlatform"),
  TEAM_APP("TeamApp"),
  TERMINAL_API("TerminalAPI"),
  TRUST_MOBILE("TrustMobile"),
  UI_SYSTEMS("UISystems"),
  /**
   * values() returns entries in declaration order, which is not alphabetical here, as this entry's
   * place shows.
   */
  APPS_PLATFORM_RELENG("AppsPlatformRelEng"),
  XPOS_AUTOMATION("XPOSAutomation"),
}
