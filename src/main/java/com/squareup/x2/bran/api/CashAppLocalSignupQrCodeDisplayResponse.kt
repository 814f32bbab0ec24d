/*
 * Defines a proto2 response message that holds two optional sub-messages with no declared fields,
 * and converts it to and from bytes through Wire ProtoAdapters. The outer ADAPTER writes each
 * action that is present under its own tag, 1 or 2, and hands the body to the nested type's
 * adapter. The nested adapters only move unknown-field bytes. Instances are immutable: newBuilder,
 * Builder.build and copy are the ways to derive changed ones. Each companion's CREATOR sends its
 * type through an Android Parcel by way of that type's ADAPTER, so unknown fields survive
 * parceling just as they survive a byte round trip.
 */
package com.squareup.x2.bran.api

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Either action, both or neither may be set; nothing here makes them exclusive, and decode accepts
 * any combination.
 */
class CashAppLocalSignupQrCodeDisplayResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.x2.bran.api.CashAppLocalSignupQrCodeDisplayResponse${'$'}ActionPhoneClicked#ADAPTER"
    )
    @JvmField
    val action_phone_clicked: ActionPhoneClicked? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.x2.bran.api.CashAppLocalSignupQrCodeDisplayResponse${'$'}ActionDoneClicked#ADAPTER"
    )
    @JvmField
    val action_done_clicked: ActionDoneClicked? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<CashAppLocalSignupQrCodeDisplayResponse, CashAppLocalSignupQrCodeDisplayResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * The builder receives the same action references and the same unknown bytes, so build() on an
   * unchanged builder yields a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.action_phone_clicked = action_phone_clicked
    builder.action_done_clicked = action_done_clicked
    builder.addUnknownFields(unknownFields)
    return builder
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CashAppLocalSignupQrCodeDisplayResponse) return false
    // Unknown fields count toward equality, so two responses with the same actions but different
    // preserved bytes compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (action_phone_clicked != other.action_phone_clicked) return false
    if (action_done_clicked != other.action_done_clicked) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, and 0 means not yet computed. A hash that
    // truly comes out as 0 is recomputed on each call but stays correct. Each field folds in with
    // multiplier 37, and a null action adds 0.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (action_phone_clicked?.hashCode() ?: 0)
      result = result * 37 + (action_done_clicked?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null actions are left out and unknown fields are never printed, so a message with only tag 2
    // set prints as
    // CashAppLocalSignupQrCodeDisplayResponse{action_done_clicked=ActionDoneClicked{}}.
    if (action_phone_clicked != null) result += """action_phone_clicked=$action_phone_clicked"""
    if (action_done_clicked != null) result += """action_done_clicked=$action_done_clicked"""
    return result.joinToString(prefix = "CashAppLocalSignupQrCodeDisplayResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    action_phone_clicked: ActionPhoneClicked? = this.action_phone_clicked,
    action_done_clicked: ActionDoneClicked? = this.action_done_clicked,
    unknownFields: ByteString = this.unknownFields
  ): CashAppLocalSignupQrCodeDisplayResponse = CashAppLocalSignupQrCodeDisplayResponse(action_phone_clicked, action_done_clicked, unknownFields)

  /**
   * Fields are public and mutable, and build() does no validation, so an untouched builder
   * produces a response with both actions null.
   */
  class Builder : Message.Builder<CashAppLocalSignupQrCodeDisplayResponse, Builder>() {
    @JvmField
    var action_phone_clicked: ActionPhoneClicked? = null

    @JvmField
    var action_done_clicked: ActionDoneClicked? = null

    fun action_phone_clicked(action_phone_clicked: ActionPhoneClicked?): Builder {
      this.action_phone_clicked = action_phone_clicked
      return this
    }

    fun action_done_clicked(action_done_clicked: ActionDoneClicked?): Builder {
      this.action_done_clicked = action_done_clicked
      return this
    }

    // buildUnknownFields returns whatever bytes were added through addUnknownFields, which
    // includes those copied in by newBuilder.
    override fun build(): CashAppLocalSignupQrCodeDisplayResponse = CashAppLocalSignupQrCodeDisplayResponse(
        action_phone_clicked = action_phone_clicked,
        action_done_clicked = action_done_clicked,
        unknownFields = buildUnknownFields()
    )
  }

  /**
   * Its only state is its unknown-field bytes, so any two instances decoded from empty bodies are
   * equal and interchangeable.
   */
  class ActionPhoneClicked(unknownFields: ByteString = ByteString.EMPTY) : AndroidMessage<ActionPhoneClicked, ActionPhoneClicked.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ActionPhoneClicked) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    /**
     * This hash is not cached, unlike the outer message's; it is recomputed from unknownFields on
     * every call.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "ActionPhoneClicked{}"

    fun copy(unknownFields: ByteString = this.unknownFields): ActionPhoneClicked = ActionPhoneClicked(unknownFields)

    class Builder : Message.Builder<ActionPhoneClicked, Builder>() {
      override fun build(): ActionPhoneClicked = ActionPhoneClicked(buildUnknownFields())
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<ActionPhoneClicked> = object : ProtoAdapter<ActionPhoneClicked>(
        FieldEncoding.LENGTH_DELIMITED, 
        ActionPhoneClicked::class, 
        "type.googleapis.com/com.squareup.x2.bran.api.CashAppLocalSignupQrCodeDisplayResponse.ActionPhoneClicked", 
        PROTO_2, 
        null, 
        "displays/cash_app_local_signup_display.proto"
      ) {
        // The body is just the preserved bytes, so an empty instance costs zero bytes here. The
        // parent adds the tag and length prefix through encodedSizeWithTag.
        override fun encodedSize(value: ActionPhoneClicked): Int {
          var size = value.unknownFields.size
          return size
        }

        override fun encode(writer: ProtoWriter, value: ActionPhoneClicked) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, value: ActionPhoneClicked) {
          writer.writeBytes(value.unknownFields)
        }

        // No tag is recognised, so every field present on the wire is kept as unknown and written
        // back out unchanged by encode.
        override fun decode(reader: ProtoReader): ActionPhoneClicked {
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              else -> reader.readUnknownField(tag)
            }
          }
          return ActionPhoneClicked(
            unknownFields = unknownFields
          )
        }

        // Redacting discards all preserved bytes and leaves an empty instance.
        override fun redact(value: ActionPhoneClicked): ActionPhoneClicked = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      @JvmField
      val CREATOR: Parcelable.Creator<ActionPhoneClicked> = AndroidMessage.newCreator(ADAPTER)
    }
  }

  /**
   * Has the same shape and behaviour as ActionPhoneClicked: no declared fields, with state limited
   * to unknown bytes.
   */
  class ActionDoneClicked(unknownFields: ByteString = ByteString.EMPTY) : AndroidMessage<ActionDoneClicked, ActionDoneClicked.Builder>(ADAPTER, unknownFields) {
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ActionDoneClicked) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    override fun hashCode(): Int = unknownFields.hashCode()

    override fun toString(): String = "ActionDoneClicked{}"

    fun copy(unknownFields: ByteString = this.unknownFields): ActionDoneClicked = ActionDoneClicked(unknownFields)

    class Builder : Message.Builder<ActionDoneClicked, Builder>() {
      override fun build(): ActionDoneClicked = ActionDoneClicked(buildUnknownFields())
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<ActionDoneClicked> = object : ProtoAdapter<ActionDoneClicked>(
        FieldEncoding.LENGTH_DELIMITED, 
        ActionDoneClicked::class, 
        "type.googleapis.com/com.squareup.x2.bran.api.CashAppLocalSignupQrCodeDisplayResponse.ActionDoneClicked", 
        PROTO_2, 
        null, 
        "displays/cash_app_local_signup_display.proto"
      ) {
        // With no declared fields, the encoded size equals the number of preserved unknown bytes.
        override fun encodedSize(value: ActionDoneClicked): Int {
          var size = value.unknownFields.size
          return size
        }

        override fun encode(writer: ProtoWriter, value: ActionDoneClicked) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, value: ActionDoneClicked) {
          writer.writeBytes(value.unknownFields)
        }

        // Every incoming tag is routed to readUnknownField, so nothing is dropped while decoding.
        override fun decode(reader: ProtoReader): ActionDoneClicked {
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              else -> reader.readUnknownField(tag)
            }
          }
          return ActionDoneClicked(
            unknownFields = unknownFields
          )
        }

        override fun redact(value: ActionDoneClicked): ActionDoneClicked = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      @JvmField
      val CREATOR: Parcelable.Creator<ActionDoneClicked> = AndroidMessage.newCreator(ADAPTER)
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CashAppLocalSignupQrCodeDisplayResponse> = object : ProtoAdapter<CashAppLocalSignupQrCodeDisplayResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      CashAppLocalSignupQrCodeDisplayResponse::class, 
      "type.googleapis.com/com.squareup.x2.bran.api.CashAppLocalSignupQrCodeDisplayResponse", 
      PROTO_2, 
      null, 
      "displays/cash_app_local_signup_display.proto"
    ) {
      // encodedSizeWithTag returns 0 for a null value, so absent actions add nothing. For example,
      // with only an empty action_phone_clicked set, the size is one key byte (tag 1, wire type 2)
      // plus one length byte of 0, giving 2 bytes.
      override fun encodedSize(value: CashAppLocalSignupQrCodeDisplayResponse): Int {
        var size = value.unknownFields.size
        size += ActionPhoneClicked.ADAPTER.encodedSizeWithTag(1, value.action_phone_clicked)
        size += ActionDoneClicked.ADAPTER.encodedSizeWithTag(2, value.action_done_clicked)
        return size
      }

      // The forward writer emits tag 1, then tag 2, then the unknown bytes.
      override fun encode(writer: ProtoWriter, value: CashAppLocalSignupQrCodeDisplayResponse) {
        ActionPhoneClicked.ADAPTER.encodeWithTag(writer, 1, value.action_phone_clicked)
        ActionDoneClicked.ADAPTER.encodeWithTag(writer, 2, value.action_done_clicked)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end backward, so the calls run in the
      // opposite order. This makes the final bytes match the forward writer's layout exactly.
      override fun encode(writer: ReverseProtoWriter, value: CashAppLocalSignupQrCodeDisplayResponse) {
        writer.writeBytes(value.unknownFields)
        ActionDoneClicked.ADAPTER.encodeWithTag(writer, 2, value.action_done_clicked)
        ActionPhoneClicked.ADAPTER.encodeWithTag(writer, 1, value.action_phone_clicked)
      }

      // If a tag occurs more than once, the later occurrence replaces the earlier one instead of
      // merging with it. Any unknown bytes inside the earlier sub-message are lost.
      override fun decode(reader: ProtoReader): CashAppLocalSignupQrCodeDisplayResponse {
        var action_phone_clicked: ActionPhoneClicked? = null
        var action_done_clicked: ActionDoneClicked? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // The nested adapter reads the length-prefixed body; tags it does not recognise land
            // in that sub-message's own unknown fields, not in this message's.
            1 -> action_phone_clicked = ActionPhoneClicked.ADAPTER.decode(reader)
            2 -> action_done_clicked = ActionDoneClicked.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CashAppLocalSignupQrCodeDisplayResponse(
          action_phone_clicked = action_phone_clicked,
          action_done_clicked = action_done_clicked,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into each present action, keeps nulls as null and clears this level's
      // unknown bytes, so no preserved data survives at any depth.
      override fun redact(value: CashAppLocalSignupQrCodeDisplayResponse): CashAppLocalSignupQrCodeDisplayResponse = value.copy(
        action_phone_clicked = value.action_phone_clicked?.let(ActionPhoneClicked.ADAPTER::redact),
        action_done_clicked = value.action_done_clicked?.let(ActionDoneClicked.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * The Parcelable creator rebuilds instances by decoding through ADAPTER, so it follows the
     * same rules as decode above.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CashAppLocalSignupQrCodeDisplayResponse> = AndroidMessage.newCreator(ADAPTER)
  }
}
