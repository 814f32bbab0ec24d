/*
 * Holds the answer to a login-requirements check: three optional flags, an optional captcha key
 * string and an Error code, plus unrecognized wire bytes. Instances are immutable. The Builder
 * assembles them, and newBuilder() reopens one for edits. The private adapter maps the fields to
 * proto2 tags 1 to 5 for sizing, both encode directions and decode. An error number that Error
 * does not define is kept as an unknown varint field instead of failing the decode, so re-encoding
 * still writes it.
 */
package com.squareup.protos.multipass.external;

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
 * What logging in with the alias requires: its kind, the kind of password, and whether a
 * captcha must be solved first.
 */
public final class CheckLoginRequirementsResponse extends Message<CheckLoginRequirementsResponse, CheckLoginRequirementsResponse.Builder> {
  public static final ProtoAdapter<CheckLoginRequirementsResponse> ADAPTER = new ProtoAdapter_CheckLoginRequirementsResponse();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are never applied by the constructor or decode, so a flag absent from the wire
   * reads as null, not false. Callers must treat null as the default themselves.
   */
  public static final Boolean DEFAULT_ALIAS_IS_PHONE = false;

  public static final Boolean DEFAULT_PASSWORD_IS_ONE_TIME = false;

  public static final Boolean DEFAULT_CAPTCHA_REQUIRED = false;

  public static final String DEFAULT_CAPTCHA_API_KEY = "";

  public static final Error DEFAULT_ERROR = Error.NO_ERROR;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean alias_is_phone;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean password_is_one_time;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean captcha_required;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String captcha_api_key;

