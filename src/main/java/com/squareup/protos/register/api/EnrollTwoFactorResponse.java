package com.squareup.protos.register.api;

import com.squareup.protos.multipass.common.TrustedDeviceDetails;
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

import okio.ByteString;

/**
 * When presented with a device they don't recognize, a user must present the
 * second-factor of two-factor-authentication in order to verify that they
 * should get access to the account detailed in `two_factor_details`.
 */
public final class EnrollTwoFactorResponse extends Message<EnrollTwoFactorResponse, EnrollTwoFactorResponse.Builder> {
  /**
   * Built at class load and handed to every constructor through super(ADAPTER, ...), so each
   * instance encodes and decodes with this adapter.
   */
  public static final ProtoAdapter<EnrollTwoFactorResponse> ADAPTER = new ProtoAdapter_EnrollTwoFactorResponse();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are never applied by the constructors, the builder or decode. A field
   * missing from the input stays null, so callers must treat null as false or "".
   */
  public static final Boolean DEFAULT_COMPLETE = false;

  public static final String DEFAULT_SESSION_TOKEN = "";

  public static final String DEFAULT_ERROR_TITLE = "";

  public static final String DEFAULT_ERROR_MESSAGE = "";

  public static final Boolean DEFAULT_SHOULD_PROMPT_FOR_SECURE_CONTACT_ENROLLMENT = false;

