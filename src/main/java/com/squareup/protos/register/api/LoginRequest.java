/*
 * Holds an immutable login message and converts it to and from the protobuf wire format with the
 * Wire library. The message carries credential fields, device and client details, and at most one
 * identifier among email, phone, device code and authentication id. Instances come from the
 * constructors or from Builder, whose identifier setters clear the other three identifiers so that
 * build() passes the constructor's one-of check. ProtoAdapter_LoginRequest sizes a message, writes
 * it forward or in reverse, reads it tag by tag into a Builder, and makes redacted copies. Unknown
 * fields read from the wire are kept on the message and re-emitted after the known fields.
 */
package com.squareup.protos.register.api;

import com.squareup.protos.multipass.common.TrustedDeviceDetails;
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
 * A request to login.
 */
public final class LoginRequest extends Message<LoginRequest, LoginRequest.Builder> {
  /**
   * Single shared adapter: the constructor passes it to Message, and it does the encoding,
   * decoding and redaction defined at the bottom of this class.
   */
  public static final ProtoAdapter<LoginRequest> ADAPTER = new ProtoAdapter_LoginRequest();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants hold the proto2 default of each optional scalar field. This class never
   * applies them, so an unset field stays null and readers must substitute the default themselves.
   */
  public static final String DEFAULT_PASSWORD = "";

  public static final String DEFAULT_VERIFICATION_CODE = "";

  public static final String DEFAULT_CAPTCHA_RESPONSE = "";

  public static final String DEFAULT_DEVICECHECK_TOKEN = "";

  public static final String DEFAULT_IDEMPOTENCE_TOKEN = "";

  public static final Long DEFAULT_CLIENT_TIMESTAMP = 0L;

  public static final Boolean DEFAULT_IS_UNIT_SELECTION_DISABLED = false;

  public static final String DEFAULT_APP = "";

  public static final String DEFAULT_PUBLIC_KEY_CREDENTIAL = "";

  public static final String DEFAULT_EMAIL = "";

  public static final String DEFAULT_PHONE = "";

  public static final String DEFAULT_DEVICE_CODE = "";

  public static final String DEFAULT_AUTHENTICATION_ID = "";

  /**
   * Fields with redacted = true are exactly the ones that redact() sets to null and toString()
   * masks. The tag is the wire field number; schemaIndex is the declaration position.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true,
      schemaIndex = 0
  )
  public final String password;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true,
      schemaIndex = 1
  )
  public final String verification_code;

  /**
   * The constructor stores an immutable copy of this list. equals, hashCode and toString call
   * methods on it without a null check, so it must be non-null after construction.
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.protos.multipass.common.TrustedDeviceDetails#ADAPTER",
      label = WireField.Label.REPEATED,
      schemaIndex = 2
  )
  public final List<TrustedDeviceDetails> trusted_device_details;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true,
      schemaIndex = 3
  )
  public final String captcha_response;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 4
  )
  public final String devicecheck_token;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 5
  )
  public final String idempotence_token;

  /**
   * Encoded as an INT64 varint, so a negative value costs ten bytes on the wire.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 6
  )
  public final Long client_timestamp;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      schemaIndex = 7
  )
  public final Boolean is_unit_selection_disabled;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 8
  )
  public final String app;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true,
      schemaIndex = 9
  )
  public final String public_key_credential;

  /**
   * The four fields with oneofName identifier are mutually exclusive. The constructor rejects more
   * than one non-null value, and each Builder setter clears the other three.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      oneofName = "identifier",
      redacted = true,
      schemaIndex = 10
  )
  public final String email;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      oneofName = "identifier",
      redacted = true,
      schemaIndex = 11
  )
  public final String phone;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      oneofName = "identifier",
      redacted = true,
      schemaIndex = 12
  )
  public final String device_code;

  /**
   * authentication_id is the only identifier not marked redacted. toString prints it through
   * sanitize, and redact() keeps it.
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      oneofName = "identifier",
      schemaIndex = 13
  )
  public final String authentication_id;

  /**
   * Builds a message with no unknown fields by delegating to the full constructor with
   * ByteString.EMPTY.
   */
  public LoginRequest(String password, String verification_code,
      List<TrustedDeviceDetails> trusted_device_details, String captcha_response,
      String devicecheck_token, String idempotence_token, Long client_timestamp,
      Boolean is_unit_selection_disabled, String app, String public_key_credential, String email,
      String phone, String device_code, String authentication_id) {
    this(password, verification_code, trusted_device_details, captcha_response, devicecheck_token, idempotence_token, client_timestamp, is_unit_selection_disabled, app, public_key_credential, email, phone, device_code, authentication_id, ByteString.EMPTY);
  }

