/*
 * Returns a single optional boolean flag as an immutable proto2 message, converted to and from
 * protobuf bytes by the nested Wire adapter. Decoding fills a Builder from tag 1 and keeps other
 * tags as unknown bytes, and encoding writes the flag before them. A null flag means the field was
 * absent; DEFAULT_TWO_FACTOR_PROMO is never applied here, so callers decide what absence means.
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

public final class GetTwoFactorPromoCohortResponse extends Message<GetTwoFactorPromoCohortResponse, GetTwoFactorPromoCohortResponse.Builder> {
  public static final ProtoAdapter<GetTwoFactorPromoCohortResponse> ADAPTER = new ProtoAdapter_GetTwoFactorPromoCohortResponse();

  private static final long serialVersionUID = 0L;

  /**
   * Proto2 default exposed for callers; a decoded message without tag 1 still holds null.
   */
  public static final Boolean DEFAULT_TWO_FACTOR_PROMO = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean two_factor_promo;

  /**
   * Starts with no unknown bytes; null leaves the flag absent.
   */
  public GetTwoFactorPromoCohortResponse(Boolean two_factor_promo) {
    this(two_factor_promo, ByteString.EMPTY);
  }

  public GetTwoFactorPromoCohortResponse(Boolean two_factor_promo, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.two_factor_promo = two_factor_promo;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.two_factor_promo = two_factor_promo;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetTwoFactorPromoCohortResponse)) return false;
    GetTwoFactorPromoCohortResponse o = (GetTwoFactorPromoCohortResponse) other;
    // Internal.equals lets a null flag match only another null flag.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(two_factor_promo, o.two_factor_promo);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Boolean hashes are 1231 for true and 1237 for false, and null adds 0, so the three states
      // of the flag give different hashes for the same unknown bytes.
      result = result * 37 + (two_factor_promo != null ? two_factor_promo.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // A null flag is left out, giving "GetTwoFactorPromoCohortResponse{}", while true gives
    // "GetTwoFactorPromoCohortResponse{two_factor_promo=true}".
    if (two_factor_promo != null) builder.append(", two_factor_promo=").append(two_factor_promo);
    return builder.replace(0, 2, "GetTwoFactorPromoCohortResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetTwoFactorPromoCohortResponse, Builder> {
    public Boolean two_factor_promo;

    public Builder() {
    }

    /**
     * Returns the builder so calls can be chained.
     */
    public Builder two_factor_promo(Boolean two_factor_promo) {
      this.two_factor_promo = two_factor_promo;
      return this;
    }

    @Override
    public GetTwoFactorPromoCohortResponse build() {
      return new GetTwoFactorPromoCohortResponse(two_factor_promo, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetTwoFactorPromoCohortResponse extends ProtoAdapter<GetTwoFactorPromoCohortResponse> {
    public ProtoAdapter_GetTwoFactorPromoCohortResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetTwoFactorPromoCohortResponse.class, "type.googleapis.com/squareup.register.api.GetTwoFactorPromoCohortResponse", Syntax.PROTO_2, null, "squareup/register/auth.proto");
    }

    @Override
    public int encodedSize(GetTwoFactorPromoCohortResponse value) {
      int result = 0;
      // Two bytes when set, the key 0x08 followed by 0x00 or 0x01, and nothing when null.
      result += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.two_factor_promo);
      result += value.unknownFields().size();
      return result;
    }

    @Override
    public void encode(ProtoWriter writer, GetTwoFactorPromoCohortResponse value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.two_factor_promo);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, GetTwoFactorPromoCohortResponse value) throws IOException {
      // Unknown bytes are written first so that, with the buffer filled from the end, the flag
      // precedes them in the output.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.two_factor_promo);
    }

    @Override
    public GetTwoFactorPromoCohortResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.two_factor_promo(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetTwoFactorPromoCohortResponse redact(GetTwoFactorPromoCohortResponse value) {
      // Redaction keeps the flag and drops only the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
