/*
 * Holds a unit's token, its merchant's token and two display names as an immutable Wire proto2
 * message, with a Builder for construction and a private adapter, exposed as ADAPTER, for sizing,
 * encoding, decoding and redaction. Both display-name fields are marked redacted: toString masks
 * them whenever they are set, and redact removes them, while the tokens are shown and kept. Decode
 * gathers fields into a Builder and keeps unknown tags, and encode writes those back after the
 * known fields.
 */
package com.squareup.protos.register.api;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class Unit extends Message<Unit, Unit.Builder> {
  public static final ProtoAdapter<Unit> ADAPTER = new ProtoAdapter_Unit();

  private static final long serialVersionUID = 0L;

  /**
   * None of these defaults is applied here, so an absent field stays null after decode or build.
   */
  public static final String DEFAULT_UNIT_TOKEN = "";

  public static final String DEFAULT_MERCHANT_TOKEN = "";

  public static final String DEFAULT_MERCHANT_DISPLAY_NAME = "";

  public static final String DEFAULT_UNIT_DISPLAY_NAME = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String unit_token;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String merchant_token;

  /**
   * redacted = true flags this field as sensitive; toString and redact below handle it with
   * explicit code for each field rather than by reading the annotation.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String merchant_display_name;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String unit_display_name;

  public Unit(String unit_token, String merchant_token, String merchant_display_name,
      String unit_display_name) {
    this(unit_token, merchant_token, merchant_display_name, unit_display_name, ByteString.EMPTY);
  }

  /**
   * unknownFields carries the bytes for tags this class does not know; passing them to the base
   * class lets encode append them.
   */
  public Unit(String unit_token, String merchant_token, String merchant_display_name,
      String unit_display_name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.unit_token = unit_token;
    this.merchant_token = merchant_token;
    this.merchant_display_name = merchant_display_name;
    this.unit_display_name = unit_display_name;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.unit_token = unit_token;
    builder.merchant_token = merchant_token;
    builder.merchant_display_name = merchant_display_name;
    builder.unit_display_name = unit_display_name;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Unit)) return false;
    Unit o = (Unit) other;
    // Unknown fields are compared first, so two units with equal tokens and names but different
    // unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(unit_token, o.unit_token)
        && Internal.equals(merchant_token, o.merchant_token)
        && Internal.equals(merchant_display_name, o.merchant_display_name)
        && Internal.equals(unit_display_name, o.unit_display_name);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base class, where 0 means not computed yet. For example, with
    // unknown-field hash u and only unit_token set, with hash t, the result is (u*37+t)*37*37*37,
    // because each null field adds 0 after the multiply; int overflow wraps silently.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (unit_token != null ? unit_token.hashCode() : 0);
      result = result * 37 + (merchant_token != null ? merchant_token.hashCode() : 0);
      result = result * 37 + (merchant_display_name != null ? merchant_display_name.hashCode() : 0);
      result = result * 37 + (unit_display_name != null ? unit_display_name.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (unit_token != null) builder.append(", unit_token=").append(Internal.sanitize(unit_token));
    if (merchant_token != null) builder.append(", merchant_token=").append(Internal.sanitize(merchant_token));
    // The value itself is never printed: a set display name shows only as the mask, and a null one
    // is left out, so toString output carries no names.
    if (merchant_display_name != null) builder.append(", merchant_display_name=██");
    if (unit_display_name != null) builder.append(", unit_display_name=██");
    // The leading ", " of the first part is replaced by "Unit{", and if every field is null the
    // empty buffer becomes "Unit{}".
    return builder.replace(0, 2, "Unit{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Unit, Builder> {
    public String unit_token;

    public String merchant_token;

    public String merchant_display_name;

    public String unit_display_name;

    public Builder() {
    }

    public Builder unit_token(String unit_token) {
      this.unit_token = unit_token;
      return this;
    }

    public Builder merchant_token(String merchant_token) {
      this.merchant_token = merchant_token;
      return this;
    }

    public Builder merchant_display_name(String merchant_display_name) {
      this.merchant_display_name = merchant_display_name;
      return this;
    }

    public Builder unit_display_name(String unit_display_name) {
      this.unit_display_name = unit_display_name;
      return this;
    }

    @Override
    public Unit build() {
      return new Unit(unit_token, merchant_token, merchant_display_name, unit_display_name,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Unit extends ProtoAdapter<Unit> {
    public ProtoAdapter_Unit() {
      super(FieldEncoding.LENGTH_DELIMITED, Unit.class, "type.googleapis.com/squareup.register.api.Unit", Syntax.PROTO_2, null, "squareup/register/auth.proto");
    }

    @Override
    public int encodedSize(Unit value) {
      int result = 0;
      // Each present string is sized with its tag and length prefix; a null field adds nothing,
      // which matches encode.
      result += ProtoAdapter.STRING.encodedSizeWithTag(1, value.unit_token);
      result += ProtoAdapter.STRING.encodedSizeWithTag(2, value.merchant_token);
      result += ProtoAdapter.STRING.encodedSizeWithTag(3, value.merchant_display_name);
      result += ProtoAdapter.STRING.encodedSizeWithTag(4, value.unit_display_name);
      result += value.unknownFields().size();
      return result;
    }

    @Override
    public void encode(ProtoWriter writer, Unit value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.unit_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.merchant_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.merchant_display_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.unit_display_name);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Unit value) throws IOException {
      // Runs in the reverse order of the forward encode, unknown fields first and then tags 4 down
      // to 1, because this writer prepends and its final bytes must match the forward writer's
      // output.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.unit_display_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.merchant_display_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.merchant_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.unit_token);
    }

    @Override
    public Unit decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag reports -1 for the end of this message; a repeated tag overwrites the
      // earlier value, so the last occurrence is kept.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.unit_token(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.merchant_token(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.merchant_display_name(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.unit_display_name(ProtoAdapter.STRING.decode(reader)); break;
          // The reader keeps any other tag and returns it among the unknown fields from
          // endMessageAndGetUnknownFields below.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Unit redact(Unit value) {
      Builder builder = value.newBuilder();
      // Both redacted display names are set to null and the unknown fields are cleared as well, so
      // only the two tokens survive.
      builder.merchant_display_name = null;
      builder.unit_display_name = null;
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
