/*
 * Asks for a two-factor verification code to be sent, carrying a nested TwoFactorDetails message
 * and an idempotence token string, and converts it to and from protobuf bytes.
 * TwoFactorDetails.ADAPTER handles sizing, encoding, decoding and redacting the nested message, so
 * this class's wire form and redaction depend on that adapter. Instances are immutable and built
 * through the constructors or Builder, and newBuilder copies one back into a Builder. Tags this
 * class does not recognise survive decoding as unknownFields.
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

public final class SendVerificationCodeTwoFactorRequest extends Message<SendVerificationCodeTwoFactorRequest, SendVerificationCodeTwoFactorRequest.Builder> {
  public static final ProtoAdapter<SendVerificationCodeTwoFactorRequest> ADAPTER = new ProtoAdapter_SendVerificationCodeTwoFactorRequest();

  private static final long serialVersionUID = 0L;

  /**
   * Not applied in this class, so an absent idempotence_token stays null after decode or build.
   */
  public static final String DEFAULT_IDEMPOTENCE_TOKEN = "";

  /**
   * Field 1 is a nested message, written length-delimited inside this one by
   * TwoFactorDetails.ADAPTER.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.multipass.common.TwoFactorDetails#ADAPTER"
  )
  public final TwoFactorDetails two_factor_details;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String idempotence_token;

  public SendVerificationCodeTwoFactorRequest(TwoFactorDetails two_factor_details,
      String idempotence_token) {
    this(two_factor_details, idempotence_token, ByteString.EMPTY);
  }

  /**
   * The unknownFields bytes are kept as given and written back out after the known fields on
   * encode.
   */
  public SendVerificationCodeTwoFactorRequest(TwoFactorDetails two_factor_details,
      String idempotence_token, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.two_factor_details = two_factor_details;
    this.idempotence_token = idempotence_token;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The nested details object is assigned by reference, so the builder and this message refer to
    // the same TwoFactorDetails instance.
    builder.two_factor_details = two_factor_details;
    builder.idempotence_token = idempotence_token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SendVerificationCodeTwoFactorRequest)) return false;
    SendVerificationCodeTwoFactorRequest o = (SendVerificationCodeTwoFactorRequest) other;
    // Internal.equals treats two nulls as equal and otherwise calls equals, so the nested details
    // are compared by TwoFactorDetails's own equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(two_factor_details, o.two_factor_details)
        && Internal.equals(idempotence_token, o.idempotence_token);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      // Starts from the unknown-field hash, then folds in the nested message's hash and the
      // token's hash with a factor of 37 each, using 0 for null; the result is cached in the
      // superclass field.
      result = unknownFields().hashCode();
      result = result * 37 + (two_factor_details != null ? two_factor_details.hashCode() : 0);
      result = result * 37 + (idempotence_token != null ? idempotence_token.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The nested details are printed through their own toString, while the token goes through
    // Internal.sanitize.
    if (two_factor_details != null) builder.append(", two_factor_details=").append(two_factor_details);
    if (idempotence_token != null) builder.append(", idempotence_token=").append(Internal.sanitize(idempotence_token));
    // The first ", " is replaced by the prefix, so with both fields null the output is
    // "SendVerificationCodeTwoFactorRequest{}".
    return builder.replace(0, 2, "SendVerificationCodeTwoFactorRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SendVerificationCodeTwoFactorRequest, Builder> {
    public TwoFactorDetails two_factor_details;

    public String idempotence_token;

    public Builder() {
    }

    public Builder two_factor_details(TwoFactorDetails two_factor_details) {
      this.two_factor_details = two_factor_details;
      return this;
    }

    public Builder idempotence_token(String idempotence_token) {
      this.idempotence_token = idempotence_token;
      return this;
    }

    @Override
    public SendVerificationCodeTwoFactorRequest build() {
      // Hands over the fields as set, and unknown fields collected through addUnknownFields become
      // part of the new message.
      return new SendVerificationCodeTwoFactorRequest(two_factor_details, idempotence_token, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SendVerificationCodeTwoFactorRequest extends ProtoAdapter<SendVerificationCodeTwoFactorRequest> {
    public ProtoAdapter_SendVerificationCodeTwoFactorRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SendVerificationCodeTwoFactorRequest.class, "type.googleapis.com/squareup.register.api.SendVerificationCodeTwoFactorRequest", Syntax.PROTO_2, null, "squareup/register/auth.proto");
    }

    @Override
    public int encodedSize(SendVerificationCodeTwoFactorRequest value) {
      int result = 0;
      // The nested size covers its key, its length prefix and its body as computed by
      // TwoFactorDetails.ADAPTER, and null details add 0.
      result += TwoFactorDetails.ADAPTER.encodedSizeWithTag(1, value.two_factor_details);
      result += ProtoAdapter.STRING.encodedSizeWithTag(2, value.idempotence_token);
      result += value.unknownFields().size();
      return result;
    }

    @Override
    public void encode(ProtoWriter writer, SendVerificationCodeTwoFactorRequest value) throws IOException {
      // Writes tag 1 and then tag 2, skipping null fields, and finally appends the unknown bytes.
      TwoFactorDetails.ADAPTER.encodeWithTag(writer, 1, value.two_factor_details);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.idempotence_token);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, SendVerificationCodeTwoFactorRequest value) throws IOException {
      // Prepends in reverse, with unknown fields, then tag 2, then tag 1, so the final bytes match
      // the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.idempotence_token);
      TwoFactorDetails.ADAPTER.encodeWithTag(writer, 1, value.two_factor_details);
    }

    @Override
    public SendVerificationCodeTwoFactorRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A second tag 1 replaces the earlier details instead of merging with them.
          case 1: builder.two_factor_details(TwoFactorDetails.ADAPTER.decode(reader)); break;
          case 2: builder.idempotence_token(ProtoAdapter.STRING.decode(reader)); break;
          // Skipped tags are buffered by the reader and attached to the builder after the loop.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SendVerificationCodeTwoFactorRequest redact(SendVerificationCodeTwoFactorRequest value) {
      Builder builder = value.newBuilder();
      // Neither field here is marked redacted, so the token is kept, and the details pass through
      // their own adapter's redact, which decides what inside them to clear.
      if (builder.two_factor_details != null) builder.two_factor_details = TwoFactorDetails.ADAPTER.redact(builder.two_factor_details);
      // Unknown fields are removed from the redacted copy.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
