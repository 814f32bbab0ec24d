/*
 * Defines a protobuf message with no declared fields, so its whole content is whatever unknown
 * bytes it retains. Decode routes every tag to readUnknownField and stores the collected bytes in
 * the Builder; encode and encodedSize deal only with those bytes. A freshly constructed request
 * therefore encodes to zero bytes.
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

public final class GetTwoFactorPromoCohortRequest extends Message<GetTwoFactorPromoCohortRequest, GetTwoFactorPromoCohortRequest.Builder> {
  public static final ProtoAdapter<GetTwoFactorPromoCohortRequest> ADAPTER = new ProtoAdapter_GetTwoFactorPromoCohortRequest();

  private static final long serialVersionUID = 0L;

  /**
   * The usual way to make an empty request; it holds no unknown bytes.
   */
  public GetTwoFactorPromoCohortRequest() {
    this(ByteString.EMPTY);
  }

  public GetTwoFactorPromoCohortRequest(ByteString unknownFields) {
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
    if (!(other instanceof GetTwoFactorPromoCohortRequest)) return false;
    GetTwoFactorPromoCohortRequest o = (GetTwoFactorPromoCohortRequest) other;
    // With no fields, two requests are equal exactly when their retained unknown bytes are equal.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    // Computed on every call rather than cached, and equal to the hash of the unknown bytes.
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The buffer is empty, so replace(0, 2, ...) inserts the prefix at the start and the result is
    // always "GetTwoFactorPromoCohortRequest{}", even when unknown bytes exist.
    return builder.replace(0, 2, "GetTwoFactorPromoCohortRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetTwoFactorPromoCohortRequest, Builder> {
    public Builder() {
    }

    @Override
    public GetTwoFactorPromoCohortRequest build() {
      return new GetTwoFactorPromoCohortRequest(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetTwoFactorPromoCohortRequest extends ProtoAdapter<GetTwoFactorPromoCohortRequest> {
    public ProtoAdapter_GetTwoFactorPromoCohortRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetTwoFactorPromoCohortRequest.class, "type.googleapis.com/squareup.register.api.GetTwoFactorPromoCohortRequest", Syntax.PROTO_2, null, "squareup/register/auth.proto");
    }

    @Override
    public int encodedSize(GetTwoFactorPromoCohortRequest value) {
      // The size is the unknown bytes alone, 0 for a new request.
      int result = 0;
      result += value.unknownFields().size();
      return result;
    }

    @Override
    public void encode(ProtoWriter writer, GetTwoFactorPromoCohortRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, GetTwoFactorPromoCohortRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetTwoFactorPromoCohortRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag is unknown to this type, and each one is read and kept rather than skipped.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetTwoFactorPromoCohortRequest redact(GetTwoFactorPromoCohortRequest value) {
      // Redaction clears the unknown bytes, leaving an empty request.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
