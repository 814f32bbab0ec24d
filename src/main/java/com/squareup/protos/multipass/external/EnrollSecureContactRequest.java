/*
 * Wraps a single optional TwoFactorDetails message as field 1 of an immutable proto2 message,
 * together with unrecognized wire bytes. The Builder and newBuilder() convert between mutable and
 * frozen forms. The private adapter sizes, encodes and decodes the nested message through
 * TwoFactorDetails.ADAPTER. Redaction is delegated to that adapter too, so what gets hidden
 * depends on the nested type.
 */
package com.squareup.protos.multipass.external;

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

/**
 * Makes a two-factor method the secure contact of the person.
 */
public final class EnrollSecureContactRequest extends Message<EnrollSecureContactRequest, EnrollSecureContactRequest.Builder> {
  public static final ProtoAdapter<EnrollSecureContactRequest> ADAPTER = new ProtoAdapter_EnrollSecureContactRequest();

  private static final long serialVersionUID = 0L;

  /**
   * The nested message is held by reference, and the constructor and newBuilder pass it along
   * without making a copy of their own.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.multipass.common.TwoFactorDetails#ADAPTER"
  )
  public final TwoFactorDetails two_factor_details;

  public EnrollSecureContactRequest(TwoFactorDetails two_factor_details) {
    this(two_factor_details, ByteString.EMPTY);
  }

  public EnrollSecureContactRequest(TwoFactorDetails two_factor_details, ByteString unknownFields) {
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
    if (!(other instanceof EnrollSecureContactRequest)) return false;
    EnrollSecureContactRequest o = (EnrollSecureContactRequest) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(two_factor_details, o.two_factor_details);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Folds in the nested message's own hashCode, so this hash changes whenever the nested
      // message's hash does.
      result = result * 37 + (two_factor_details != null ? two_factor_details.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Uses the nested message's own toString, so whatever it prints or masks shows up here
    // unchanged.
    if (two_factor_details != null) builder.append(", two_factor_details=").append(two_factor_details);
    return builder.replace(0, 2, "EnrollSecureContactRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EnrollSecureContactRequest, Builder> {
    public TwoFactorDetails two_factor_details;

    public Builder() {
    }

    public Builder two_factor_details(TwoFactorDetails two_factor_details) {
      this.two_factor_details = two_factor_details;
      return this;
    }

    @Override
    public EnrollSecureContactRequest build() {
      return new EnrollSecureContactRequest(two_factor_details, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EnrollSecureContactRequest extends ProtoAdapter<EnrollSecureContactRequest> {
    public ProtoAdapter_EnrollSecureContactRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, EnrollSecureContactRequest.class, "type.googleapis.com/squareup.multipass.external.EnrollSecureContactRequest", Syntax.PROTO_2, null, "squareup/multipass/external.proto");
    }

    @Override
    public int encodedSize(EnrollSecureContactRequest value) {
      int size = 0;
      // For a nested message this size covers the tag, the length prefix and the nested bytes. A
      // null field contributes 0.
      size += TwoFactorDetails.ADAPTER.encodedSizeWithTag(1, value.two_factor_details);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, EnrollSecureContactRequest value) throws IOException {
      TwoFactorDetails.ADAPTER.encodeWithTag(writer, 1, value.two_factor_details);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, EnrollSecureContactRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
      TwoFactorDetails.ADAPTER.encodeWithTag(writer, 1, value.two_factor_details);
    }

    @Override
    public EnrollSecureContactRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The nested adapter reads a length-delimited sub-message. A second tag 1 replaces the
          // first value, because the setter overwrites it.
          case 1: builder.two_factor_details(TwoFactorDetails.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EnrollSecureContactRequest redact(EnrollSecureContactRequest value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the nested message only when it is present, so an absent field
      // stays absent and a present one is replaced by its redacted copy.
      if (builder.two_factor_details != null) builder.two_factor_details = TwoFactorDetails.ADAPTER.redact(builder.two_factor_details);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
