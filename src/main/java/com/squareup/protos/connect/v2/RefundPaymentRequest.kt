/*
 * Carries a refund request as an immutable Wire protobuf message of ten optional fields, two of
 * them nested Money values and the rest strings. ADAPTER encodes and decodes proto2 bytes under
 * tags 1 to 10. The size pass, the forward writer and the reverse writer all walk the same tag
 * list, so a new field must be added to all three and to decode. Tags ADAPTER does not know are
 * held in unknownFields and written back unchanged, so a request passed through this code keeps
 * data from a newer schema. Builder, newBuilder, copy and CREATOR all build on the same field set,
 * and redact masks the two Money values before logging.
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
 * Asks the server to refund [amount_money] of the payment [payment_id], to the card read as [destination_id] when the refund is card-present. Sending the same [idempotency_key] again makes no second refund.
 */
class RefundPaymentRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val idempotency_key: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER",
  )
  @JvmField
  val amount_money: Money? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER",
  )
  @JvmField
  val app_fee_money: Money? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val payment_id: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val destination_id: String? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val location_id: String? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val customer_id: String? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val team_member_id: String? = null,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val reason: String? = null,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val payment_version_token: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RefundPaymentRequest, RefundPaymentRequest.Builder>(ADAPTER, unknownFields) {
  // Copies all ten fields and the unknown bytes into a fresh Builder; a field added to the class
  // but left out here would be silently lost when a caller edits the request through the builder.
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.idempotency_key = idempotency_key
    builder.amount_money = amount_money
    builder.app_fee_money = app_fee_money
    builder.payment_id = payment_id
    builder.destination_id = destination_id
    builder.location_id = location_id
    builder.customer_id = customer_id
    builder.team_member_id = team_member_id
    builder.reason = reason
    builder.payment_version_token = payment_version_token
    builder.addUnknownFields(unknownFields)
    return builder
  }

  // Compares unknownFields first and then every declared field, the two Money fields through
  // Money's equals; an identity check up front skips the work when both sides are the same object.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RefundPaymentRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (idempotency_key != other.idempotency_key) return false
    if (amount_money != other.amount_money) return false
    if (app_fee_money != other.app_fee_money) return false
    if (payment_id != other.payment_id) return false
    if (destination_id != other.destination_id) return false
    if (location_id != other.location_id) return false
    if (customer_id != other.customer_id) return false
    if (team_member_id != other.team_member_id) return false
    if (reason != other.reason) return false
    if (payment_version_token != other.payment_version_token) return false
    return true
  }

  // The hash is stored in the inherited hashCode field, with 0 meaning not yet computed, so a
  // result that happens to be 0 is worked out again on every call. Fields fold in tag order as
  // result*37 + hash, null adding 0 and overflow wrapping. If only idempotency_key is set, with
  // hash h, and the unknown bytes hash to u, the value is u*37^10 + h*37^9.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (idempotency_key?.hashCode() ?: 0)
      result = result * 37 + (amount_money?.hashCode() ?: 0)
      result = result * 37 + (app_fee_money?.hashCode() ?: 0)
      result = result * 37 + (payment_id?.hashCode() ?: 0)
      result = result * 37 + (destination_id?.hashCode() ?: 0)
      result = result * 37 + (location_id?.hashCode() ?: 0)
      result = result * 37 + (customer_id?.hashCode() ?: 0)
      result = result * 37 + (team_member_id?.hashCode() ?: 0)
      result = result * 37 + (reason?.hashCode() ?: 0)
      result = result * 37 + (payment_version_token?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Shows only non-null fields, in tag order; string values go through Internal.sanitize and the
  // Money fields through their own toString. A request with nothing set prints
  // RefundPaymentRequest{}.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (idempotency_key != null) result += """idempotency_key=${Internal.sanitize(idempotency_key)}"""
    if (amount_money != null) result += """amount_money=$amount_money"""
    if (app_fee_money != null) result += """app_fee_money=$app_fee_money"""
    if (payment_id != null) result += """payment_id=${Internal.sanitize(payment_id)}"""
    if (destination_id != null) result += """destination_id=${Internal.sanitize(destination_id)}"""
    if (location_id != null) result += """location_id=${Internal.sanitize(location_id)}"""
    if (customer_id != null) result += """customer_id=${Internal.sanitize(customer_id)}"""
    if (team_member_id != null) result += """team_member_id=${Internal.sanitize(team_member_id)}"""
    if (reason != null) result += """reason=${Internal.sanitize(reason)}"""
    if (payment_version_token != null) result += """payment_version_token=${Internal.sanitize(payment_version_token)}"""
    return result.joinToString(prefix = "RefundPaymentRequest{", separator = ", ", postfix = "}")
  }

  // Any argument left out keeps this message's value, unknownFields included; redact relies on
  // this to replace just the Money fields and the unknown bytes.
  fun copy(
    idempotency_key: String? = this.idempotency_key,
    amount_money: Money? = this.amount_money,
    app_fee_money: Money? = this.app_fee_money,
    payment_id: String? = this.payment_id,
    destination_id: String? = this.destination_id,
    location_id: String? = this.location_id,
    customer_id: String? = this.customer_id,
    team_member_id: String? = this.team_member_id,
    reason: String? = this.reason,
    payment_version_token: String? = this.payment_version_token,
    unknownFields: ByteString = this.unknownFields,
  ): RefundPaymentRequest = RefundPaymentRequest(idempotency_key, amount_money, app_fee_money, payment_id, destination_id, location_id, customer_id, team_member_id, reason, payment_version_token, unknownFields)

  // Mutable form used by newBuilder; nothing is checked until build, and even then every field may
  // stay null.
  class Builder : Message.Builder<RefundPaymentRequest, Builder>() {
    // Public fields matching the message's, settable directly or through the chaining setters;
    // each starts null.
    @JvmField
    var idempotency_key: String? = null

    @JvmField
    var amount_money: Money? = null

    @JvmField
    var app_fee_money: Money? = null

    @JvmField
    var payment_id: String? = null

    @JvmField
    var destination_id: String? = null

    @JvmField
    var location_id: String? = null

    @JvmField
    var customer_id: String? = null

    @JvmField
    var team_member_id: String? = null

    @JvmField
    var reason: String? = null

    @JvmField
    var payment_version_token: String? = null

    // Each setter assigns one field, null clearing it, and returns this builder so calls can
    // chain.
    fun idempotency_key(idempotency_key: String?): Builder {
      this.idempotency_key = idempotency_key
      return this
    }

    fun amount_money(amount_money: Money?): Builder {
      this.amount_money = amount_money
      return this
    }

    fun app_fee_money(app_fee_money: Money?): Builder {
      this.app_fee_money = app_fee_money
      return this
    }

    fun payment_id(payment_id: String?): Builder {
      this.payment_id = payment_id
      return this
    }

    fun destination_id(destination_id: String?): Builder {
      this.destination_id = destination_id
      return this
    }

    fun location_id(location_id: String?): Builder {
      this.location_id = location_id
      return this
    }

    fun customer_id(customer_id: String?): Builder {
      this.customer_id = customer_id
      return this
    }

    fun team_member_id(team_member_id: String?): Builder {
      this.team_member_id = team_member_id
      return this
    }

    fun reason(reason: String?): Builder {
      this.reason = reason
      return this
    }

    fun payment_version_token(payment_version_token: String?): Builder {
      this.payment_version_token = payment_version_token
      return this
    }

    // Freezes the current values into a new message; the unknown bytes come from
    // buildUnknownFields, so bytes added with addUnknownFields, as newBuilder does, are kept.
    override fun build(): RefundPaymentRequest = RefundPaymentRequest(
      idempotency_key = idempotency_key,
      amount_money = amount_money,
      app_fee_money = app_fee_money,
      payment_id = payment_id,
      destination_id = destination_id,
      location_id = location_id,
      customer_id = customer_id,
      team_member_id = team_member_id,
      reason = reason,
      payment_version_token = payment_version_token,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    /**
     * One adapter shared by every request: length-delimited encoding so the message can be
     * embedded in others, a type URL for Any, proto2 syntax and the source proto path.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<RefundPaymentRequest> = object : ProtoAdapter<RefundPaymentRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      RefundPaymentRequest::class,
      "type.googleapis.com/squareup.connect.v2.RefundPaymentRequest",
      Syntax.PROTO_2,
      null,
      "squareup/connect/v2/refunds.proto",
    ) {
      // Adds the unknown-byte count to each field's tagged size, null fields adding 0. Tags up to
      // 15 need one key byte, so payment_version_token "xy" under tag 10 costs 4 bytes: key,
      // length and two data bytes. Money fields add their own encoded size plus key and length.
      override fun encodedSize(value: RefundPaymentRequest): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.idempotency_key)
        size += Money.ADAPTER.encodedSizeWithTag(2, value.amount_money)
        size += Money.ADAPTER.encodedSizeWithTag(3, value.app_fee_money)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.payment_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.destination_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.location_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.customer_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.team_member_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.reason)
        size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.payment_version_token)
        return size
      }

      // Emits tags 1 to 10 in ascending order and then the unknown bytes; a null field writes
      // nothing, so the total matches encodedSize.
      override fun encode(writer: ProtoWriter, value: RefundPaymentRequest) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.idempotency_key)
        Money.ADAPTER.encodeWithTag(writer, 2, value.amount_money)
        Money.ADAPTER.encodeWithTag(writer, 3, value.app_fee_money)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.payment_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.destination_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.location_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.customer_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.team_member_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.reason)
        ProtoAdapter.STRING.encodeWithTag(writer, 10, value.payment_version_token)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter prepends each write, so this lists the steps backwards, unknown bytes
      // first and then tags 10 down to 1, and the finished buffer matches the forward encode byte
      // for byte.
      override fun encode(writer: ReverseProtoWriter, value: RefundPaymentRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 10, value.payment_version_token)
        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.reason)
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.team_member_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.customer_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.location_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.destination_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.payment_id)
        Money.ADAPTER.encodeWithTag(writer, 3, value.app_fee_money)
        Money.ADAPTER.encodeWithTag(writer, 2, value.amount_money)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.idempotency_key)
      }

      // Starts every field at null so a missing tag stays null; when a tag repeats, the later
      // value overwrites the earlier one. Unlisted tags are copied by readUnknownField and
      // returned from forEachTag as the unknownFields bytes.
      override fun decode(reader: ProtoReader): RefundPaymentRequest {
        var idempotency_key: String? = null
        var amount_money: Money? = null
        var app_fee_money: Money? = null
        var payment_id: String? = null
        var destination_id: String? = null
        var location_id: String? = null
        var customer_id: String? = null
        var team_member_id: String? = null
        var reason: String? = null
        var payment_version_token: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> idempotency_key = ProtoAdapter.STRING.decode(reader)
            2 -> amount_money = Money.ADAPTER.decode(reader)
            3 -> app_fee_money = Money.ADAPTER.decode(reader)
            4 -> payment_id = ProtoAdapter.STRING.decode(reader)
            5 -> destination_id = ProtoAdapter.STRING.decode(reader)
            6 -> location_id = ProtoAdapter.STRING.decode(reader)
            7 -> customer_id = ProtoAdapter.STRING.decode(reader)
            8 -> team_member_id = ProtoAdapter.STRING.decode(reader)
            9 -> reason = ProtoAdapter.STRING.decode(reader)
            10 -> payment_version_token = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Builds the message only after the whole input is read, so a truncated or malformed input
        // fails in the reader before any request is created.
        return RefundPaymentRequest(
          idempotency_key = idempotency_key,
          amount_money = amount_money,
          app_fee_money = app_fee_money,
          payment_id = payment_id,
          destination_id = destination_id,
          location_id = location_id,
          customer_id = customer_id,
          team_member_id = team_member_id,
          reason = reason,
          payment_version_token = payment_version_token,
          unknownFields = unknownFields,
        )
      }

      // Runs both amount_money and app_fee_money through Money's redact and clears the unknown
      // bytes; idempotency_key, the ids, reason and payment_version_token are left as they are.
      override fun redact(value: RefundPaymentRequest): RefundPaymentRequest = value.copy(
        amount_money = value.amount_money?.let(Money.ADAPTER::redact),
        app_fee_money = value.app_fee_money?.let(Money.ADAPTER::redact),
        unknownFields = ByteString.EMPTY,
      )
    }

    /**
     * Gives Android a Parcelable.Creator that rebuilds the request from a Parcel with ADAPTER.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<RefundPaymentRequest> = AndroidMessage.newCreator(ADAPTER)

    /**
     * Fixed version number for Java serialization of this message class.
     */
    private const val serialVersionUID: Long = 0L
  }
}
