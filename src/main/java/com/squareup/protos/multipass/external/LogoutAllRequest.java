/*
 * Defines a message with no declared fields, so its whole content is whatever unknown bytes it was
 * built or decoded with. ADAPTER treats every tag as unknown: decode stores each one as unknown
 * bytes, encode writes those bytes back, and the size is their length. equals and hashCode compare
 * only those bytes, so any two requests made with the no-argument constructor are equal.
 */
package com.squareup.protos.multipass.external;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;

import java.io.IOException;

import okio.ByteString;

/**
 * Ends every session of the person of the session.
 */
public final class LogoutAllRequest extends Message<LogoutAllRequest, LogoutAllRequest.Builder> {
  public static final ProtoAdapter<LogoutAllRequest> ADAPTER = new ProtoAdapter_LogoutAllRequest();

  private static final long serialVersionUID = 0L;

  /**
   * With ByteString.EMPTY the encoded form of this request is zero bytes long.
   */
  public LogoutAllRequest() {
    this(ByteString.EMPTY);
  }

  public LogoutAllRequest(ByteString unknownFields) {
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
    if (!(other instanceof LogoutAllRequest)) return false;
    LogoutAllRequest o = (LogoutAllRequest) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    // Unlike the messages that have fields, this returns the hash of the unknown bytes directly
    // and does not cache it in the base-class field.
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Nothing is ever appended, so replace only inserts the prefix. The result is always
    // LogoutAllRequest{}, even when unknown bytes are present.
    return builder.replace(0, 2, "LogoutAllRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LogoutAllRequest, Builder> {
    public Builder() {
    }

    @Override
    public LogoutAllRequest build() {
      // The only content that reaches the message is unknown bytes added through the base Builder.
      return new LogoutAllRequest(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LogoutAllRequest extends ProtoAdapter<LogoutAllRequest> {
    public ProtoAdapter_LogoutAllRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, LogoutAllRequest.class, "type.googleapis.com/squareup.multipass.external.LogoutAllRequest", Syntax.PROTO_2, null, "squareup/multipass/external.proto");
    }

    @Override
    public int encodedSize(LogoutAllRequest value) {
      int size = 0;
      // Example: a request decoded from an unknown varint field with tag 5 and value 1 keeps those
      // two bytes (key 40, value 1), so the size is 2.
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, LogoutAllRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, LogoutAllRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LogoutAllRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag lands here; the reader holds its bytes until endMessageAndGetUnknownFields
          // hands them over below.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public LogoutAllRequest redact(LogoutAllRequest value) {
      Builder builder = value.newBuilder();
      // Clearing the unknown bytes removes all the content this message has, so the result equals
      // new LogoutAllRequest().
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
