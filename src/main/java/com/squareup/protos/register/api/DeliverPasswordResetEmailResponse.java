/*
 * Defines an immutable response message with an optional success flag and a text message, plus its
 * Wire builder and protobuf codec. Values go through the Builder into the constructor. The nested
 * adapter writes them as tags 1 and 2, followed by any retained unknown bytes. Decoding reads
 * those tags back into a Builder before building, and because neither field is marked redacted,
 * redaction only strips unknown bytes.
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

public final class DeliverPasswordResetEmailResponse extends Message<DeliverPasswordResetEmailResponse, DeliverPasswordResetEmailResponse.Builder> {
  public static final ProtoAdapter<DeliverPasswordResetEmailResponse> ADAPTER = new ProtoAdapter_DeliverPasswordResetEmailResponse();

  private static final long serialVersionUID = 0L;

  /**
   * The constructor does not apply these defaults, so a decoded message with no tag 1 has success
   * null, not false.
   */
  public static final Boolean DEFAULT_SUCCESS = false;

  public static final String DEFAULT_MESSAGE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean success;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String message;

  /**
   * Convenience form for a message with no retained unknown bytes.
   */
  public DeliverPasswordResetEmailResponse(Boolean success, String message) {
    this(success, message, ByteString.EMPTY);
  }

  public DeliverPasswordResetEmailResponse(Boolean success, String message, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.success = success;
    this.message = message;
  }

  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.success = success;
    builder.message = message;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeliverPasswordResetEmailResponse)) return false;
    DeliverPasswordResetEmailResponse o = (DeliverPasswordResetEmailResponse) other;
    // Unknown bytes take part in equality alongside both fields, and null fields compare equal
    // only to null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(success, o.success)
        && Internal.equals(message, o.message);
  }

  @Override
  public int hashCode() {
    // The cached hash uses zero as the not-yet-computed marker, so a real zero hash is simply
    // recomputed on each call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (success != null ? success.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // success is appended as true or false directly, and only the string is passed through
    // sanitize. With neither field set, the result is DeliverPasswordResetEmailResponse{}.
    if (success != null) builder.append(", success=").append(success);
    if (message != null) builder.append(", message=").append(Internal.sanitize(message));
    return builder.replace(0, 2, "DeliverPasswordResetEmailResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DeliverPasswordResetEmailResponse, Builder> {
    public Boolean success;

    public String message;

    public Builder() {
    }

    public Builder success(Boolean success) {
      this.success = success;
      return this;
    }

    public Builder message(String message) {
      this.message = message;
      return this;
    }

    @Override
    public DeliverPasswordResetEmailResponse build() {
      return new DeliverPasswordResetEmailResponse(success, message, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DeliverPasswordResetEmailResponse extends ProtoAdapter<DeliverPasswordResetEmailResponse> {
    public ProtoAdapter_DeliverPasswordResetEmailResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, DeliverPasswordResetEmailResponse.class, "type.googleapis.com/squareup.register.api.DeliverPasswordResetEmailResponse", Syntax.PROTO_2, null, "squareup/register/auth.proto");
    }

    @Override
    public int encodedSize(DeliverPasswordResetEmailResponse value) {
      int size = 0;
      // A set boolean under tag 1 costs one tag byte plus one value byte; for example, success
      // true with message "ok" adds 2 bytes here and 4 bytes for tag, length and two characters.
      size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success);
      size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.message);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, DeliverPasswordResetEmailResponse value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, DeliverPasswordResetEmailResponse value) throws IOException {
      // Calls run in the opposite order to the forward encode because the reverse writer builds
      // from the end, so both writers yield the same bytes.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message);
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success);
    }

    @Override
    public DeliverPasswordResetEmailResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Unrecognised tags are preserved as unknown fields instead of being dropped, so re-encoding
      // a decoded response keeps them.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.success(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.message(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DeliverPasswordResetEmailResponse redact(DeliverPasswordResetEmailResponse value) {
      // Neither field is redacted, so the copy keeps success and message and loses only the
      // unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
