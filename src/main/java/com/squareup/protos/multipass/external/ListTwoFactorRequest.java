/*
 * Asks for two-factor information with one optional field: a TwoFactorVerificationSource enum at
 * tag 1, held in an immutable proto2 message with any unrecognized wire bytes. The Builder and
 * newBuilder() move between mutable and frozen forms. The private adapter sizes, encodes and
 * decodes the enum. A source number that the enum adapter rejects is kept as an unknown varint
 * field instead of aborting decode, so it survives re-encoding.
 */
package com.squareup.protos.multipass.external;

import com.squareup.protos.multipass.common.TwoFactorVerificationSourceScope;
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
 * Asks for the two-factor methods the person of the session is enrolled in.
 */
public final class ListTwoFactorRequest extends Message<ListTwoFactorRequest, ListTwoFactorRequest.Builder> {
  public static final ProtoAdapter<ListTwoFactorRequest> ADAPTER = new ProtoAdapter_ListTwoFactorRequest();

  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructor nor decode applies this default, so an unset source stays null rather
   * than UNKNOWN. Callers choose how to treat null.
   */
  public static final TwoFactorVerificationSourceScope.TwoFactorVerificationSource DEFAULT_VERIFICATION_SOURCE = TwoFactorVerificationSourceScope.TwoFactorVerificationSource.UNKNOWN;

  /**
   * The adapter is named by class and field in the annotation string, with "$" separating the
   * nested enum from its enclosing scope class.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.multipass.common.TwoFactorVerificationSourceScope$TwoFactorVerificationSource#ADAPTER"
  )
  public final TwoFactorVerificationSourceScope.TwoFactorVerificationSource verification_source;

  public ListTwoFactorRequest(TwoFactorVerificationSourceScope.TwoFactorVerificationSource verification_source) {
    this(verification_source, ByteString.EMPTY);
  }

  /**
   * Stores the source and the unknown bytes as given. build() and decode use this form, and the
   * other constructor passes an empty ByteString.
   */
  public ListTwoFactorRequest(TwoFactorVerificationSourceScope.TwoFactorVerificationSource verification_source, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.verification_source = verification_source;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.verification_source = verification_source;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ListTwoFactorRequest)) return false;
    ListTwoFactorRequest o = (ListTwoFactorRequest) other;
    // A rejected source number lives in unknownFields while verification_source is null, and it
    // still affects equality.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(verification_source, o.verification_source);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The enum's hash, or 0 for null, is folded in as result*37 plus that value, then cached in
      // the inherited field.
      result = result * 37 + (verification_source != null ? verification_source.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Prints the constant's name. An unset source gives "ListTwoFactorRequest{}".
    if (verification_source != null) builder.append(", verification_source=").append(verification_source);
    return builder.replace(0, 2, "ListTwoFactorRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ListTwoFactorRequest, Builder> {
    public TwoFactorVerificationSourceScope.TwoFactorVerificationSource verification_source;

    public Builder() {
    }

    public Builder verification_source(TwoFactorVerificationSourceScope.TwoFactorVerificationSource verification_source) {
      this.verification_source = verification_source;
      return this;
    }

    @Override
    public ListTwoFactorRequest build() {
      return new ListTwoFactorRequest(verification_source, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ListTwoFactorRequest extends ProtoAdapter<ListTwoFactorRequest> {
    public ProtoAdapter_ListTwoFactorRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, ListTwoFactorRequest.class, "type.googleapis.com/squareup.multipass.external.ListTwoFactorRequest", Syntax.PROTO_2, null, "squareup/multipass/external.proto");
    }

    @Override
    public int encodedSize(ListTwoFactorRequest value) {
      int size = 0;
      // Only null is skipped, so an explicit UNKNOWN is still sized and written rather than
      // treated as absent.
      size += TwoFactorVerificationSourceScope.TwoFactorVerificationSource.ADAPTER.encodedSizeWithTag(1, value.verification_source);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, ListTwoFactorRequest value) throws IOException {
      TwoFactorVerificationSourceScope.TwoFactorVerificationSource.ADAPTER.encodeWithTag(writer, 1, value.verification_source);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ListTwoFactorRequest value) throws IOException {
      // The reverse writer prepends, so the unknown bytes written first end up after field 1, in
      // the same order as the forward encode.
      writer.writeBytes(value.unknownFields());
      TwoFactorVerificationSourceScope.TwoFactorVerificationSource.ADAPTER.encodeWithTag(writer, 1, value.verification_source);
    }

    @Override
    public ListTwoFactorRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If the enum adapter rejects the varint, verification_source stays null and the raw
          // number is kept under tag 1 as a varint unknown field, so encoding writes it back.
          case 1: {
            try {
              builder.verification_source(TwoFactorVerificationSourceScope.TwoFactorVerificationSource.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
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
    public ListTwoFactorRequest redact(ListTwoFactorRequest value) {
      // No field is marked redacted, so only unknown fields are removed, and the source is kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