  /**
   * Full constructor used by build() and decode. It hands ADAPTER and unknownFields to Message,
   * then checks the identifier one-of before any field is stored.
   */
  public LoginRequest(String password, String verification_code,
      List<TrustedDeviceDetails> trusted_device_details, String captcha_response,
      String devicecheck_token, String idempotence_token, Long client_timestamp,
      Boolean is_unit_selection_disabled, String app, String public_key_credential, String email,
      String phone, String device_code, String authentication_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Example: with email and phone both set, countNonNull returns 2 and construction throws
    // IllegalArgumentException. With all four null, construction succeeds.
    if (Internal.countNonNull(email, phone, device_code, authentication_id) > 1) {
      throw new IllegalArgumentException("at most one of email, phone, device_code, authentication_id may be non-null");
    }
    this.password = password;
    this.verification_code = verification_code;
    // An immutable copy, so later changes to the caller's list or to a Builder's list never reach
    // this message.
    this.trusted_device_details = Internal.immutableCopyOf("trusted_device_details", trusted_device_details);
    this.captcha_response = captcha_response;
    this.devicecheck_token = devicecheck_token;
    this.idempotence_token = idempotence_token;
    this.client_timestamp = client_timestamp;
    this.is_unit_selection_disabled = is_unit_selection_disabled;
    this.app = app;
    this.public_key_credential = public_key_credential;
    this.email = email;
    this.phone = phone;
    this.device_code = device_code;
    this.authentication_id = authentication_id;
  }

