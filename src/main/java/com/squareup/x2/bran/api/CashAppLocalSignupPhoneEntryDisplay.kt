package com.squareup.x2.bran.api

import com.squareup.comms.x2.AbstractBranDisplay
import com.squareup.wire.ProtoAdapter
import okio.ByteString

/**
 * The buyer display's Cash App Local sign-up phone screen. Its answers' schema is not in this
 * app, so they are kept as their bytes.
 */
object CashAppLocalSignupPhoneEntryDisplay : AbstractBranDisplay<CashAppLocalSignupPhoneDisplayRequest, ByteString>(
  CashAppLocalSignupPhoneDisplayRequest.ADAPTER,
  ProtoAdapter.BYTES,
)
