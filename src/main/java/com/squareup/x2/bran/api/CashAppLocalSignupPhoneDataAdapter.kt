/*
 * Wire protobuf adapter that sizes, writes, reads and redacts CashAppLocalSignupPhoneData, a
 * message of four required string fields tagged 1 to 4. encodedSize must match what encode writes,
 * tag by tag, plus any retained unknown bytes. decode fills local variables as tags arrive, then
 * builds the message and fails if any of the four never appeared.
 */
package com.squareup.x2.bran.api

import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.internal.Internal
import kotlin.reflect.KClass
import okio.ByteString

public class CashAppLocalSignupPhoneDataAdapter(
    fieldEncoding: FieldEncoding,
    `type`: KClass<CashAppLocalSignupPhoneData>,
    syntax: Syntax,
) : ProtoAdapter<CashAppLocalSignupPhoneData>(fieldEncoding, `type`,
    "type.googleapis.com/com.squareup.x2.bran.api.CashAppLocalSignupPhoneData", syntax, null,
    "displays/cash_app_local_signup_display.proto") {
  /**
   * Starts from the raw length of the unknown fields, because encode writes them back unchanged
   * after the known tags.
   */
  public override fun encodedSize(`value`: CashAppLocalSignupPhoneData): Int {
    var size = value.unknownFields.size
    size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.prompt_primary_text)
    size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.prompt_hint_text)
    size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.action_next_text)
    size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.action_exit_content_description)
    return size
  }

  public override fun encode(writer: ProtoWriter, `value`: CashAppLocalSignupPhoneData) {
    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.prompt_primary_text)
    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.prompt_hint_text)
    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.action_next_text)
    ProtoAdapter.STRING.encodeWithTag(writer, 4, value.action_exit_content_description)
    writer.writeBytes(value.unknownFields)
  }

  /**
   * ReverseProtoWriter builds output from the end backward, so unknown fields are written first
   * and tags descend from 4 to 1. The resulting bytes are in the same order as the forward encode
   * produces.
   */
  public override fun encode(writer: ReverseProtoWriter, `value`: CashAppLocalSignupPhoneData) {
    writer.writeBytes(value.unknownFields)
    ProtoAdapter.STRING.encodeWithTag(writer, 4, value.action_exit_content_description)
    ProtoAdapter.STRING.encodeWithTag(writer, 3, value.action_next_text)
    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.prompt_hint_text)
    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.prompt_primary_text)
  }

  public override fun decode(reader: ProtoReader): CashAppLocalSignupPhoneData {
    var prompt_primary_text: String? = null
    var prompt_hint_text: String? = null
    var action_next_text: String? = null
    var action_exit_content_description: String? = null
    // forEachTag returns the bytes of every tag passed to readUnknownField, which keeps fields
    // this schema lacks so they can be re-encoded. If a tag appears twice, the later value
    // overwrites the earlier one.
    val unknownFields = reader.forEachTag { tag ->
      when (tag) {
        1 -> prompt_primary_text = ProtoAdapter.STRING.decode(reader)
        2 -> prompt_hint_text = ProtoAdapter.STRING.decode(reader)
        3 -> action_next_text = ProtoAdapter.STRING.decode(reader)
        4 -> action_exit_content_description = ProtoAdapter.STRING.decode(reader)
        else -> reader.readUnknownField(tag)
      }
    }
    // Each elvis throws through missingRequiredFields when its field stayed null, so input holding
    // only tags 1 to 3 fails on action_exit_content_description.
    return CashAppLocalSignupPhoneData(
      prompt_primary_text = prompt_primary_text ?: throw Internal.missingRequiredFields(prompt_primary_text, "prompt_primary_text"),
      prompt_hint_text = prompt_hint_text ?: throw Internal.missingRequiredFields(prompt_hint_text, "prompt_hint_text"),
      action_next_text = action_next_text ?: throw Internal.missingRequiredFields(action_next_text, "action_next_text"),
      action_exit_content_description = action_exit_content_description ?: throw Internal.missingRequiredFields(action_exit_content_description, "action_exit_content_description"),
      unknownFields = unknownFields
    )
  }

  /**
   * Leaves all four strings unchanged and clears only the unknown-field bytes, since this adapter
   * treats none of the strings as redacted.
   */
  public override fun redact(`value`: CashAppLocalSignupPhoneData): CashAppLocalSignupPhoneData =
      value.copy(
    unknownFields = ByteString.EMPTY
  )
}
