/*
 * Represents a money amount as an optional Int64 count of the currency's smallest unit on tag 1
 * and an optional Currency on tag 2, plus unrecognised tags as raw bytes. ADAPTER computes sizes,
 * encodes forward and in reverse, and decodes. An unlisted currency number is routed into the
 * unknown bytes so it survives a decode and re-encode. Builder, newBuilder and copy produce
 * changed instances, and CREATOR parcels through ADAPTER.
 */
package com.squareup.protos.connect.v2.common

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
import okio.ByteString

/**
 * An amount in the smallest unit of its currency.
 */
class Money(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
  )
  @JvmField
  val amount: Long? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.protos.connect.v2.common.Currency#ADAPTER",
  )
  @JvmField
  val currency: Currency? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Money, Money.Builder>(ADAPTER, unknownFields) {
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.amount = amount
    builder.currency = currency
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Amount and currency are compared by value and the enum by identity. Differing unknown bytes
   * alone make two amounts unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Money) return false
    if (unknownFields != other.unknownFields) return false
    if (amount != other.amount) return false
    if (currency != other.currency) return false
    return true
  }

  /**
   * The currency part uses the enum constant's identity-based hashCode. The cached result is
   * therefore consistent within one process but can differ between runs, and should not be stored.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (amount?.hashCode() ?: 0)
      result = result * 37 + (currency?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Null parts are skipped. For example, amount 150 in USD prints Money{amount=150, currency=USD}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (amount != null) result += """amount=$amount"""
    if (currency != null) result += """currency=$currency"""
    return result.joinToString(prefix = "Money{", separator = ", ", postfix = "}")
  }

  fun copy(
    amount: Long? = this.amount,
    currency: Currency? = this.currency,
    unknownFields: ByteString = this.unknownFields,
  ): Money = Money(amount, currency, unknownFields)

  class Builder : Message.Builder<Money, Builder>() {
    @JvmField
    var amount: Long? = null

    @JvmField
    var currency: Currency? = null

    fun amount(amount: Long?): Builder {
      this.amount = amount
      return this
    }

    fun currency(currency: Currency?): Builder {
      this.currency = currency
      return this
    }

    override fun build(): Money = Money(
      amount = amount,
      currency = currency,
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Money> = object : ProtoAdapter<Money>(
      FieldEncoding.LENGTH_DELIMITED,
      Money::class,
      "type.googleapis.com/squareup.connect.v2.common.Money",
      Syntax.PROTO_2,
      null,
      "squareup/connect/v2/common/money.proto",
    ) {
      // For example, amount 150 in USD takes a one-byte key plus two varint bytes for 150 (3
      // bytes), and a one-byte key plus two varint bytes for 840 (3 bytes). That totals 6 bytes
      // plus any unknown bytes. A negative amount takes 10 varint bytes.
      override fun encodedSize(value: Money): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.amount)
        size += Currency.ADAPTER.encodedSizeWithTag(2, value.currency)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Money) {
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.amount)
        Currency.ADAPTER.encodeWithTag(writer, 2, value.currency)
        writer.writeBytes(value.unknownFields)
      }

      // Because the writer prepends, the currency is written before the amount so the finished
      // bytes match the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: Money) {
        writer.writeBytes(value.unknownFields)
        Currency.ADAPTER.encodeWithTag(writer, 2, value.currency)
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.amount)
      }

      override fun decode(reader: ProtoReader): Money {
        var amount: Long? = null
        var currency: Currency? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> amount = ProtoAdapter.INT64.decode(reader)
            // When the number has no Currency constant, such as 999, the adapter throws. The
            // number is then stored as a varint unknown field under tag 2, currency stays null,
            // and the value is written out again on encode.
            2 -> try {
              currency = Currency.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return Money(
          amount = amount,
          currency = currency,
          unknownFields = unknownFields,
        )
      }

      // Amount and currency are kept as they are, and only the unknown bytes, which could include
      // an unlisted currency number, are cleared.
      override fun redact(value: Money): Money = value.copy(
        unknownFields = ByteString.EMPTY,
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Money> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
