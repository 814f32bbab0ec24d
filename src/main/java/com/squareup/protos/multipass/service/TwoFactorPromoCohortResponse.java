/*
 * Carries one CohortType value under tag 1 and converts it to and from protobuf bytes through
 * ADAPTER. CohortType maps the wire numbers 0, 1 and 2 to its three constants, and its adapter
 * reports any other number as not found. Decoding catches that case and keeps the number as an
 * unknown varint under tag 1, so it survives a decode and re-encode while cohort_type stays null.
 * Unknown bytes count in equals and hashCode, and redact removes them.
 */
package com.squareup.protos.multipass.service;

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
 * The promotion cohort for two-factor enrollment that the person belongs to.
 */
public final class TwoFactorPromoCohortResponse extends Message<TwoFactorPromoCohortResponse, TwoFactorPromoCohortResponse.Builder> {
  public static final ProtoAdapter<TwoFactorPromoCohortResponse> ADAPTER = new ProtoAdapter_TwoFactorPromoCohortResponse();

  private static final long serialVersionUID = 0L;

  public static final TwoFactorPromoCohortResponse.CohortType DEFAULT_COHORT_TYPE = TwoFactorPromoCohortResponse.CohortType.UNKNOWN;

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.multipass.service.TwoFactorPromoCohortResponse$CohortType#ADAPTER"
  )
  public final TwoFactorPromoCohortResponse.CohortType cohort_type;

  public TwoFactorPromoCohortResponse(TwoFactorPromoCohortResponse.CohortType cohort_type) {
    this(cohort_type, ByteString.EMPTY);
  }

  /**
   * cohort_type may be null, either because tag 1 was absent or because its number matched no
   * constant.
   */
  public TwoFactorPromoCohortResponse(TwoFactorPromoCohortResponse.CohortType cohort_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cohort_type = cohort_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cohort_type = cohort_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TwoFactorPromoCohortResponse)) return false;
    TwoFactorPromoCohortResponse o = (TwoFactorPromoCohortResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(cohort_type, o.cohort_type);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Enum hashCode is identity-based, so the cached value is stable within one run of the
      // program but can differ between runs.
      result = result * 37 + (cohort_type != null ? cohort_type.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The constant prints by name, for example
    // "TwoFactorPromoCohortResponse{cohort_type=CONTROL}".
    if (cohort_type != null) builder.append(", cohort_type=").append(cohort_type);
    return builder.replace(0, 2, "TwoFactorPromoCohortResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TwoFactorPromoCohortResponse, Builder> {
    public TwoFactorPromoCohortResponse.CohortType cohort_type;

    public Builder() {
    }

    public Builder cohort_type(TwoFactorPromoCohortResponse.CohortType cohort_type) {
      this.cohort_type = cohort_type;
      return this;
    }

    @Override
    public TwoFactorPromoCohortResponse build() {
      return new TwoFactorPromoCohortResponse(cohort_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TwoFactorPromoCohortResponse extends ProtoAdapter<TwoFactorPromoCohortResponse> {
    public ProtoAdapter_TwoFactorPromoCohortResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, TwoFactorPromoCohortResponse.class, "type.googleapis.com/squareup.multipass.service.TwoFactorPromoCohortResponse", Syntax.PROTO_2, null, "squareup/multipass/service.proto");
    }

    @Override
    public int encodedSize(TwoFactorPromoCohortResponse value) {
      int size = 0;
      // The constant's getValue number is written as a varint, and a null cohort adds no bytes.
      size += TwoFactorPromoCohortResponse.CohortType.ADAPTER.encodedSizeWithTag(1, value.cohort_type);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, TwoFactorPromoCohortResponse value) throws IOException {
      TwoFactorPromoCohortResponse.CohortType.ADAPTER.encodeWithTag(writer, 1, value.cohort_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, TwoFactorPromoCohortResponse value) throws IOException {
      // With one field, the reverse writer only has to put the unknown bytes before it to match
      // the forward order.
      writer.writeBytes(value.unknownFields());
      TwoFactorPromoCohortResponse.CohortType.ADAPTER.encodeWithTag(writer, 1, value.cohort_type);
    }

    @Override
    public TwoFactorPromoCohortResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For example, a wire value of 7 makes CohortType.fromValue return null, so the adapter
          // throws EnumConstantNotFoundException carrying 7. The catch then stores 7 as an unknown
          // varint under tag 1, and cohort_type stays null.
          case 1: {
            try {
              builder.cohort_type(TwoFactorPromoCohortResponse.CohortType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Stored with the same tag and VARINT encoding it arrived with, so encode writes the
              // same tag and number back.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public TwoFactorPromoCohortResponse redact(TwoFactorPromoCohortResponse value) {
      Builder builder = value.newBuilder();
      // Clearing the unknown bytes also drops any unrecognized cohort number kept there.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Each constant holds its wire number, and the number, not the ordinal, is what gets encoded.
   * Reordering the constants leaves the wire format unchanged, but changing a number alters it.
   */
  public enum CohortType implements WireEnum {
    UNKNOWN(0),

    CONTROL(1),

    TREATMENT(2);

    public static final ProtoAdapter<CohortType> ADAPTER = new ProtoAdapter_CohortType();

    private final int value;

    CohortType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Returns null for any number outside 0 to 2, which the adapter turns into
     * EnumConstantNotFoundException during decode.
     */
    public static CohortType fromValue(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return CONTROL;
        case 2: return TREATMENT;
        default: return null;
      }
    }

    /**
     * Connects the library's decode to fromValue above; encoding takes each constant's number from
     * getValue.
     */
    private static final class ProtoAdapter_CohortType extends EnumAdapter<CohortType> {
      ProtoAdapter_CohortType() {
        super(CohortType.class, Syntax.PROTO_2, CohortType.UNKNOWN);
      }

      @Override
      protected CohortType fromValue(int value) {
        return CohortType.fromValue(value);
      }
    }
  }
}