  /**
   * Was the request successful?
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      schemaIndex = 0
  )
  public final Boolean complete;

  /**
   * This is an ephemeral token that should not be persisted.
   * If the caller should login (or advance the created open account view to
   * logged in state) with this as the bearer and account_id and workstation_id
   * from the device settings. If the caller should prompt the user to confirm
   * the second factor and then make another EnrollTwoFactorRequest.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true,
      schemaIndex = 1
  )
  public final String session_token;

  /**
   * This is information about the account for which the user must provide their
   * two-factor authentication in order to get access.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.protos.multipass.common.TwoFactorDetails#ADAPTER",
      schemaIndex = 2
  )
  public final TwoFactorDetails two_factor_details;

  /**
   * This is information about the device that can be displayed along with the
   * user's obfuscated contact information as validation that the user can get
   * the password associated with this device.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.protos.multipass.common.TrustedDeviceDetails#ADAPTER",
      schemaIndex = 3
  )
  public final TrustedDeviceDetails trusted_device_details;

  /**
   * title + message for platform specific alert for when complete == false
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 4
  )
  public final String error_title;

  /**
   * Pairs with error_title above. It is a plain string, not redacted, and printed by toString.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 5
  )
  public final String error_message;

  /**
   * Whether a secure contact is required. A few conditions must apply; namely:
   *   * `two_factor_details.has_secure_contact` must be false.
   *   * `error_title` and `error_message` are not present.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      schemaIndex = 6
  )
  public final Boolean should_prompt_for_secure_contact_enrollment;

  public EnrollTwoFactorResponse(Boolean complete, String session_token,
      TwoFactorDetails two_factor_details, TrustedDeviceDetails trusted_device_details,
      String error_title, String error_message,
      Boolean should_prompt_for_secure_contact_enrollment) {
    // Starts with no unknown fields. Use the other constructor to keep bytes carried over from a
    // decoded message.
    this(complete, session_token, two_factor_details, trusted_device_details, error_title, error_message, should_prompt_for_secure_contact_enrollment, ByteString.EMPTY);
  }

  public EnrollTwoFactorResponse(Boolean complete, String session_token,
      TwoFactorDetails two_factor_details, TrustedDeviceDetails trusted_device_details,
      String error_title, String error_message,
      Boolean should_prompt_for_secure_contact_enrollment, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.complete = complete;
    this.session_token = session_token;
    this.two_factor_details = two_factor_details;
    this.trusted_device_details = trusted_device_details;
    this.error_title = error_title;
    this.error_message = error_message;
    this.should_prompt_for_secure_contact_enrollment = should_prompt_for_secure_contact_enrollment;
  }

  /**
   * Copies the unknown fields too, so a rebuilt message re-encodes any tags this class does not
   * model.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.complete = complete;
    builder.session_token = session_token;
    builder.two_factor_details = two_factor_details;
    builder.trusted_device_details = trusted_device_details;
    builder.error_title = error_title;
    builder.error_message = error_message;
    builder.should_prompt_for_secure_contact_enrollment = should_prompt_for_secure_contact_enrollment;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EnrollTwoFactorResponse)) return false;
    EnrollTwoFactorResponse o = (EnrollTwoFactorResponse) other;
    // Unknown fields count toward equality. Two messages with the same known fields but different
    // unrecognised tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(complete, o.complete)
        && Internal.equals(session_token, o.session_token)
        && Internal.equals(two_factor_details, o.two_factor_details)
        && Internal.equals(trusted_device_details, o.trusted_device_details)
        && Internal.equals(error_title, o.error_title)
        && Internal.equals(error_message, o.error_message)
        && Internal.equals(should_prompt_for_secure_contact_enrollment, o.should_prompt_for_secure_contact_enrollment);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, and 0 means "not computed yet". This is only
    // valid because every field is final. A hash that really comes out as 0 is recomputed on every
    // call, which is correct but uncached.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (complete != null ? complete.hashCode() : 0);
      result = result * 37 + (session_token != null ? session_token.hashCode() : 0);
      result = result * 37 + (two_factor_details != null ? two_factor_details.hashCode() : 0);
      result = result * 37 + (trusted_device_details != null ? trusted_device_details.hashCode() : 0);
      result = result * 37 + (error_title != null ? error_title.hashCode() : 0);
      result = result * 37 + (error_message != null ? error_message.hashCode() : 0);
      result = result * 37 + (should_prompt_for_secure_contact_enrollment != null ? should_prompt_for_secure_contact_enrollment.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (complete != null) builder.append(", complete=").append(complete);
    // The token value is never printed. Only its presence is shown, as two block characters, to
    // match its redacted wire field.
    if (session_token != null) builder.append(", session_token=\u2588\u2588");
    if (two_factor_details != null) builder.append(", two_factor_details=").append(two_factor_details);
    if (trusted_device_details != null) builder.append(", trusted_device_details=").append(trusted_device_details);
    if (error_title != null) builder.append(", error_title=").append(Internal.sanitize(error_title));
    if (error_message != null) builder.append(", error_message=").append(Internal.sanitize(error_message));
    if (should_prompt_for_secure_contact_enrollment != null) builder.append(", should_prompt_for_secure_contact_enrollment=").append(should_prompt_for_secure_contact_enrollment);
    // Each part starts with ", ", so the first two characters are swapped for the type name. With
    // every field null the builder is empty, the replace acts on an empty range, and the result is
    // "EnrollTwoFactorResponse{}".
    return builder.replace(0, 2, "EnrollTwoFactorResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EnrollTwoFactorResponse, Builder> {
    public Boolean complete;

    public String session_token;

    public TwoFactorDetails two_factor_details;

    public TrustedDeviceDetails trusted_device_details;

    public String error_title;

    public String error_message;

    public Boolean should_prompt_for_secure_contact_enrollment;

    public Builder() {
    }

    /**
     * Was the request successful?
     */
    public Builder complete(Boolean complete) {
      this.complete = complete;
      return this;
    }

    /**
     * This is an ephemeral token that should not be persisted.
     * If the caller should login (or advance the created open account view to
     * logged in state) with this as the bearer and account_id and workstation_id
     * from the device settings. If the caller should prompt the user to confirm
     * the second factor and then make another EnrollTwoFactorRequest.
     */
    public Builder session_token(String session_token) {
      this.session_token = session_token;
      return this;
    }

    /**
     * This is information about the account for which the user must provide their
     * two-factor authentication in order to get access.
     */
    public Builder two_factor_details(TwoFactorDetails two_factor_details) {
      this.two_factor_details = two_factor_details;
      return this;
    }

    /**
     * This is information about the device that can be displayed along with the
     * user's obfuscated contact information as validation that the user can get
     * the password associated with this device.
     */
    public Builder trusted_device_details(TrustedDeviceDetails trusted_device_details) {
      this.trusted_device_details = trusted_device_details;
      return this;
    }

    /**
     * title + message for platform specific alert for when complete == false
     */
    public Builder error_title(String error_title) {
      this.error_title = error_title;
      return this;
    }

    public Builder error_message(String error_message) {
      this.error_message = error_message;
      return this;
    }

