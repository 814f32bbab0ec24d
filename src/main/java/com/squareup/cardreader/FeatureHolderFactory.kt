package com.squareup.cardreader

import android.os.Handler
import com.squareup.cardreader.lcr.AudioBackendNativeInterface
import com.squareup.cardreader.lcr.BleBackendNativeInterface
import com.squareup.cardreader.lcr.CardreaderNativeInterface
import com.squareup.cardreader.lcr.CoredumpFeatureNativeInterface
import com.squareup.cardreader.lcr.EcrFeatureNativeInterface
import com.squareup.cardreader.lcr.EventlogFeatureNativeInterface
import com.squareup.cardreader.lcr.FirmwareUpdateFeatureNativeInterface
import com.squareup.cardreader.lcr.LogNativeInterface
import com.squareup.cardreader.lcr.PaymentFeatureNativeInterface
import com.squareup.cardreader.lcr.PowerFeatureNativeInterface
import com.squareup.cardreader.lcr.SecureSessionFeatureNativeInterface
import com.squareup.cardreader.lcr.SecureTouchFeatureNativeInterface
import com.squareup.cardreader.lcr.SystemFeatureNativeInterface
import com.squareup.cardreader.lcr.TamperFeatureNativeInterface
import com.squareup.cardreader.lcr.TimerNativeInterface
import com.squareup.cardreader.lcr.TransportSecurityHostNativeInterface
import com.squareup.cardreader.lcr.TransportSecurityNativeInterface
import com.squareup.cardreader.lcr.UsbBackendNativeInterface
import com.squareup.cardreader.lcr.UserInteractionFeatureNativeInterface
import com.squareup.cardreaders.CardreaderStackVersionProvider
import com.squareup.cardreaders.EcrCustomTmsCache
import com.squareup.environment.EnvironmentResolver
import com.squareup.features.buyer.SharedBuyerFeatures
import com.squareup.ms.MinesweeperTicket
import com.squareup.ms.MsFactory
import com.squareup.posencryption.HieroglyphKeyEncryptor
import com.squareup.tmn.TmnTimings
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider

/**
 * Makes the feature holders of readers driven through the native reader library: each holds a
 * reader's features over the library's functions. This app's readers talk through their
 * [SingleCardreaderMessenger]s instead, so nothing asks it for one; it is given what they are
 * made from.
 */
class FeatureHolderFactory @Inject constructor(
  isReaderSdk: Boolean,
  installationId: String,
  minesweeperTicket: MinesweeperTicket,
  delegateProvider: Provider<LegacyDelegateProvider>,
  cardreaderNativeInterface: CardreaderNativeInterface,
  systemFeatureNativeInterface: SystemFeatureNativeInterface,
  tamperFeatureNativeInterface: TamperFeatureNativeInterface,
  firmwareUpdateFeatureNativeInterface: FirmwareUpdateFeatureNativeInterface,
  coredumpFeatureNativeInterface: CoredumpFeatureNativeInterface,
  powerFeatureNativeInterface: PowerFeatureNativeInterface,
  eventlogFeatureNativeInterface: EventlogFeatureNativeInterface,
  paymentFeatureNativeInterface: PaymentFeatureNativeInterface,
  secureSessionFeatureNativeInterface: SecureSessionFeatureNativeInterface,
  secureTouchFeatureNativeInterface: SecureTouchFeatureNativeInterface,
  userInteractionFeatureNativeInterface: UserInteractionFeatureNativeInterface,
  bleBackendNativeInterface: BleBackendNativeInterface,
  audioBackendNativeInterface: AudioBackendNativeInterface,
  usbBackendNativeInterface: UsbBackendNativeInterface,
  timerNativeInterface: TimerNativeInterface,
  ecrFeatureNativeInterface: EcrFeatureNativeInterface,
  logNativeInterface: LogNativeInterface,
  transportSecurityFeatureNativeInterface: Lazy<TransportSecurityNativeInterface>,
  transportSecurityFeatureHostNativeInterface: Lazy<TransportSecurityHostNativeInterface>,
  mineSweeperFactory: MsFactory,
  globalRevocationState: SecureSessionRevocationState,
  lcrHandler: Handler,
  environmentResolver: EnvironmentResolver,
  ecrCustomTmsCache: EcrCustomTmsCache,
  remoteMessengerProvider: Provider<RemoteCardreaderMessenger>,
  localFirmwareUpdateBuilder: LocalFirmwareUpdateBuilder,
  features: SharedBuyerFeatures,
  secureTouchFeatureFactory: SecureTouchFeatureV2Factory,
  hieroglyphKeyEncryptor: HieroglyphKeyEncryptor,
  tmnTimings: TmnTimings,
  transportSecurityFeatureFactory: TransportSecurityFeatureFactory,
  cardreaderStackVersionProvider: CardreaderStackVersionProvider,
)
