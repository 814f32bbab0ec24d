/*
 * Defines an immutable request message that carries an idempotence token plus at most one of an
 * email or a phone value, along with its Wire builder and protobuf codec. Callers fill a Builder,
 * and its email and phone setters keep at most one of the pair set. build() then passes the fields
 * and any retained unknown bytes to the constructor, which rejects both aliases being non-null.
 * The nested adapter turns instances into bytes and back. It decodes through the same Builder, so
 * the one-of rule holds, and its redact produces a copy without email, phone or unknown bytes.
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

public final class DeliverPasswordResetEmailRequest extends Message<DeliverPasswordResetEmailRequest, DeliverPasswordResetEmailRequest.Builder> {
  public static final ProtoAdapter<DeliverPasswordResetEmailRequest> ADAPTER = new ProtoAdapter_DeliverPasswordResetEmailRequest();

  private static final long serialVersionUID = 0L;

  /**
   * These default constants are for reference only; the constructor stores a missing field as null
   * rather than substituting these values.
   */
  public static final String DEFAULT_IDEMPOTENCE_TOKEN = "";

  public static final String DEFAULT_EMAIL = "";

  public static final String DEFAULT_PHONE = "";

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 0
  )
  public final String idempotence_token;

  /**
   * Marked redacted, so toString masks it and redact drops it; it shares the alias one-of with
   * phone.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true,
      oneofName = "alias",
      schemaIndex = 1
  )
  public final String email;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true,
      oneofName = "alias",
      schemaIndex = 2
  )
  public final String phone;

  public DeliverPasswordResetEmailRequest(String idempotence_token, String email, String phone) {
    this(idempotence_token, email, phone, ByteString.EMPTY);
  }

  public DeliverPasswordResetEmailRequest(String idempotence_token, String email, String phone, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Builder setters and decode clear the other alias first, so this is reached through the
    // public constructor or through direct assignment of both public builder fields; for example,
    // decoding tag 1 then tag 3 leaves only phone set.
    if (Internal.countNonNull(email, phone) > 1) {
      throw new IllegalArgumentException("at most one of email, phone may be non-null");
    }
    this.idempotence_token = idempotence_token;
    this.email = email;
    this.phone = phone;
  }

  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.idempotence_token = idempotence_token;
    builder.email = email;
    builder.phone = phone;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DeliverPasswordResetEmailRequest)) return false;
    DeliverPasswordResetEmailRequest o = (DeliverPasswordResetEmailRequest) other;
    // Retained unknown bytes count toward equality, so two messages with identical known fields
    // but different unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(idempotence_token, o.idempotence_token)
        && Internal.equals(email, o.email)
        && Internal.equals(phone, o.phone);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base field, with zero meaning not yet computed; a hash that really
    // comes out as zero is recomputed on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (idempotence_token != null ? idempotence_token.hashCode() : 0);
      result = result * 37 + (email != null ? email.hashCode() : 0);
      result = result * 37 + (phone != null ? phone.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field prepends a comma and space, and the final replace swaps those first two
    // characters for the class name; for example, token abc gives
    // DeliverPasswordResetEmailRequest{idempotence_token=abc}, and with nothing set the empty
    // buffer becomes DeliverPasswordResetEmailRequest{}.
    if (idempotence_token != null) builder.append(", idempotence_token=").append(Internal.sanitize(idempotence_token));
    // The email and phone values never reach the text, only a fixed mask, in line with their
    // redacted flag.
    if (email != null) builder.append(", email=██");
    if (phone != null) builder.append(", phone=██");
    return builder.replace(0, 2, "DeliverPasswordResetEmailRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DeliverPasswordResetEmailRequest, Builder> {
    public String idempotence_token;

    public String email;

    public String phone;

    public Builder() {
    }

    public Builder idempotence_token(String idempotence_token) {
      this.idempotence_token = idempotence_token;
      return this;
    }

    /**
     * Sets the value of email, and clears all other oneof fields.
     */
    public Builder email(String email) {
      this.email = email;
      this.phone = null;
      return this;
    }

    /**
     * Sets the value of phone, and clears all other oneof fields.
     */
    public Builder phone(String phone) {
      this.phone = phone;
      this.email = null;
      return this;
    }

    @Override
    public DeliverPasswordResetEmailRequest build() {
      // Public fields assigned directly bypass the setters' clearing, so setting both email and
      // phone that way makes the constructor throw here.
      return new DeliverPasswordResetEmailRequest(idempotence_token, email, phone, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DeliverPasswordResetEmailRequest extends ProtoAdapter<DeliverPasswordResetEmailRequest> {
    public ProtoAdapter_DeliverPasswordResetEmailRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, DeliverPasswordResetEmailRequest.class, "type.googleapis.com/squareup.register.api.DeliverPasswordResetEmailRequest", Syntax.PROTO_2, null, "squareup/register/auth.proto");
    }

    @Override
    public int encodedSize(DeliverPasswordResetEmailRequest value) {
      int size = 0;
      // This must equal exactly what encode writes, field by field: token under tag 2, email under
      // tag 1, phone under tag 3, then the unknown bytes.
      size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.idempotence_token);
      size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.email);
      size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.phone);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, DeliverPasswordResetEmailRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.idempotence_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.email);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.phone);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, DeliverPasswordResetEmailRequest value) throws IOException {
      // The reverse writer fills its buffer back to front, so these calls run in the opposite
      // order and produce the same byte layout as the forward encode, with unknown bytes last.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.phone);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.email);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.idempotence_token);
    }

    @Override
    public DeliverPasswordResetEmailRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. Tags other than 1 to 3 are kept as unknown
      // fields and written back out on encode.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.email(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.idempotence_token(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.phone(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DeliverPasswordResetEmailRequest redact(DeliverPasswordResetEmailRequest value) {
      // Starts from a full copy so the idempotence token survives. Only the two redacted aliases
      // and the unknown bytes are dropped, and because both aliases end up null the constructor
      // check always passes.
      Builder builder = value.newBuilder();
      builder.email = null;
      builder.phone = null;
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
