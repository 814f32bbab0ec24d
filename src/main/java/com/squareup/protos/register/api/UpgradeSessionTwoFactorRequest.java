/*
 * Wraps a single nested TwoFactorDetails value as an immutable Wire proto2 request message, with a
 * Builder and a private adapter exposed as ADAPTER. Sizing, encoding and decoding of the nested
 * value are delegated to TwoFactorDetails.ADAPTER under tag 1. Redaction recurses into that value,
 * so the nested message's own redaction rules apply. Unknown tags are kept through decode and
 * written back on encode.
 */
package com.squareup.protos.register.api;

import com.squareup.protos.multipass.common.TwoFactorDetails;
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

public final class UpgradeSessionTwoFactorRequest extends Message<UpgradeSessionTwoFactorRequest, UpgradeSessionTwoFactorRequest.Builder> {
  public static final ProtoAdapter<UpgradeSessionTwoFactorRequest> ADAPTER = new ProtoAdapter_UpgradeSessionTwoFactorRequest();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.multipass.common.TwoFactorDetails#ADAPTER"
  )
  public final TwoFactorDetails two_factor_details;

  public UpgradeSessionTwoFactorRequest(TwoFactorDetails two_factor_details) {
    this(two_factor_details, ByteString.EMPTY);
  }

  public UpgradeSessionTwoFactorRequest(TwoFactorDetails two_factor_details, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.two_factor_details = two_factor_details;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.two_factor_details = two_factor_details;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpgradeSessionTwoFactorRequest)) return false;
    UpgradeSessionTwoFactorRequest o = (UpgradeSessionTwoFactorRequest) other;
    // Equality delegates to TwoFactorDetails.equals, so it is as deep as that class makes it, plus
    // a byte comparison of the unknown fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(two_factor_details, o.two_factor_details);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base-class field, where 0 means not computed; the nested message's
    // hash is folded in as unknownHash*37 + detailsHash.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (two_factor_details != null ? two_factor_details.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The nested message is printed through its own toString, so any masking it applies to its
    // fields carries over here.
    if (two_factor_details != null) builder.append(", two_factor_details=").append(two_factor_details);
    // With two_factor_details null the buffer is empty and the result is
    // "UpgradeSessionTwoFactorRequest{}".
    return builder.replace(0, 2, "UpgradeSessionTwoFactorRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpgradeSessionTwoFactorRequest, Builder> {
    public TwoFactorDetails two_factor_details;

    public Builder() {
    }

    public Builder two_factor_details(TwoFactorDetails two_factor_details) {
      this.two_factor_details = two_factor_details;
      return this;
    }

    @Override
    public UpgradeSessionTwoFactorRequest build() {
      return new UpgradeSessionTwoFactorRequest(two_factor_details, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpgradeSessionTwoFactorRequest extends ProtoAdapter<UpgradeSessionTwoFactorRequest> {
    public ProtoAdapter_UpgradeSessionTwoFactorRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, UpgradeSessionTwoFactorRequest.class, "type.googleapis.com/squareup.register.api.UpgradeSessionTwoFactorRequest", Syntax.PROTO_2, null, "squareup/register/auth.proto");
    }

    @Override
    public int encodedSize(UpgradeSessionTwoFactorRequest value) {
      int result = 0;
      // For a message field the size covers the tag, a length prefix and the nested encoded size;
      // a null value adds 0.
      result += TwoFactorDetails.ADAPTER.encodedSizeWithTag(1, value.two_factor_details);
      result += value.unknownFields().size();
      return result;
    }

    @Override
    public void encode(ProtoWriter writer, UpgradeSessionTwoFactorRequest value) throws IOException {
      TwoFactorDetails.ADAPTER.encodeWithTag(writer, 1, value.two_factor_details);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, UpgradeSessionTwoFactorRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
      // With only one known field, the reverse encoding differs from the forward one only in
      // writing the unknown fields before that field.
      TwoFactorDetails.ADAPTER.encodeWithTag(writer, 1, value.two_factor_details);
    }

    @Override
    public UpgradeSessionTwoFactorRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 replaces the earlier nested value rather than merging the two.
          case 1: builder.two_factor_details(TwoFactorDetails.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpgradeSessionTwoFactorRequest redact(UpgradeSessionTwoFactorRequest value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the nested message when one is present and leaves a null value as
      // null; the unknown fields are then dropped.
      if (builder.two_factor_details != null) builder.two_factor_details = TwoFactorDetails.ADAPTER.redact(builder.two_factor_details);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
