/*
 * Describes one unit as two tokens and two display names, and converts it to and from protobuf
 * bytes through ADAPTER. The two names carry redacted = true: toString prints a mask in place of
 * their text and redact sets them to null, while encode and decode still write and read them as
 * plain strings. Decoding reads tags 1 to 4 into a Builder and keeps any other tag as unknown
 * bytes, which then travel through newBuilder, equals, hashCode and encoding.
 * GetDisplayUnitsResponse holds a list of these and redacts each one through this ADAPTER.
 */
package com.squareup.protos.multipass.service;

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

/**
 * A unit (a location of a merchant) as shown in a list to choose from.
 */
public final class DisplayUnit extends Message<DisplayUnit, DisplayUnit.Builder> {
  public static final ProtoAdapter<DisplayUnit> ADAPTER = new ProtoAdapter_DisplayUnit();

  private static final long serialVersionUID = 0L;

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
   * The redacted flag only shapes toString and redact; encode still writes the value.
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

  public DisplayUnit(String unit_token, String merchant_token, String merchant_display_name, String unit_display_name) {
    this(unit_token, merchant_token, merchant_display_name, unit_display_name, ByteString.EMPTY);
  }

  /**
   * Any of the four strings may be null when its tag was absent. Nothing here checks the tokens
   * for content.
   */
  public DisplayUnit(String unit_token, String merchant_token, String merchant_display_name, String unit_display_name, ByteString unknownFields) {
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
    // Unknown bytes are copied too, so a rebuilt unit keeps tags this adapter could not read.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DisplayUnit)) return false;
    DisplayUnit o = (DisplayUnit) other;
    // All four fields and the unknown bytes must match, and Internal.equals treats two nulls as
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(unit_token, o.unit_token)
        && Internal.equals(merchant_token, o.merchant_token)
        && Internal.equals(merchant_display_name, o.merchant_display_name)
        && Internal.equals(unit_display_name, o.unit_display_name);
  }

  @Override
  public int hashCode() {
    // The result is cached in super.hashCode, with 0 meaning not computed. Each field multiplies
    // the running value by 37 before adding its own hash, so field order affects the result, and a
    // null field adds 0.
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
    // The tokens are not redacted, so they print their text through Internal.sanitize.
    if (unit_token != null) builder.append(", unit_token=").append(Internal.sanitize(unit_token));
    if (merchant_token != null) builder.append(", merchant_token=").append(Internal.sanitize(merchant_token));
    // A present name prints as a fixed mask, so logs show that the name was set but not its text;
    // a null name prints nothing. A unit with unit_token "u1" and a merchant_display_name set
    // prints as "DisplayUnit{unit_token=u1, merchant_display_name=██}".
    if (merchant_display_name != null) builder.append(", merchant_display_name=").append("██");
    if (unit_display_name != null) builder.append(", unit_display_name=").append("██");
    return builder.replace(0, 2, "DisplayUnit{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DisplayUnit, Builder> {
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
    public DisplayUnit build() {
      return new DisplayUnit(unit_token, merchant_token, merchant_display_name, unit_display_name, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DisplayUnit extends ProtoAdapter<DisplayUnit> {
    public ProtoAdapter_DisplayUnit() {
      super(FieldEncoding.LENGTH_DELIMITED, DisplayUnit.class, "type.googleapis.com/squareup.multipass.service.DisplayUnit", Syntax.PROTO_2, null, "squareup/multipass/service.proto");
    }

    @Override
    public int encodedSize(DisplayUnit value) {
      int size = 0;
      // Null fields add no bytes. The sum must equal what encode writes, because it sizes the
      // length prefix when this unit is nested in another message.
      size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.unit_token);
      size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.merchant_token);
      size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.merchant_display_name);
      size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.unit_display_name);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, DisplayUnit value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.unit_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.merchant_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.merchant_display_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.unit_display_name);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, DisplayUnit value) throws IOException {
      // The reverse writer fills its buffer from the end, which is why unknown bytes come first,
      // then tags 4 down to 1. The result has the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.unit_display_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.merchant_display_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.merchant_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.unit_token);
    }

    @Override
    public DisplayUnit decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop runs until nextTag returns -1, and a duplicated tag keeps the last value read.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.unit_token(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.merchant_token(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.merchant_display_name(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.unit_display_name(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DisplayUnit redact(DisplayUnit value) {
      // newBuilder copies the tokens, which are left as they are; only the two redacted names and
      // the unknown bytes are removed.
      Builder builder = value.newBuilder();
      builder.merchant_display_name = null;
      builder.unit_display_name = null;
      // Unknown bytes may hold fields whose redaction this adapter cannot judge, so they are
      // dropped as well.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
