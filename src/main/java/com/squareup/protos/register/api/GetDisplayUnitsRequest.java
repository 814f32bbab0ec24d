/*
 * Wraps one optional string token in an immutable proto2 message and serializes it with the Wire
 * library. The adapter's decode reads tag 1 into a Builder and keeps any other tags as unknown
 * bytes, and encode writes the token first with those bytes after it. A null token means the field
 * is absent, and DEFAULT_MERCHANT_TOKEN is never substituted here.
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

public final class GetDisplayUnitsRequest extends Message<GetDisplayUnitsRequest, GetDisplayUnitsRequest.Builder> {
  public static final ProtoAdapter<GetDisplayUnitsRequest> ADAPTER = new ProtoAdapter_GetDisplayUnitsRequest();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MERCHANT_TOKEN = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String merchant_token;

  /**
   * Shorthand that starts with no unknown bytes; passing null leaves the token absent.
   */
  public GetDisplayUnitsRequest(String merchant_token) {
    this(merchant_token, ByteString.EMPTY);
  }

  public GetDisplayUnitsRequest(String merchant_token, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.merchant_token = merchant_token;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.merchant_token = merchant_token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetDisplayUnitsRequest)) return false;
    GetDisplayUnitsRequest o = (GetDisplayUnitsRequest) other;
    // Tokens are compared by string value, and the unknown bytes must also match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(merchant_token, o.merchant_token);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Folded in after the hash of the unknown bytes with multiplier 37, a null token adding 0;
      // the result is then cached in the inherited field.
      result = result * 37 + (merchant_token != null ? merchant_token.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The token text goes through Internal.sanitize before it is appended; with no token the
    // output is just "GetDisplayUnitsRequest{}".
    if (merchant_token != null) builder.append(", merchant_token=").append(Internal.sanitize(merchant_token));
    return builder.replace(0, 2, "GetDisplayUnitsRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetDisplayUnitsRequest, Builder> {
    public String merchant_token;

    public Builder() {
    }

    public Builder merchant_token(String merchant_token) {
      this.merchant_token = merchant_token;
      return this;
    }

    @Override
    public GetDisplayUnitsRequest build() {
      return new GetDisplayUnitsRequest(merchant_token, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetDisplayUnitsRequest extends ProtoAdapter<GetDisplayUnitsRequest> {
    public ProtoAdapter_GetDisplayUnitsRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetDisplayUnitsRequest.class, "type.googleapis.com/squareup.register.api.GetDisplayUnitsRequest", Syntax.PROTO_2, null, "squareup/register/auth.proto");
    }

    @Override
    public int encodedSize(GetDisplayUnitsRequest value) {
      int result = 0;
      // The string is written as a key byte, a varint length and its UTF-8 bytes, so a
      // five-character ASCII token costs 1 + 1 + 5 = 7 bytes, while null costs 0.
      result += ProtoAdapter.STRING.encodedSizeWithTag(1, value.merchant_token);
      result += value.unknownFields().size();
      return result;
    }

    @Override
    public void encode(ProtoWriter writer, GetDisplayUnitsRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.merchant_token);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, GetDisplayUnitsRequest value) throws IOException {
      // Reverse of the forward order, so the token still precedes the unknown bytes in the output.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.merchant_token);
    }

    @Override
    public GetDisplayUnitsRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears twice, the last token read wins.
          case 1: builder.merchant_token(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetDisplayUnitsRequest redact(GetDisplayUnitsRequest value) {
      // Redaction keeps the token unchanged and clears only the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
