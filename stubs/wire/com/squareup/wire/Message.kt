// Stand-in for Wire's Message (Wire is not used here): the base of generated proto messages and of
// their builders, holding the fields a decoder did not know.
package com.squareup.wire

import java.io.ByteArrayOutputStream
import okio.ByteString

/**
 * An immutable proto message. [unknownFields] holds, in wire form, the fields that were decoded
 * but that this class does not declare, so that encoding the message writes them back.
 */
abstract class Message<M : Message<M, B>, B : Message.Builder<M, B>> protected constructor(
  @Transient internal val adapter: ProtoAdapter<M>,
  unknownFields: ByteString,
) {
  /** Java callers read it as `unknownFields()`. */
  @get:JvmName("unknownFields")
  val unknownFields: ByteString = unknownFields

  /** The cached hash of a generated message; 0 until computed. */
  @Transient
  @JvmField
  protected var hashCode: Int = 0

  /** The Kotlin form of the Java accessor, for Kotlin callers that write `unknownFields()`. */
  @JvmName("-unknownFields")
  fun unknownFields(): ByteString = unknownFields

  /** A builder holding this message's values. */
  abstract fun newBuilder(): B

  /**
   * Builds a message of type [M]. Unknown fields are added in wire form and kept in the order they
   * were added.
   */
  abstract class Builder<M : Message<M, B>, B : Builder<M, B>> protected constructor() {
    private var unknownFields: ByteArrayOutputStream? = null

    fun addUnknownFields(unknownFields: ByteString): B {
      if (unknownFields.size > 0) unknownFieldsBuffer().write(unknownFields.data)
      return self()
    }

    /** Adds one field; [value] is a Long for varints and fixed64, an Int for fixed32, else a ByteString. */
    fun addUnknownField(tag: Int, fieldEncoding: FieldEncoding, value: Any?): B {
      ProtoReader.writeUnknownField(unknownFieldsBuffer(), tag, fieldEncoding, value)
      return self()
    }

    fun clearUnknownFields(): B {
      unknownFields = null
      return self()
    }

    /** The unknown fields added so far, in wire form. */
    fun buildUnknownFields(): ByteString =
      unknownFields?.let { ByteString(it.toByteArray()) } ?: ByteString.EMPTY

    abstract fun build(): M

    private fun unknownFieldsBuffer(): ByteArrayOutputStream =
      unknownFields ?: ByteArrayOutputStream().also { unknownFields = it }

    @Suppress("UNCHECKED_CAST")
    private fun self(): B = this as B
  }
}
