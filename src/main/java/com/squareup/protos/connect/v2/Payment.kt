/*
 * Describes one payment as an immutable Wire proto2 message with eleven optional fields: nine
 * strings, a nested Money amount and a Boolean signature flag, plus retained unknown bytes. Every
 * field may be null, and null means the field is absent on the wire. Values change through copy()
 * or newBuilder() and Builder.build(). The companion ADAPTER maps tags 1 to 11 in declaration
 * order. Adding a field means updating newBuilder, equals, hashCode, toString, copy, Builder,
 * build and all four adapter methods together.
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
 * A payment as the server holds it.
 */
class Payment(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.protos.connect.v2.common.Money#ADAPTER",
    jsonName = "amountMoney",
  )
  @JvmField
  val amount_money: Money? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val status: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "locationId",
  )
  @JvmField
  val location_id: String? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "sourceType",
  )
  @JvmField
  val source_type: String? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "paymentSource",
  )
  @JvmField
  val payment_source: String? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "requiresBuyerSignature",
  )
  @JvmField
  val requires_buyer_signature: Boolean? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "referenceId",
  )
  @JvmField
  val reference_id: String? = null,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  @JvmField
  val note: String? = null,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "cardBrand",
  )
  @JvmField
  val card_brand: String? = null,
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "cardLast4",
  )
  @JvmField
  val card_last_4: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Payment, Payment.Builder>(ADAPTER, unknownFields) {
  // Every field must be copied here. Any field left out would come back null after
  // newBuilder().build().
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.id = id
    builder.amount_money = amount_money
    builder.status = status
    builder.location_id = location_id
    builder.source_type = source_type
    builder.payment_source = payment_source
    builder.requires_buyer_signature = requires_buyer_signature
    builder.reference_id = reference_id
    builder.note = note
    builder.card_brand = card_brand
    builder.card_last_4 = card_last_4
    // Carries the unknown bytes across, so a rebuilt Payment keeps fields this class cannot read.
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Payment) return false
    // Unknown bytes are compared first, then each field in tag order. The first mismatch returns
    // false.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    // The nested amount is compared through Money's own equals.
    if (amount_money != other.amount_money) return false
    if (status != other.status) return false
    if (location_id != other.location_id) return false
    if (source_type != other.source_type) return false
    if (payment_source != other.payment_source) return false
    if (requires_buyer_signature != other.requires_buyer_signature) return false
    if (reference_id != other.reference_id) return false
    if (note != other.note) return false
    if (card_brand != other.card_brand) return false
    if (card_last_4 != other.card_last_4) return false
    return true
  }

  // Each step multiplies by 37 and adds the field's hash, wrapping on Int overflow. For the
  // Boolean, true adds 1231 and false 1237 (Java Boolean.hashCode), while null adds 0. The three
  // states therefore differ at that step.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + (amount_money?.hashCode() ?: 0)
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (location_id?.hashCode() ?: 0)
      result = result * 37 + (source_type?.hashCode() ?: 0)
      result = result * 37 + (payment_source?.hashCode() ?: 0)
      result = result * 37 + (requires_buyer_signature?.hashCode() ?: 0)
      result = result * 37 + (reference_id?.hashCode() ?: 0)
      result = result * 37 + (note?.hashCode() ?: 0)
      result = result * 37 + (card_brand?.hashCode() ?: 0)
      result = result * 37 + (card_last_4?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Strings go through Internal.sanitize, while Money and the Boolean use their own toString.
  // Example: id "p1" with requires_buyer_signature false prints Payment{id=p1,
  // requires_buyer_signature=false}.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (id != null) result += """id=${Internal.sanitize(id)}"""
    if (amount_money != null) result += """amount_money=$amount_money"""
    if (status != null) result += """status=${Internal.sanitize(status)}"""
    if (location_id != null) result += """location_id=${Internal.sanitize(location_id)}"""
    if (source_type != null) result += """source_type=${Internal.sanitize(source_type)}"""
    if (payment_source != null) result += """payment_source=${Internal.sanitize(payment_source)}"""
    if (requires_buyer_signature != null) result += """requires_buyer_signature=$requires_buyer_signature"""
    if (reference_id != null) result += """reference_id=${Internal.sanitize(reference_id)}"""
    if (note != null) result += """note=${Internal.sanitize(note)}"""
    if (card_brand != null) result += """card_brand=${Internal.sanitize(card_brand)}"""
    if (card_last_4 != null) result += """card_last_4=${Internal.sanitize(card_last_4)}"""
    return result.joinToString(prefix = "Payment{", separator = ", ", postfix = "}")
  }

  // Defaults apply only to omitted arguments, so passing null explicitly clears a field. The
  // positional constructor call must keep the constructor's parameter order, or values land in the
  // wrong fields.
  fun copy(
    id: String? = this.id,
    amount_money: Money? = this.amount_money,
    status: String? = this.status,
    location_id: String? = this.location_id,
    source_type: String? = this.source_type,
    payment_source: String? = this.payment_source,
    requires_buyer_signature: Boolean? = this.requires_buyer_signature,
    reference_id: String? = this.reference_id,
    note: String? = this.note,
    card_brand: String? = this.card_brand,
    card_last_4: String? = this.card_last_4,
    unknownFields: ByteString = this.unknownFields,
  ): Payment = Payment(id, amount_money, status, location_id, source_type, payment_source, requires_buyer_signature, reference_id, note, card_brand, card_last_4, unknownFields)

  // Starts with every field null. Each setter accepts null to clear its value and returns the same
  // builder for chaining.
  class Builder : Message.Builder<Payment, Builder>() {
    @JvmField
    var id: String? = null

    @JvmField
    var amount_money: Money? = null

    @JvmField
    var status: String? = null

    @JvmField
    var location_id: String? = null

    @JvmField
    var source_type: String? = null

    @JvmField
    var payment_source: String? = null

    @JvmField
    var requires_buyer_signature: Boolean? = null

    @JvmField
    var reference_id: String? = null

    @JvmField
    var note: String? = null

    @JvmField
    var card_brand: String? = null

    @JvmField
    var card_last_4: String? = null

    fun id(id: String?): Builder {
      this.id = id
      return this
    }

    fun amount_money(amount_money: Money?): Builder {
      this.amount_money = amount_money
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

    fun source_type(source_type: String?): Builder {
      this.source_type = source_type
      return this
    }

    fun payment_source(payment_source: String?): Builder {
      this.payment_source = payment_source
      return this
    }

    // null means the flag is not sent at all. false is a real value that encode writes as tag 7.
    fun requires_buyer_signature(requires_buyer_signature: Boolean?): Builder {
      this.requires_buyer_signature = requires_buyer_signature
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

    fun card_brand(card_brand: String?): Builder {
      this.card_brand = card_brand
      return this
    }

    fun card_last_4(card_last_4: String?): Builder {
      this.card_last_4 = card_last_4
      return this
    }

    // Builds a new Payment from the current values on each call. Unknown bytes come from
    // buildUnknownFields().
    override fun build(): Payment = Payment(
      id = id,
      amount_money = amount_money,
      status = status,
      location_id = location_id,
      source_type = source_type,
      payment_source = payment_source,
      requires_buyer_signature = requires_buyer_signature,
      reference_id = reference_id,
      note = note,
      card_brand = card_brand,
      card_last_4 = card_last_4,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Payment> = object : ProtoAdapter<Payment>(
      FieldEncoding.LENGTH_DELIMITED,
      Payment::class,
      "type.googleapis.com/squareup.connect.v2.Payment",
      Syntax.PROTO_2,
      null,
      "squareup/connect/v2/payments.proto",
    ) {
      // Each present field adds its tagged size. Example: card_last_4 "1234" adds 1 key byte (tag
      // 11, length-delimited), 1 length byte and 4 data bytes, for 6. requires_buyer_signature
      // true adds 1 key byte and 1 value byte, for 2. A Payment with only these two fields sizes
      // to 8.
      override fun encodedSize(value: Payment): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        // The Money size includes its own key and length prefix, and a null amount adds 0.
        size += Money.ADAPTER.encodedSizeWithTag(2, value.amount_money)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.status)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.location_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.source_type)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.payment_source)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.requires_buyer_signature)
        size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.reference_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.note)
        size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.card_brand)
        size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.card_last_4)
        return size
      }

      // Writes in ascending tag order and puts unknown bytes last. The bytes must total what
      // encodedSize reports, because an outer message writes that number as this one's length
      // prefix.
      override fun encode(writer: ProtoWriter, value: Payment) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        Money.ADAPTER.encodeWithTag(writer, 2, value.amount_money)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.status)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.location_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.source_type)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.payment_source)
        ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.requires_buyer_signature)
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.reference_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.note)
        ProtoAdapter.STRING.encodeWithTag(writer, 10, value.card_brand)
        ProtoAdapter.STRING.encodeWithTag(writer, 11, value.card_last_4)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer prepends, so tags run from 11 down to 1 after the unknown bytes. The
      // finished buffer then reads 1 to 11, followed by the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: Payment) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 11, value.card_last_4)
        ProtoAdapter.STRING.encodeWithTag(writer, 10, value.card_brand)
        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.note)
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.reference_id)
        ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.requires_buyer_signature)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.payment_source)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.source_type)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.location_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.status)
        Money.ADAPTER.encodeWithTag(writer, 2, value.amount_money)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      // All locals start null, so a field missing from the input stays null in the result. A tag
      // seen twice keeps its last value. A repeated tag 2 replaces the Money rather than merging
      // it.
      override fun decode(reader: ProtoReader): Payment {
        var id: String? = null
        var amount_money: Money? = null
        var status: String? = null
        var location_id: String? = null
        var source_type: String? = null
        var payment_source: String? = null
        var requires_buyer_signature: Boolean? = null
        var reference_id: String? = null
        var note: String? = null
        var card_brand: String? = null
        var card_last_4: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> amount_money = Money.ADAPTER.decode(reader)
            3 -> status = ProtoAdapter.STRING.decode(reader)
            4 -> location_id = ProtoAdapter.STRING.decode(reader)
            5 -> source_type = ProtoAdapter.STRING.decode(reader)
            6 -> payment_source = ProtoAdapter.STRING.decode(reader)
            // The flag is read from a varint record.
            7 -> requires_buyer_signature = ProtoAdapter.BOOL.decode(reader)
            8 -> reference_id = ProtoAdapter.STRING.decode(reader)
            9 -> note = ProtoAdapter.STRING.decode(reader)
            10 -> card_brand = ProtoAdapter.STRING.decode(reader)
            11 -> card_last_4 = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Payment(
          id = id,
          amount_money = amount_money,
          status = status,
          location_id = location_id,
          source_type = source_type,
          payment_source = payment_source,
          requires_buyer_signature = requires_buyer_signature,
          reference_id = reference_id,
          note = note,
          card_brand = card_brand,
          card_last_4 = card_last_4,
          unknownFields = unknownFields,
        )
      }

      // The nested Money goes through Money's redact and the unknown bytes are cleared. Every
      // other argument takes copy()'s defaults.
      override fun redact(value: Payment): Payment = value.copy(
        amount_money = value.amount_money?.let(Money.ADAPTER::redact),
        unknownFields = ByteString.EMPTY,
      )
    }

    /**
     * Parcel support writes and reads the Payment through ADAPTER, so the parceled form is the
     * protobuf encoding.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<Payment> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
