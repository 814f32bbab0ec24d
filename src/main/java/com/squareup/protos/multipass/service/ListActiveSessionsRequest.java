/*
 * Models a request with no fields of its own, so its only content is whatever unknown bytes were
 * decoded or added through the Builder. ADAPTER writes those bytes unchanged, and decoding keeps
 * every tag it meets as unknown. Two requests are equal exactly when their unknown bytes match,
 * and redact reduces any request to the empty one.
 */
package com.squareup.protos.multipass.service;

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
 * Asks how many sessions of the person of the session are active.
 */
public final class ListActiveSessionsRequest extends Message<ListActiveSessionsRequest, ListActiveSessionsRequest.Builder> {
  public static final ProtoAdapter<ListActiveSessionsRequest> ADAPTER = new ProtoAdapter_ListActiveSessionsRequest();

  private static final long serialVersionUID = 0L;

  public ListActiveSessionsRequest() {
    this(ByteString.EMPTY);
  }

  public ListActiveSessionsRequest(ByteString unknownFields) {
    // With no fields to set, the unknown bytes are the whole state.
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
    if (!(other instanceof ListActiveSessionsRequest)) return false;
    ListActiveSessionsRequest o = (ListActiveSessionsRequest) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    // Unlike the other messages in this package, the result is not cached in super.hashCode; it is
    // just the hash of the unknown bytes.
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The buffer is empty, so replace(0, 2, ...) only inserts the prefix. The result is always
    // "ListActiveSessionsRequest{}", whether or not there are unknown bytes.
    return builder.replace(0, 2, "ListActiveSessionsRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ListActiveSessionsRequest, Builder> {
    public Builder() {
    }

    @Override
    public ListActiveSessionsRequest build() {
      return new ListActiveSessionsRequest(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ListActiveSessionsRequest extends ProtoAdapter<ListActiveSessionsRequest> {
    public ProtoAdapter_ListActiveSessionsRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, ListActiveSessionsRequest.class, "type.googleapis.com/squareup.multipass.service.ListActiveSessionsRequest", Syntax.PROTO_2, null, "squareup/multipass/service.proto");
    }

    @Override
    public int encodedSize(ListActiveSessionsRequest value) {
      // The size is just the unknown byte count, so an empty request encodes to zero bytes.
      int size = 0;
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, ListActiveSessionsRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ListActiveSessionsRequest value) throws IOException {
      // With only one part, the forward and reverse writers produce the same bytes.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ListActiveSessionsRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag lands here, because the message defines none.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ListActiveSessionsRequest redact(ListActiveSessionsRequest value) {
      Builder builder = value.newBuilder();
      // Clearing the unknown bytes leaves an empty request, equal to new
      // ListActiveSessionsRequest().
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