  /**
   * Copies every field into a fresh Builder. The identifiers are assigned directly rather than
   * through the setters, which would null each other out; at most one of them is non-null here
   * anyway.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.password = password;
    builder.verification_code = verification_code;
    // The copy is mutable, so edits made through the builder leave this message's immutable list
    // untouched.
    builder.trusted_device_details = Internal.copyOf(trusted_device_details);
    builder.captcha_response = captcha_response;
    builder.devicecheck_token = devicecheck_token;
    builder.idempotence_token = idempotence_token;
    builder.client_timestamp = client_timestamp;
    builder.is_unit_selection_disabled = is_unit_selection_disabled;
    builder.app = app;
    builder.public_key_credential = public_key_credential;
    builder.email = email;
    builder.phone = phone;
    builder.device_code = device_code;
    builder.authentication_id = authentication_id;
    // Carries over the unread wire bytes so that a message rebuilt from this builder re-encodes
    // them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LoginRequest)) return false;
    LoginRequest o = (LoginRequest) other;
    // Unknown fields take part in equality, so two messages with equal known fields but different
    // unread wire data are not equal. Internal.equals handles the nullable fields; the list is
    // compared directly because it is never null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(password, o.password)
        && Internal.equals(verification_code, o.verification_code)
        && trusted_device_details.equals(o.trusted_device_details)
        && Internal.equals(captcha_response, o.captcha_response)
        && Internal.equals(devicecheck_token, o.devicecheck_token)
        && Internal.equals(idempotence_token, o.idempotence_token)
        && Internal.equals(client_timestamp, o.client_timestamp)
        && Internal.equals(is_unit_selection_disabled, o.is_unit_selection_disabled)
        && Internal.equals(app, o.app)
        && Internal.equals(public_key_credential, o.public_key_credential)
        && Internal.equals(email, o.email)
        && Internal.equals(phone, o.phone)
        && Internal.equals(device_code, o.device_code)
        && Internal.equals(authentication_id, o.authentication_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base-class field, and 0 means not yet computed. A message whose
    // real hash is 0 is therefore recomputed on every call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field is folded in as result * 37 + fieldHash, with null counting as 0, in
      // declaration order. Reordering these lines changes hash values but not equality.
      result = result * 37 + (password != null ? password.hashCode() : 0);
      result = result * 37 + (verification_code != null ? verification_code.hashCode() : 0);
      result = result * 37 + trusted_device_details.hashCode();
      result = result * 37 + (captcha_response != null ? captcha_response.hashCode() : 0);
      result = result * 37 + (devicecheck_token != null ? devicecheck_token.hashCode() : 0);
      result = result * 37 + (idempotence_token != null ? idempotence_token.hashCode() : 0);
      result = result * 37 + (client_timestamp != null ? client_timestamp.hashCode() : 0);
      result = result * 37 + (is_unit_selection_disabled != null ? is_unit_selection_disabled.hashCode() : 0);
      result = result * 37 + (app != null ? app.hashCode() : 0);
      result = result * 37 + (public_key_credential != null ? public_key_credential.hashCode() : 0);
      result = result * 37 + (email != null ? email.hashCode() : 0);
      result = result * 37 + (phone != null ? phone.hashCode() : 0);
      result = result * 37 + (device_code != null ? device_code.hashCode() : 0);
      result = result * 37 + (authentication_id != null ? authentication_id.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Appends a ", name=value" piece for each set field only. Redacted fields show a fixed mask in
    // place of their value, and other strings pass through sanitize.
    StringBuilder builder = new StringBuilder();
    if (password != null) builder.append(", password=").append("██");
    if (verification_code != null) builder.append(", verification_code=").append("██");
    // An empty list counts as unset, matching how the list is encoded: no tag 6 occurrences are
    // written for it.
    if (!trusted_device_details.isEmpty()) builder.append(", trusted_device_details=").append(trusted_device_details);
    if (captcha_response != null) builder.append(", captcha_response=").append("██");
    if (devicecheck_token != null) builder.append(", devicecheck_token=").append(Internal.sanitize(devicecheck_token));
    if (idempotence_token != null) builder.append(", idempotence_token=").append(Internal.sanitize(idempotence_token));
    if (client_timestamp != null) builder.append(", client_timestamp=").append(client_timestamp);
    if (is_unit_selection_disabled != null) builder.append(", is_unit_selection_disabled=").append(is_unit_selection_disabled);
    if (app != null) builder.append(", app=").append(Internal.sanitize(app));
    if (public_key_credential != null) builder.append(", public_key_credential=").append("██");
    if (email != null) builder.append(", email=").append("██");
    if (phone != null) builder.append(", phone=").append("██");
    if (device_code != null) builder.append(", device_code=").append("██");
    if (authentication_id != null) builder.append(", authentication_id=").append(Internal.sanitize(authentication_id));
    // Replaces the leading ", " of the first piece with "LoginRequest{". When nothing is set the
    // builder is empty, replace(0, 2, ...) just inserts, and the result is LoginRequest{}.
    return builder.replace(0, 2, "LoginRequest{").append('}').toString();
  }

  /**
   * Mutable builder with public fields and chaining setters. Assigning the identifier fields
   * directly skips the clearing the setters do, which leaves the constructor's one-of check to
   * reject conflicts at build().
   */
  public static final class Builder extends Message.Builder<LoginRequest, Builder> {
    public String password;

    public String verification_code;

    public List<TrustedDeviceDetails> trusted_device_details;

    public String captcha_response;

    public String devicecheck_token;

    public String idempotence_token;

