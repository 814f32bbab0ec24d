/*
 * Holds the proof that a device already passed two-factor authentication for a person, as an
 * immutable proto2 message with two optional string fields. Values are made through the
 * constructors or the nested Builder, and the private adapter turns them into wire bytes and back.
 * Decoding fills a Builder tag by tag and then calls build(). Any field this class does not know
 * is kept as raw bytes, so re-encoding writes it back out. Only the device token is treated as
 * secret: toString masks it and redact drops it.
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
 * Proof that this device completed two-factor authentication for a person. Sent back with a
 * later login so that it can skip the second factor.
 */
public final class TrustedDeviceDetails extends Message<TrustedDeviceDetails, TrustedDeviceDetails.Builder> {
  /**
   * Shared, stateless adapter; every instance hands it to the Message superclass, so encoding,
   * decoding and redaction for this type all run through one object.
   */
  public static final ProtoAdapter<TrustedDeviceDetails> ADAPTER = new ProtoAdapter_TrustedDeviceDetails();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_PERSON_TOKEN = "";

  public static final String DEFAULT_TRUSTED_DEVICE_TOKEN = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String person_token;

  /**
   * Marked redacted, which is why toString prints a fixed mask instead of this value and why
   * redact() sets it to null.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String trusted_device_token;

  public TrustedDeviceDetails(String person_token, String trusted_device_token) {
    this(person_token, trusted_device_token, ByteString.EMPTY);
  }

  /**
   * The constructor that build() and decode() reach; unknownFields holds the bytes of any tags the
   * adapter did not recognise, and they are written back on encode.
   */
  public TrustedDeviceDetails(String person_token, String trusted_device_token, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.person_token = person_token;
    this.trusted_device_token = trusted_device_token;
  }

  @Override
  public Builder newBuilder() {
    // Copies both tokens and the unknown bytes, so newBuilder().build() gives a message equal to
    // this one.
    Builder builder = new Builder();
    builder.person_token = person_token;
    builder.trusted_device_token = trusted_device_token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof TrustedDeviceDetails)) return false;
    TrustedDeviceDetails o = (TrustedDeviceDetails) other;
    // Unknown bytes count too, so two messages with the same tokens but different unrecognised
    // tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(person_token, o.person_token)
        && Internal.equals(trusted_device_token, o.trusted_device_token);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the superclass field, with 0 meaning not yet computed. Fields are
    // final, so the cache never goes stale; a hash that really works out to 0 is just recomputed
    // on each call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (person_token != null ? person_token.hashCode() : 0);
      result = result * 37 + (trusted_device_token != null ? trusted_device_token.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each set field adds a leading ", ". The replace at the end swaps the first two characters
    // for the class prefix, so only person_token set gives
    // "TrustedDeviceDetails{person_token=...}". With no field set, the builder is empty and the
    // prefix alone gives "TrustedDeviceDetails{}".
    if (person_token != null) builder.append(", person_token=").append(Internal.sanitize(person_token));
    if (trusted_device_token != null) builder.append(", trusted_device_token=").append("██");
    return builder.replace(0, 2, "TrustedDeviceDetails{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<TrustedDeviceDetails, Builder> {
    public String person_token;

    public String trusted_device_token;

    public Builder() {
    }

    public Builder person_token(String person_token) {
      this.person_token = person_token;
      return this;
    }

    public Builder trusted_device_token(String trusted_device_token) {
      this.trusted_device_token = trusted_device_token;
      return this;
    }

    @Override
    public TrustedDeviceDetails build() {
      return new TrustedDeviceDetails(person_token, trusted_device_token, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_TrustedDeviceDetails extends ProtoAdapter<TrustedDeviceDetails> {
    public ProtoAdapter_TrustedDeviceDetails() {
      super(FieldEncoding.LENGTH_DELIMITED, TrustedDeviceDetails.class, "type.googleapis.com/squareup.multipass.common.TrustedDeviceDetails", Syntax.PROTO_2, null, "squareup/multipass/common.proto");
    }

    @Override
    public int encodedSize(TrustedDeviceDetails value) {
      int size = 0;
      // A null field adds nothing to the size, and nothing is written for it in encode, so an
      // unset token is absent on the wire and decodes back as null.
      size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.person_token);
      size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.trusted_device_token);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, TrustedDeviceDetails value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.person_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.trusted_device_token);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, TrustedDeviceDetails value) throws IOException {
      writer.writeBytes(value.unknownFields());
      // The reverse writer fills its buffer from the end, so fields go in descending tag order and
      // unknown bytes go first; the finished output reads tag 1, tag 2, then unknown bytes, the
      // same as the forward encoder.
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.trusted_device_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.person_token);
    }

    @Override
    public TrustedDeviceDetails decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message. A tag seen twice overwrites the earlier
      // value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.person_token(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.trusted_device_token(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public TrustedDeviceDetails redact(TrustedDeviceDetails value) {
      Builder builder = value.newBuilder();
      // Keeps person_token but nulls the device token and discards unknown bytes, since those
      // could hold fields whose sensitivity is not known here.
      builder.trusted_device_token = null;
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
