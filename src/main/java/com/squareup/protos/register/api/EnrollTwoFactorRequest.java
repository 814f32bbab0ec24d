/*
 * Defines an immutable request to enroll in two-factor authentication, holding nested two-factor
 * details, an idempotence token and an enrollment-source enum, with its Wire builder and protobuf
 * codec. The Builder collects fields, and build() passes them with any retained unknown bytes to
 * the constructor. The adapter encodes tags 1, 2 and 4 and decodes them back through a Builder.
 * Decoding tolerates enum numbers that have no matching constant by keeping them as unknown
 * fields, and redaction is delegated to the nested details' own adapter.
 */
package com.squareup.protos.register.api;

import com.squareup.protos.multipass.common.TwoFactorDetails;
import com.squareup.protos.multipass.common.TwoFactorEnrollmentSource;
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

public final class EnrollTwoFactorRequest extends Message<EnrollTwoFactorRequest, EnrollTwoFactorRequest.Builder> {
  public static final ProtoAdapter<EnrollTwoFactorRequest> ADAPTER = new ProtoAdapter_EnrollTwoFactorRequest();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_IDEMPOTENCE_TOKEN = "";

  /**
   * Reference value only; an unset enrollment source stays null rather than becoming UNKNOWN.
   */
  public static final TwoFactorEnrollmentSource DEFAULT_TWO_FACTOR_ENROLLMENT_SOURCE = TwoFactorEnrollmentSource.UNKNOWN;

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

  /**
   * The field numbers jump from 2 to 4, so a tag 3 in the input is not a known field and the
   * default branch of decode keeps it as unknown bytes.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.multipass.common.TwoFactorEnrollmentSource#ADAPTER"
  )
  public final TwoFactorEnrollmentSource two_factor_enrollment_source;

  public EnrollTwoFactorRequest(TwoFactorDetails two_factor_details, String idempotence_token, TwoFactorEnrollmentSource two_factor_enrollment_source) {
    this(two_factor_details, idempotence_token, two_factor_enrollment_source, ByteString.EMPTY);
  }

  public EnrollTwoFactorRequest(TwoFactorDetails two_factor_details, String idempotence_token, TwoFactorEnrollmentSource two_factor_enrollment_source, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.two_factor_details = two_factor_details;
    this.idempotence_token = idempotence_token;
    this.two_factor_enrollment_source = two_factor_enrollment_source;
  }

  @Override
  @SuppressWarnings({"unchecked", "deprecation"})
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.two_factor_details = two_factor_details;
    builder.idempotence_token = idempotence_token;
    builder.two_factor_enrollment_source = two_factor_enrollment_source;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EnrollTwoFactorRequest)) return false;
    EnrollTwoFactorRequest o = (EnrollTwoFactorRequest) other;
    // two_factor_details is compared with its own equals, so nested unknown bytes also affect
    // whether two requests are equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(two_factor_details, o.two_factor_details)
        && Internal.equals(idempotence_token, o.idempotence_token)
        && Internal.equals(two_factor_enrollment_source, o.two_factor_enrollment_source);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field is folded in with a multiplier of 37 in a fixed order, so reordering these
      // lines changes every hash value even for identical messages.
      result = result * 37 + (two_factor_details != null ? two_factor_details.hashCode() : 0);
      result = result * 37 + (idempotence_token != null ? idempotence_token.hashCode() : 0);
      result = result * 37 + (two_factor_enrollment_source != null ? two_factor_enrollment_source.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Nested details are printed through their own toString, so any masking of their contents
    // depends on that type. The token is sanitised, and the enum is appended through its toString.
    if (two_factor_details != null) builder.append(", two_factor_details=").append(two_factor_details);
    if (idempotence_token != null) builder.append(", idempotence_token=").append(Internal.sanitize(idempotence_token));
    if (two_factor_enrollment_source != null) builder.append(", two_factor_enrollment_source=").append(two_factor_enrollment_source);
    return builder.replace(0, 2, "EnrollTwoFactorRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EnrollTwoFactorRequest, Builder> {
    public TwoFactorDetails two_factor_details;

    public String idempotence_token;

    public TwoFactorEnrollmentSource two_factor_enrollment_source;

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

    public Builder two_factor_enrollment_source(TwoFactorEnrollmentSource two_factor_enrollment_source) {
      this.two_factor_enrollment_source = two_factor_enrollment_source;
      return this;
    }

    @Override
    public EnrollTwoFactorRequest build() {
      // No validation happens here; any combination of null fields builds successfully.
      return new EnrollTwoFactorRequest(two_factor_details, idempotence_token, two_factor_enrollment_source, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EnrollTwoFactorRequest extends ProtoAdapter<EnrollTwoFactorRequest> {
    public ProtoAdapter_EnrollTwoFactorRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, EnrollTwoFactorRequest.class, "type.googleapis.com/squareup.register.api.EnrollTwoFactorRequest", Syntax.PROTO_2, null, "squareup/register/auth.proto");
    }

    @Override
    public int encodedSize(EnrollTwoFactorRequest value) {
      int size = 0;
      // Sizes are summed in the same field order that encode writes. The enum's size comes from
      // its adapter, which writes the enum number as a varint.
      size += TwoFactorDetails.ADAPTER.encodedSizeWithTag(1, value.two_factor_details);
      size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.idempotence_token);
      size += TwoFactorEnrollmentSource.ADAPTER.encodedSizeWithTag(4, value.two_factor_enrollment_source);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, EnrollTwoFactorRequest value) throws IOException {
      TwoFactorDetails.ADAPTER.encodeWithTag(writer, 1, value.two_factor_details);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.idempotence_token);
      TwoFactorEnrollmentSource.ADAPTER.encodeWithTag(writer, 4, value.two_factor_enrollment_source);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, EnrollTwoFactorRequest value) throws IOException {
      // The reverse writer fills from the end, so emitting unknown bytes first and the details
      // last yields the same byte order as the forward encode.
      writer.writeBytes(value.unknownFields());
      TwoFactorEnrollmentSource.ADAPTER.encodeWithTag(writer, 4, value.two_factor_enrollment_source);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.idempotence_token);
      TwoFactorDetails.ADAPTER.encodeWithTag(writer, 1, value.two_factor_details);
    }

    @Override
    public EnrollTwoFactorRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.two_factor_details(TwoFactorDetails.ADAPTER.decode(reader)); break;
          case 2: builder.idempotence_token(ProtoAdapter.STRING.decode(reader)); break;
          // When the enum adapter finds no constant for the number it throws. Catching that stores
          // the raw number as a varint unknown field under tag 4, so decoding still succeeds. The
          // enum field then stays null, or keeps an earlier decoded value, and the number is still
          // written out on re-encoding.
          case 4: {
            try {
              builder.two_factor_enrollment_source(TwoFactorEnrollmentSource.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Any other tag, including the unused tag 3, is read and kept among the unknown bytes.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EnrollTwoFactorRequest redact(EnrollTwoFactorRequest value) {
      Builder builder = value.newBuilder();
      // Details are redacted through their own adapter only when present, so a null value stays
      // null. The token and enum are kept, and the unknown bytes, which may include unrecognised
      // enum numbers, are cleared.
      if (builder.two_factor_details != null) builder.two_factor_details = TwoFactorDetails.ADAPTER.redact(builder.two_factor_details);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