    public Long client_timestamp;

    public Boolean is_unit_selection_disabled;

    public String app;

    public String public_key_credential;

    public String email;

    public String phone;

    public String device_code;

    public String authentication_id;

    public Builder() {
      // Starts with an empty mutable list so that decode can append elements to it directly.
      trusted_device_details = Internal.newMutableList();
    }

    public Builder password(String password) {
      this.password = password;
      return this;
    }

    public Builder verification_code(String verification_code) {
      this.verification_code = verification_code;
      return this;
    }

    /**
     * Rejects a list that holds a null element. The list is kept by reference here and is only
     * copied when build() calls the constructor.
     */
    public Builder trusted_device_details(List<TrustedDeviceDetails> trusted_device_details) {
      Internal.checkElementsNotNull(trusted_device_details);
      this.trusted_device_details = trusted_device_details;
      return this;
    }

    public Builder captcha_response(String captcha_response) {
      this.captcha_response = captcha_response;
      return this;
    }

    public Builder devicecheck_token(String devicecheck_token) {
      this.devicecheck_token = devicecheck_token;
      return this;
    }

    public Builder idempotence_token(String idempotence_token) {
      this.idempotence_token = idempotence_token;
      return this;
    }

    public Builder client_timestamp(Long client_timestamp) {
      this.client_timestamp = client_timestamp;
      return this;
    }

    public Builder is_unit_selection_disabled(Boolean is_unit_selection_disabled) {
      this.is_unit_selection_disabled = is_unit_selection_disabled;
      return this;
    }

    public Builder app(String app) {
      this.app = app;
      return this;
    }

    public Builder public_key_credential(String public_key_credential) {
      this.public_key_credential = public_key_credential;
      return this;
    }

    /**
     * Setting one identifier clears the other three, so the last identifier set wins. Passing null
     * clears all four.
     */
    public Builder email(String email) {
      this.email = email;
      this.phone = null;
      this.device_code = null;
      this.authentication_id = null;
      return this;
    }

    /**
     * Follows the same last-one-wins rule as email(...); device_code(...) and
     * authentication_id(...) below do the same.
     */
    public Builder phone(String phone) {
      this.phone = phone;
      this.email = null;
      this.device_code = null;
      this.authentication_id = null;
      return this;
    }

    public Builder device_code(String device_code) {
      this.device_code = device_code;
      this.email = null;
      this.phone = null;
      this.authentication_id = null;
      return this;
    }

    public Builder authentication_id(String authentication_id) {
      this.authentication_id = authentication_id;
      this.email = null;
      this.phone = null;
      this.device_code = null;
      return this;
    }

    @Override
    public LoginRequest build() {
      return new LoginRequest(password, verification_code, trusted_device_details, captcha_response, devicecheck_token, idempotence_token, client_timestamp, is_unit_selection_disabled, app, public_key_credential, email, phone, device_code, authentication_id, super.buildUnknownFields());
    }
  }

