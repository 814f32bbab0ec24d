/*
 * Holds one optional string naming the unit to log in to, and converts it to and from protobuf
 * bytes. The immutable message is made through its constructors or through Builder, and newBuilder
 * copies it back into a mutable Builder. ADAPTER handles the wire format: decode fills a Builder
 * tag by tag and then calls build(), while encode and encodedSize read the message fields
 * directly. Tags it does not recognise are kept as unknownFields, so they survive a decode and
 * encode round trip.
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

/**
 * Selects a unit to log in to.
 */
public final class SelectUnitRequest extends Message<SelectUnitRequest, SelectUnitRequest.Builder> {
  /**
   * Shared codec for this type; it is also passed to the superclass constructor, so every instance
   * refers to this one adapter.
   */
  public static final ProtoAdapter<SelectUnitRequest> ADAPTER = new ProtoAdapter_SelectUnitRequest();

  private static final long serialVersionUID = 0L;

  /**
   * Not applied anywhere in this class: an absent unit_token stays null after decode or build.
   */
  public static final String DEFAULT_UNIT_TOKEN = "";

  /**
   * The token identifying which unit to log in to.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String unit_token;

  public SelectUnitRequest(String unit_token) {
    // Starts with no unknown fields, so equals treats it as different from a decoded message that
    // had the same token plus extra tags.
    this(unit_token, ByteString.EMPTY);
  }

  public SelectUnitRequest(String unit_token, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.unit_token = unit_token;
  }

  @Override
  public Builder newBuilder() {
    // Copies the token and the unknown fields, so newBuilder().build() gives a message equal to
    // this one.
    Builder builder = new Builder();
    builder.unit_token = unit_token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SelectUnitRequest)) return false;
    SelectUnitRequest o = (SelectUnitRequest) other;
    // Unknown fields count toward equality, so two requests with the same token but different
    // unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(unit_token, o.unit_token);
  }

  @Override
  public int hashCode() {
    // The superclass field caches the hash, and 0 means it has not been computed yet; a hash that
    // really comes out as 0 is recomputed on each call but stays correct.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (unit_token != null ? unit_token.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (unit_token != null) builder.append(", unit_token=").append(Internal.sanitize(unit_token));
    // Each present field is appended with a leading ", ", and the first two characters are then
    // replaced by the prefix, so token "u1" gives "SelectUnitRequest{unit_token=u1}". With a null
    // token the buffer is empty, replace clamps its end to 0, and the result is
    // "SelectUnitRequest{}".
    return builder.replace(0, 2, "SelectUnitRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SelectUnitRequest, Builder> {
    public String unit_token;

    public Builder() {
    }

    /**
     * The token identifying which unit to log in to.
     */
    public Builder unit_token(String unit_token) {
      this.unit_token = unit_token;
      return this;
    }

    @Override
    public SelectUnitRequest build() {
      return new SelectUnitRequest(unit_token, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SelectUnitRequest extends ProtoAdapter<SelectUnitRequest> {
    public ProtoAdapter_SelectUnitRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SelectUnitRequest.class, "type.googleapis.com/squareup.register.api.SelectUnitRequest", Syntax.PROTO_2, null, "squareup/register/auth.proto");
    }

    @Override
    public int encodedSize(SelectUnitRequest value) {
      int result = 0;
      // A null token adds nothing, while token "abc" costs one key byte, one length byte and three
      // data bytes, 5 in total.
      result += ProtoAdapter.STRING.encodedSizeWithTag(1, value.unit_token);
      result += value.unknownFields().size();
      return result;
    }

    @Override
    public void encode(ProtoWriter writer, SelectUnitRequest value) throws IOException {
      // When unit_token is null, nothing is written for tag 1.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.unit_token);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, SelectUnitRequest value) throws IOException {
      // The reverse writer fills its buffer from the end, so the fields go in the opposite order
      // to the forward encode to produce the same byte layout.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.unit_token);
    }

    @Override
    public SelectUnitRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, and if tag 1 appears twice the later value
      // replaces the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.unit_token(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognised tags are buffered by the reader and handed back by
          // endMessageAndGetUnknownFields below.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SelectUnitRequest redact(SelectUnitRequest value) {
      Builder builder = value.newBuilder();
      // unit_token is not marked redacted, so it is kept, and only the unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
