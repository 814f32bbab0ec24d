package com.squareup.sdk.mobilepayments.payment.engine.emv

import com.squareup.cardreaders.CardreaderIdentifier

/** How a reader's connection is named in logs and analytics; addresses and names are left out. */
internal fun CardreaderIdentifier.analyticsName(): String = when (this) {
  CardreaderIdentifier.AudioCardreaderIdentifier -> "audio"
  is CardreaderIdentifier.BleCardreaderIdentifier -> "ble"
  CardreaderIdentifier.EmbeddedCardreaderIdentifier -> "embedded"
  CardreaderIdentifier.InternalCardreaderIdentifier -> "internal"
  CardreaderIdentifier.RemoteCardreaderIdentifier -> "remote"
  is CardreaderIdentifier.TcpCardreaderIdentifier -> "tcp"
  is CardreaderIdentifier.UsbCardreaderIdentifier -> "usb"
}
