/*
 * Models a request message with no declared fields, so its only content is unknown fields: bytes
 * carried over from decoding so they survive a round trip. Decoding collects every tag as unknown,
 * encoding writes those bytes back unchanged, and equality, hashing and the builder all work on
 * that one value.
 */
package com.squareup.protos.register.api;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

public final class GetDeviceSettingsRequest extends Message<GetDeviceSettingsRequest, GetDeviceSettingsRequest.Builder> {
  public static final ProtoAdapter<GetDeviceSettingsRequest> ADAPTER = new ProtoAdapter_GetDeviceSettingsRequest();

  private static final long serialVersionUID = 0L;

  /**
   * Builds a message with no unknown fields, which encodes to zero bytes.
   */
  public GetDeviceSettingsRequest() {
    this(ByteString.EMPTY);
  }

  public GetDeviceSettingsRequest(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetDeviceSettingsRequest)) return false;
    GetDeviceSettingsRequest o = (GetDeviceSettingsRequest) other;
    // With no declared fields, two requests are equal exactly when their retained unknown bytes
    // are equal.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    // Computed from the unknown fields on each call rather than cached in the inherited hash slot.
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The buffer is empty, so replace(0, 2, ...) clamps its end to length 0 and only inserts the
    // prefix; the result is always "GetDeviceSettingsRequest{}".
    return builder.replace(0, 2, "GetDeviceSettingsRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetDeviceSettingsRequest, Builder> {
    public Builder() {
    }

    @Override
    public GetDeviceSettingsRequest build() {
      return new GetDeviceSettingsRequest(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetDeviceSettingsRequest extends ProtoAdapter<GetDeviceSettingsRequest> {
    public ProtoAdapter_GetDeviceSettingsRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetDeviceSettingsRequest.class, "type.googleapis.com/squareup.register.api.GetDeviceSettingsRequest", Syntax.PROTO_2, null, "squareup/register/auth.proto");
    }

    @Override
    public int encodedSize(GetDeviceSettingsRequest value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetDeviceSettingsRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, GetDeviceSettingsRequest value) throws IOException {
      // Only one block of bytes is written, so the reverse writer needs no reordering of fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetDeviceSettingsRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // No tag is known here, so each field read is kept as an unknown field and returned by
          // endMessageAndGetUnknownFields below.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetDeviceSettingsRequest redact(GetDeviceSettingsRequest value) {
      Builder builder = value.newBuilder();
      // Clearing unknown fields leaves nothing, so a redacted request is always the empty message.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
