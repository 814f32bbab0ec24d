/*
 * Holds one refund record as an immutable Wire protobuf message whose eight fields are all
 * nullable and absent by default. ADAPTER turns it to and from proto2 wire bytes by tags 1 to 8.
 * Tags it does not know are kept in unknownFields, so they survive a decode and re-encode.
 * newBuilder copies every field and the unknown bytes into a mutable Builder, and build() returns
 * a fresh message. CREATOR lets Android pass the message in a Parcel through the same ADAPTER, and
 * redact gives a copy with nested money redacted and unknown bytes dropped.
 */
package com.squareup.protos.connect.v2

import android.os.Parcelable
import com.squareup.protos.connect.v2.common.Money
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
import okio.ByteString

/**
 * A refund the server made of [amount_money] of the payment [payment_id]; [status] is PENDING, COMPLETED, REJECTED or FAILED.
 */
class PaymentRefund(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val status: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val location_id: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER",
  )
  @JvmField
  val amount_money: Money? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val payment_id: String? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val reason: String? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val created_at: String? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val team_member_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<PaymentRefund, PaymentRefund.Builder>(ADAPTER, unknownFields) {
  /**
   * Seeds a Builder with every field plus the unknown-field bytes, so calling build() on it at
   * once yields a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.status = status
    builder.location_id = location_id
    builder.amount_money = amount_money
    builder.payment_id = payment_id
    builder.reason = reason
    builder.created_at = created_at
    builder.team_member_id = team_member_id
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Equality includes unknownFields as well as the eight declared fields, so two refunds decoded
   * from bytes that differ only in an unrecognised tag are not equal; amount_money compares
   * through Money's own equals.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PaymentRefund) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (status != other.status) return false
    if (location_id != other.location_id) return false
    if (amount_money != other.amount_money) return false
    if (payment_id != other.payment_id) return false
    if (reason != other.reason) return false
    if (created_at != other.created_at) return false
    if (team_member_id != other.team_member_id) return false
    return true
  }

  /**
   * Caches the hash in the inherited hashCode field, where zero means not yet computed, so a
   * message whose hash really is zero is recomputed on each call. Each step multiplies by 37 and
   * adds a field hash, with null counting as 0 and Int overflow wrapping. With unknown bytes of
   * hash u and only id set to hash h, the result is u*37^8 + h*37^7.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (location_id?.hashCode() ?: 0)
      result = result * 37 + (amount_money?.hashCode() ?: 0)
      result = result * 37 + (payment_id?.hashCode() ?: 0)
      result = result * 37 + (reason?.hashCode() ?: 0)
      result = result * 37 + (created_at?.hashCode() ?: 0)
      result = result * 37 + (team_member_id?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Lists only non-null fields, passing strings through Internal.sanitize and amount_money through
   * Money's toString; a refund with no fields set prints as PaymentRefund{}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (id != null) result += """id=${Internal.sanitize(id)}"""
    if (status != null) result += """status=${Internal.sanitize(status)}"""
    if (location_id != null) result += """location_id=${Internal.sanitize(location_id)}"""
    if (amount_money != null) result += """amount_money=$amount_money"""
    if (payment_id != null) result += """payment_id=${Internal.sanitize(payment_id)}"""
    if (reason != null) result += """reason=${Internal.sanitize(reason)}"""
    if (created_at != null) result += """created_at=${Internal.sanitize(created_at)}"""
    if (team_member_id != null) result += """team_member_id=${Internal.sanitize(team_member_id)}"""
    return result.joinToString(prefix = "PaymentRefund{", separator = ", ", postfix = "}")
  }

  /**
   * Each argument defaults to this message's value, and unknownFields is carried over too unless
   * replaced, which is how redact drops it.
   */
  fun copy(
    id: String? = this.id,
    status: String? = this.status,
    location_id: String? = this.location_id,
    amount_money: Money? = this.amount_money,
    payment_id: String? = this.payment_id,
    reason: String? = this.reason,
    created_at: String? = this.created_at,
    team_member_id: String? = this.team_member_id,
    unknownFields: ByteString = this.unknownFields,
  ): PaymentRefund = PaymentRefund(id, status, location_id, amount_money, payment_id, reason, created_at, team_member_id, unknownFields)

  /**
   * Mutable counterpart filled by newBuilder; setters accept null to clear a field and return the
   * builder for chaining.
   */
  class Builder : Message.Builder<PaymentRefund, Builder>() {
    // These public fields mirror the message's and may be set directly or through the setters
    // below; they start null, so an untouched builder makes an empty refund.
    @JvmField
    var id: String? = null

    @JvmField
    var status: String? = null

    @JvmField
    var location_id: String? = null

    @JvmField
    var amount_money: Money? = null

    @JvmField
    var payment_id: String? = null

    @JvmField
    var reason: String? = null

    @JvmField
    var created_at: String? = null

    @JvmField
    var team_member_id: String? = null

    fun id(id: String?): Builder {
      this.id = id
      return this
    }

    fun status(status: String?): Builder {
      this.status = status
      return this
    }

    fun location_id(location_id: String?): Builder {
      this.location_id = location_id
      return this
    }

    fun amount_money(amount_money: Money?): Builder {
      this.amount_money = amount_money
      return this
    }

    fun payment_id(payment_id: String?): Builder {
      this.payment_id = payment_id
      return this
    }

    fun reason(reason: String?): Builder {
      this.reason = reason
      return this
    }

    fun created_at(created_at: String?): Builder {
      this.created_at = created_at
      return this
    }

    fun team_member_id(team_member_id: String?): Builder {
      this.team_member_id = team_member_id
      return this
    }

    // Copies the current field values into an immutable message, together with whatever unknown
    // bytes were gathered through addUnknownFields.
    override fun build(): PaymentRefund = PaymentRefund(
      id = id,
      status = status,
      location_id = location_id,
      amount_money = amount_money,
      payment_id = payment_id,
      reason = reason,
      created_at = created_at,
      team_member_id = team_member_id,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    /**
     * Single adapter shared by all instances: length-delimited so the message can nest inside
     * others, with a type URL for packing into Any and its proto2 source file recorded.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<PaymentRefund> = object : ProtoAdapter<PaymentRefund>(
      FieldEncoding.LENGTH_DELIMITED,
      PaymentRefund::class,
      "type.googleapis.com/squareup.connect.v2.PaymentRefund",
      Syntax.PROTO_2,
      null,
      "squareup/connect/v2/refunds.proto",
    ) {
      // Sums the unknown bytes and each field's tagged size, a null field adding 0. For example,
      // id "abc" costs 5 bytes: one key byte for tag 1, one length byte and three data bytes.
      override fun encodedSize(value: PaymentRefund): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.status)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.location_id)
        size += Money.ADAPTER.encodedSizeWithTag(4, value.amount_money)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.payment_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.reason)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.created_at)
        size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.team_member_id)
        return size
      }

      // Writes tags 1 to 8 in order and appends the unknown bytes last; null fields emit nothing,
      // matching encodedSize.
      override fun encode(writer: ProtoWriter, value: PaymentRefund) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.status)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.location_id)
        Money.ADAPTER.encodeWithTag(writer, 4, value.amount_money)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.payment_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.reason)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.created_at)
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.team_member_id)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run backwards: unknown
      // bytes first, then tags 8 down to 1, giving the same byte order as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: PaymentRefund) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.team_member_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.created_at)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.reason)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.payment_id)
        Money.ADAPTER.encodeWithTag(writer, 4, value.amount_money)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.location_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.status)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      // Reads tags until the message ends; a tag seen twice keeps its last value, and any other
      // tag goes through readUnknownField and comes back from forEachTag as the unknownFields
      // bytes.
      override fun decode(reader: ProtoReader): PaymentRefund {
        var id: String? = null
        var status: String? = null
        var location_id: String? = null
        var amount_money: Money? = null
        var payment_id: String? = null
        var reason: String? = null
        var created_at: String? = null
        var team_member_id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> status = ProtoAdapter.STRING.decode(reader)
            3 -> location_id = ProtoAdapter.STRING.decode(reader)
            4 -> amount_money = Money.ADAPTER.decode(reader)
            5 -> payment_id = ProtoAdapter.STRING.decode(reader)
            6 -> reason = ProtoAdapter.STRING.decode(reader)
            7 -> created_at = ProtoAdapter.STRING.decode(reader)
            8 -> team_member_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PaymentRefund(
          id = id,
          status = status,
          location_id = location_id,
          amount_money = amount_money,
          payment_id = payment_id,
          reason = reason,
          created_at = created_at,
          team_member_id = team_member_id,
          unknownFields = unknownFields,
        )
      }

      // Only amount_money is passed through Money's redact and the unknown bytes are dropped;
      // every string field is kept as it is.
      override fun redact(value: PaymentRefund): PaymentRefund = value.copy(
        amount_money = value.amount_money?.let(Money.ADAPTER::redact),
        unknownFields = ByteString.EMPTY,
      )
    }

    /**
     * Lets Android rebuild a PaymentRefund from a Parcel, with ADAPTER reading the bytes.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<PaymentRefund> = AndroidMessage.newCreator(ADAPTER)

    /**
     * Fixed version number for Java serialization of this message class.
     */
    private const val serialVersionUID: Long = 0L
  }
}
