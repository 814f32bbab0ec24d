/*
 * Holds a dialog's title and message text and converts it to and from protobuf bytes through
 * ADAPTER. Decoding fills a Builder tag by tag and then calls build, while newBuilder copies a
 * message back into a Builder for edits. Tags the adapter does not know are kept as unknown bytes,
 * so they take part in equals, hashCode and re-encoding. Since neither string is marked redacted,
 * redact drops only those unknown bytes.
 */
package com.squareup.protos.multipass.mobile;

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
 * A message the server wants shown to the person as a dialog.
 */
public final class Alert extends Message<Alert, Alert.Builder> {
  public static final ProtoAdapter<Alert> ADAPTER = new ProtoAdapter_Alert();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_MESSAGE = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String message;

  public Alert(String title, String message) {
    this(title, message, ByteString.EMPTY);
  }

  /**
   * Either string may be null, meaning its tag was absent. unknownFields carries the raw bytes of
   * unrecognized tags taken from decoding or from a Builder.
   */
  public Alert(String title, String message, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.title = title;
    this.message = message;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.title = title;
    builder.message = message;
    // Carries the unknown bytes along so that a rebuilt message re-encodes them unchanged.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Alert)) return false;
    Alert o = (Alert) other;
    // Two alerts with the same title and message but different unknown bytes compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(title, o.title)
        && Internal.equals(message, o.message);
  }

  @Override
  public int hashCode() {
    // super.hashCode caches the result, with 0 meaning not yet computed, so a value that truly
    // hashes to 0 is recomputed on each call. Each field multiplies the running value by 37 before
    // adding its own hash, and a null field adds 0.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (message != null ? message.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is appended with a leading comma and space, and replace(0, 2, ...) then
    // swaps the first such pair for the prefix. With title "Hi" and message null, the buffer is ",
    // title=Hi" and the result is "Alert{title=Hi}". With both null, replace clamps to the empty
    // buffer and gives "Alert{}".
    if (title != null) builder.append(", title=").append(Internal.sanitize(title));
    if (message != null) builder.append(", message=").append(Internal.sanitize(message));
    return builder.replace(0, 2, "Alert{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Alert, Builder> {
    public String title;

    public String message;

    public Builder() {
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder message(String message) {
      this.message = message;
      return this;
    }

    @Override
    public Alert build() {
      return new Alert(title, message, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Alert extends ProtoAdapter<Alert> {
    public ProtoAdapter_Alert() {
      super(FieldEncoding.LENGTH_DELIMITED, Alert.class, "type.googleapis.com/squareup.multipass.mobile.Alert", Syntax.PROTO_2, null, "squareup/multipass/mobile.proto");
    }

    @Override
    public int encodedSize(Alert value) {
      int size = 0;
      // Null fields add no bytes, just as encodeWithTag skips them, so the size matches what
      // encode writes.
      size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.title);
      size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.message);
      size += value.unknownFields().size();
      return size;
    }

    @Override
    public void encode(ProtoWriter writer, Alert value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Alert value) throws IOException {
      // ReverseProtoWriter builds its output from the end, so the parts are written in reverse
      // order. The finished bytes then read tag 1, tag 2 and unknown bytes, the same as the
      // forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.message);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
    }

    @Override
    public Alert decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated tag overwrites the earlier
      // value, so the last one read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.message(ProtoAdapter.STRING.decode(reader)); break;
          // The reader buffers skipped tags and hands them back through
          // endMessageAndGetUnknownFields below.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Alert redact(Alert value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