  /**
   * Decoded through Error.ADAPTER. A number outside Error's constants leaves this field null and
   * moves into the unknown fields.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.protos.multipass.external.Error#ADAPTER"
  )
  public final Error error;

  public CheckLoginRequirementsResponse(Boolean alias_is_phone, Boolean password_is_one_time, Boolean captcha_required, String captcha_api_key, Error error) {
    this(alias_is_phone, password_is_one_time, captcha_required, captcha_api_key, error, ByteString.EMPTY);
  }

  /**
   * The fields are stored as given with no checks, so any combination, including all null, is
   * accepted.
   */
  public CheckLoginRequirementsResponse(Boolean alias_is_phone, Boolean password_is_one_time, Boolean captcha_required, String captcha_api_key, Error error, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.alias_is_phone = alias_is_phone;
    this.password_is_one_time = password_is_one_time;
    this.captcha_required = captcha_required;
    this.captcha_api_key = captcha_api_key;
    this.error = error;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.alias_is_phone = alias_is_phone;
    builder.password_is_one_time = password_is_one_time;
    builder.captcha_required = captcha_required;
    builder.captcha_api_key = captcha_api_key;
    builder.error = error;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CheckLoginRequirementsResponse)) return false;
    CheckLoginRequirementsResponse o = (CheckLoginRequirementsResponse) other;
    // Unknown fields are compared first. An undefined error number kept there therefore makes two
    // otherwise identical responses unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(alias_is_phone, o.alias_is_phone)
        && Internal.equals(password_is_one_time, o.password_is_one_time)
        && Internal.equals(captcha_required, o.captcha_required)
        && Internal.equals(captcha_api_key, o.captcha_api_key)
        && Internal.equals(error, o.error);
  }

  @Override
  public int hashCode() {
    // Worked step: if result is r before the first flag and alias_is_phone is TRUE, whose hash is
    // 1231, result becomes r*37+1231. FALSE would add 1237, and null adds 0, so null and false
    // hash differently.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (alias_is_phone != null ? alias_is_phone.hashCode() : 0);
      result = result * 37 + (password_is_one_time != null ? password_is_one_time.hashCode() : 0);
      result = result * 37 + (captcha_required != null ? captcha_required.hashCode() : 0);
      result = result * 37 + (captcha_api_key != null ? captcha_api_key.hashCode() : 0);
      result = result * 37 + (error != null ? error.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (alias_is_phone != null) builder.append(", alias_is_phone=").append(alias_is_phone);
    if (password_is_one_time != null) builder.append(", password_is_one_time=").append(password_is_one_time);
    if (captcha_required != null) builder.append(", captcha_required=").append(captcha_required);
    // The key is not marked redacted, so it is printed after sanitizing rather than masked.
    if (captcha_api_key != null) builder.append(", captcha_api_key=").append(Internal.sanitize(captcha_api_key));
    // The enum prints its constant name, for example "error=INVALID_PASSWORD".
    if (error != null) builder.append(", error=").append(error);
    return builder.replace(0, 2, "CheckLoginRequirementsResponse{").append('}').toString();
  }

  /**
   * Every field may be left null, and build() does not fill in the DEFAULT_ constants.
   */
  public static final class Builder extends Message.Builder<CheckLoginRequirementsResponse, Builder> {
    public Boolean alias_is_phone;

    public Boolean password_is_one_time;

    public Boolean captcha_required;

    public String captcha_api_key;

    public Error error;

    public Builder() {
    }

    public Builder alias_is_phone(Boolean alias_is_phone) {
      this.alias_is_phone = alias_is_phone;
      return this;
    }

    public Builder password_is_one_time(Boolean password_is_one_time) {
      this.password_is_one_time = password_is_one_time;
      return this;
    }

    public Builder captcha_required(Boolean captcha_required) {
      this.captcha_required = captcha_required;
      return this;
    }

    public Builder captcha_api_key(String captcha_api_key) {
      this.captcha_api_key = captcha_api_key;
      return this;
    }

    public Builder error(Error error) {
      this.error = error;
      return this;
    }

    @Override
    public CheckLoginRequirementsResponse build() {
      return new CheckLoginRequirementsResponse(alias_is_phone, password_is_one_time, captcha_required, captcha_api_key, error, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CheckLoginRequirementsResponse extends ProtoAdapter<CheckLoginRequirementsResponse> {
    public ProtoAdapter_CheckLoginRequirementsResponse() {
      // Length-delimited, as for any message, with the type URL and proto file naming its schema.
      // Null is passed as the identity value.
      super(FieldEncoding.LENGTH_DELIMITED, CheckLoginRequirementsResponse.class, "type.googleapis.com/squareup.multipass.external.CheckLoginRequirementsResponse", Syntax.PROTO_2, null, "squareup/multipass/external.proto");
    }

    @Override
    public int encodedSize(CheckLoginRequirementsResponse value) {
      int size = 0;
      // A set flag at tag 1 costs 2 bytes (one key byte and one varint byte), and a null flag
      // costs 0. Likewise error TEMPORARY_LOCKOUT, value 6, at tag 5 costs 2 bytes.
      size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.alias_is_phone);
      size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.password_is_one_time);
      size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.captcha_required);
      size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.captcha_api_key);
      size += Error.ADAPTER.encodedSizeWithTag(5, value.error);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, CheckLoginRequirementsResponse value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.alias_is_phone);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.password_is_one_time);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.captcha_required);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.captcha_api_key);
      Error.ADAPTER.encodeWithTag(writer, 5, value.error);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, CheckLoginRequirementsResponse value) throws IOException {
      // Reverse writing builds the output from its end. Unknown bytes go first and tags run from 5
      // down to 1, so the final bytes match the forward encode.
      writer.writeBytes(value.unknownFields());
      Error.ADAPTER.encodeWithTag(writer, 5, value.error);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.captcha_api_key);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.captcha_required);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.password_is_one_time);
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.alias_is_phone);
    }

    @Override
    public CheckLoginRequirementsResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.alias_is_phone(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.password_is_one_time(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.captcha_required(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.captcha_api_key(ProtoAdapter.STRING.decode(reader)); break;
          // If the number on the wire has no Error constant, for example 9, the adapter throws.
          // The catch keeps error null and records 9 as a varint unknown field under tag 5, so it
          // is re-encoded later.
          case 5: {
            try {
              builder.error(Error.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CheckLoginRequirementsResponse redact(CheckLoginRequirementsResponse value) {
      // No field is marked redacted, so only unknown fields are dropped and every modeled value,
      // including the captcha key, is kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
