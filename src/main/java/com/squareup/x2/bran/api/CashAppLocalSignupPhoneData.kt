/*
 * Holds the four required texts of the phone entry step as an immutable proto2 message at tags 1
 * to 4. The Builder collects them as nullable fields, and build() refuses to create a message
 * until all four are set. The constructor's non-null parameters enforce the same rule when the
 * message is built directly. ADAPTER is a CashAppLocalSignupPhoneDataAdapter created with
 * length-delimited encoding and proto2 syntax, and CREATOR parcels messages through it.
 */
package com.squareup.x2.bran.api

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.Internal
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * The texts of the phone entry step of Cash App Local sign-up.
 */
class CashAppLocalSignupPhoneData(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  val prompt_primary_text: String,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  val prompt_hint_text: String,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  val action_next_text: String,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  @JvmField
  val action_exit_content_description: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CashAppLocalSignupPhoneData, CashAppLocalSignupPhoneData.Builder>(ADAPTER, unknownFields) {
  /**
   * All four texts are copied, so build() on the returned builder succeeds without setting
   * anything again.
   */
  override fun newBuilder(): Builder {
    val builder = Builder()
    builder.prompt_primary_text = prompt_primary_text
    builder.prompt_hint_text = prompt_hint_text
    builder.action_next_text = action_next_text
    builder.action_exit_content_description = action_exit_content_description
    builder.addUnknownFields(unknownFields)
    return builder
  }

  /**
   * Texts compare by content and unknown bytes count too, so two messages with identical texts but
   * different unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CashAppLocalSignupPhoneData) return false
    if (unknownFields != other.unknownFields) return false
    if (prompt_primary_text != other.prompt_primary_text) return false
    if (prompt_hint_text != other.prompt_hint_text) return false
    if (action_next_text != other.action_next_text) return false
    if (action_exit_content_description != other.action_exit_content_description) return false
    return true
  }

  /**
   * All four texts are non-null, so no null checks are needed. The value is cached in the base
   * hashCode field and is recomputed whenever it comes out as 0.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + prompt_primary_text.hashCode()
      result = result * 37 + prompt_hint_text.hashCode()
      result = result * 37 + action_next_text.hashCode()
      result = result * 37 + action_exit_content_description.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Every field is printed because none can be missing, and each text passes through
   * Internal.sanitize before it is embedded.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """prompt_primary_text=${Internal.sanitize(prompt_primary_text)}"""
    result += """prompt_hint_text=${Internal.sanitize(prompt_hint_text)}"""
    result += """action_next_text=${Internal.sanitize(action_next_text)}"""
    result += """action_exit_content_description=${Internal.sanitize(action_exit_content_description)}"""
    return result.joinToString(prefix = "CashAppLocalSignupPhoneData{", separator = ", ", postfix = "}")
  }

  /**
   * Lets one text be replaced while keeping the others and the unknown bytes.
   */
  fun copy(
    prompt_primary_text: String = this.prompt_primary_text,
    prompt_hint_text: String = this.prompt_hint_text,
    action_next_text: String = this.action_next_text,
    action_exit_content_description: String = this.action_exit_content_description,
    unknownFields: ByteString = this.unknownFields,
  ): CashAppLocalSignupPhoneData = CashAppLocalSignupPhoneData(prompt_primary_text, prompt_hint_text, action_next_text, action_exit_content_description, unknownFields)

  /**
   * The builder fields are nullable only so the builder can be partly filled; the setters
   * themselves accept only non-null strings.
   */
  class Builder : Message.Builder<CashAppLocalSignupPhoneData, Builder>() {
    @JvmField
    var prompt_primary_text: String? = null

    @JvmField
    var prompt_hint_text: String? = null

    @JvmField
    var action_next_text: String? = null

    @JvmField
    var action_exit_content_description: String? = null

    fun prompt_primary_text(prompt_primary_text: String): Builder {
      this.prompt_primary_text = prompt_primary_text
      return this
    }

    fun prompt_hint_text(prompt_hint_text: String): Builder {
      this.prompt_hint_text = prompt_hint_text
      return this
    }

    fun action_next_text(action_next_text: String): Builder {
      this.action_next_text = action_next_text
      return this
    }

    fun action_exit_content_description(action_exit_content_description: String): Builder {
      this.action_exit_content_description = action_exit_content_description
      return this
    }

    // The fields are checked in declaration order, and the first unset one throws the exception
    // from Internal.missingRequiredFields, which names only that field. For example, a builder
    // with only prompt_primary_text set fails on prompt_hint_text.
    override fun build(): CashAppLocalSignupPhoneData = CashAppLocalSignupPhoneData(
      prompt_primary_text = prompt_primary_text ?: throw Internal.missingRequiredFields(prompt_primary_text, "prompt_primary_text"),
      prompt_hint_text = prompt_hint_text ?: throw Internal.missingRequiredFields(prompt_hint_text, "prompt_hint_text"),
      action_next_text = action_next_text ?: throw Internal.missingRequiredFields(action_next_text, "action_next_text"),
      action_exit_content_description = action_exit_content_description ?: throw Internal.missingRequiredFields(action_exit_content_description, "action_exit_content_description"),
      unknownFields = buildUnknownFields(),
    )
  }

  companion object {
    /**
     * Encoding and decoding are done by a CashAppLocalSignupPhoneDataAdapter instance rather than
     * an inline object, constructed with length-delimited encoding, this class and proto2 syntax.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<CashAppLocalSignupPhoneData> = CashAppLocalSignupPhoneDataAdapter(
      FieldEncoding.LENGTH_DELIMITED,
      CashAppLocalSignupPhoneData::class,
      Syntax.PROTO_2,
    )

    /**
     * Parcels are written and read through ADAPTER.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<CashAppLocalSignupPhoneData> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
