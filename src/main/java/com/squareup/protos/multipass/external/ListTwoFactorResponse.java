/*
 * Carries a repeated list of TwoFactorDetails messages as field 1 and converts it to and from
 * protobuf wire bytes through the Wire runtime. Instances come from the constructors, from
 * Builder, or from ADAPTER.decode, which fills a Builder's list with one element per tag-1 record
 * and then calls build. The single ADAPTER handles sizing, forward and reverse encoding, decoding
 * and redaction. Tags it does not recognize are kept as raw unknown bytes and written back on
 * encode, so they survive a round trip. equals, hashCode and toString all depend on both the list
 * and those unknown bytes.
 */
package com.squareup.protos.multipass.external;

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
import java.util.List;

import okio.ByteString;

/**
 * The two-factor methods the person is enrolled in.
 */
public final class ListTwoFactorResponse extends Message<ListTwoFactorResponse, ListTwoFactorResponse.Builder> {
  /**
   * Passed to super by the constructor, so every instance sizes, encodes and redacts through this
   * one adapter.
   */
  public static final ProtoAdapter<ListTwoFactorResponse> ADAPTER = new ProtoAdapter_ListTwoFactorResponse();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.multipass.common.TwoFactorDetails#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<TwoFactorDetails> two_factor_details;

  public ListTwoFactorResponse(List<TwoFactorDetails> two_factor_details) {
    this(two_factor_details, ByteString.EMPTY);
  }

  /**
   * Builder.build and decode both end here, so the Internal.immutableCopyOf step is applied to the
   * list of every instance, whichever way it was made.
   */
  public ListTwoFactorResponse(List<TwoFactorDetails> two_factor_details, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.two_factor_details = Internal.immutableCopyOf("two_factor_details", two_factor_details);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // newBuilder carries the list and unknown bytes across, so building straight away gives a
    // message equal to this one; redact below depends on that starting point.
    builder.two_factor_details = Internal.copyOf(two_factor_details);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ListTwoFactorResponse)) return false;
    ListTwoFactorResponse o = (ListTwoFactorResponse) other;
    // Unknown bytes count toward equality, so two responses with identical lists differ if one was
    // decoded with an extra unrecognized tag.
    return unknownFields().equals(o.unknownFields())
        && two_factor_details.equals(o.two_factor_details);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base-class field, and 0 means it has not been computed yet, so a
    // message whose hash really is 0 is recomputed on every call. The value is unknownHash * 37 +
    // listHash.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + two_factor_details.hashCode();
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is appended after a leading ", ", and replace(0, 2, ...) swaps those two
    // characters for the class prefix. With an empty list the buffer is empty, so replace only
    // inserts, giving ListTwoFactorResponse{}.
    if (!two_factor_details.isEmpty()) builder.append(", two_factor_details=").append(two_factor_details);
    return builder.replace(0, 2, "ListTwoFactorResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ListTwoFactorResponse, Builder> {
    public List<TwoFactorDetails> two_factor_details;

    public Builder() {
      two_factor_details = Internal.newMutableList();
    }

    public Builder two_factor_details(List<TwoFactorDetails> two_factor_details) {
      // Only the elements are checked; the list is stored by reference, so changes the caller
      // makes to it before build are still seen by build.
      Internal.checkElementsNotNull(two_factor_details);
      this.two_factor_details = two_factor_details;
      return this;
    }

    @Override
    public ListTwoFactorResponse build() {
      return new ListTwoFactorResponse(two_factor_details, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ListTwoFactorResponse extends ProtoAdapter<ListTwoFactorResponse> {
    public ProtoAdapter_ListTwoFactorResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, ListTwoFactorResponse.class, "type.googleapis.com/squareup.multipass.external.ListTwoFactorResponse", Syntax.PROTO_2, null, "squareup/multipass/external.proto");
    }

    @Override
    public int encodedSize(ListTwoFactorResponse value) {
      int size = 0;
      // Each element is written as its own tagged, length-prefixed record, so this sum must match
      // exactly what encode writes.
      size += TwoFactorDetails.ADAPTER.asRepeated().encodedSizeWithTag(1, value.two_factor_details);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, ListTwoFactorResponse value) throws IOException {
      TwoFactorDetails.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.two_factor_details);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, ListTwoFactorResponse value) throws IOException {
      // ReverseProtoWriter fills its output from the end, so these steps run in the reverse order
      // of the forward encode. The finished bytes still read as the list first and the unknown
      // bytes last.
      writer.writeBytes(value.unknownFields());
      TwoFactorDetails.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.two_factor_details);
    }

    @Override
    public ListTwoFactorResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record appends one element, so records keep their wire order. The list is
          // mutable because the Builder constructor created it with Internal.newMutableList.
          case 1: builder.two_factor_details.add(TwoFactorDetails.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      // Tags skipped by readUnknownField are gathered under token and attached to the builder, so
      // encode writes them out again.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ListTwoFactorResponse redact(ListTwoFactorResponse value) {
      Builder builder = value.newBuilder();
      // Internal.redactElements runs TwoFactorDetails.ADAPTER's redaction over each element in the
      // builder's list, then all unknown bytes are dropped.
      Internal.redactElements(builder.two_factor_details, TwoFactorDetails.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
