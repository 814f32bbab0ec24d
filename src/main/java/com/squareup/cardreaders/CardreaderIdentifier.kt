package com.squareup.cardreaders

/** Which reader a message or state is about, by how the reader is attached. */
sealed class CardreaderIdentifier {
  /** The reader in the headphone jack. */
  data object AudioCardreaderIdentifier : CardreaderIdentifier()

  /** A Bluetooth reader, by its device [address]. */
  data class BleCardreaderIdentifier(val address: String) : CardreaderIdentifier()

  /** The reader built into the device (ECR). */
  data object EmbeddedCardreaderIdentifier : CardreaderIdentifier()

  /** The reader of the host this app runs on, reached over RPC. */
  data object InternalCardreaderIdentifier : CardreaderIdentifier()

  /** A reader of another device, reached over RPC. */
  data object RemoteCardreaderIdentifier : CardreaderIdentifier()

  /** A reader reached over TCP, by its [name]. */
  data class TcpCardreaderIdentifier(val name: String) : CardreaderIdentifier()

  /** A USB reader, by its device name. */
  data class UsbCardreaderIdentifier(val deviceName: String) : CardreaderIdentifier()
}
