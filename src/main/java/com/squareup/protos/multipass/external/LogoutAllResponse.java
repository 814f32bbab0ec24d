/*
 * Holds an optional Error enum as field 1 and converts it to and from wire bytes through ADAPTER.
 * The constructors, Builder, newBuilder and decode all end in the two-argument constructor, which
 * stores the value as given, null included. When decode meets an enum number that has no Error
 * constant, it keeps the number as unknown bytes instead of failing, and encode writes those bytes
 * back. equals, hashCode and toString depend on error and on the unknown bytes.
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
 * The outcome of ending every session; error is null when it worked.
 */
public final class LogoutAllResponse extends Message<LogoutAllResponse, LogoutAllResponse.Builder> {
  public static final ProtoAdapter<LogoutAllResponse> ADAPTER = new ProtoAdapter_LogoutAllResponse();

  private static final long serialVersionUID = 0L;

  /**
   * Neither build nor decode applies this constant: an absent field stays null, and a reader that
   * wants the proto2 default must substitute this value itself.
   */
  public static final Error DEFAULT_ERROR = Error.NO_ERROR;

  @WireField(
      tag = 1,
      adapter = "com.squareup.protos.multipass.external.Error#ADAPTER"
  )
  public final Error error;

  public LogoutAllResponse(Error error) {
    this(error, ByteString.EMPTY);
  }

  /**
   * No default is filled in here, so null means field 1 was never set, not NO_ERROR.
   */
  public LogoutAllResponse(Error error, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.error = error;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.error = error;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LogoutAllResponse)) return false;
    LogoutAllResponse o = (LogoutAllResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(error, o.error);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null error contributes 0, so with no error the result is unknownHash * 37. The result is
      // cached in the base-class field unless it comes out as 0.
      result = result * 37 + (error != null ? error.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // A null error prints nothing, giving LogoutAllResponse{}. A set error prints as error=
    // followed by the enum's string form.
    if (error != null) builder.append(", error=").append(error);
    return builder.replace(0, 2, "LogoutAllResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<LogoutAllResponse, Builder> {
    public Error error;

    public Builder() {
    }

    public Builder error(Error error) {
      this.error = error;
      return this;
    }

    @Override
    public LogoutAllResponse build() {
      return new LogoutAllResponse(error, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_LogoutAllResponse extends ProtoAdapter<LogoutAllResponse> {
    public ProtoAdapter_LogoutAllResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, LogoutAllResponse.class, "type.googleapis.com/squareup.multipass.external.LogoutAllResponse", Syntax.PROTO_2, null, "squareup/multipass/external.proto");
    }

    @Override
    public int encodedSize(LogoutAllResponse value) {
      int size = 0;
      // A null error adds nothing here and encode writes nothing for it, which keeps an unset
      // proto2 field off the wire.
      size += Error.ADAPTER.encodedSizeWithTag(1, value.error);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, LogoutAllResponse value) throws IOException {
      Error.ADAPTER.encodeWithTag(writer, 1, value.error);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, LogoutAllResponse value) throws IOException {
      // The reverse writer builds its output from the end, so the unknown bytes are written first
      // in order to land after field 1.
      writer.writeBytes(value.unknownFields());
      Error.ADAPTER.encodeWithTag(writer, 1, value.error);
    }

    @Override
    public LogoutAllResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // An Error number with no constant raises EnumConstantNotFoundException. The number
              // is then stored as an unknown varint under tag 1, and error keeps its previous
              // value. Example: a single record carrying an unlisted 99 gives error == null, and
              // the unknown bytes hold tag 1 = 99. A later record with a known value still
              // overwrites error.
              builder.error(Error.ADAPTER.decode(reader));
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
    public LogoutAllResponse redact(LogoutAllResponse value) {
      Builder builder = value.newBuilder();
      // The error value survives redaction; only the unknown bytes are removed, including any
      // unlisted enum numbers that decode saved.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
