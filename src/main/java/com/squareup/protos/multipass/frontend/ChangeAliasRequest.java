/*
 * Carries one email string as field 1, marked redacted, and converts it to and from wire bytes
 * through ADAPTER. Whether it is built by hand, through Builder, or by decode, it ends in the
 * two-argument constructor, which stores the value as given, null included. toString hides the
 * value and redact clears it to null. Decoding keeps any unrecognized tags as unknown bytes, which
 * encode writes back.
 */
package com.squareup.protos.multipass.frontend;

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
 * Sets a new email address as the alias of the person of the session.
 */
public final class ChangeAliasRequest extends Message<ChangeAliasRequest, ChangeAliasRequest.Builder> {
  public static final ProtoAdapter<ChangeAliasRequest> ADAPTER = new ProtoAdapter_ChangeAliasRequest();

  private static final long serialVersionUID = 0L;

  /**
   * Not applied by any path here. An unset email is null and is not encoded, whereas an empty
   * string is encoded as 2 bytes, a key and a zero length.
   */
  public static final String DEFAULT_EMAIL = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String email;

  public ChangeAliasRequest(String email) {
    this(email, ByteString.EMPTY);
  }

  public ChangeAliasRequest(String email, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.email = email;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.email = email;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChangeAliasRequest)) return false;
    ChangeAliasRequest o = (ChangeAliasRequest) other;
    // Compares the unknown bytes and the email together; a null email and an empty one are not
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(email, o.email);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // With a null email, the result is unknownHash * 37. It is cached in the base-class field
      // unless that value is 0.
      result = result * 37 + (email != null ? email.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only a placeholder stands in for a set email, so logs show that one is present but never its
    // value.
    if (email != null) builder.append(", email=").append("██");
    return builder.replace(0, 2, "ChangeAliasRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ChangeAliasRequest, Builder> {
    public String email;

    public Builder() {
    }

    /**
     * No format or null check is made; whatever is passed is what build stores and encode writes.
     */
    public Builder email(String email) {
      this.email = email;
      return this;
    }

    @Override
    public ChangeAliasRequest build() {
      return new ChangeAliasRequest(email, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ChangeAliasRequest extends ProtoAdapter<ChangeAliasRequest> {
    public ProtoAdapter_ChangeAliasRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, ChangeAliasRequest.class, "type.googleapis.com/squareup.multipass.frontend.ChangeAliasRequest", Syntax.PROTO_2, null, "squareup/multipass/frontend.proto");
    }

    @Override
    public int encodedSize(ChangeAliasRequest value) {
      int size = 0;
      // Example: an 11-character ASCII email costs 1 key byte, 1 length byte and 11 data bytes, so
      // the size is 13 plus the unknown bytes.
      size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.email);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, ChangeAliasRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.email);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ChangeAliasRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
      // Even with one field the order matters: the reverse writer needs the unknown bytes first so
      // that they land after field 1.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.email);
    }

    @Override
    public ChangeAliasRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier value, so the last email on the wire is the
          // one kept.
          case 1: builder.email(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ChangeAliasRequest redact(ChangeAliasRequest value) {
      Builder builder = value.newBuilder();
      // The redacted copy carries no email at all and no unknown bytes, so encoding it writes zero
      // bytes.
      builder.email = null;
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
