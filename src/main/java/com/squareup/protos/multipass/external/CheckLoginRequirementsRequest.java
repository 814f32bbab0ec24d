/*
 * Holds one immutable request with three optional strings (alias, captcha token and captcha type)
 * and any wire bytes it does not model. The nested Builder collects values, and build() freezes
 * them into a new instance; newBuilder() copies an instance back into a builder for edits. The
 * private adapter, shared as ADAPTER and handed to each instance by the constructor, sizes,
 * encodes, decodes and redacts the message as proto2 fields 1 to 3. Unknown fields pass from
 * decode into the builder and out again on encode, so they survive a round trip.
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
 * Asks what logging in with an alias (an email address or a phone number) requires.
 */
public final class CheckLoginRequirementsRequest extends Message<CheckLoginRequirementsRequest, CheckLoginRequirementsRequest.Builder> {
  /**
   * One adapter serves every instance; each constructor passes it to Message, which uses it to
   * serialize that instance.
   */
  public static final ProtoAdapter<CheckLoginRequirementsRequest> ADAPTER = new ProtoAdapter_CheckLoginRequirementsRequest();

  private static final long serialVersionUID = 0L;

  /**
   * The constructor and decode never substitute this value, so an absent alias stays null; callers
   * must apply the default themselves.
   */
  public static final String DEFAULT_ALIAS = "";

  public static final String DEFAULT_CAPTCHA_TOKEN = "";

  public static final String DEFAULT_CAPTCHA_TYPE = "";

  /**
   * Marked redacted, so toString masks this field and redact() drops it.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String alias;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String captcha_token;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String captcha_type;

  public CheckLoginRequirementsRequest(String alias, String captcha_token, String captcha_type) {
    this(alias, captcha_token, captcha_type, ByteString.EMPTY);
  }

  public CheckLoginRequirementsRequest(String alias, String captcha_token, String captcha_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.alias = alias;
    this.captcha_token = captcha_token;
    this.captcha_type = captcha_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.alias = alias;
    builder.captcha_token = captcha_token;
    builder.captcha_type = captcha_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CheckLoginRequirementsRequest)) return false;
    CheckLoginRequirementsRequest o = (CheckLoginRequirementsRequest) other;
    // Unknown fields count toward equality, so two requests with the same three strings but
    // different unrecognized bytes are unequal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(alias, o.alias)
        && Internal.equals(captcha_token, o.captcha_token)
        && Internal.equals(captcha_type, o.captcha_type);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, and 0 means not yet computed, so a hash that
    // really is 0 is recomputed on each call. Each field folds in as result*37 plus its hash, and
    // null counts as 0.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (alias != null ? alias.hashCode() : 0);
      result = result * 37 + (captcha_token != null ? captcha_token.hashCode() : 0);
      result = result * 37 + (captcha_type != null ? captcha_type.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Redacted fields print a fixed placeholder instead of their value, so logging a request does
    // not show the alias or captcha token.
    if (alias != null) builder.append(", alias=").append("██");
    if (captcha_token != null) builder.append(", captcha_token=").append("██");
    if (captcha_type != null) builder.append(", captcha_type=").append(Internal.sanitize(captcha_type));
    // Each present field appends a leading ", ", and replacing the first two characters turns that
    // separator into the class prefix. With only captcha_type "v" set, ", captcha_type=v" becomes
    // "CheckLoginRequirementsRequest{captcha_type=v}". With nothing set, the empty buffer becomes
    // "CheckLoginRequirementsRequest{}".
    return builder.replace(0, 2, "CheckLoginRequirementsRequest{").append('}').toString();
  }

  /**
   * A mutable counterpart with public fields. The setters return the builder for chaining and
   * check nothing, so any field may stay null.
   */
  public static final class Builder extends Message.Builder<CheckLoginRequirementsRequest, Builder> {
    public String alias;

    public String captcha_token;

    public String captcha_type;

    public Builder() {
    }

    public Builder alias(String alias) {
      this.alias = alias;
      return this;
    }

    public Builder captcha_token(String captcha_token) {
      this.captcha_token = captcha_token;
      return this;
    }

    public Builder captcha_type(String captcha_type) {
      this.captcha_type = captcha_type;
      return this;
    }

    @Override
    public CheckLoginRequirementsRequest build() {
      return new CheckLoginRequirementsRequest(alias, captcha_token, captcha_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CheckLoginRequirementsRequest extends ProtoAdapter<CheckLoginRequirementsRequest> {
    public ProtoAdapter_CheckLoginRequirementsRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, CheckLoginRequirementsRequest.class, "type.googleapis.com/squareup.multipass.external.CheckLoginRequirementsRequest", Syntax.PROTO_2, null, "squareup/multipass/external.proto");
    }

    @Override
    public int encodedSize(CheckLoginRequirementsRequest value) {
      int size = 0;
      // A null field adds 0 bytes, which matches encode writing nothing for null. The stored
      // unknown bytes are counted as they are.
      size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.alias);
      size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.captcha_token);
      size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.captcha_type);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, CheckLoginRequirementsRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.alias);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.captcha_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.captcha_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, CheckLoginRequirementsRequest value) throws IOException {
      // The reverse writer fills its buffer from the end. Writing unknown bytes first and the
      // fields from 3 down to 1 gives the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.captcha_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.captcha_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.alias);
    }

    @Override
    public CheckLoginRequirementsRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessageAndGetUnknownFields after the
      // loop, and nextTag returns -1 at the end of this message. A repeated tag overwrites the
      // earlier value, so the last one wins.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.alias(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.captcha_token(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.captcha_type(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CheckLoginRequirementsRequest redact(CheckLoginRequirementsRequest value) {
      Builder builder = value.newBuilder();
      // Only the two redacted fields are nulled, and captcha_type is kept. Unknown fields are
      // cleared because their content cannot be inspected.
      builder.alias = null;
      builder.captcha_token = null;
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
