/*
 * Holds a request outcome as an immutable protobuf message with an optional success flag, a title
 * and a description, and converts it to and from the wire format. Callers build instances through
 * the nested Builder or the constructors, and newBuilder copies an instance back into a Builder
 * for editing. The private adapter does all encoding, size counting, decoding and redaction;
 * decoding fills a Builder field by field and then calls build. Bytes for tags the message doesn't
 * know are kept as unknown fields through each path, so a decode followed by an encode carries
 * them along.
 */
package com.squareup.protos.client;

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
 * The outcome of a request, with text to show the seller.
 */
public final class Status extends Message<Status, Status.Builder> {
  /**
   * Shared adapter for this message type; each constructor passes it to the superclass.
   */
  public static final ProtoAdapter<Status> ADAPTER = new ProtoAdapter_Status();

  private static final long serialVersionUID = 0L;

  /**
   * Whether the request did what it asked.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean success;

  /**
   * A title for the outcome, in the seller's language.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String localized_title;

  /**
   * What happened, in the seller's language.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String localized_description;

  /**
   * Builds a message that carries no unknown fields.
   */
  public Status(Boolean success, String localized_title, String localized_description) {
    this(success, localized_title, localized_description, ByteString.EMPTY);
  }

  public Status(Boolean success, String localized_title, String localized_description, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.success = success;
    this.localized_title = localized_title;
    this.localized_description = localized_description;
  }

  /**
   * Copies the unknown fields as well as the three known ones, so a builder round trip keeps bytes
   * from unrecognised tags.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.success = success;
    builder.localized_title = localized_title;
    builder.localized_description = localized_description;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Status)) return false;
    Status o = (Status) other;
    // Unknown fields take part in equality, so two messages with the same three values but
    // different unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(success, o.success)
        && Internal.equals(localized_title, o.localized_title)
        && Internal.equals(localized_description, o.localized_description);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the superclass field, where zero means not yet computed; a hash that
    // really works out to zero is therefore recomputed on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (success != null ? success.hashCode() : 0);
      result = result * 37 + (localized_title != null ? localized_title.hashCode() : 0);
      result = result * 37 + (localized_description != null ? localized_description.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (success != null) builder.append(", success=").append(success);
    if (localized_title != null) builder.append(", localized_title=").append(Internal.sanitize(localized_title));
    if (localized_description != null) builder.append(", localized_description=").append(Internal.sanitize(localized_description));
    // Each present field adds a leading ", ", and replacing the first two characters turns that
    // into the opening brace. For example, with only success set to true, ", success=true" becomes
    // "Status{success=true}". With no fields set the builder is empty, and the result is
    // "Status{}".
    return builder.replace(0, 2, "Status{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Status, Builder> {
    public Boolean success;

    public String localized_title;

    public String localized_description;

    public Builder() {
    }

    public Builder success(Boolean success) {
      this.success = success;
      return this;
    }

    public Builder localized_title(String localized_title) {
      this.localized_title = localized_title;
      return this;
    }

    public Builder localized_description(String localized_description) {
      this.localized_description = localized_description;
      return this;
    }

    @Override
    public Status build() {
      return new Status(success, localized_title, localized_description, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Status extends ProtoAdapter<Status> {
    public ProtoAdapter_Status() {
      // Registers the message as length-delimited proto2, with its type URL and schema path.
      super(FieldEncoding.LENGTH_DELIMITED, Status.class, "type.googleapis.com/squareup.client.Status", Syntax.PROTO_2, null, "squareup/client/status.proto");
    }

    @Override
    public int encodedSize(Status value) {
      int result = 0;
      result += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.success);
      result += ProtoAdapter.STRING.encodedSizeWithTag(2, value.localized_title);
      result += ProtoAdapter.STRING.encodedSizeWithTag(3, value.localized_description);
      // Unknown fields count at their raw byte length, because both encode methods write them out
      // unchanged.
      result += value.unknownFields().size();
      return result;
    }

    @Override
    public void encode(ProtoWriter writer, Status value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.localized_title);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.localized_description);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, Status value) throws IOException {
      // The reverse writer fills its output from the end, so unknown fields go first and tags run
      // from 3 down to 1. The bytes come out in the same order as in the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.localized_description);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.localized_title);
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.success);
    }

    @Override
    public Status decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessageAndGetUnknownFields once the
      // loop ends.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.success(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.localized_title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.localized_description(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognised tags are read and kept as unknown fields rather than thrown away.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Status redact(Status value) {
      // Redaction drops only the unknown fields. All three known fields are kept, because none of
      // them is marked for redaction.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
