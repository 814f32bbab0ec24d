package com.squareup.x2.bran.api

import com.squareup.comms.x2.AbstractBranDisplay
import com.squareup.wire.ProtoAdapter
import okio.ByteString

/** The buyer display's cash app local signup selection screen; its messages' schema is not in this app, so they are kept as their bytes. */
object CashAppLocalSignupSelectionDisplay : AbstractBranDisplay<ByteString, ByteString>(ProtoAdapter.BYTES, ProtoAdapter.BYTES)
