/*
 * Carries a new password as a proto2 message with a single optional string field, which is null
 * when absent. The private adapter encodes the field and passes through any unrecognised tags.
 * Because the field is marked redacted, toString never shows its text and redact() removes it.
 * Values come from the constructors or the Builder, and decode() fills a Builder before calling
 * build().
 */
package com.squareup.protos.multipass.external;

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
 * Sets a new password for the person of the session.
 */
public final class ChangePasswordRequest extends Message<ChangePasswordRequest, ChangePasswordRequest.Builder> {
  public static final ProtoAdapter<ChangePasswordRequest> ADAPTER = new ProtoAdapter_ChangePasswordRequest();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_PASSWORD = "";

  /**
   * The redacted flag is what makes toString mask this field and what redact() clears.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String password;

  /**
   * Starts with no unknown bytes; decode() goes through the two-argument form to keep unrecognised
   * tags.
   */
  public ChangePasswordRequest(String password) {
    this(password, ByteString.EMPTY);
  }

  public ChangePasswordRequest(String password, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.password = password;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.password = password;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChangePasswordRequest)) return false;
    ChangePasswordRequest o = (ChangePasswordRequest) other;
    // Compares the password text directly through Internal.equals, which treats two nulls as
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(password, o.password);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Hash cached after the first call; a null password counts as 0 in the sum.
      result = result * 37 + (password != null ? password.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // A null password adds nothing and prints "ChangePasswordRequest{}"; any non-null value, even
    // an empty one, prints only the mask.
    if (password != null) builder.append(", password=").append("██");
    return builder.replace(0, 2, "ChangePasswordRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ChangePasswordRequest, Builder> {
    public String password;

    public Builder() {
    }

    public Builder password(String password) {
      this.password = password;
      return this;
    }

    @Override
    public ChangePasswordRequest build() {
      return new ChangePasswordRequest(password, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ChangePasswordRequest extends ProtoAdapter<ChangePasswordRequest> {
    public ProtoAdapter_ChangePasswordRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, ChangePasswordRequest.class, "type.googleapis.com/squareup.multipass.external.ChangePasswordRequest", Syntax.PROTO_2, null, "squareup/multipass/external.proto");
    }

    @Override
    public int encodedSize(ChangePasswordRequest value) {
      int size = 0;
      // A null password takes 0 bytes and is not written. An empty string still has a non-null
      // value, so it is encoded with its tag and a zero length.
      size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.password);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, ChangePasswordRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.password);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ChangePasswordRequest value) throws IOException {
      writer.writeBytes(value.unknownFields());
      // With a single field, the reverse writer only needs the unknown bytes written before the
      // password to match the forward layout.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.password);
    }

    @Override
    public ChangePasswordRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 replaces the earlier value through the builder setter, so the last
          // password on the wire wins.
          case 1: builder.password(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ChangePasswordRequest redact(ChangePasswordRequest value) {
      Builder builder = value.newBuilder();
      // Nulls the password and drops unknown bytes; the result encodes to no bytes at all.
      builder.password = null;
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
