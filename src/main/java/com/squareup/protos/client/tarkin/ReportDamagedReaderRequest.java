/*
 * Carries a merchant token, a reader model and a blob of tamper data as a Wire proto2 message,
 * with sizing, encoding, decoding and redaction in the nested adapter. The reader model reuses
 * CardData.ReaderType and its adapter, so reader numbers here match the ones in CardData. Values
 * arrive either from Builder through build(), or from bytes through decode(), which fills a
 * Builder one tag at a time and then calls build(). All three fields may be null, and nothing here
 * checks that any of them is set.
 */
package com.squareup.protos.client.tarkin;

import com.squareup.protos.client.bills.CardData;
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
 * Reports a reader whose tamper sensors went off, with the reader's own record of it.
 */
public final class ReportDamagedReaderRequest extends Message<ReportDamagedReaderRequest, ReportDamagedReaderRequest.Builder> {
  public static final ProtoAdapter<ReportDamagedReaderRequest> ADAPTER = new ProtoAdapter_ReportDamagedReaderRequest();

  private static final long serialVersionUID = 0L;

  /**
   * The merchant whose reader it is.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String merchant_token;

  /**
   * The model of the reader.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.client.bills.CardData$ReaderType#ADAPTER"
  )
  public final CardData.ReaderType reader_type;

  /**
   * The tamper data as the reader gave it.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString tamper_data_message_bytes;

  /**
   * A message made with this constructor carries no unknown fields.
   */
  public ReportDamagedReaderRequest(String merchant_token, CardData.ReaderType reader_type, ByteString tamper_data_message_bytes) {
    this(merchant_token, reader_type, tamper_data_message_bytes, ByteString.EMPTY);
  }

  public ReportDamagedReaderRequest(String merchant_token, CardData.ReaderType reader_type, ByteString tamper_data_message_bytes, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.merchant_token = merchant_token;
    this.reader_type = reader_type;
    this.tamper_data_message_bytes = tamper_data_message_bytes;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.merchant_token = merchant_token;
    builder.reader_type = reader_type;
    builder.tamper_data_message_bytes = tamper_data_message_bytes;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ReportDamagedReaderRequest)) return false;
    ReportDamagedReaderRequest o = (ReportDamagedReaderRequest) other;
    // Internal.equals accepts nulls on either side. The tamper bytes are compared by content
    // through ByteString.equals, not by identity.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(merchant_token, o.merchant_token)
        && Internal.equals(reader_type, o.reader_type)
        && Internal.equals(tamper_data_message_bytes, o.tamper_data_message_bytes);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Fields are folded in declaration order, each step multiplying by 37, so reordering these
      // lines changes the hash of equal messages across builds.
      result = result * 37 + (merchant_token != null ? merchant_token.hashCode() : 0);
      result = result * 37 + (reader_type != null ? reader_type.hashCode() : 0);
      result = result * 37 + (tamper_data_message_bytes != null ? tamper_data_message_bytes.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Absent fields are left out. merchant_token goes through Internal.sanitize before it is
    // appended, and reader_type prints as its constant name.
    if (merchant_token != null) builder.append(", merchant_token=").append(Internal.sanitize(merchant_token));
    if (reader_type != null) builder.append(", reader_type=").append(reader_type);
    if (tamper_data_message_bytes != null) builder.append(", tamper_data_message_bytes=").append(tamper_data_message_bytes);
    return builder.replace(0, 2, "ReportDamagedReaderRequest{").append('}').toString();
  }

  /**
   * Fields are public and mutable, so they can be set directly, as newBuilder() does, or through
   * the chained setters. build() accepts any of them null.
   */
  public static final class Builder extends Message.Builder<ReportDamagedReaderRequest, Builder> {
    public String merchant_token;

    public CardData.ReaderType reader_type;

    public ByteString tamper_data_message_bytes;

    public Builder() {
    }

    public Builder merchant_token(String merchant_token) {
      this.merchant_token = merchant_token;
      return this;
    }

    public Builder reader_type(CardData.ReaderType reader_type) {
      this.reader_type = reader_type;
      return this;
    }

    public Builder tamper_data_message_bytes(ByteString tamper_data_message_bytes) {
      this.tamper_data_message_bytes = tamper_data_message_bytes;
      return this;
    }

    @Override
    public ReportDamagedReaderRequest build() {
      return new ReportDamagedReaderRequest(merchant_token, reader_type, tamper_data_message_bytes, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ReportDamagedReaderRequest extends ProtoAdapter<ReportDamagedReaderRequest> {
    public ProtoAdapter_ReportDamagedReaderRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, ReportDamagedReaderRequest.class, "type.googleapis.com/squareup.client.tarkin.ReportDamagedReaderRequest", Syntax.PROTO_2, null, "squareup/client/tarkin/tarkin.proto");
    }

    @Override
    public int encodedSize(ReportDamagedReaderRequest value) {
      int result = 0;
      // Each string costs a key byte, a varint length and its UTF-8 bytes, so a 5-character ASCII
      // token adds 1 + 1 + 5 = 7. A 200-byte tamper blob adds 1 + 2 + 200 = 203, because 200 needs
      // two varint bytes.
      result += ProtoAdapter.STRING.encodedSizeWithTag(1, value.merchant_token);
      result += CardData.ReaderType.ADAPTER.encodedSizeWithTag(2, value.reader_type);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.tamper_data_message_bytes);
      result += value.unknownFields().size();
      return result;
    }

    @Override
    public void encode(ProtoWriter writer, ReportDamagedReaderRequest value) throws IOException {
      // Fields go out in tag order, then the unknown bytes. Any field added here must also be
      // added to encodedSize and to the reverse encode.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.merchant_token);
      CardData.ReaderType.ADAPTER.encodeWithTag(writer, 2, value.reader_type);
      ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.tamper_data_message_bytes);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ReportDamagedReaderRequest value) throws IOException {
      // The reverse writer builds from the back, so tag 3 is written before tag 1 here to give the
      // same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.tamper_data_message_bytes);
      CardData.ReaderType.ADAPTER.encodeWithTag(writer, 2, value.reader_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.merchant_token);
    }

    @Override
    public ReportDamagedReaderRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag replaces the earlier value in the builder rather than adding to it.
          case 1: builder.merchant_token(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              builder.reader_type(CardData.ReaderType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognised reader number leaves reader_type null and is stored as an unknown
              // varint under tag 2, so it is written back on re-encoding.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // The bytes are kept as read; this message never parses them.
          case 3: builder.tamper_data_message_bytes(ProtoAdapter.BYTES.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ReportDamagedReaderRequest redact(ReportDamagedReaderRequest value) {
      // merchant_token and the tamper bytes are carried over unchanged, and only the unknown
      // fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
