/*
 * Represents the reply to a request for a two-factor verification code as an immutable Wire proto2
 * message with an optional error title, error message and error type. Values are made through the
 * Builder or the constructors, and newBuilder copies a message back into a Builder. The private
 * adapter exposed as ADAPTER converts messages to and from bytes. Decode fills a Builder tag by
 * tag and then calls build, so unrecognised tags and unrecognised enum numbers are kept as unknown
 * fields and written back out on encode.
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

public final class SendVerificationCodeTwoFactorResponse extends Message<SendVerificationCodeTwoFactorResponse, SendVerificationCodeTwoFactorResponse.Builder> {
  /**
   * Single codec for this message: the base Message receives it in the constructor, and callers
   * use it to size, encode, decode and redact.
   */
  public static final ProtoAdapter<SendVerificationCodeTwoFactorResponse> ADAPTER = new ProtoAdapter_SendVerificationCodeTwoFactorResponse();

  private static final long serialVersionUID = 0L;

  /**
   * Proto2 defaults that nothing in this class applies, so a field absent from the wire stays null
   * and readers must fall back to these constants themselves.
   */
  public static final String DEFAULT_ERROR_TITLE = "";

  public static final String DEFAULT_ERROR_MESSAGE = "";

  public static final RegisterErrorTypeScope.RegisterErrorType DEFAULT_REGISTER_ERROR_TYPE = RegisterErrorTypeScope.RegisterErrorType.NO_REASON;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String error_title;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String error_message;

  /**
   * The enum's own adapter writes this field as a varint, and decode keeps any number it cannot
   * map as an unknown field.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.register.api.RegisterErrorTypeScope$RegisterErrorType#ADAPTER"
  )
  public final RegisterErrorTypeScope.RegisterErrorType register_error_type;

  public SendVerificationCodeTwoFactorResponse(String error_title, String error_message,
      RegisterErrorTypeScope.RegisterErrorType register_error_type) {
    this(error_title, error_message, register_error_type, ByteString.EMPTY);
  }

  public SendVerificationCodeTwoFactorResponse(String error_title, String error_message,
      RegisterErrorTypeScope.RegisterErrorType register_error_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.error_title = error_title;
    this.error_message = error_message;
    this.register_error_type = register_error_type;
  }

  /**
   * Copies every field and the unknown-field bytes, so calling build on the returned Builder
   * without changes yields an equal message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.error_title = error_title;
    builder.error_message = error_message;
    builder.register_error_type = register_error_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SendVerificationCodeTwoFactorResponse)) return false;
    SendVerificationCodeTwoFactorResponse o = (SendVerificationCodeTwoFactorResponse) other;
    // Unknown fields take part in equality, so two messages with the same known fields but
    // different preserved unknown tags are not equal; a null field equals only null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(error_title, o.error_title)
        && Internal.equals(error_message, o.error_message)
        && Internal.equals(register_error_type, o.register_error_type);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base-class field, where 0 means not yet computed; a computed value
    // that is itself 0 is simply recomputed on the next call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and then adds the field's hash, or 0 for
      // null, so field order changes the result.
      result = result * 37 + (error_title != null ? error_title.hashCode() : 0);
      result = result * 37 + (error_message != null ? error_message.hashCode() : 0);
      result = result * 37 + (register_error_type != null ? register_error_type.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (error_title != null) builder.append(", error_title=").append(Internal.sanitize(error_title));
    if (error_message != null) builder.append(", error_message=").append(Internal.sanitize(error_message));
    if (register_error_type != null) builder.append(", register_error_type=").append(register_error_type);
    // Every appended part starts with ", ", so replacing the first two characters swaps that
    // separator for the class name and brace; with all fields null the buffer is empty, Java
    // clamps the end index to 0, and the result is "SendVerificationCodeTwoFactorResponse{}".
    return builder.replace(0, 2, "SendVerificationCodeTwoFactorResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SendVerificationCodeTwoFactorResponse, Builder> {
    public String error_title;

    public String error_message;

    public RegisterErrorTypeScope.RegisterErrorType register_error_type;

    public Builder() {
    }

    public Builder error_title(String error_title) {
      this.error_title = error_title;
      return this;
    }

    public Builder error_message(String error_message) {
      this.error_message = error_message;
      return this;
    }

    public Builder register_error_type(RegisterErrorTypeScope.RegisterErrorType register_error_type) {
      this.register_error_type = register_error_type;
      return this;
    }

    @Override
    public SendVerificationCodeTwoFactorResponse build() {
      // Passes on the unknown fields gathered by addUnknownField and addUnknownFields, so the
      // leftovers from decode end up on the built message.
      return new SendVerificationCodeTwoFactorResponse(error_title, error_message,
          register_error_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SendVerificationCodeTwoFactorResponse extends ProtoAdapter<SendVerificationCodeTwoFactorResponse> {
    public ProtoAdapter_SendVerificationCodeTwoFactorResponse() {
      // Marks the message as length-delimited when nested and records its type URL, proto2 syntax
      // and source .proto path; the null argument is the identity value.
      super(FieldEncoding.LENGTH_DELIMITED, SendVerificationCodeTwoFactorResponse.class, "type.googleapis.com/squareup.register.api.SendVerificationCodeTwoFactorResponse", Syntax.PROTO_2, null, "squareup/register/auth.proto");
    }

    @Override
    public int encodedSize(SendVerificationCodeTwoFactorResponse value) {
      int result = 0;
      // A null field adds 0 bytes and encode does not write it, so the size and both encode paths
      // agree on which fields are present.
      result += ProtoAdapter.STRING.encodedSizeWithTag(1, value.error_title);
      result += ProtoAdapter.STRING.encodedSizeWithTag(2, value.error_message);
      result += RegisterErrorTypeScope.RegisterErrorType.ADAPTER.encodedSizeWithTag(3, value.register_error_type);
      result += value.unknownFields().size();
      return result;
    }

    @Override
    public void encode(ProtoWriter writer, SendVerificationCodeTwoFactorResponse value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.error_title);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.error_message);
      RegisterErrorTypeScope.RegisterErrorType.ADAPTER.encodeWithTag(writer, 3, value.register_error_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, SendVerificationCodeTwoFactorResponse value) throws IOException {
      // The reverse writer fills its buffer from the end, so it writes unknown fields first and
      // then the fields from the highest tag down; the finished bytes are in the same order as the
      // forward encode above.
      writer.writeBytes(value.unknownFields());
      RegisterErrorTypeScope.RegisterErrorType.ADAPTER.encodeWithTag(writer, 3, value.register_error_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.error_message);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.error_title);
    }

    @Override
    public SendVerificationCodeTwoFactorResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; if a tag appears twice, the setter
      // overwrites the earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.error_title(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.error_message(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.register_error_type(RegisterErrorTypeScope.RegisterErrorType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no matching constant is kept, not dropped: it is stored as an
              // unknown varint under tag 3, so re-encoding this message still emits it.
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
    public SendVerificationCodeTwoFactorResponse redact(SendVerificationCodeTwoFactorResponse value) {
      // No field here is marked redacted, so redaction only strips the unknown fields and keeps
      // the title, message and error type.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
