/*
 * Builds FeatureHolderFactory objects for Dagger injection by holding one javax.inject Provider
 * per constructor argument and turning them into concrete values only when an instance is
 * requested. The companion's create only stores providers, and nothing is resolved until get runs.
 * get then resolves most providers at once and passes the result to newInstance. newInstance is
 * the single place that calls the FeatureHolderFactory constructor, so the argument order must
 * match that constructor. Four dependencies are deliberately left unresolved at construction time:
 * two stay as Provider and two are wrapped as Lazy.
 */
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
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import javax.inject.Provider
import kotlin.jvm.JvmStatic

/**
 * Each field is a Provider, not a value, so building this object never touches the native
 * interfaces, the Handler or any other dependency. Everything is deferred to get(). The field list
 * and its order mirror the parameter lists of create and newInstance. Adding or reordering a
 * dependency means changing all three lists and the positional calls in get, create and
 * newInstance together. Parameters of different types would fail to compile if misplaced, but that
 * check covers only type mismatches, not swapped arguments of the same type.
 */
class FeatureHolderFactory_Factory(
  private val isReaderSdk: Provider<Boolean>,
  private val installationId: Provider<String>,
  private val minesweeperTicket: Provider<MinesweeperTicket>,
  private val delegateProvider: Provider<LegacyDelegateProvider>,
  private val cardreaderNativeInterface: Provider<CardreaderNativeInterface>,
  private val systemFeatureNativeInterface: Provider<SystemFeatureNativeInterface>,
  private val tamperFeatureNativeInterface: Provider<TamperFeatureNativeInterface>,
  private val firmwareUpdateFeatureNativeInterface: Provider<FirmwareUpdateFeatureNativeInterface>,
  private val coredumpFeatureNativeInterface: Provider<CoredumpFeatureNativeInterface>,
  private val powerFeatureNativeInterface: Provider<PowerFeatureNativeInterface>,
  private val eventlogFeatureNativeInterface: Provider<EventlogFeatureNativeInterface>,
  private val paymentFeatureNativeInterface: Provider<PaymentFeatureNativeInterface>,
  private val secureSessionFeatureNativeInterface: Provider<SecureSessionFeatureNativeInterface>,
  private val secureTouchFeatureNativeInterface: Provider<SecureTouchFeatureNativeInterface>,
  private val userInteractionFeatureNativeInterface: Provider<UserInteractionFeatureNativeInterface>,
  private val bleBackendNativeInterface: Provider<BleBackendNativeInterface>,
  private val audioBackendNativeInterface: Provider<AudioBackendNativeInterface>,
  private val usbBackendNativeInterface: Provider<UsbBackendNativeInterface>,
  private val timerNativeInterface: Provider<TimerNativeInterface>,
  private val ecrFeatureNativeInterface: Provider<EcrFeatureNativeInterface>,
  private val logNativeInterface: Provider<LogNativeInterface>,
  private val transportSecurityFeatureNativeInterface: Provider<TransportSecurityNativeInterface>,
  private val transportSecurityFeatureHostNativeInterface: Provider<TransportSecurityHostNativeInterface>,
  private val mineSweeperFactory: Provider<MsFactory>,
  private val globalRevocationState: Provider<SecureSessionRevocationState>,
  private val lcrHandler: Provider<Handler>,
  private val environmentResolver: Provider<EnvironmentResolver>,
  private val ecrCustomTmsCache: Provider<EcrCustomTmsCache>,
  private val remoteMessengerProvider: Provider<RemoteCardreaderMessenger>,
  private val localFirmwareUpdateBuilder: Provider<LocalFirmwareUpdateBuilder>,
  private val features: Provider<SharedBuyerFeatures>,
  private val secureTouchFeatureFactory: Provider<SecureTouchFeatureV2Factory>,
  private val hieroglyphKeyEncryptor: Provider<HieroglyphKeyEncryptor>,
  private val tmnTimings: Provider<TmnTimings>,
  private val transportSecurityFeatureFactory: Provider<TransportSecurityFeatureFactory>,
  private val cardreaderStackVersionProvider: Provider<CardreaderStackVersionProvider>
) : Factory<FeatureHolderFactory> {
  // Every call to get asks each eager provider again and builds a new FeatureHolderFactory.
  // Whether the native interfaces and other dependencies are shared across those instances depends
  // on how the providers are bound. delegateProvider and remoteMessengerProvider are passed
  // through as Provider objects, so the holder decides when, and how often, to obtain those
  // values. The two transport-security native interfaces go through DoubleCheck.lazy. Their
  // providers are not called here; each is called at most once, on the first Lazy.get(), and that
  // value is cached for later reads of the same Lazy. Instances built by separate get calls do not
  // share those Lazy wrappers.
  override fun get(): FeatureHolderFactory = newInstance(isReaderSdk.get(), installationId.get(),
      minesweeperTicket.get(), delegateProvider, cardreaderNativeInterface.get(),
      systemFeatureNativeInterface.get(), tamperFeatureNativeInterface.get(),
      firmwareUpdateFeatureNativeInterface.get(), coredumpFeatureNativeInterface.get(),
      powerFeatureNativeInterface.get(), eventlogFeatureNativeInterface.get(),
      paymentFeatureNativeInterface.get(), secureSessionFeatureNativeInterface.get(),
      secureTouchFeatureNativeInterface.get(), userInteractionFeatureNativeInterface.get(),
      bleBackendNativeInterface.get(), audioBackendNativeInterface.get(),
      usbBackendNativeInterface.get(), timerNativeInterface.get(), ecrFeatureNativeInterface.get(),
      logNativeInterface.get(), DoubleCheck.lazy(transportSecurityFeatureNativeInterface),
      DoubleCheck.lazy(transportSecurityFeatureHostNativeInterface), mineSweeperFactory.get(),
      globalRevocationState.get(), lcrHandler.get(), environmentResolver.get(),
      ecrCustomTmsCache.get(), remoteMessengerProvider, localFirmwareUpdateBuilder.get(),
      features.get(), secureTouchFeatureFactory.get(), hieroglyphKeyEncryptor.get(),
      tmnTimings.get(), transportSecurityFeatureFactory.get(),
      cardreaderStackVersionProvider.get())

  // Static entry points that callers use to obtain either the factory (create) or a finished
  // FeatureHolderFactory (newInstance) without an existing factory instance.
  companion object {
    // Wraps the supplied providers in a new factory and calls none of them, so it is cheap and has
    // no side effects on the native layer. @JvmStatic exposes this as a real static method to Java
    // callers, so no companion reference is needed. The parameter order is the same as the
    // constructor's. A provider that fails or returns null surfaces only later, when get resolves
    // it, not here.
    @JvmStatic
    fun create(
      isReaderSdk: Provider<Boolean>,
      installationId: Provider<String>,
      minesweeperTicket: Provider<MinesweeperTicket>,
      delegateProvider: Provider<LegacyDelegateProvider>,
      cardreaderNativeInterface: Provider<CardreaderNativeInterface>,
      systemFeatureNativeInterface: Provider<SystemFeatureNativeInterface>,
      tamperFeatureNativeInterface: Provider<TamperFeatureNativeInterface>,
      firmwareUpdateFeatureNativeInterface: Provider<FirmwareUpdateFeatureNativeInterface>,
      coredumpFeatureNativeInterface: Provider<CoredumpFeatureNativeInterface>,
      powerFeatureNativeInterface: Provider<PowerFeatureNativeInterface>,
      eventlogFeatureNativeInterface: Provider<EventlogFeatureNativeInterface>,
      paymentFeatureNativeInterface: Provider<PaymentFeatureNativeInterface>,
      secureSessionFeatureNativeInterface: Provider<SecureSessionFeatureNativeInterface>,
      secureTouchFeatureNativeInterface: Provider<SecureTouchFeatureNativeInterface>,
      userInteractionFeatureNativeInterface: Provider<UserInteractionFeatureNativeInterface>,
      bleBackendNativeInterface: Provider<BleBackendNativeInterface>,
      audioBackendNativeInterface: Provider<AudioBackendNativeInterface>,
      usbBackendNativeInterface: Provider<UsbBackendNativeInterface>,
      timerNativeInterface: Provider<TimerNativeInterface>,
      ecrFeatureNativeInterface: Provider<EcrFeatureNativeInterface>,
      logNativeInterface: Provider<LogNativeInterface>,
      transportSecurityFeatureNativeInterface: Provider<TransportSecurityNativeInterface>,
      transportSecurityFeatureHostNativeInterface: Provider<TransportSecurityHostNativeInterface>,
      mineSweeperFactory: Provider<MsFactory>,
      globalRevocationState: Provider<SecureSessionRevocationState>,
      lcrHandler: Provider<Handler>,
      environmentResolver: Provider<EnvironmentResolver>,
      ecrCustomTmsCache: Provider<EcrCustomTmsCache>,
      remoteMessengerProvider: Provider<RemoteCardreaderMessenger>,
      localFirmwareUpdateBuilder: Provider<LocalFirmwareUpdateBuilder>,
      features: Provider<SharedBuyerFeatures>,
      secureTouchFeatureFactory: Provider<SecureTouchFeatureV2Factory>,
      hieroglyphKeyEncryptor: Provider<HieroglyphKeyEncryptor>,
      tmnTimings: Provider<TmnTimings>,
      transportSecurityFeatureFactory: Provider<TransportSecurityFeatureFactory>,
      cardreaderStackVersionProvider: Provider<CardreaderStackVersionProvider>
    ): FeatureHolderFactory_Factory = FeatureHolderFactory_Factory(isReaderSdk, installationId,
        minesweeperTicket, delegateProvider, cardreaderNativeInterface,
        systemFeatureNativeInterface, tamperFeatureNativeInterface,
        firmwareUpdateFeatureNativeInterface, coredumpFeatureNativeInterface,
        powerFeatureNativeInterface, eventlogFeatureNativeInterface, paymentFeatureNativeInterface,
        secureSessionFeatureNativeInterface, secureTouchFeatureNativeInterface,
        userInteractionFeatureNativeInterface, bleBackendNativeInterface,
        audioBackendNativeInterface, usbBackendNativeInterface, timerNativeInterface,
        ecrFeatureNativeInterface, logNativeInterface, transportSecurityFeatureNativeInterface,
        transportSecurityFeatureHostNativeInterface, mineSweeperFactory, globalRevocationState,
        lcrHandler, environmentResolver, ecrCustomTmsCache, remoteMessengerProvider,
        localFirmwareUpdateBuilder, features, secureTouchFeatureFactory, hieroglyphKeyEncryptor,
        tmnTimings, transportSecurityFeatureFactory, cardreaderStackVersionProvider)

    // Takes already-resolved values, apart from the two Provider and two Lazy parameters, and
    // hands them positionally to the FeatureHolderFactory constructor. It is the path get uses,
    // and it can also be called directly by code that already holds the dependencies, bypassing
    // the provider lookups. Because the parameter types here differ from the fields (Boolean
    // instead of Provider<Boolean>, Lazy instead of Provider for the transport-security
    // interfaces), callers must resolve or wrap values themselves in the same way get does. For
    // the two transport-security arguments, that means passing DoubleCheck.lazy(provider) rather
    // than a bare provider.
    @JvmStatic
    fun newInstance(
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
      cardreaderStackVersionProvider: CardreaderStackVersionProvider
    ): FeatureHolderFactory = FeatureHolderFactory(isReaderSdk, installationId, minesweeperTicket,
        delegateProvider, cardreaderNativeInterface, systemFeatureNativeInterface,
        tamperFeatureNativeInterface, firmwareUpdateFeatureNativeInterface,
        coredumpFeatureNativeInterface, powerFeatureNativeInterface,
        eventlogFeatureNativeInterface, paymentFeatureNativeInterface,
        secureSessionFeatureNativeInterface, secureTouchFeatureNativeInterface,
        userInteractionFeatureNativeInterface, bleBackendNativeInterface,
        audioBackendNativeInterface, usbBackendNativeInterface, timerNativeInterface,
        ecrFeatureNativeInterface, logNativeInterface, transportSecurityFeatureNativeInterface,
        transportSecurityFeatureHostNativeInterface, mineSweeperFactory, globalRevocationState,
        lcrHandler, environmentResolver, ecrCustomTmsCache, remoteMessengerProvider,
        localFirmwareUpdateBuilder, features, secureTouchFeatureFactory, hieroglyphKeyEncryptor,
        tmnTimings, transportSecurityFeatureFactory, cardreaderStackVersionProvider)
  }
}
