package com.squareup.x2.bran.api

import com.squareup.comms.x2.AbstractBranDisplay
import com.squareup.wire.ProtoAdapter
import okio.ByteString

/** The buyer display's unlocked cart or idle screen; its messages' schema is not in this app, so they are kept as their bytes. */
object UnlockedCartOrIdleDisplay : AbstractBranDisplay<ByteString, ByteString>(ProtoAdapter.BYTES, ProtoAdapter.BYTES)
