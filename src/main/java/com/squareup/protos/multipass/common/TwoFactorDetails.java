/*
 * Describes one two-factor method of a person as an immutable proto2 message: a free-text
 * description plus three nested message slots for SMS, email and Google Authenticator. Encoding,
 * decoding and redaction of the nested slots are handed to each nested type's own ADAPTER, so this
 * class only handles tags 1 to 4 and the raw bytes of any other tags. The nested Builder collects
 * fields one by one, either from callers or from the decoder, and build() freezes them together
 * with the unknown bytes. Nothing in this class checks how many of the three method slots are set.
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
 * One two-factor method of a person. Exactly one of sms, email and googleauth is normally set;
 * the code the person entered travels inside it.
 */
public final class TwoFactorDetails extends Message<TwoFactorDetails, TwoFactorDetails.Builder> {
  /**
   * Singleton adapter passed to the superclass by every constructor; the nested slots use their
   * own types' ADAPTER fields in turn.
   */
  public static final ProtoAdapter<TwoFactorDetails> ADAPTER = new ProtoAdapter_TwoFactorDetails();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_DESCRIPTION = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  /**
   * Nested message on tag 2; the bytes on the wire are the length-prefixed encoding made by
   * SmsTwoFactor.ADAPTER.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.multipass.common.SmsTwoFactor#ADAPTER"
  )
  public final SmsTwoFactor sms;

  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.multipass.common.EmailTwoFactor#ADAPTER"
  )
  public final EmailTwoFactor email;

  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.multipass.common.GoogleAuthTwoFactor#ADAPTER"
  )
  public final GoogleAuthTwoFactor googleauth;

  public TwoFactorDetails(String description, SmsTwoFactor sms, EmailTwoFactor email, GoogleAuthTwoFactor googleauth) {
    this(description, sms, email, googleauth, ByteString.EMPTY);
  }

  /**
   * Takes all three method slots without checking them, so a value with none, two or all three set
   * builds and encodes without complaint.
   */
  public TwoFactorDetails(String description, SmsTwoFactor sms, EmailTwoFactor email, GoogleAuthTwoFactor googleauth, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.description = description;
    this.sms = sms;
    this.email = email;
    this.googleauth = googleauth;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.description = description;
    builder.sms = sms;
    builder.email = email;
    builder.googleauth = googleauth;
    builder.addUnknownFields(unknownFields());
    // Passes the nested messages on by reference; they are immutable messages too, so sharing them
    // between this value and the builder is fine.
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TwoFactorDetails)) return false;
    TwoFactorDetails o = (TwoFactorDetails) other;
    // Nested slots are compared with their own equals, so two messages that each hold equal but
    // separate SmsTwoFactor objects are equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(description, o.description)
        && Internal.equals(sms, o.sms)
        && Internal.equals(email, o.email)
        && Internal.equals(googleauth, o.googleauth);
  }

  @Override
  public int hashCode() {
    // Hash cached after the first call, with 0 meaning not computed. Each field is folded in as
    // result * 37 + fieldHash, with 0 for a null field, so swapping which slot holds a value
    // changes the hash.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (sms != null ? sms.hashCode() : 0);
      result = result * 37 + (email != null ? email.hashCode() : 0);
      result = result * 37 + (googleauth != null ? googleauth.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (description != null) builder.append(", description=").append(Internal.sanitize(description));
    // Nested slots are shown through their own toString; this class does no masking of them
    // itself.
    if (sms != null) builder.append(", sms=").append(sms);
    if (email != null) builder.append(", email=").append(email);
    if (googleauth != null) builder.append(", googleauth=").append(googleauth);
    // Drops the leading ", " of the first set field; an all-null message prints as
    // "TwoFactorDetails{}".
    return builder.replace(0, 2, "TwoFactorDetails{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TwoFactorDetails, Builder> {
    public String description;

    public SmsTwoFactor sms;

    public EmailTwoFactor email;

    public GoogleAuthTwoFactor googleauth;

    public Builder() {
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder sms(SmsTwoFactor sms) {
      this.sms = sms;
      return this;
    }

    public Builder email(EmailTwoFactor email) {
      this.email = email;
      return this;
    }

    public Builder googleauth(GoogleAuthTwoFactor googleauth) {
      this.googleauth = googleauth;
      return this;
    }

    @Override
    public TwoFactorDetails build() {
      return new TwoFactorDetails(description, sms, email, googleauth, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TwoFactorDetails extends ProtoAdapter<TwoFactorDetails> {
    public ProtoAdapter_TwoFactorDetails() {
      super(FieldEncoding.LENGTH_DELIMITED, TwoFactorDetails.class, "type.googleapis.com/squareup.multipass.common.TwoFactorDetails", Syntax.PROTO_2, null, "squareup/multipass/common.proto");
    }

    @Override
    public int encodedSize(TwoFactorDetails value) {
      int size = 0;
      size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.description);
      // The size for a nested slot covers its tag, its length prefix and its body, and is 0 when
      // the slot is null.
      size += SmsTwoFactor.ADAPTER.encodedSizeWithTag(2, value.sms);
      size += EmailTwoFactor.ADAPTER.encodedSizeWithTag(3, value.email);
      size += GoogleAuthTwoFactor.ADAPTER.encodedSizeWithTag(4, value.googleauth);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, TwoFactorDetails value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.description);
      SmsTwoFactor.ADAPTER.encodeWithTag(writer, 2, value.sms);
      EmailTwoFactor.ADAPTER.encodeWithTag(writer, 3, value.email);
      GoogleAuthTwoFactor.ADAPTER.encodeWithTag(writer, 4, value.googleauth);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, TwoFactorDetails value) throws IOException {
      writer.writeBytes(value.unknownFields());
      // Fields are written highest tag first because the reverse writer fills from the end, so the
      // final bytes come out in ascending tag order with unknown bytes last.
      GoogleAuthTwoFactor.ADAPTER.encodeWithTag(writer, 4, value.googleauth);
      EmailTwoFactor.ADAPTER.encodeWithTag(writer, 3, value.email);
      SmsTwoFactor.ADAPTER.encodeWithTag(writer, 2, value.sms);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.description);
    }

    @Override
    public TwoFactorDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Each nested tag decodes a whole sub-message through the nested adapter. A repeated tag
      // replaces the earlier sub-message rather than merging with it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.sms(SmsTwoFactor.ADAPTER.decode(reader)); break;
          case 3: builder.email(EmailTwoFactor.ADAPTER.decode(reader)); break;
          case 4: builder.googleauth(GoogleAuthTwoFactor.ADAPTER.decode(reader)); break;
          // Stores unrecognised tags in the reader's buffer; endMessageAndGetUnknownFields below
          // hands them to the builder.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public TwoFactorDetails redact(TwoFactorDetails value) {
      Builder builder = value.newBuilder();
      // Each present slot is replaced with its own adapter's redacted copy, so secrets inside
      // nested messages are removed by their types. The description is kept, and unknown bytes are
      // dropped below.
      if (builder.sms != null) builder.sms = SmsTwoFactor.ADAPTER.redact(builder.sms);
      if (builder.email != null) builder.email = EmailTwoFactor.ADAPTER.redact(builder.email);
      if (builder.googleauth != null) builder.googleauth = GoogleAuthTwoFactor.ADAPTER.redact(builder.googleauth);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
