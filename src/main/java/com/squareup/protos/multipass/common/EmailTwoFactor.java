/*
 * Holds an email address and a verification code as a Wire protobuf message in which both strings
 * are treated as sensitive. toString never shows their values, and redact clears them. A nested
 * adapter sizes, encodes and decodes the message, with a forward writer and a reverse writer that
 * produce the same byte order. Decoding goes through Builder, and build attaches the unknown
 * fields collected by the reader.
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
 * An email two-factor method: the address that receives codes, and a code the person entered.
 */
public final class EmailTwoFactor extends Message<EmailTwoFactor, EmailTwoFactor.Builder> {
  /**
   * The adapter is created when the class loads, and each constructor hands it to the Message
   * superclass.
   */
  public static final ProtoAdapter<EmailTwoFactor> ADAPTER = new ProtoAdapter_EmailTwoFactor();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing in this class assigns these defaults, so an absent field stays null after decoding.
   */
  public static final String DEFAULT_EMAIL = "";

  public static final String DEFAULT_VERIFICATION_CODE = "";

  /**
   * Marked redacted. To match, toString masks this field and redact sets it to null.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String email;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String verification_code;

  /**
   * This constructor passes empty unknown-field bytes.
   */
  public EmailTwoFactor(String email, String verification_code) {
    this(email, verification_code, ByteString.EMPTY);
  }

  public EmailTwoFactor(String email, String verification_code, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.email = email;
    this.verification_code = verification_code;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.email = email;
    builder.verification_code = verification_code;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EmailTwoFactor)) return false;
    EmailTwoFactor o = (EmailTwoFactor) other;
    // Internal.equals treats two nulls as equal, so two messages with no fields set and no unknown
    // bytes compare equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(email, o.email)
        && Internal.equals(verification_code, o.verification_code);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the superclass field, and zero means it has not been computed yet.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (email != null ? email.hashCode() : 0);
      result = result * 37 + (verification_code != null ? verification_code.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // A set field shows only its name and a fixed mask, never its value, and a null field is
    // omitted.
    if (email != null) builder.append(", email=").append("██");
    if (verification_code != null) builder.append(", verification_code=").append("██");
    // Every entry begins with ", ", and the first two characters are replaced by the class prefix.
    // With both fields set, the output is EmailTwoFactor{email=..., verification_code=...}. With
    // neither set, the builder is empty, replace stops at its length, and the output is
    // EmailTwoFactor{}.
    return builder.replace(0, 2, "EmailTwoFactor{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EmailTwoFactor, Builder> {
    public String email;

    public String verification_code;

    public Builder() {
    }

    public Builder email(String email) {
      this.email = email;
      return this;
    }

    public Builder verification_code(String verification_code) {
      this.verification_code = verification_code;
      return this;
    }

    @Override
    public EmailTwoFactor build() {
      return new EmailTwoFactor(email, verification_code, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EmailTwoFactor extends ProtoAdapter<EmailTwoFactor> {
    public ProtoAdapter_EmailTwoFactor() {
      super(FieldEncoding.LENGTH_DELIMITED, EmailTwoFactor.class, "type.googleapis.com/squareup.multipass.common.EmailTwoFactor", Syntax.PROTO_2, null, "squareup/multipass/common.proto");
    }

    @Override
    public int encodedSize(EmailTwoFactor value) {
      // A null field adds 0 bytes, matching what encode skips.
      int size = 0;
      size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.email);
      size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.verification_code);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, EmailTwoFactor value) throws IOException {
      // Tags are written in ascending order, and the unknown bytes come last.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.email);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.verification_code);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, EmailTwoFactor value) throws IOException {
      // ReverseProtoWriter fills its output from the end backward. Writing the unknown bytes
      // first, then tag 2, then tag 1 gives the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.verification_code);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.email);
    }

    @Override
    public EmailTwoFactor decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields so that it
      // returns the unknown fields read inside this message. nextTag returns -1 at the end of the
      // message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.email(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.verification_code(ProtoAdapter.STRING.decode(reader)); break;
          // An unrecognized tag is read into the reader's unknown-field buffer, so it is not lost.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EmailTwoFactor redact(EmailTwoFactor value) {
      // Starting from newBuilder and then nulling both strings and clearing unknowns leaves a
      // message with nothing set.
      Builder builder = value.newBuilder();
      builder.email = null;
      builder.verification_code = null;
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
