/*
 * Carries a phone string as field 1 and an optional unblock_sms flag as field 2, and converts them
 * to and from wire bytes through ADAPTER. phone is marked redacted: toString never prints its
 * value and ADAPTER.redact sets it to null, while unblock_sms stays visible in both. The
 * constructors, Builder, newBuilder and decode all go through the three-argument constructor,
 * which stores both values as given, nulls included. Unknown tags met while decoding are kept and
 * written back on encode.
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
 * Changes how a phone number of the person is treated, such as unblocking SMS delivery to it.
 */
public final class ManagePhoneDetailRequest extends Message<ManagePhoneDetailRequest, ManagePhoneDetailRequest.Builder> {
  public static final ProtoAdapter<ManagePhoneDetailRequest> ADAPTER = new ProtoAdapter_ManagePhoneDetailRequest();

  private static final long serialVersionUID = 0L;

  /**
   * No constructor, Builder or decode step applies this constant, so an unset phone stays null and
   * a caller must substitute the default itself.
   */
  public static final String DEFAULT_PHONE = "";

  /**
   * An unset flag is null, not this false. The two differ: false is encoded as two bytes, key 0x10
   * and value 0, while null writes nothing, and they compare unequal.
   */
  public static final Boolean DEFAULT_UNBLOCK_SMS = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String phone;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean unblock_sms;

  public ManagePhoneDetailRequest(String phone, Boolean unblock_sms) {
    this(phone, unblock_sms, ByteString.EMPTY);
  }

  public ManagePhoneDetailRequest(String phone, Boolean unblock_sms, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.phone = phone;
    this.unblock_sms = unblock_sms;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.phone = phone;
    builder.unblock_sms = unblock_sms;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ManagePhoneDetailRequest)) return false;
    ManagePhoneDetailRequest o = (ManagePhoneDetailRequest) other;
    // All three parts must match, so a request whose unblock_sms is false is not equal to one
    // whose unblock_sms is null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(phone, o.phone)
        && Internal.equals(unblock_sms, o.unblock_sms);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (phone != null ? phone.hashCode() : 0);
      // The chain is ((unknownHash * 37) + phoneHash) * 37 + flagHash, with null parts counted as
      // 0. The result is cached unless it comes out as 0.
      result = result * 37 + (unblock_sms != null ? unblock_sms.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The phone value never enters the string; a fixed placeholder shows only that one is set, and
    // a null phone leaves the key out entirely.
    if (phone != null) builder.append(", phone=").append("██");
    if (unblock_sms != null) builder.append(", unblock_sms=").append(unblock_sms);
    return builder.replace(0, 2, "ManagePhoneDetailRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ManagePhoneDetailRequest, Builder> {
    public String phone;

    public Boolean unblock_sms;

    public Builder() {
    }

    /**
     * Nothing is checked here. An empty string is accepted and, being non-null, is still encoded
     * as a tag with a zero length.
     */
    public Builder phone(String phone) {
      this.phone = phone;
      return this;
    }

    public Builder unblock_sms(Boolean unblock_sms) {
      this.unblock_sms = unblock_sms;
      return this;
    }

    @Override
    public ManagePhoneDetailRequest build() {
      return new ManagePhoneDetailRequest(phone, unblock_sms, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ManagePhoneDetailRequest extends ProtoAdapter<ManagePhoneDetailRequest> {
    public ProtoAdapter_ManagePhoneDetailRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, ManagePhoneDetailRequest.class, "type.googleapis.com/squareup.multipass.external.ManagePhoneDetailRequest", Syntax.PROTO_2, null, "squareup/multipass/external.proto");
    }

    @Override
    public int encodedSize(ManagePhoneDetailRequest value) {
      int size = 0;
      // Example: a 12-character ASCII phone costs 1 tag byte, 1 length byte and 12 data bytes, 14
      // in all. A set unblock_sms adds 2 more, giving 16 plus the unknown bytes.
      size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.phone);
      size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.unblock_sms);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, ManagePhoneDetailRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.phone);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.unblock_sms);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ManagePhoneDetailRequest value) throws IOException {
      // The writes run in reverse, unknown bytes, then field 2, then field 1, so the finished
      // bytes read field 1, field 2, unknown bytes, matching the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.unblock_sms);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.phone);
    }

    @Override
    public ManagePhoneDetailRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag repeats, each setter call overwrites the earlier value, so the last record
          // for each field wins.
          case 1: builder.phone(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.unblock_sms(ProtoAdapter.BOOL.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ManagePhoneDetailRequest redact(ManagePhoneDetailRequest value) {
      Builder builder = value.newBuilder();
      // The redacted copy holds a null phone rather than an empty string, so it neither prints nor
      // encodes any phone. unblock_sms is kept, and the unknown bytes are dropped.
      builder.phone = null;
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
