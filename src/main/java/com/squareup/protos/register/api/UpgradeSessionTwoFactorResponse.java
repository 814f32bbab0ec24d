/*
 * Holds the reply to a two-factor session upgrade as an immutable proto2 message with a session
 * token, trusted-device details and an error title and message. Callers read the public final
 * fields, or copy them into a Builder with newBuilder(), change them and call build(). The nested
 * adapter turns messages into wire bytes and back. It keeps tags it does not recognise as unknown
 * fields, so those tags survive a decode followed by a re-encode.
 */
package com.squareup.protos.register.api;

import com.squareup.protos.multipass.common.TrustedDeviceDetails;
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
 * Every field is final and any of them may be null, which means the field is absent on the wire.
 * Equality, hashing and encoding all cover the unknown-field bytes as well as the four declared
 * fields.
 */
public final class UpgradeSessionTwoFactorResponse extends Message<UpgradeSessionTwoFactorResponse, UpgradeSessionTwoFactorResponse.Builder> {
  /**
   * Single codec handed to the base Message in the constructor; decode, both encode paths and
   * redact all run through it.
   */
  public static final ProtoAdapter<UpgradeSessionTwoFactorResponse> ADAPTER = new ProtoAdapter_UpgradeSessionTwoFactorResponse();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_SESSION_TOKEN = "";

  public static final String DEFAULT_ERROR_TITLE = "";

  public static final String DEFAULT_ERROR_MESSAGE = "";

  /**
   * Redacted: hidden in toString() and cleared by redact().
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true,
      schemaIndex = 0
  )
  public final String session_token;

  /**
   * Tag 4 comes second in schema order, so encode writes it after tag 1 and before tags 2 and 3;
   * decode accepts the tags in any order.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.multipass.common.TrustedDeviceDetails#ADAPTER",
      schemaIndex = 1
  )
  public final TrustedDeviceDetails trusted_device_details;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 2
  )
  public final String error_title;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 3
  )
  public final String error_message;

  /**
   * Passes ByteString.EMPTY, so a message built here compares equal to a decoded message that had
   * the same fields and no unrecognised tags.
   */
  public UpgradeSessionTwoFactorResponse(String session_token,
      TrustedDeviceDetails trusted_device_details, String error_title, String error_message) {
    this(session_token, trusted_device_details, error_title, error_message, ByteString.EMPTY);
  }

