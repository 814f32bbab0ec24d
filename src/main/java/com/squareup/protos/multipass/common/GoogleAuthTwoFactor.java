/*
 * Holds one verification code as a Wire protobuf message and treats that code as sensitive.
 * toString masks the code, and redact removes it. The nested adapter sizes and encodes the message
 * with either a forward or a reverse writer and decodes it through Builder. The unknown fields
 * that the reader collects are attached by build.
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
 * An authenticator-app two-factor method, with a code the person read from the app.
 */
public final class GoogleAuthTwoFactor extends Message<GoogleAuthTwoFactor, GoogleAuthTwoFactor.Builder> {
  /**
   * The adapter is built at class load and passed to the Message superclass by every constructor.
   */
  public static final ProtoAdapter<GoogleAuthTwoFactor> ADAPTER = new ProtoAdapter_GoogleAuthTwoFactor();

  private static final long serialVersionUID = 0L;

  /**
   * The constructor and decode never apply this value, so a missing code stays null.
   */
  public static final String DEFAULT_VERIFICATION_CODE = "";

  /**
   * Flagged redacted. Accordingly, toString hides it and redact clears it.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String verification_code;

  /**
   * This constructor uses empty unknown-field bytes.
   */
  public GoogleAuthTwoFactor(String verification_code) {
    this(verification_code, ByteString.EMPTY);
  }

  public GoogleAuthTwoFactor(String verification_code, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.verification_code = verification_code;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.verification_code = verification_code;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GoogleAuthTwoFactor)) return false;
    GoogleAuthTwoFactor o = (GoogleAuthTwoFactor) other;
    // Two messages whose codes are both null are equal when their unknown bytes match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(verification_code, o.verification_code);
  }

  @Override
  public int hashCode() {
    // A zero result is treated as not yet computed, so the hash is rebuilt and stored in the
    // superclass field.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (verification_code != null ? verification_code.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // A set code prints as a fixed mask. The output is GoogleAuthTwoFactor{verification_code=...}
    // when the code is set, and GoogleAuthTwoFactor{} when it is null, because replace on the
    // empty builder stops at its length.
    if (verification_code != null) builder.append(", verification_code=").append("██");
    return builder.replace(0, 2, "GoogleAuthTwoFactor{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GoogleAuthTwoFactor, Builder> {
    public String verification_code;

    public Builder() {
    }

    public Builder verification_code(String verification_code) {
      this.verification_code = verification_code;
      return this;
    }

    @Override
    public GoogleAuthTwoFactor build() {
      return new GoogleAuthTwoFactor(verification_code, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GoogleAuthTwoFactor extends ProtoAdapter<GoogleAuthTwoFactor> {
    public ProtoAdapter_GoogleAuthTwoFactor() {
      super(FieldEncoding.LENGTH_DELIMITED, GoogleAuthTwoFactor.class, "type.googleapis.com/squareup.multipass.common.GoogleAuthTwoFactor", Syntax.PROTO_2, null, "squareup/multipass/common.proto");
    }

    @Override
    public int encodedSize(GoogleAuthTwoFactor value) {
      int size = 0;
      // A null code adds 0 bytes, so a message with no code and no unknowns has size 0.
      size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.verification_code);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, GoogleAuthTwoFactor value) throws IOException {
      // The code goes first and the unknown bytes after it.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.verification_code);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, GoogleAuthTwoFactor value) throws IOException {
      // The reverse writer prepends, so the unknown bytes are written first to end up after tag 1
      // in the output.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.verification_code);
    }

    @Override
    public GoogleAuthTwoFactor decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token ties endMessageAndGetUnknownFields to this message's span. The loop stops when
      // nextTag returns -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.verification_code(ProtoAdapter.STRING.decode(reader)); break;
          // Tags other than 1 are buffered as unknown fields and re-emitted on encode.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GoogleAuthTwoFactor redact(GoogleAuthTwoFactor value) {
      // The copy keeps nothing: the code becomes null and the unknown bytes are cleared.
      Builder builder = value.newBuilder();
      builder.verification_code = null;
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
