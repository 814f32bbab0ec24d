/*
 * Carries four optional boolean settings as an immutable proto2 message and converts it to and
 * from protobuf bytes with the Wire library. The nested adapter's decode fills a Builder tag by
 * tag and then builds the message, while encode and encodedSize walk the same four tags. A null
 * flag means the field was absent, and the DEFAULT_ constants are never applied here. Unrecognized
 * tags survive as unknown bytes that newBuilder copies, encode writes last, and equals and
 * hashCode include.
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

public final class GetDeviceSettingsResponse extends Message<GetDeviceSettingsResponse, GetDeviceSettingsResponse.Builder> {
  public static final ProtoAdapter<GetDeviceSettingsResponse> ADAPTER = new ProtoAdapter_GetDeviceSettingsResponse();

  private static final long serialVersionUID = 0L;

  /**
   * Proto2 default for tag 1, exposed for callers; the constructors and decode leave a missing
   * flag null rather than using this value.
   */
  public static final Boolean DEFAULT_USE_MARKET_LOGIN = false;

  public static final Boolean DEFAULT_USE_SPLIT_LOGIN = false;

  public static final Boolean DEFAULT_USE_CHECK_LOGIN = false;

  public static final Boolean DEFAULT_SHOW_PHONE_ACCOUNT_LOGIN = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean use_market_login;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean use_split_login;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean use_check_login;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean show_phone_account_login;

  public GetDeviceSettingsResponse(Boolean use_market_login, Boolean use_split_login,
      Boolean use_check_login, Boolean show_phone_account_login) {
    this(use_market_login, use_split_login, use_check_login, show_phone_account_login, ByteString.EMPTY);
  }

  public GetDeviceSettingsResponse(Boolean use_market_login, Boolean use_split_login,
      Boolean use_check_login, Boolean show_phone_account_login, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.use_market_login = use_market_login;
    this.use_split_login = use_split_login;
    this.use_check_login = use_check_login;
    this.show_phone_account_login = show_phone_account_login;
  }

  /**
   * Copies the flags and the retained unknown bytes into a fresh Builder, so edits to it produce a
   * new message and leave this one untouched.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.use_market_login = use_market_login;
    builder.use_split_login = use_split_login;
    builder.use_check_login = use_check_login;
    builder.show_phone_account_login = show_phone_account_login;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetDeviceSettingsResponse)) return false;
    GetDeviceSettingsResponse o = (GetDeviceSettingsResponse) other;
    // Unknown bytes count toward equality, so two messages with equal flags but different retained
    // unknown tags still compare unequal; Internal.equals compares the flags without failing on
    // null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(use_market_login, o.use_market_login)
        && Internal.equals(use_split_login, o.use_split_login)
        && Internal.equals(use_check_login, o.use_check_login)
        && Internal.equals(show_phone_account_login, o.show_phone_account_login);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field, where 0 means not yet computed, so a hash that truly comes
    // out as 0 is recomputed on each call. Each step multiplies by 37 and adds the next flag's
    // hash in tag order, with 0 for a null flag.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (use_market_login != null ? use_market_login.hashCode() : 0);
      result = result * 37 + (use_split_login != null ? use_split_login.hashCode() : 0);
      result = result * 37 + (use_check_login != null ? use_check_login.hashCode() : 0);
      result = result * 37 + (show_phone_account_login != null ? show_phone_account_login.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (use_market_login != null) builder.append(", use_market_login=").append(use_market_login);
    if (use_split_login != null) builder.append(", use_split_login=").append(use_split_login);
    if (use_check_login != null) builder.append(", use_check_login=").append(use_check_login);
    if (show_phone_account_login != null) builder.append(", show_phone_account_login=").append(show_phone_account_login);
    // Replaces the leading ", " with the class prefix: ", use_split_login=true" becomes
    // "GetDeviceSettingsResponse{use_split_login=true}", and with nothing set the empty buffer
    // gives "GetDeviceSettingsResponse{}".
    return builder.replace(0, 2, "GetDeviceSettingsResponse{").append('}').toString();
  }

  /**
   * Public fields can be set directly or through the chained setters; build checks nothing, so any
   * flag may stay null.
   */
  public static final class Builder extends Message.Builder<GetDeviceSettingsResponse, Builder> {
    public Boolean use_market_login;

    public Boolean use_split_login;

    public Boolean use_check_login;

    public Boolean show_phone_account_login;

    public Builder() {
    }

    public Builder use_market_login(Boolean use_market_login) {
      this.use_market_login = use_market_login;
      return this;
    }

    public Builder use_split_login(Boolean use_split_login) {
      this.use_split_login = use_split_login;
      return this;
    }

    public Builder use_check_login(Boolean use_check_login) {
      this.use_check_login = use_check_login;
      return this;
    }

    public Builder show_phone_account_login(Boolean show_phone_account_login) {
      this.show_phone_account_login = show_phone_account_login;
      return this;
    }

    @Override
    public GetDeviceSettingsResponse build() {
      return new GetDeviceSettingsResponse(use_market_login, use_split_login, use_check_login, show_phone_account_login, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetDeviceSettingsResponse extends ProtoAdapter<GetDeviceSettingsResponse> {
    public ProtoAdapter_GetDeviceSettingsResponse() {
      // Length-delimited encoding is used when this message is nested inside another; the last
      // argument names the source .proto file.
      super(FieldEncoding.LENGTH_DELIMITED, GetDeviceSettingsResponse.class, "type.googleapis.com/squareup.register.api.GetDeviceSettingsResponse", Syntax.PROTO_2, null, "squareup/register/auth.proto");
    }

    @Override
    public int encodedSize(GetDeviceSettingsResponse value) {
      int result = 0;
      // A present flag costs two bytes, one for the key, since tags 1 to 4 fit in a single varint
      // byte, and one for the value; a null flag costs nothing, so all four set give 8 bytes plus
      // the unknown bytes.
      result += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.use_market_login);
      result += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.use_split_login);
      result += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.use_check_login);
      result += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.show_phone_account_login);
      result += value.unknownFields().size();
      return result;
    }

    @Override
    public void encode(ProtoWriter writer, GetDeviceSettingsResponse value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.use_market_login);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.use_split_login);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.use_check_login);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.show_phone_account_login);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, GetDeviceSettingsResponse value) throws IOException {
      // The reverse writer fills its buffer from the end, so unknown bytes go first and tags run 4
      // down to 1, yielding the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.show_phone_account_login);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.use_check_login);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.use_split_login);
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.use_market_login);
    }

    @Override
    public GetDeviceSettingsResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message began so the unknown bytes collected inside it can be
      // returned once the loop ends.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value, since each case only calls the setter.
          case 1: builder.use_market_login(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.use_split_login(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.use_check_login(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.show_phone_account_login(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetDeviceSettingsResponse redact(GetDeviceSettingsResponse value) {
      // Known flags stay as they are; only the unknown bytes are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