    /**
     * Whether a secure contact is required. A few conditions must apply; namely:
     *   * `two_factor_details.has_secure_contact` must be false.
     *   * `error_title` and `error_message` are not present.
     */
    public Builder should_prompt_for_secure_contact_enrollment(
        Boolean should_prompt_for_secure_contact_enrollment) {
      this.should_prompt_for_secure_contact_enrollment = should_prompt_for_secure_contact_enrollment;
      return this;
    }

    @Override
    public EnrollTwoFactorResponse build() {
      // No field is checked or required. Any combination, including all nulls, builds.
      return new EnrollTwoFactorResponse(complete, session_token, two_factor_details, trusted_device_details, error_title, error_message, should_prompt_for_secure_contact_enrollment, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EnrollTwoFactorResponse extends ProtoAdapter<EnrollTwoFactorResponse> {
    public ProtoAdapter_EnrollTwoFactorResponse() {
      // Proto2 syntax means absent fields decode to null rather than to a zero value.
      super(FieldEncoding.LENGTH_DELIMITED, EnrollTwoFactorResponse.class, "type.googleapis.com/squareup.register.api.EnrollTwoFactorResponse", Syntax.PROTO_2, null, "squareup/register/auth.proto");
    }

    @Override
    public int encodedSize(EnrollTwoFactorResponse value) {
      // This must add up to exactly the bytes that encode writes. Null fields add nothing, and
      // unknown fields add their raw length.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.complete)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.session_token)
          + TwoFactorDetails.ADAPTER.encodedSizeWithTag(3, value.two_factor_details)
          + TrustedDeviceDetails.ADAPTER.encodedSizeWithTag(6, value.trusted_device_details)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.error_title)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.error_message)
          + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.should_prompt_for_secure_contact_enrollment)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EnrollTwoFactorResponse value) throws IOException {
      // Fields are written in schema order, not tag order, so tag 6 goes out before tags 4 and 5.
      // Decoders match by tag, so the order does not affect reading.
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.complete);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_token);
      TwoFactorDetails.ADAPTER.encodeWithTag(writer, 3, value.two_factor_details);
      TrustedDeviceDetails.ADAPTER.encodeWithTag(writer, 6, value.trusted_device_details);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.error_title);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.error_message);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.should_prompt_for_secure_contact_enrollment);
      // Unknown fields go last, after all known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, EnrollTwoFactorResponse value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end, so these calls run in the exact reverse
      // of the forward encode. That yields the same byte layout, with unknown fields ending up
      // last.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.should_prompt_for_secure_contact_enrollment);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.error_message);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.error_title);
      TrustedDeviceDetails.ADAPTER.encodeWithTag(writer, 6, value.trusted_device_details);
      TwoFactorDetails.ADAPTER.encodeWithTag(writer, 3, value.two_factor_details);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_token);
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.complete);
    }

    @Override
    public EnrollTwoFactorResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be passed back to endMessageAndGetUnknownFields to close this nested
      // message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears more than once, each decode overwrites the builder field, so the last
          // value wins. That includes the nested message fields, which are replaced rather than
          // merged.
          case 1: builder.complete(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.session_token(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.two_factor_details(TwoFactorDetails.ADAPTER.decode(reader)); break;
          case 6: builder.trusted_device_details(TrustedDeviceDetails.ADAPTER.decode(reader)); break;
          case 4: builder.error_title(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.error_message(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.should_prompt_for_secure_contact_enrollment(ProtoAdapter.BOOL.decode(reader)); break;
          // Unrecognised tags are kept, not dropped, so a message built with newer tags survives a
          // decode and re-encode.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EnrollTwoFactorResponse redact(EnrollTwoFactorResponse value) {
      Builder builder = value.newBuilder();
      // The session token is cleared because its field is marked redacted. The error title and
      // message are not marked, so they stay.
      builder.session_token = null;
      // Nested messages are passed to their own adapters, which apply their own redaction rules.
      if (builder.two_factor_details != null) builder.two_factor_details = TwoFactorDetails.ADAPTER.redact(builder.two_factor_details);
      if (builder.trusted_device_details != null) builder.trusted_device_details = TrustedDeviceDetails.ADAPTER.redact(builder.trusted_device_details);
      // Unknown fields are dropped because their contents cannot be inspected for sensitive data.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