  /**
   * Binds LoginRequest to the wire as a LENGTH_DELIMITED proto2 message and registers its type URL
   * and its schema file path.
   */
  private static final class ProtoAdapter_LoginRequest extends ProtoAdapter<LoginRequest> {
    public ProtoAdapter_LoginRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, LoginRequest.class, "type.googleapis.com/squareup.register.api.LoginRequest", Syntax.PROTO_2, null, "squareup/register/auth.proto");
    }

    @Override
    public int encodedSize(LoginRequest value) {
      // encodedSizeWithTag returns 0 for a null field or an empty list, so only set fields and the
      // raw unknown bytes are counted. This sum must match what encode writes, because an
      // enclosing message uses it as this message's length prefix.
      int result = 0;
      result += ProtoAdapter.STRING.encodedSizeWithTag(3, value.password);
      result += ProtoAdapter.STRING.encodedSizeWithTag(4, value.verification_code);
      result += TrustedDeviceDetails.ADAPTER.asRepeated().encodedSizeWithTag(6, value.trusted_device_details);
      result += ProtoAdapter.STRING.encodedSizeWithTag(7, value.captcha_response);
      result += ProtoAdapter.STRING.encodedSizeWithTag(8, value.devicecheck_token);
      result += ProtoAdapter.STRING.encodedSizeWithTag(9, value.idempotence_token);
      result += ProtoAdapter.INT64.encodedSizeWithTag(10, value.client_timestamp);
      result += ProtoAdapter.BOOL.encodedSizeWithTag(11, value.is_unit_selection_disabled);
      result += ProtoAdapter.STRING.encodedSizeWithTag(12, value.app);
      result += ProtoAdapter.STRING.encodedSizeWithTag(14, value.public_key_credential);
      result += ProtoAdapter.STRING.encodedSizeWithTag(1, value.email);
      result += ProtoAdapter.STRING.encodedSizeWithTag(2, value.phone);
      result += ProtoAdapter.STRING.encodedSizeWithTag(5, value.device_code);
      result += ProtoAdapter.STRING.encodedSizeWithTag(13, value.authentication_id);
      result += value.unknownFields().size();
      return result;
    }

    @Override
    public void encode(ProtoWriter writer, LoginRequest value) throws IOException {
      // Writes fields in declaration order rather than tag order, which protobuf readers accept.
      // encodeWithTag writes nothing for a null value.
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.password);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.verification_code);
      TrustedDeviceDetails.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.trusted_device_details);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.captcha_response);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.devicecheck_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.idempotence_token);
      ProtoAdapter.INT64.encodeWithTag(writer, 10, value.client_timestamp);
      ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.is_unit_selection_disabled);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.app);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.public_key_credential);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.email);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.phone);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.device_code);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.authentication_id);
      // Unknown fields are written last as raw bytes that already contain their own tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public void encode(ReverseProtoWriter writer, LoginRequest value) throws IOException {
      // ReverseProtoWriter fills its buffer from the end. The calls therefore run in the exact
      // reverse of the forward encode, so both produce the same byte order.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.authentication_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.device_code);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.phone);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.email);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.public_key_credential);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.app);
      ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.is_unit_selection_disabled);
      ProtoAdapter.INT64.encodeWithTag(writer, 10, value.client_timestamp);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.idempotence_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.devicecheck_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.captcha_response);
      TrustedDeviceDetails.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.trusted_device_details);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.verification_code);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.password);
    }

    @Override
    public LoginRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessageAndGetUnknownFields to close
      // this message and collect the bytes skipped inside it.
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Decoding goes through the setters, so if the wire carries more than one identifier,
          // the last one read wins and build() never sees two. Example: tag 1 followed by tag 2
          // leaves only phone set.
          case 1: builder.email(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.phone(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.password(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.verification_code(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.device_code(ProtoAdapter.STRING.decode(reader)); break;
          // Each occurrence of tag 6 appends one decoded element to the builder's list.
          case 6: builder.trusted_device_details.add(TrustedDeviceDetails.ADAPTER.decode(reader)); break;
          case 7: builder.captcha_response(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.devicecheck_token(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.idempotence_token(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.client_timestamp(ProtoAdapter.INT64.decode(reader)); break;
          case 11: builder.is_unit_selection_disabled(ProtoAdapter.BOOL.decode(reader)); break;
          case 12: builder.app(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.authentication_id(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.public_key_credential(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are skipped here; the reader buffers them and returns them at
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public LoginRequest redact(LoginRequest value) {
      Builder builder = value.newBuilder();
      builder.password = null;
      builder.verification_code = null;
      // Works on the builder's mutable copy of the list, so the original message's elements are
      // not changed.
      Internal.redactElements(builder.trusted_device_details, TrustedDeviceDetails.ADAPTER);
      builder.captcha_response = null;
      builder.public_key_credential = null;
      builder.email = null;
      builder.phone = null;
      builder.device_code = null;
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
