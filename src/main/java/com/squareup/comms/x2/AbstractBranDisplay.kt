package com.squareup.comms.x2

import com.squareup.wire.ProtoAdapter

/**
 * One screen of the buyer display (Bran), known by its [name]: POS sends it a [RequestT], encoded
 * by [requestAdapter], and it answers with [ResponseT]s, decoded by [responseAdapter].
 */
abstract class AbstractBranDisplay<RequestT : Any, ResponseT : Any>(
  val requestAdapter: ProtoAdapter<RequestT>,
  val responseAdapter: ProtoAdapter<ResponseT>,
) {
  val name: String get() = javaClass.simpleName

  override fun toString() = name
}
