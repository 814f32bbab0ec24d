/*
 * Carries an Error value and an active session count, and converts them to and from protobuf bytes
 * through ADAPTER. The error field is an enum coded as a varint through Error.ADAPTER. When
 * decoding meets a number that Error.ADAPTER does not recognize, it keeps the number as an unknown
 * field under tag 1 instead of failing. Both fields stay null when their tags are absent. The
 * Builder, newBuilder and redact follow the same copy-then-build path as the other messages here.
 */
package com.squareup.protos.multipass.service;

import com.squareup.protos.multipass.external.Error;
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
 * The active sessions of the person; error is null when the call worked.
 */
public final class ListActiveSessionsResponse extends Message<ListActiveSessionsResponse, ListActiveSessionsResponse.Builder> {
  public static final ProtoAdapter<ListActiveSessionsResponse> ADAPTER = new ProtoAdapter_ListActiveSessionsResponse();

  private static final long serialVersionUID = 0L;

  public static final Error DEFAULT_ERROR = Error.NO_ERROR;

  public static final Integer DEFAULT_ACTIVE_SESSION_COUNT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.multipass.external.Error#ADAPTER"
  )
  public final Error error;

  /**
   * A signed 32-bit count. Through INT32, a negative value takes ten bytes on the wire, because
   * protobuf sign-extends int32 varints.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer active_session_count;

  public ListActiveSessionsResponse(Error error, Integer active_session_count) {
    this(error, active_session_count, ByteString.EMPTY);
  }

  public ListActiveSessionsResponse(Error error, Integer active_session_count, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.error = error;
    this.active_session_count = active_session_count;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.error = error;
    builder.active_session_count = active_session_count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ListActiveSessionsResponse)) return false;
    ListActiveSessionsResponse o = (ListActiveSessionsResponse) other;
    // Unknown bytes are compared first, so two responses with equal fields but different
    // unrecognized error numbers are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(error, o.error)
        && Internal.equals(active_session_count, o.active_session_count);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (error != null ? error.hashCode() : 0);
      // Each step multiplies by 37 and then adds, and null fields add 0. The sum is cached in
      // super.hashCode, where 0 means not yet computed.
      result = result * 37 + (active_session_count != null ? active_session_count.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (error != null) builder.append(", error=").append(error);
    // The error prints by its constant name and the count as a number; with error null and a count
    // of 3, the result is "ListActiveSessionsResponse{active_session_count=3}".
    if (active_session_count != null) builder.append(", active_session_count=").append(active_session_count);
    return builder.replace(0, 2, "ListActiveSessionsResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ListActiveSessionsResponse, Builder> {
    public Error error;

    public Integer active_session_count;

    public Builder() {
    }

    public Builder error(Error error) {
      this.error = error;
      return this;
    }

    public Builder active_session_count(Integer active_session_count) {
      this.active_session_count = active_session_count;
      return this;
    }

    @Override
    public ListActiveSessionsResponse build() {
      return new ListActiveSessionsResponse(error, active_session_count, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ListActiveSessionsResponse extends ProtoAdapter<ListActiveSessionsResponse> {
    public ProtoAdapter_ListActiveSessionsResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, ListActiveSessionsResponse.class, "type.googleapis.com/squareup.multipass.service.ListActiveSessionsResponse", Syntax.PROTO_2, null, "squareup/multipass/service.proto");
    }

    @Override
    public int encodedSize(ListActiveSessionsResponse value) {
      int size = 0;
      size += Error.ADAPTER.encodedSizeWithTag(1, value.error);
      // Null fields add nothing, and the total must match what encode writes.
      size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.active_session_count);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, ListActiveSessionsResponse value) throws IOException {
      Error.ADAPTER.encodeWithTag(writer, 1, value.error);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.active_session_count);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ListActiveSessionsResponse value) throws IOException {
      // Written in the reverse of the forward order, so the finished bytes read tag 1, tag 2 and
      // then unknown bytes.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.active_session_count);
      Error.ADAPTER.encodeWithTag(writer, 1, value.error);
    }

    @Override
    public ListActiveSessionsResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // An unrecognized error number is caught rather than rethrown. If the wire value is,
          // say, 99 and Error has no such constant, error stays null and 99 is stored as an
          // unknown varint under tag 1, so re-encoding writes it back.
          case 1: {
            try {
              builder.error(Error.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The int value is widened to long because addUnknownField takes the varint as a
              // long.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // A repeated tag 2 overwrites the earlier count.
          case 2: builder.active_session_count(ProtoAdapter.INT32.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ListActiveSessionsResponse redact(ListActiveSessionsResponse value) {
      Builder builder = value.newBuilder();
      // Neither field is marked redacted, so only the unknown bytes are dropped, including any
      // unrecognized error number kept there.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
