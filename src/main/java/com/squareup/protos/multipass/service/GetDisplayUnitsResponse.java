/*
 * Wraps a list of DisplayUnit messages under repeated tag 1 and converts it to and from protobuf
 * bytes through ADAPTER. Each element is written as its own tag-1 record through
 * DisplayUnit.ADAPTER, and decoding appends one element per record in the order read. The message
 * keeps an immutable copy of the list while the Builder works on a mutable one. redact passes
 * every element through DisplayUnit's redact, which clears their display names.
 */
package com.squareup.protos.multipass.service;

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
 * The units the person of the session can switch to.
 */
public final class GetDisplayUnitsResponse extends Message<GetDisplayUnitsResponse, GetDisplayUnitsResponse.Builder> {
  public static final ProtoAdapter<GetDisplayUnitsResponse> ADAPTER = new ProtoAdapter_GetDisplayUnitsResponse();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.multipass.service.DisplayUnit#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<DisplayUnit> display_units;

  public GetDisplayUnitsResponse(List<DisplayUnit> display_units) {
    this(display_units, ByteString.EMPTY);
  }

  public GetDisplayUnitsResponse(List<DisplayUnit> display_units, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Copies into an immutable list, so later changes to the caller's or the builder's list do not
    // reach this message. equals, hashCode and toString call methods on this list directly.
    this.display_units = Internal.immutableCopyOf("display_units", display_units);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Gives the builder a mutable copy, so adding to the builder leaves this message's list
    // untouched.
    builder.display_units = Internal.copyOf(display_units);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetDisplayUnitsResponse)) return false;
    GetDisplayUnitsResponse o = (GetDisplayUnitsResponse) other;
    // List equality compares element by element and depends on order.
    return unknownFields().equals(o.unknownFields())
        && display_units.equals(o.display_units);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + display_units.hashCode();
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list prints as "GetDisplayUnitsResponse{}". Elements print through
    // DisplayUnit.toString, so their display names appear masked.
    if (!display_units.isEmpty()) builder.append(", display_units=").append(display_units);
    return builder.replace(0, 2, "GetDisplayUnitsResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetDisplayUnitsResponse, Builder> {
    public List<DisplayUnit> display_units;

    public Builder() {
      // Starts with an empty mutable list so that decode can append to it directly.
      display_units = Internal.newMutableList();
    }

    /**
     * Rejects null elements but stores the given list itself, not a copy, so changes made to it
     * before build still show up. build takes its own copy at that point.
     */
    public Builder display_units(List<DisplayUnit> display_units) {
      Internal.checkElementsNotNull(display_units);
      this.display_units = display_units;
      return this;
    }

    @Override
    public GetDisplayUnitsResponse build() {
      return new GetDisplayUnitsResponse(display_units, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetDisplayUnitsResponse extends ProtoAdapter<GetDisplayUnitsResponse> {
    public ProtoAdapter_GetDisplayUnitsResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetDisplayUnitsResponse.class, "type.googleapis.com/squareup.multipass.service.GetDisplayUnitsResponse", Syntax.PROTO_2, null, "squareup/multipass/service.proto");
    }

    @Override
    public int encodedSize(GetDisplayUnitsResponse value) {
      int size = 0;
      // asRepeated sums the tagged size of each element, so an empty list adds 0.
      size += DisplayUnit.ADAPTER.asRepeated().encodedSizeWithTag(1, value.display_units);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, GetDisplayUnitsResponse value) throws IOException {
      DisplayUnit.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.display_units);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, GetDisplayUnitsResponse value) throws IOException {
      writer.writeBytes(value.unknownFields());
      DisplayUnit.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.display_units);
    }

    @Override
    public GetDisplayUnitsResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record is one whole DisplayUnit, and records append in the order read: a
          // list of three units arrives as three records and decodes back into three elements.
          case 1: builder.display_units.add(DisplayUnit.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetDisplayUnitsResponse redact(GetDisplayUnitsResponse value) {
      Builder builder = value.newBuilder();
      // Replaces each element in the builder's copied list with its redacted form.
      Internal.redactElements(builder.display_units, DisplayUnit.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
