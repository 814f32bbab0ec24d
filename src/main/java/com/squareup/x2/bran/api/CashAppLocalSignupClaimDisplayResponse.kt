/*
 * Models the buyer's reply from the claim offer screen as a proto2 message with three optional
 * action fields, and any combination of them may be set. Each action holds an empty nested
 * message, and the presence of that message records that the action happened. The companion
 * ADAPTER writes the set actions as length-delimited fields 1, 2 and 3 and hands each body to the
 * nested type's own ADAPTER. When decoding, it sends every other tag into unknownFields. The
 * Builder, newBuilder and copy move the three fields and unknownFields between mutable and
 * immutable forms. CREATOR parcels a message through ADAPTER.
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
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * What the buyer did with the claim offer. Each action is an empty message whose presence is the
 * event.
 */
class CashAppLocalSignupClaimDisplayResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.x2.bran.api.CashAppLocalSignupClaimDisplayResponse${'$'}ActionPrimaryClicked#ADAPTER",
  )
  @JvmField
  val action_primary_clicked: ActionPrimaryClicked? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.x2.bran.api.CashAppLocalSignupClaimDisplayResponse${'$'}ActionSecondaryClicked#ADAPTER",
  )
  @JvmField
  val action_secondary_clicked: ActionSecondaryClicked? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.x2.bran.api.CashAppLocalSignupClaimDisplayResponse${'$'}ActionTimerExpired#ADAPTER",
  )
  @JvmField
  val action_timer_expired: ActionTimerExpired? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CashAppLocalSignupClaimDisplayResponse, CashAppLocalSignupClaimDisplayResponse.Builder>(ADAPTER, unknownFields) {
  /**
   * Copies the three action references and the unknown bytes into a fresh Builder, so build() on
   * an unchanged builder yields a message equal to this one.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.action_primary_clicked = action_primary_clicked
    builder.action_secondary_clicked = action_secondary_clicked
    builder.action_timer_expired = action_timer_expired
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Unknown bytes are compared first, then each action must be null in both or equal in both.
   * Because the nested equals compares only unknown bytes, any two freshly built instances of the
   * same action type count as equal here.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CashAppLocalSignupClaimDisplayResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (action_primary_clicked != other.action_primary_clicked) return false
    if (action_secondary_clicked != other.action_secondary_clicked) return false
    if (action_timer_expired != other.action_timer_expired) return false
    return true
  }

  /**
   * The result is cached in the base message's hashCode field, and a computed value of 0 looks the
   * same as "not yet computed", so such a message recomputes on every call. With no actions set,
   * each null action adds 0, so the result is the unknown-bytes hash times 37 three times, that is
   * times 50653.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (action_primary_clicked?.hashCode() ?: 0)
      result = result * 37 + (action_secondary_clicked?.hashCode() ?: 0)
      result = result * 37 + (action_timer_expired?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * Only the set actions are listed. A response carrying only the primary click prints as
   * CashAppLocalSignupClaimDisplayResponse{action_primary_clicked=ActionPrimaryClicked{}}, an
   * empty one prints as CashAppLocalSignupClaimDisplayResponse{}, and unknown bytes are never
   * printed.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (action_primary_clicked != null) result += """action_primary_clicked=$action_primary_clicked"""
    if (action_secondary_clicked != null) result += """action_secondary_clicked=$action_secondary_clicked"""
    if (action_timer_expired != null) result += """action_timer_expired=$action_timer_expired"""
    return result.joinToString(prefix = "CashAppLocalSignupClaimDisplayResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to this message's value, so copy(action_timer_expired = null) drops
   * only the timer event and keeps the other two actions and the unknown bytes.
   */
  fun copy(
    action_primary_clicked: ActionPrimaryClicked? = this.action_primary_clicked,
    action_secondary_clicked: ActionSecondaryClicked? = this.action_secondary_clicked,
    action_timer_expired: ActionTimerExpired? = this.action_timer_expired,
    unknownFields: ByteString = this.unknownFields,
  ): CashAppLocalSignupClaimDisplayResponse = CashAppLocalSignupClaimDisplayResponse(action_primary_clicked, action_secondary_clicked, action_timer_expired, unknownFields)

  /**
   * None of the fields is required, so build() never throws for a missing value and may produce a
   * response with zero, one or several actions set.
   */
  class Builder : Message.Builder<CashAppLocalSignupClaimDisplayResponse, Builder>() {
    @JvmField
    var action_primary_clicked: ActionPrimaryClicked? = null

    @JvmField
    var action_secondary_clicked: ActionSecondaryClicked? = null

    @JvmField
    var action_timer_expired: ActionTimerExpired? = null

    // Passing null clears an action set earlier; each setter returns the builder so calls can be
    // chained.
    fun action_primary_clicked(action_primary_clicked: ActionPrimaryClicked?): Builder {
      this.action_primary_clicked = action_primary_clicked
      return this
    }

    fun action_secondary_clicked(action_secondary_clicked: ActionSecondaryClicked?): Builder {
      this.action_secondary_clicked = action_secondary_clicked
      return this
    }

    fun action_timer_expired(action_timer_expired: ActionTimerExpired?): Builder {
      this.action_timer_expired = action_timer_expired
      return this
    }

    // buildUnknownFields gathers the bytes added through addUnknownFields, such as those copied in
    // by newBuilder.
    override fun build(): CashAppLocalSignupClaimDisplayResponse = CashAppLocalSignupClaimDisplayResponse(
      action_primary_clicked = action_primary_clicked,
      action_secondary_clicked = action_secondary_clicked,
      action_timer_expired = action_timer_expired,
      unknownFields = buildUnknownFields(),
    )
  }

  /**
   * This message has no declared fields. Whether it is present in the parent is the only
   * information it carries, and its encoding is only the unknown bytes it was decoded with.
   */
  class ActionPrimaryClicked(unknownFields: ByteString = ByteString.EMPTY) : AndroidMessage<ActionPrimaryClicked, ActionPrimaryClicked.Builder>(ADAPTER, unknownFields) {
    /**
     * Carries over only the unknown bytes, which are the only state this type holds.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ActionPrimaryClicked) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    /**
     * Unlike the parent's hash, this one is not cached and is recomputed on each call.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * The output is fixed, so unknown bytes never appear in logs.
     */
    override fun toString(): String = "ActionPrimaryClicked{}"

    /**
     * Calling copy() with no argument returns a new instance equal to this one.
     */
    fun copy(unknownFields: ByteString = this.unknownFields): ActionPrimaryClicked = ActionPrimaryClicked(unknownFields)

    /**
     * There are no fields to require, so build() never throws.
     */
    class Builder : Message.Builder<ActionPrimaryClicked, Builder>() {
      override fun build(): ActionPrimaryClicked = ActionPrimaryClicked(buildUnknownFields())
    }

    companion object {
      /**
       * The adapter is length-delimited, so when the parent writes this message under a tag, the
       * body is preceded by the length from encodedSize. An empty instance therefore takes two
       * bytes in the parent: one for the tag key and one for the zero length.
       */
      @JvmField
      val ADAPTER: ProtoAdapter<ActionPrimaryClicked> = object : ProtoAdapter<ActionPrimaryClicked>(
        FieldEncoding.LENGTH_DELIMITED, 
        ActionPrimaryClicked::class, 
        "type.googleapis.com/com.squareup.x2.bran.api.CashAppLocalSignupClaimDisplayResponse.ActionPrimaryClicked", 
        Syntax.PROTO_2, 
        null, 
        "displays/cash_app_local_signup_display.proto"
      ) {
        // Only unknown bytes count toward the size, so a freshly built instance encodes to 0
        // bytes.
        override fun encodedSize(value: ActionPrimaryClicked): Int {
          var size = value.unknownFields.size
          return size
        }

        // Writes only the stored unknown bytes; the tag and length around them come from the
        // parent's encodeWithTag.
        override fun encode(writer: ProtoWriter, value: ActionPrimaryClicked) {
          writer.writeBytes(value.unknownFields)
        }

        // The reverse writer receives the same single write, so both encoders produce the same
        // bytes for this message.
        override fun encode(writer: ReverseProtoWriter, value: ActionPrimaryClicked) {
          writer.writeBytes(value.unknownFields)
        }

        // Every tag goes to unknownFields, which keeps data from unrecognised fields across a
        // decode and re-encode.
        override fun decode(reader: ProtoReader): ActionPrimaryClicked {
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              else -> reader.readUnknownField(tag)
            }
          }
          return ActionPrimaryClicked(
            unknownFields = unknownFields
          )
        }

        // Keeps the instance but empties its unknown bytes, so the fact that the action happened
        // survives redaction while unrecognised content is dropped.
        override fun redact(value: ActionPrimaryClicked): ActionPrimaryClicked = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      /**
       * Parcels carry the proto encoding produced by ADAPTER.
       */
      @JvmField
      val CREATOR: Parcelable.Creator<ActionPrimaryClicked> = AndroidMessage.newCreator(ADAPTER)
    }
  }

  /**
   * This message has no declared fields. Whether it is present in the parent is the only
   * information it carries, and its encoding is only the unknown bytes it was decoded with.
   */
  class ActionSecondaryClicked(unknownFields: ByteString = ByteString.EMPTY) : AndroidMessage<ActionSecondaryClicked, ActionSecondaryClicked.Builder>(ADAPTER, unknownFields) {
    /**
     * Works the same way as ActionPrimaryClicked.newBuilder: only the unknown bytes move to the
     * builder.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ActionSecondaryClicked) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    /**
     * This hash is not cached and is recomputed on each call.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * The output is fixed, so unknown bytes never appear in logs.
     */
    override fun toString(): String = "ActionSecondaryClicked{}"

    fun copy(unknownFields: ByteString = this.unknownFields): ActionSecondaryClicked = ActionSecondaryClicked(unknownFields)

    class Builder : Message.Builder<ActionSecondaryClicked, Builder>() {
      override fun build(): ActionSecondaryClicked = ActionSecondaryClicked(buildUnknownFields())
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<ActionSecondaryClicked> = object : ProtoAdapter<ActionSecondaryClicked>(
        FieldEncoding.LENGTH_DELIMITED, 
        ActionSecondaryClicked::class, 
        "type.googleapis.com/com.squareup.x2.bran.api.CashAppLocalSignupClaimDisplayResponse.ActionSecondaryClicked", 
        Syntax.PROTO_2, 
        null, 
        "displays/cash_app_local_signup_display.proto"
      ) {
        // Only unknown bytes count toward the size, so a freshly built instance encodes to 0
        // bytes.
        override fun encodedSize(value: ActionSecondaryClicked): Int {
          var size = value.unknownFields.size
          return size
        }

        // Only the unknown bytes are written; the parent supplies tag 2 and the length prefix.
        override fun encode(writer: ProtoWriter, value: ActionSecondaryClicked) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, value: ActionSecondaryClicked) {
          writer.writeBytes(value.unknownFields)
        }

        // Every tag goes to unknownFields, which keeps data from unrecognised fields across a
        // decode and re-encode.
        override fun decode(reader: ProtoReader): ActionSecondaryClicked {
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              else -> reader.readUnknownField(tag)
            }
          }
          return ActionSecondaryClicked(
            unknownFields = unknownFields
          )
        }

        // Redaction clears the unknown bytes but keeps the instance, so the secondary click stays
        // recorded.
        override fun redact(value: ActionSecondaryClicked): ActionSecondaryClicked = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      /**
       * Parcels carry the proto encoding produced by ADAPTER.
       */
      @JvmField
      val CREATOR: Parcelable.Creator<ActionSecondaryClicked> = AndroidMessage.newCreator(ADAPTER)
    }
  }

  /**
   * This message has no declared fields. Whether it is present in the parent is the only
   * information it carries, and its encoding is only the unknown bytes it was decoded with.
   */
  class ActionTimerExpired(unknownFields: ByteString = ByteString.EMPTY) : AndroidMessage<ActionTimerExpired, ActionTimerExpired.Builder>(ADAPTER, unknownFields) {
    /**
     * Only the unknown bytes move to the builder, because this type has no declared fields.
     */
    override fun newBuilder(): Builder {
      val builder = Builder()
      builder.addUnknownFields(unknownFields)
      return builder
    }

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ActionTimerExpired) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    /**
     * This hash is not cached and is recomputed on each call.
     */
    override fun hashCode(): Int = unknownFields.hashCode()

    /**
     * The output is fixed, so unknown bytes never appear in logs.
     */
    override fun toString(): String = "ActionTimerExpired{}"

    fun copy(unknownFields: ByteString = this.unknownFields): ActionTimerExpired = ActionTimerExpired(unknownFields)

    class Builder : Message.Builder<ActionTimerExpired, Builder>() {
      override fun build(): ActionTimerExpired = ActionTimerExpired(buildUnknownFields())
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<ActionTimerExpired> = object : ProtoAdapter<ActionTimerExpired>(
        FieldEncoding.LENGTH_DELIMITED, 
        ActionTimerExpired::class, 
        "type.googleapis.com/com.squareup.x2.bran.api.CashAppLocalSignupClaimDisplayResponse.ActionTimerExpired", 
        Syntax.PROTO_2, 
        null, 
        "displays/cash_app_local_signup_display.proto"
      ) {
        // Only unknown bytes count toward the size, so a freshly built instance encodes to 0
        // bytes.
        override fun encodedSize(value: ActionTimerExpired): Int {
          var size = value.unknownFields.size
          return size
        }

        // Only the unknown bytes are written; the parent supplies tag 3 and the length prefix.
        override fun encode(writer: ProtoWriter, value: ActionTimerExpired) {
          writer.writeBytes(value.unknownFields)
        }

        override fun encode(writer: ReverseProtoWriter, value: ActionTimerExpired) {
          writer.writeBytes(value.unknownFields)
        }

        // Every tag goes to unknownFields, which keeps data from unrecognised fields across a
        // decode and re-encode.
        override fun decode(reader: ProtoReader): ActionTimerExpired {
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              else -> reader.readUnknownField(tag)
            }
          }
          return ActionTimerExpired(
            unknownFields = unknownFields
          )
        }

        // Redaction clears the unknown bytes but keeps the instance, so the timer expiry stays
        // recorded.
        override fun redact(value: ActionTimerExpired): ActionTimerExpired = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      private const val serialVersionUID: Long = 0L

      /**
       * Parcels carry the proto encoding produced by ADAPTER.
       */
      @JvmField
      val CREATOR: Parcelable.Creator<ActionTimerExpired> = AndroidMessage.newCreator(ADAPTER)
    }
  }

  companion object {
    /**
     * All three field adapters are the nested types' ADAPTERs, so any change to a nested encoding
     * changes the parent's bytes as well.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<CashAppLocalSignupClaimDisplayResponse> = object : ProtoAdapter<CashAppLocalSignupClaimDisplayResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      CashAppLocalSignupClaimDisplayResponse::class,
      "type.googleapis.com/com.squareup.x2.bran.api.CashAppLocalSignupClaimDisplayResponse",
      Syntax.PROTO_2,
      null,
      "displays/cash_app_local_signup_display.proto",
    ) {
      // encodedSizeWithTag adds 0 for a null action, so only set actions count. For example, a
      // response holding only action_primary_clicked, with no unknown bytes anywhere, has size 2:
      // one byte for the key of tag 1 and one for the zero length.
      override fun encodedSize(value: CashAppLocalSignupClaimDisplayResponse): Int {
        var size = value.unknownFields.size
        size += ActionPrimaryClicked.ADAPTER.encodedSizeWithTag(1, value.action_primary_clicked)
        size += ActionSecondaryClicked.ADAPTER.encodedSizeWithTag(2, value.action_secondary_clicked)
        size += ActionTimerExpired.ADAPTER.encodedSizeWithTag(3, value.action_timer_expired)
        return size
      }

      // Writes the fields in ascending tag order, with encodeWithTag skipping null actions, and
      // appends the parent's unknown bytes last.
      override fun encode(writer: ProtoWriter, value: CashAppLocalSignupClaimDisplayResponse) {
        ActionPrimaryClicked.ADAPTER.encodeWithTag(writer, 1, value.action_primary_clicked)
        ActionSecondaryClicked.ADAPTER.encodeWithTag(writer, 2, value.action_secondary_clicked)
        ActionTimerExpired.ADAPTER.encodeWithTag(writer, 3, value.action_timer_expired)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its output from the end toward the start, so the calls run in the
      // opposite order: unknown bytes first and tag 1 last. This yields the same byte order as the
      // forward encoder.
      override fun encode(writer: ReverseProtoWriter, value: CashAppLocalSignupClaimDisplayResponse) {
        writer.writeBytes(value.unknownFields)
        ActionTimerExpired.ADAPTER.encodeWithTag(writer, 3, value.action_timer_expired)
        ActionSecondaryClicked.ADAPTER.encodeWithTag(writer, 2, value.action_secondary_clicked)
        ActionPrimaryClicked.ADAPTER.encodeWithTag(writer, 1, value.action_primary_clicked)
      }

      // Every action starts as null, so an action absent from the input stays null in the result.
      override fun decode(reader: ProtoReader): CashAppLocalSignupClaimDisplayResponse {
        var action_primary_clicked: ActionPrimaryClicked? = null
        var action_secondary_clicked: ActionSecondaryClicked? = null
        var action_timer_expired: ActionTimerExpired? = null
        // forEachTag returns the bytes of every tag passed to readUnknownField, and those bytes
        // become the message's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag appears more than once, each occurrence is decoded in full and the later
            // one replaces the earlier.
            1 -> action_primary_clicked = ActionPrimaryClicked.ADAPTER.decode(reader)
            2 -> action_secondary_clicked = ActionSecondaryClicked.ADAPTER.decode(reader)
            3 -> action_timer_expired = ActionTimerExpired.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CashAppLocalSignupClaimDisplayResponse(
          action_primary_clicked = action_primary_clicked,
          action_secondary_clicked = action_secondary_clicked,
          action_timer_expired = action_timer_expired,
          unknownFields = unknownFields,
        )
      }

      // Each set action is redacted, which keeps it present but clears its unknown bytes. Null
      // actions stay null, and the parent's own unknown bytes are cleared, so a redacted response
      // still encodes which actions happened.
      override fun redact(value: CashAppLocalSignupClaimDisplayResponse): CashAppLocalSignupClaimDisplayResponse = value.copy(
        action_primary_clicked = value.action_primary_clicked?.let(ActionPrimaryClicked.ADAPTER::redact),
        action_secondary_clicked = value.action_secondary_clicked?.let(ActionSecondaryClicked.ADAPTER::redact),
        action_timer_expired = value.action_timer_expired?.let(ActionTimerExpired.ADAPTER::redact),
        unknownFields = ByteString.EMPTY,
      )
    }

    /**
     * Parcelling goes through ADAPTER, whose encode writes unknownFields, so a parcelled response
     * keeps its unknown bytes.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CashAppLocalSignupClaimDisplayResponse> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
