/*
 * Carries the result of selecting a unit, with a session token and an error title and message that
 * the field docs tie to failed unit switching, and converts it to and from protobuf bytes.
 * Instances are immutable and made through the constructors or Builder, and newBuilder copies one
 * back into a Builder. ADAPTER decodes tag by tag into a Builder, encodes fields 1 to 3 in tag
 * order followed by unknown fields, and keeps unrecognised tags. The session token is kept out of
 * output in two ways: toString prints fixed characters instead of its value, and redact returns a
 * copy with the token set to null.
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
 * Wraps the session token in a register-specific response.
 */
public final class SelectUnitResponse extends Message<SelectUnitResponse, SelectUnitResponse.Builder> {
  public static final ProtoAdapter<SelectUnitResponse> ADAPTER = new ProtoAdapter_SelectUnitResponse();

  private static final long serialVersionUID = 0L;

  /**
   * The three DEFAULT_ constants are not applied in this class, so a field absent from the input
   * stays null rather than becoming the empty string.
   */
  public static final String DEFAULT_SESSION_TOKEN = "";

  public static final String DEFAULT_ERROR_TITLE = "";

  public static final String DEFAULT_ERROR_MESSAGE = "";

  /**
   * The session token for the login. Redacted from string output and redact().
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true
  )
  public final String session_token;

  /**
   * The title of the error, if unit switching failed.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String error_title;

  /**
   * The message describing the error, if unit switching failed.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String error_message;

  /**
   * Builds with empty unknown fields, which equals and hashCode take into account.
   */
  public SelectUnitResponse(String session_token, String error_title, String error_message) {
    this(session_token, error_title, error_message, ByteString.EMPTY);
  }

  public SelectUnitResponse(String session_token, String error_title, String error_message,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.session_token = session_token;
    this.error_title = error_title;
    this.error_message = error_message;
  }

  @Override
  public Builder newBuilder() {
    // Copies all three fields, including the session token, so a copy made this way still holds
    // it; only redact clears it.
    Builder builder = new Builder();
    builder.session_token = session_token;
    builder.error_title = error_title;
    builder.error_message = error_message;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SelectUnitResponse)) return false;
    SelectUnitResponse o = (SelectUnitResponse) other;
    // The session token counts toward equality, so two responses that differ only in the token are
    // not equal, even though their toString output matches.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(session_token, o.session_token)
        && Internal.equals(error_title, o.error_title)
        && Internal.equals(error_message, o.error_message);
  }

  @Override
  public int hashCode() {
    // Cached in the superclass field, where 0 means not yet computed; each field shifts the
    // running value by a factor of 37 before adding its own hash, and null adds 0.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (session_token != null ? session_token.hashCode() : 0);
      result = result * 37 + (error_title != null ? error_title.hashCode() : 0);
      result = result * 37 + (error_message != null ? error_message.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only whether a token is present is shown, with the same two block characters printed
    // whatever its value or length.
    if (session_token != null) builder.append(", session_token=\u2588\u2588");
    if (error_title != null) builder.append(", error_title=").append(Internal.sanitize(error_title));
    if (error_message != null) builder.append(", error_message=").append(Internal.sanitize(error_message));
    // The leading ", " of the first present field is replaced by the prefix; with a token and
    // error_title "Oops" the result is "SelectUnitResponse{session_token=██, error_title=Oops}",
    // and with no fields set it is "SelectUnitResponse{}".
    return builder.replace(0, 2, "SelectUnitResponse{").append('}').toString();
  }

  /**
   * Fields may be set directly or through the chaining setters, and none are checked before build.
   */
  public static final class Builder extends Message.Builder<SelectUnitResponse, Builder> {
    public String session_token;

    public String error_title;

    public String error_message;

    public Builder() {
    }

    /**
     * The session token for the login.
     */
    public Builder session_token(String session_token) {
      this.session_token = session_token;
      return this;
    }

    /**
     * The title of the error, if unit switching failed.
     */
    public Builder error_title(String error_title) {
      this.error_title = error_title;
      return this;
    }

    /**
     * The message describing the error, if unit switching failed.
     */
    public Builder error_message(String error_message) {
      this.error_message = error_message;
      return this;
    }

    @Override
    public SelectUnitResponse build() {
      // Collects the unknown fields added through addUnknownFields, for example by decode or
      // newBuilder.
      return new SelectUnitResponse(session_token, error_title, error_message, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SelectUnitResponse extends ProtoAdapter<SelectUnitResponse> {
    public ProtoAdapter_SelectUnitResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, SelectUnitResponse.class, "type.googleapis.com/squareup.register.api.SelectUnitResponse", Syntax.PROTO_2, null, "squareup/register/auth.proto");
    }

    @Override
    public int encodedSize(SelectUnitResponse value) {
      int result = 0;
      // Null fields add 0, so a response carrying only the error fields is sized without tag 1.
      result += ProtoAdapter.STRING.encodedSizeWithTag(1, value.session_token);
      result += ProtoAdapter.STRING.encodedSizeWithTag(2, value.error_title);
      result += ProtoAdapter.STRING.encodedSizeWithTag(3, value.error_message);
      result += value.unknownFields().size();
      return result;
    }

    @Override
    public void encode(ProtoWriter writer, SelectUnitResponse value) throws IOException {
      // Writes tags 1, 2 and 3 in order, skipping any that are null, then appends the saved
      // unknown bytes unchanged.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.session_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.error_title);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.error_message);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, SelectUnitResponse value) throws IOException {
      // The reverse writer prepends, so writing unknown fields first and then tags 3, 2 and 1
      // leaves the finished buffer in the same order as the forward encode.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.error_message);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.error_title);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.session_token);
    }

    @Override
    public SelectUnitResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Ends when nextTag returns -1, and a tag seen twice keeps only its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.session_token(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.error_title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.error_message(ProtoAdapter.STRING.decode(reader)); break;
          // Unknown tags are held by the reader until endMessageAndGetUnknownFields returns them.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SelectUnitResponse redact(SelectUnitResponse value) {
      Builder builder = value.newBuilder();
      // session_token is the only field marked redacted, so it alone is cleared, and error_title
      // and error_message are kept.
      builder.session_token = null;
      // Unknown fields are dropped because their content cannot be checked for redacted data.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
