// Stand-in for the reader library's native feature and backend functions (libcardreader): that
// library cannot be had here, and the app calls none of them, so one object stands for all.
package com.squareup.cardreader.lcr

/** The reader library's feature and backend functions, none of which the app calls. */
object StandInNativeFeatures :
  AudioBackendNativeInterface,
  BleBackendNativeInterface,
  CoredumpFeatureNativeInterface,
  EventlogFeatureNativeInterface,
  FirmwareUpdateFeatureNativeInterface,
  LogNativeInterface,
  PaymentFeatureNativeInterface,
  PowerFeatureNativeInterface,
  SecureSessionFeatureNativeInterface,
  SecureTouchFeatureNativeInterface,
  SystemFeatureNativeInterface,
  TamperFeatureNativeInterface,
  TimerNativeInterface,
  TransportSecurityHostNativeInterface,
  TransportSecurityNativeInterface,
  UsbBackendNativeInterface,
  UserInteractionFeatureNativeInterface
