/*
 * Carries the fields of a take-payment call as a Kotlin Wire proto2 message that can also be
 * parcelled: a source id, an idempotency key, a Money amount, two optional flags, and strings for
 * location, reference and note. Every field is nullable and defaults to null, and nothing here
 * requires any of them to be set. Values come from the constructor, copy() or Builder, and from
 * bytes through the companion ADAPTER. The forward encode writes tags 1 to 8 in order, then the
 * unknown fields. amount_money is the only nested message, so only it goes through Money.ADAPTER,
 * including during redaction.
 */
package com.squareup.protos.connect.v2

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.Internal
import kotlin.jvm.JvmField
import com.squareup.protos.connect.v2.common.Money
import okio.ByteString

/**
 * Asks the server to take a payment of an amount from a source (a card read by a reader, in its encoded form).
 */
class CreatePaymentRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "sourceId",
  )
  @JvmField
  val source_id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "idempotencyKey",
  )
  @JvmField
  val idempotency_key: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER",
    jsonName = "amountMoney",
  )
  @JvmField
  val amount_money: Money? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  @JvmField
  val autocomplete: Boolean? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "locationId",
  )
  @JvmField
  val location_id: String? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "referenceId",
  )
  @JvmField
  val reference_id: String? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val note: String? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "acceptPartialAuthorization",
  )
  @JvmField
  val accept_partial_authorization: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CreatePaymentRequest, CreatePaymentRequest.Builder>(ADAPTER, unknownFields) {
  // Each field is handed to a fresh Builder as the same object. amount_money is passed by
  // reference, not copied.
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.source_id = source_id
    builder.idempotency_key = idempotency_key
    builder.amount_money = amount_money
    builder.autocomplete = autocomplete
    builder.location_id = location_id
    builder.reference_id = reference_id
    builder.note = note
    builder.accept_partial_authorization = accept_partial_authorization
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // Fields are compared with Kotlin ==, so null equals only null and false differs from null.
  // amount_money is compared through Money's own equals.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreatePaymentRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (source_id != other.source_id) return false
    if (idempotency_key != other.idempotency_key) return false
    if (amount_money != other.amount_money) return false
    if (autocomplete != other.autocomplete) return false
    if (location_id != other.location_id) return false
    if (reference_id != other.reference_id) return false
    if (note != other.note) return false
    if (accept_partial_authorization != other.accept_partial_authorization) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is the cache inherited from Message, where 0 means not yet computed.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Eight fields are folded in with factor 37. When all of them are null the result is the
      // unknown-field hash times 37 to the eighth power, wrapping silently on Int overflow.
      result = result * 37 + (source_id?.hashCode() ?: 0)
      result = result * 37 + (idempotency_key?.hashCode() ?: 0)
      result = result * 37 + (amount_money?.hashCode() ?: 0)
      result = result * 37 + (autocomplete?.hashCode() ?: 0)
      result = result * 37 + (location_id?.hashCode() ?: 0)
      result = result * 37 + (reference_id?.hashCode() ?: 0)
      result = result * 37 + (note?.hashCode() ?: 0)
      result = result * 37 + (accept_partial_authorization?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Strings pass through Internal.sanitize, while Money and the Booleans print as they are. Null
    // fields are left out, so an empty request prints as CreatePaymentRequest{}.
    if (source_id != null) result += """source_id=${Internal.sanitize(source_id)}"""
    if (idempotency_key != null) result += """idempotency_key=${Internal.sanitize(idempotency_key)}"""
    if (amount_money != null) result += """amount_money=$amount_money"""
    if (autocomplete != null) result += """autocomplete=$autocomplete"""
    if (location_id != null) result += """location_id=${Internal.sanitize(location_id)}"""
    if (reference_id != null) result += """reference_id=${Internal.sanitize(reference_id)}"""
    if (note != null) result += """note=${Internal.sanitize(note)}"""
    if (accept_partial_authorization != null) result += """accept_partial_authorization=$accept_partial_authorization"""
    return result.joinToString(prefix = "CreatePaymentRequest{", separator = ", ", postfix = "}")
  }

  // Arguments are passed to the constructor by position, so their order here has to follow the
  // constructor's parameter order.
  fun copy(
    source_id: String? = this.source_id,
    idempotency_key: String? = this.idempotency_key,
    amount_money: Money? = this.amount_money,
    autocomplete: Boolean? = this.autocomplete,
    location_id: String? = this.location_id,
    reference_id: String? = this.reference_id,
    note: String? = this.note,
    accept_partial_authorization: Boolean? = this.accept_partial_authorization,
    unknownFields: ByteString = this.unknownFields,
  ): CreatePaymentRequest = CreatePaymentRequest(source_id, idempotency_key, amount_money, autocomplete, location_id, reference_id, note, accept_partial_authorization, unknownFields)

  // Setters accept null, which clears a field. build() adds the unknown fields collected by
  // addUnknownFields.
  class Builder : Message.Builder<CreatePaymentRequest, Builder>() {
    @JvmField
    var source_id: String? = null

    @JvmField
    var idempotency_key: String? = null

    @JvmField
    var amount_money: Money? = null

    @JvmField
    var autocomplete: Boolean? = null

    @JvmField
    var location_id: String? = null

    @JvmField
    var reference_id: String? = null

    @JvmField
    var note: String? = null

    @JvmField
    var accept_partial_authorization: Boolean? = null

    fun source_id(source_id: String?): Builder {
      this.source_id = source_id
      return this
    }

    fun idempotency_key(idempotency_key: String?): Builder {
      this.idempotency_key = idempotency_key
      return this
    }

    fun amount_money(amount_money: Money?): Builder {
      this.amount_money = amount_money
      return this
    }

    fun autocomplete(autocomplete: Boolean?): Builder {
      this.autocomplete = autocomplete
      return this
    }

    fun location_id(location_id: String?): Builder {
      this.location_id = location_id
      return this
    }

    fun reference_id(reference_id: String?): Builder {
      this.reference_id = reference_id
      return this
    }

    fun note(note: String?): Builder {
      this.note = note
      return this
    }

    fun accept_partial_authorization(accept_partial_authorization: Boolean?): Builder {
      this.accept_partial_authorization = accept_partial_authorization
      return this
    }

    override fun build(): CreatePaymentRequest = CreatePaymentRequest(
      source_id = source_id,
      idempotency_key = idempotency_key,
      amount_money = amount_money,
      autocomplete = autocomplete,
      location_id = location_id,
      reference_id = reference_id,
      note = note,
      accept_partial_authorization = accept_partial_authorization,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CreatePaymentRequest> = object : ProtoAdapter<CreatePaymentRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      CreatePaymentRequest::class,
      "type.googleapis.com/squareup.connect.v2.CreatePaymentRequest",
      Syntax.PROTO_2,
      null,
      "squareup/connect/v2/payments.proto",
    ) {
      override fun encodedSize(value: CreatePaymentRequest): Int {
        // Counting starts from the unknown bytes. For example, with only a 20-character ASCII
        // idempotency_key and autocomplete = true set, the size is (1 + 1 + 20) + (1 + 1) = 24
        // plus the unknown bytes.
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.source_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.idempotency_key)
        // A present Money adds a key byte, a varint length, and the size Money.ADAPTER reports for
        // it.
        size += Money.ADAPTER.encodedSizeWithTag(3, value.amount_money)
        // A Boolean is written whenever it is non-null, so false costs 2 bytes just like true
        // while null costs nothing. Decoding therefore keeps null and false apart.
        size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.autocomplete)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.location_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.reference_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.note)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(8, value.accept_partial_authorization)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CreatePaymentRequest) {
        // Tags go out in ascending order followed by the unknown bytes, and each write must match
        // a term in encodedSize.
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.source_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.idempotency_key)
        Money.ADAPTER.encodeWithTag(writer, 3, value.amount_money)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.autocomplete)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.location_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.reference_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.note)
        ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.accept_partial_authorization)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: CreatePaymentRequest) {
        // The reverse writer fills from the end, so writing tag 8 first and tag 1 last yields the
        // same bytes as the forward encode.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.accept_partial_authorization)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.note)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.reference_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.location_id)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.autocomplete)
        Money.ADAPTER.encodeWithTag(writer, 3, value.amount_money)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.idempotency_key)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.source_id)
      }

      override fun decode(reader: ProtoReader): CreatePaymentRequest {
        // Each local starts null, so any tag missing from the input leaves its field null in the
        // result.
        var source_id: String? = null
        var idempotency_key: String? = null
        var amount_money: Money? = null
        var autocomplete: Boolean? = null
        var location_id: String? = null
        var reference_id: String? = null
        var note: String? = null
        var accept_partial_authorization: Boolean? = null
        // forEachTag runs the block once per field and returns the bytes of every tag passed to
        // readUnknownField. A repeated scalar tag keeps its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> source_id = ProtoAdapter.STRING.decode(reader)
            2 -> idempotency_key = ProtoAdapter.STRING.decode(reader)
            // A second tag 3 replaces the earlier Money rather than merging into it.
            3 -> amount_money = Money.ADAPTER.decode(reader)
            4 -> autocomplete = ProtoAdapter.BOOL.decode(reader)
            5 -> location_id = ProtoAdapter.STRING.decode(reader)
            6 -> reference_id = ProtoAdapter.STRING.decode(reader)
            7 -> note = ProtoAdapter.STRING.decode(reader)
            8 -> accept_partial_authorization = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreatePaymentRequest(
          source_id = source_id,
          idempotency_key = idempotency_key,
          amount_money = amount_money,
          autocomplete = autocomplete,
          location_id = location_id,
          reference_id = reference_id,
          note = note,
          accept_partial_authorization = accept_partial_authorization,
          unknownFields = unknownFields,
        )
      }

      // Only amount_money is passed to Money.ADAPTER.redact, and only when present. The string and
      // Boolean fields are carried over unchanged, and the unknown fields are dropped.
      override fun redact(value: CreatePaymentRequest): CreatePaymentRequest = value.copy(
        amount_money = value.amount_money?.let(Money.ADAPTER::redact),
        unknownFields = ByteString.EMPTY,
      )
    }

    /**
     * Built from ADAPTER, so a parcel holds the encoded message and reading it back runs decode.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CreatePaymentRequest> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