  public UpgradeSessionTwoFactorResponse(String session_token,
      TrustedDeviceDetails trusted_device_details, String error_title, String error_message,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.session_token = session_token;
    this.trusted_device_details = trusted_device_details;
    this.error_title = error_title;
    this.error_message = error_message;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.session_token = session_token;
    builder.trusted_device_details = trusted_device_details;
    builder.error_title = error_title;
    builder.error_message = error_message;
    // Copies the unknown fields too, so calling build() on an unchanged builder gives a message
    // equal to this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpgradeSessionTwoFactorResponse)) return false;
    UpgradeSessionTwoFactorResponse o = (UpgradeSessionTwoFactorResponse) other;
    // Unknown fields count here, so two messages whose declared fields match but whose
    // unrecognised tags differ are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(session_token, o.session_token)
        && Internal.equals(trusted_device_details, o.trusted_device_details)
        && Internal.equals(error_title, o.error_title)
        && Internal.equals(error_message, o.error_message);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    // Zero marks a hash not yet computed, and the result is then cached in the inherited field. A
    // hash that really comes out as 0 is computed again on each call, but the value is still
    // correct.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (session_token != null ? session_token.hashCode() : 0);
      result = result * 37 + (trusted_device_details != null ? trusted_device_details.hashCode() : 0);
      result = result * 37 + (error_title != null ? error_title.hashCode() : 0);
      result = result * 37 + (error_message != null ? error_message.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The token value is never printed; the placeholder only shows that a token is set.
    if (session_token != null) builder.append(", session_token=██");
    if (trusted_device_details != null) builder.append(", trusted_device_details=").append(trusted_device_details);
    if (error_title != null) builder.append(", error_title=").append(Internal.sanitize(error_title));
    if (error_message != null) builder.append(", error_message=").append(Internal.sanitize(error_message));
    // Each present field was appended with a leading ", ", so replacing the first two characters
    // gives, for example, UpgradeSessionTwoFactorResponse{error_title=Oops}. If every field is
    // null the buffer is empty, replace clamps its end to length 0, and the result is
    // UpgradeSessionTwoFactorResponse{}.
    return builder.replace(0, 2, "UpgradeSessionTwoFactorResponse{").append('}').toString();
  }

  /**
   * Mutable holder with no checks. Fields can be set directly or through the chained setters, and
   * build() accepts any mix, including all null.
   */
  public static final class Builder extends Message.Builder<UpgradeSessionTwoFactorResponse, Builder> {
    public String session_token;

    public TrustedDeviceDetails trusted_device_details;

    public String error_title;

    public String error_message;

    public Builder() {
    }

    public Builder session_token(String session_token) {
      this.session_token = session_token;
      return this;
    }

    public Builder trusted_device_details(TrustedDeviceDetails trusted_device_details) {
      this.trusted_device_details = trusted_device_details;
      return this;
    }

    public Builder error_title(String error_title) {
      this.error_title = error_title;
      return this;
    }

    public Builder error_message(String error_message) {
      this.error_message = error_message;
      return this;
    }

    @Override
    public UpgradeSessionTwoFactorResponse build() {
      return new UpgradeSessionTwoFactorResponse(session_token, trusted_device_details, error_title, error_message, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpgradeSessionTwoFactorResponse extends ProtoAdapter<UpgradeSessionTwoFactorResponse> {
    public ProtoAdapter_UpgradeSessionTwoFactorResponse() {
      // Declares length-delimited proto2 encoding and records the message's type URL and source
      // proto path; null is passed as the identity value.
      super(FieldEncoding.LENGTH_DELIMITED, UpgradeSessionTwoFactorResponse.class, "type.googleapis.com/squareup.register.api.UpgradeSessionTwoFactorResponse", Syntax.PROTO_2, null, "squareup/register/auth.proto");
    }

    @Override
    public int encodedSize(UpgradeSessionTwoFactorResponse value) {
      int size = 0;
      // Each term counts tag and value bytes and adds 0 for a null field. The unknown bytes are
      // added as they are, so the total matches what encode writes.
      size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.session_token);
      size += TrustedDeviceDetails.ADAPTER.encodedSizeWithTag(4, value.trusted_device_details);
      size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.error_title);
      size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.error_message);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, UpgradeSessionTwoFactorResponse value) throws IOException {
      // The forward writer emits the fields in schema order 1, 4, 2, 3, with the unknown bytes
      // last.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.session_token);
      TrustedDeviceDetails.ADAPTER.encodeWithTag(writer, 4, value.trusted_device_details);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.error_title);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.error_message);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, UpgradeSessionTwoFactorResponse value) throws IOException {
      // A reverse writer fills its buffer from the end, so these steps run in the opposite order
      // to the forward encode and produce the same byte sequence.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.error_message);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.error_title);
      TrustedDeviceDetails.ADAPTER.encodeWithTag(writer, 4, value.trusted_device_details);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.session_token);
    }

    @Override
    public UpgradeSessionTwoFactorResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessageAndGetUnknownFields after
      // nextTag returns -1 at the end of this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag repeats, each setter call overwrites the earlier value, so the last
          // occurrence wins.
          case 1: builder.session_token(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.trusted_device_details(TrustedDeviceDetails.ADAPTER.decode(reader)); break;
          case 2: builder.error_title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.error_message(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognised tags are read and recorded by the reader rather than dropped, and they
          // come back from endMessageAndGetUnknownFields.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpgradeSessionTwoFactorResponse redact(UpgradeSessionTwoFactorResponse value) {
      // Starts from a full copy, clears the token, redacts the nested details through their own
      // adapter when they are present and drops the unknown fields. The error title and message
      // pass through unchanged.
      Builder builder = value.newBuilder();
      builder.session_token = null;
      if (builder.trusted_device_details != null) builder.trusted_device_details = TrustedDeviceDetails.ADAPTER.redact(builder.trusted_device_details);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
