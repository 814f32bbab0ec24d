/*
 * Holds one optional reader model as a Wire proto2 message and converts it to and from bytes. An
 * instance is immutable: Builder collects a value, and build() freezes it together with any
 * retained unknown fields, while newBuilder() copies them back out for editing. The nested
 * ProtoAdapter_CardData sizes, encodes, decodes and redacts the message, and hands field 1 to
 * ReaderType.ADAPTER. Both constructors pass ADAPTER to the superclass, so every instance carries
 * the adapter that serializes it.
 */
package com.squareup.protos.client.bills;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.ReverseProtoWriter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

/**
 * The card of a bill's tender, as far as the reader that read it.
 */
public final class CardData extends Message<CardData, CardData.Builder> {
  public static final ProtoAdapter<CardData> ADAPTER = new ProtoAdapter_CardData();

  private static final long serialVersionUID = 0L;

  /**
   * The model of reader the card was read with.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.client.bills.CardData$ReaderType#ADAPTER"
  )
  public final CardData.ReaderType reader_type;

  /**
   * A message made with this constructor carries no unknown fields.
   */
  public CardData(CardData.ReaderType reader_type) {
    this(reader_type, ByteString.EMPTY);
  }

  public CardData(CardData.ReaderType reader_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.reader_type = reader_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.reader_type = reader_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CardData)) return false;
    CardData o = (CardData) other;
    // Unknown fields count toward equality, so two messages with the same reader_type but
    // different retained unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(reader_type, o.reader_type);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // hash that really comes out as 0 is recomputed on every call. With unknown-field hash h and
    // reader_type hash k the result is 37 * h + k, with k taken as 0 when reader_type is null.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (reader_type != null ? reader_type.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (reader_type != null) builder.append(", reader_type=").append(reader_type);
    // Each present field is appended after a leading ", ", and replace(0, 2, ...) swaps the first
    // of these for the class prefix. With no field set the builder is empty, replace clamps its
    // end to length 0, and the result is CardData{}.
    return builder.replace(0, 2, "CardData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CardData, Builder> {
    public CardData.ReaderType reader_type;

    public Builder() {
    }

    public Builder reader_type(CardData.ReaderType reader_type) {
      this.reader_type = reader_type;
      return this;
    }

    @Override
    public CardData build() {
      return new CardData(reader_type, super.buildUnknownFields());
    }
  }

  /**
   * The model of reader a card was read with.
   */
  public enum ReaderType implements WireEnum {
    UNKNOWN(0),

    R4(1),

    R6(2),

    R12(3),

    T2(4),

    X2(5),

    ECR(6);

    public static final ProtoAdapter<ReaderType> ADAPTER = new ProtoAdapter_ReaderType();

    private final int value;

    ReaderType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Linear search over the constants. A number with no constant, such as 9, returns null, and
     * the enum adapter then reports it as not found instead of mapping it to UNKNOWN.
     */
    public static ReaderType fromValue(int value) {
      for (ReaderType type : values()) {
        if (type.value == value) return type;
      }
      return null;
    }

    private static final class ProtoAdapter_ReaderType extends EnumAdapter<ReaderType> {
      ProtoAdapter_ReaderType() {
        super(ReaderType.class, Syntax.PROTO_2, ReaderType.UNKNOWN);
      }

      @Override
      protected ReaderType fromValue(int value) {
        return ReaderType.fromValue(value);
      }
    }
  }

  private static final class ProtoAdapter_CardData extends ProtoAdapter<CardData> {
    public ProtoAdapter_CardData() {
      super(FieldEncoding.LENGTH_DELIMITED, CardData.class, "type.googleapis.com/squareup.client.bills.CardData", Syntax.PROTO_2, null, "squareup/client/bills/bills.proto");
    }

    @Override
    public int encodedSize(CardData value) {
      int result = 0;
      // A null reader_type adds 0 bytes. A set one adds a one-byte key for tag 1 plus its value as
      // a varint, so R12 (value 3) adds 2 bytes.
      result += CardData.ReaderType.ADAPTER.encodedSizeWithTag(1, value.reader_type);
      result += value.unknownFields().size();
      return result;
    }

    @Override
    public void encode(ProtoWriter writer, CardData value) throws IOException {
      // Field 1 is written first and the retained unknown bytes after it; the total must match
      // encodedSize.
      CardData.ReaderType.ADAPTER.encodeWithTag(writer, 1, value.reader_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, CardData value) throws IOException {
      // ReverseProtoWriter fills its output from the end toward the start, so these steps run in
      // the reverse order of the forward encode and still give the same bytes.
      writer.writeBytes(value.unknownFields());
      CardData.ReaderType.ADAPTER.encodeWithTag(writer, 1, value.reader_type);
    }

    @Override
    public CardData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message began; endMessageAndGetUnknownFields needs it to close
      // the message and return what was skipped.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // If tag 1 appears more than once, the last decoded value wins.
              builder.reader_type(CardData.ReaderType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A value with no ReaderType constant leaves reader_type null and is kept as an
              // unknown varint under tag 1, so re-encoding writes the number back out.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: reader.readUnknownField(tag); break;
        }
      }
      // Tags handled by readUnknownField are gathered by the reader and attached here, so they
      // survive a decode-then-encode round trip.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CardData redact(CardData value) {
      // reader_type is kept as it is; only the unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
