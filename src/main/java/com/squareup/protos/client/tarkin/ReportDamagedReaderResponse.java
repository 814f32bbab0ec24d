/*
 * Holds the server's answer to a damaged-reader report, a nested Status message and a warranty URL
 * string, as a Wire proto2 message. Status is a message type of its own, so field 1 is sized,
 * encoded, decoded and redacted by Status.ADAPTER, while field 2 uses the built-in STRING adapter.
 * Decoding fills a Builder and finishes through build(), the same path a hand-built value takes,
 * and newBuilder() copies the fields back out for edits.
 */
package com.squareup.protos.client.tarkin;

import com.squareup.protos.client.Status;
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
 * The server's verdict on a reported reader: what to tell the seller, and where to get a new one.
 */
public final class ReportDamagedReaderResponse extends Message<ReportDamagedReaderResponse, ReportDamagedReaderResponse.Builder> {
  public static final ProtoAdapter<ReportDamagedReaderResponse> ADAPTER = new ProtoAdapter_ReportDamagedReaderResponse();

  private static final long serialVersionUID = 0L;

  /**
   * What to tell the seller of the reader.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.client.Status#ADAPTER"
  )
  public final Status status;

  /**
   * Where the seller can ask for a replacement.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String warranty_url;

  public ReportDamagedReaderResponse(Status status, String warranty_url) {
    this(status, warranty_url, ByteString.EMPTY);
  }

  /**
   * The status object is stored as given, not copied.
   */
  public ReportDamagedReaderResponse(Status status, String warranty_url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = status;
    this.warranty_url = warranty_url;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.status = status;
    builder.warranty_url = warranty_url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ReportDamagedReaderResponse)) return false;
    ReportDamagedReaderResponse o = (ReportDamagedReaderResponse) other;
    // status is compared through Status.equals, so nested unknown fields inside it also affect
    // equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(status, o.status)
        && Internal.equals(warranty_url, o.warranty_url);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The nested Status hash feeds in as one term, with null counted as 0. With unknown-field
      // hash h, status hash s and URL hash w the result is 37 * (37 * h + s) + w.
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (warranty_url != null ? warranty_url.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (status != null) builder.append(", status=").append(status);
    // status prints through its own toString. The URL is passed through Internal.sanitize, and
    // absent fields are omitted.
    if (warranty_url != null) builder.append(", warranty_url=").append(Internal.sanitize(warranty_url));
    return builder.replace(0, 2, "ReportDamagedReaderResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ReportDamagedReaderResponse, Builder> {
    /**
     * Both fields start null, and build() accepts them that way.
     */
    public Status status;

    public String warranty_url;

    public Builder() {
    }

    public Builder status(Status status) {
      this.status = status;
      return this;
    }

    public Builder warranty_url(String warranty_url) {
      this.warranty_url = warranty_url;
      return this;
    }

    @Override
    public ReportDamagedReaderResponse build() {
      return new ReportDamagedReaderResponse(status, warranty_url, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ReportDamagedReaderResponse extends ProtoAdapter<ReportDamagedReaderResponse> {
    public ProtoAdapter_ReportDamagedReaderResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, ReportDamagedReaderResponse.class, "type.googleapis.com/squareup.client.tarkin.ReportDamagedReaderResponse", Syntax.PROTO_2, null, "squareup/client/tarkin/tarkin.proto");
    }

    @Override
    public int encodedSize(ReportDamagedReaderResponse value) {
      int result = 0;
      // Status is written as a nested length-delimited record: a key byte, a varint length, then
      // the size Status.ADAPTER reports. A null status adds 0.
      result += Status.ADAPTER.encodedSizeWithTag(1, value.status);
      result += ProtoAdapter.STRING.encodedSizeWithTag(2, value.warranty_url);
      result += value.unknownFields().size();
      return result;
    }

    @Override
    public void encode(ProtoWriter writer, ReportDamagedReaderResponse value) throws IOException {
      // Tag order first, then the unknown bytes. The sizes added in encodedSize must describe
      // exactly these writes.
      Status.ADAPTER.encodeWithTag(writer, 1, value.status);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.warranty_url);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ReportDamagedReaderResponse value) throws IOException {
      writer.writeBytes(value.unknownFields());
      // Reversed against the forward encode because the reverse writer fills from the end, which
      // gives the same final bytes.
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.warranty_url);
      Status.ADAPTER.encodeWithTag(writer, 1, value.status);
    }

    @Override
    public ReportDamagedReaderResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A second tag 1 replaces the earlier Status in the builder; the two are not merged.
          case 1: builder.status(Status.ADAPTER.decode(reader)); break;
          case 2: builder.warranty_url(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ReportDamagedReaderResponse redact(ReportDamagedReaderResponse value) {
      Builder builder = value.newBuilder();
      // status is redacted by its own adapter, and only when present. warranty_url is kept as it
      // is, and unknown fields are cleared.
      if (builder.status != null) builder.status = Status.ADAPTER.redact(builder.status);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
