/*
 * Holds a phone number and a verification code as a Wire protobuf message and treats both strings
 * as sensitive. toString never prints their values, and redact nulls them. The nested adapter
 * offers forward and reverse encoding, which produce identical bytes, and it decodes through
 * Builder. build then attaches the unknown fields gathered by the reader.
 */
package com.squareup.protos.multipass.common;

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
 * A phone two-factor method: the number that receives codes by SMS or voice call, and a
 * code the person entered.
 */
public final class SmsTwoFactor extends Message<SmsTwoFactor, SmsTwoFactor.Builder> {
  /**
   * The adapter is created once at class load and handed to the superclass by both constructors.
   */
  public static final ProtoAdapter<SmsTwoFactor> ADAPTER = new ProtoAdapter_SmsTwoFactor();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are never applied in this class, so a phone or code missing from the input
   * stays null.
   */
  public static final String DEFAULT_PHONE = "";

  public static final String DEFAULT_VERIFICATION_CODE = "";

  /**
   * Marked redacted. toString masks the phone and redact sets it to null.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String phone;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String verification_code;

  /**
   * This constructor passes empty unknown-field bytes.
   */
  public SmsTwoFactor(String phone, String verification_code) {
    this(phone, verification_code, ByteString.EMPTY);
  }

  public SmsTwoFactor(String phone, String verification_code, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.phone = phone;
    this.verification_code = verification_code;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.phone = phone;
    builder.verification_code = verification_code;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SmsTwoFactor)) return false;
    SmsTwoFactor o = (SmsTwoFactor) other;
    // Internal.equals accepts two nulls as equal, and the unknown bytes must match as well.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(phone, o.phone)
        && Internal.equals(verification_code, o.verification_code);
  }

  @Override
  public int hashCode() {
    // The cached value lives in the superclass field, and a zero result is recomputed on every
    // call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (phone != null ? phone.hashCode() : 0);
      result = result * 37 + (verification_code != null ? verification_code.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only field names and a fixed mask are appended, never the phone or code.
    if (phone != null) builder.append(", phone=").append("██");
    if (verification_code != null) builder.append(", verification_code=").append("██");
    // The leading ", " of the first entry is replaced by the prefix. With only the phone set, the
    // output is SmsTwoFactor{phone=...}. With nothing set, it is SmsTwoFactor{}, since replace
    // stops at the empty builder's length.
    return builder.replace(0, 2, "SmsTwoFactor{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SmsTwoFactor, Builder> {
    public String phone;

    public String verification_code;

    public Builder() {
    }

    public Builder phone(String phone) {
      this.phone = phone;
      return this;
    }

    public Builder verification_code(String verification_code) {
      this.verification_code = verification_code;
      return this;
    }

    @Override
    public SmsTwoFactor build() {
      return new SmsTwoFactor(phone, verification_code, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SmsTwoFactor extends ProtoAdapter<SmsTwoFactor> {
    public ProtoAdapter_SmsTwoFactor() {
      super(FieldEncoding.LENGTH_DELIMITED, SmsTwoFactor.class, "type.googleapis.com/squareup.multipass.common.SmsTwoFactor", Syntax.PROTO_2, null, "squareup/multipass/common.proto");
    }

    @Override
    public int encodedSize(SmsTwoFactor value) {
      // Null fields add 0 bytes, keeping the size equal to what encode writes.
      int size = 0;
      size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.phone);
      size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.verification_code);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, SmsTwoFactor value) throws IOException {
      // Tag 1 comes before tag 2, and the unknown bytes come last.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.phone);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.verification_code);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, SmsTwoFactor value) throws IOException {
      // The reverse writer builds the output from the end, so the steps run in the opposite order
      // to reach the same bytes as the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.verification_code);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.phone);
    }

    @Override
    public SmsTwoFactor decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned here is needed by endMessageAndGetUnknownFields to collect this
      // message's unknown fields. nextTag gives -1 when the message ends.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.phone(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.verification_code(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognized tags are kept in the reader's buffer and attached to the builder
          // afterward.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SmsTwoFactor redact(SmsTwoFactor value) {
      // Both strings are nulled and the unknown bytes cleared, so the redacted message carries no
      // data.
      Builder builder = value.newBuilder();
      builder.phone = null;
      builder.verification_code = null;
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
