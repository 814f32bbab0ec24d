/*
 * Holds an immutable login reply in proto2 form and converts it to and from protocol buffer bytes
 * through the Wire library. Values are gathered in the nested Builder, either by callers or by the
 * adapter's decode loop. build() then freezes them into a LoginResponse whose two lists become
 * unmodifiable copies. The private adapter computes sizes, writes fields forward or backward,
 * reads tags in any order and strips sensitive data in redact. encodedSize and both encode methods
 * must list the same fields under the same tags. Unrecognized tags and unknown enum numbers are
 * kept as unknown-field bytes, so a decode followed by an encode preserves them.
 */
package com.squareup.protos.register.api;

import com.squareup.protos.multipass.common.TwoFactorDetails;
import com.squareup.protos.multipass.mobile.Alert;
import com.squareup.protos.multipass.service.TwoFactorPromoCohortResponse;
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
 * Every field is final; each scalar is nullable, and null means the field was absent on the wire.
 * equals, hashCode and toString each treat a null scalar as an absent value rather than failing.
 */
public final class LoginResponse extends Message<LoginResponse, LoginResponse.Builder> {
  /**
   * This single shared adapter is passed to the Message superclass in the constructor and is the
   * entry point for encoding and decoding this type.
   */
  public static final ProtoAdapter<LoginResponse> ADAPTER = new ProtoAdapter_LoginResponse();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are not applied by the constructor or the decoder, so an absent field
   * stays null. A reader that wants the proto2 default must fall back to these values itself, for
   * example treating a null requires_two_factor as false.
   */
  public static final String DEFAULT_SESSION_TOKEN = "";

  public static final Boolean DEFAULT_REQUIRES_TWO_FACTOR = false;

  public static final Boolean DEFAULT_CAN_SKIP_TWO_FACTOR_ENROLL = false;

  public static final String DEFAULT_ERROR_TITLE = "";

  public static final String DEFAULT_ERROR_MESSAGE = "";

  public static final Boolean DEFAULT_CAN_USE_GOOGLE_AUTHENTICATOR = false;

  public static final Boolean DEFAULT_CAN_USE_SMS = false;

  public static final Boolean DEFAULT_CAPTCHA_REQUIRED = false;

  public static final String DEFAULT_CAPTCHA_API_KEY = "";

  public static final Long DEFAULT_SERVER_TIMESTAMP = 0L;

  public static final Boolean DEFAULT_TWO_FACTOR_PROMO = false;

  /**
   * The default for the cohort enum is its UNKNOWN constant rather than null.
   */
  public static final TwoFactorPromoCohortResponse.CohortType DEFAULT_TWO_FACTOR_PROMO_COHORT = TwoFactorPromoCohortResponse.CohortType.UNKNOWN;

  public static final Boolean DEFAULT_CAN_USE_VOICE = false;

  public static final String DEFAULT_PERSON_TOKEN = "";

  public static final Boolean DEFAULT_HAS_EMAIL = false;

  public static final Boolean DEFAULT_HAS_PASSWORD = false;

  /**
   * Marked redacted: toString prints a fixed mask instead of the value and redact() sets it to
   * null, so the token does not appear in this message's text form.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      redacted = true,
      schemaIndex = 0
  )
  public final String session_token;

  /**
   * Each element is written as its own tag-2 record, and decode appends one element per record, so
   * the wire order follows the list order.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.protos.register.api.Unit#ADAPTER",
      label = WireField.Label.REPEATED,
      schemaIndex = 1
  )
  public final List<Unit> unit;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      schemaIndex = 2
  )
  public final Boolean requires_two_factor;

  @WireField(
      tag = 4,
      adapter = "com.squareup.protos.multipass.common.TwoFactorDetails#ADAPTER",
      label = WireField.Label.REPEATED,
      schemaIndex = 3
  )
  public final List<TwoFactorDetails> two_factor_details;

  /**
   * Deprecated but still read and written under tag 6. No field uses tag 5, so a tag-5 record ends
   * up among the unknown fields.
   */
  @Deprecated
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      schemaIndex = 4
  )
  public final Boolean can_skip_two_factor_enroll;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 5
  )
  public final String error_title;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 6
  )
  public final String error_message;

  /**
   * Tag 12 is declared between tags 8 and 9. schemaIndex, not the tag, fixes the declaration
   * order, and both encoders follow that order, so tag 12 is written before tag 9.
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.protos.multipass.mobile.Alert#ADAPTER",
      schemaIndex = 7
  )
  public final Alert error_alert;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      schemaIndex = 8
  )
  public final Boolean can_use_google_authenticator;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      schemaIndex = 9
  )
  public final Boolean can_use_sms;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      schemaIndex = 10
  )
  public final Boolean captcha_required;

  /**
   * Not marked redacted: toString prints it after sanitizing, and redact() keeps it.
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 11
  )
  public final String captcha_api_key;

  /**
   * INT64 is written as a plain varint, so a value of 1000 takes 2 value bytes, while any negative
   * value takes 10.
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      schemaIndex = 12
  )
  public final Long server_timestamp;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      schemaIndex = 13
  )
  public final Boolean two_factor_promo;

  /**
   * If the enum does not know a decoded number, decode keeps that number as an unknown field
   * instead of failing.
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.protos.multipass.service.TwoFactorPromoCohortResponse$CohortType#ADAPTER",
      schemaIndex = 14
  )
  public final TwoFactorPromoCohortResponse.CohortType two_factor_promo_cohort;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      schemaIndex = 15
  )
  public final Boolean can_use_voice;

  /**
   * Not marked redacted either, so it survives redact() and appears in toString.
   */
  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      schemaIndex = 16
  )
  public final String person_token;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      schemaIndex = 17
  )
  public final Boolean has_email;

  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      schemaIndex = 18
  )
  public final Boolean has_password;

  /**
   * Scalars are copied as they are. Each builder list becomes an unmodifiable copy, so later edits
   * to the builder's lists do not reach the built message, and callers cannot change the message's
   * lists.
   */
  public LoginResponse(Builder builder, ByteString unknownFields) {
    // The unknown-field bytes go to the superclass, which returns them from unknownFields() for
    // equality, hashing and re-encoding.
    super(ADAPTER, unknownFields);
    this.session_token = builder.session_token;
    this.unit = Internal.immutableCopyOf("unit", builder.unit);
    this.requires_two_factor = builder.requires_two_factor;
    this.two_factor_details = Internal.immutableCopyOf("two_factor_details", builder.two_factor_details);
    this.can_skip_two_factor_enroll = builder.can_skip_two_factor_enroll;
    this.error_title = builder.error_title;
    this.error_message = builder.error_message;
    this.error_alert = builder.error_alert;
    this.can_use_google_authenticator = builder.can_use_google_authenticator;
    this.can_use_sms = builder.can_use_sms;
    this.captcha_required = builder.captcha_required;
    this.captcha_api_key = builder.captcha_api_key;
    this.server_timestamp = builder.server_timestamp;
    this.two_factor_promo = builder.two_factor_promo;
    this.two_factor_promo_cohort = builder.two_factor_promo_cohort;
    this.can_use_voice = builder.can_use_voice;
    this.person_token = builder.person_token;
    this.has_email = builder.has_email;
    this.has_password = builder.has_password;
  }

  /**
   * Returns a builder preloaded with every field. The lists are copied so that editing the builder
   * leaves this message untouched.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.session_token = session_token;
    builder.unit = Internal.copyOf(unit);
    builder.requires_two_factor = requires_two_factor;
    builder.two_factor_details = Internal.copyOf(two_factor_details);
    builder.can_skip_two_factor_enroll = can_skip_two_factor_enroll;
    builder.error_title = error_title;
    builder.error_message = error_message;
    builder.error_alert = error_alert;
    builder.can_use_google_authenticator = can_use_google_authenticator;
    builder.can_use_sms = can_use_sms;
    builder.captcha_required = captcha_required;
    builder.captcha_api_key = captcha_api_key;
    builder.server_timestamp = server_timestamp;
    builder.two_factor_promo = two_factor_promo;
    builder.two_factor_promo_cohort = two_factor_promo_cohort;
    builder.can_use_voice = can_use_voice;
    builder.person_token = person_token;
    builder.has_email = has_email;
    builder.has_password = has_password;
    // Carrying the unknown fields over keeps tags this class does not recognize when a message
    // passes through a builder and is built again.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields are compared first, then each field in turn; Internal.equals counts two nulls
   * as equal. The lists use List.equals, which depends on order, so [a, b] and [b, a] make two
   * messages unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    // instanceof also rejects null, so equals(null) returns false.
    if (!(other instanceof LoginResponse)) return false;
    LoginResponse o = (LoginResponse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(session_token, o.session_token)
        && unit.equals(o.unit)
        && Internal.equals(requires_two_factor, o.requires_two_factor)
        && two_factor_details.equals(o.two_factor_details)
        && Internal.equals(can_skip_two_factor_enroll, o.can_skip_two_factor_enroll)
        && Internal.equals(error_title, o.error_title)
        && Internal.equals(error_message, o.error_message)
        && Internal.equals(error_alert, o.error_alert)
        && Internal.equals(can_use_google_authenticator, o.can_use_google_authenticator)
        && Internal.equals(can_use_sms, o.can_use_sms)
        && Internal.equals(captcha_required, o.captcha_required)
        && Internal.equals(captcha_api_key, o.captcha_api_key)
        && Internal.equals(server_timestamp, o.server_timestamp)
        && Internal.equals(two_factor_promo, o.two_factor_promo)
        && Internal.equals(two_factor_promo_cohort, o.two_factor_promo_cohort)
        && Internal.equals(can_use_voice, o.can_use_voice)
        && Internal.equals(person_token, o.person_token)
        && Internal.equals(has_email, o.has_email)
        && Internal.equals(has_password, o.has_password);
  }

  /**
   * The hash is cached in the superclass field, where 0 means not yet computed. A message whose
   * hash really is 0 is simply recomputed on every call.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the next field's hash, or 0 for
      // null. A running value of 5 followed by a null session_token becomes 5*37+0 = 185.
      result = result * 37 + (session_token != null ? session_token.hashCode() : 0);
      // An empty list contributes 1, the List.hashCode of no elements, not 0.
      result = result * 37 + unit.hashCode();
      result = result * 37 + (requires_two_factor != null ? requires_two_factor.hashCode() : 0);
      result = result * 37 + two_factor_details.hashCode();
      result = result * 37 + (can_skip_two_factor_enroll != null ? can_skip_two_factor_enroll.hashCode() : 0);
      result = result * 37 + (error_title != null ? error_title.hashCode() : 0);
      result = result * 37 + (error_message != null ? error_message.hashCode() : 0);
      result = result * 37 + (error_alert != null ? error_alert.hashCode() : 0);
      result = result * 37 + (can_use_google_authenticator != null ? can_use_google_authenticator.hashCode() : 0);
      result = result * 37 + (can_use_sms != null ? can_use_sms.hashCode() : 0);
      result = result * 37 + (captcha_required != null ? captcha_required.hashCode() : 0);
      result = result * 37 + (captcha_api_key != null ? captcha_api_key.hashCode() : 0);
      result = result * 37 + (server_timestamp != null ? server_timestamp.hashCode() : 0);
      result = result * 37 + (two_factor_promo != null ? two_factor_promo.hashCode() : 0);
      result = result * 37 + (two_factor_promo_cohort != null ? two_factor_promo_cohort.hashCode() : 0);
      result = result * 37 + (can_use_voice != null ? can_use_voice.hashCode() : 0);
      result = result * 37 + (person_token != null ? person_token.hashCode() : 0);
      result = result * 37 + (has_email != null ? has_email.hashCode() : 0);
      result = result * 37 + (has_password != null ? has_password.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  /**
   * Appends ", name=value" only for present fields, then swaps the leading two characters for the
   * class name. With only can_use_sms set, ", can_use_sms=true" becomes
   * "LoginResponse{can_use_sms=true}". Unknown fields are not printed.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // A fixed mask stands in for the value because the field is marked redacted.
    if (session_token != null) builder.append(", session_token=██");
    if (!unit.isEmpty()) builder.append(", unit=").append(unit);
    if (requires_two_factor != null) builder.append(", requires_two_factor=").append(requires_two_factor);
    if (!two_factor_details.isEmpty()) builder.append(", two_factor_details=").append(two_factor_details);
    if (can_skip_two_factor_enroll != null) builder.append(", can_skip_two_factor_enroll=").append(can_skip_two_factor_enroll);
    if (error_title != null) builder.append(", error_title=").append(Internal.sanitize(error_title));
    if (error_message != null) builder.append(", error_message=").append(Internal.sanitize(error_message));
    if (error_alert != null) builder.append(", error_alert=").append(error_alert);
    if (can_use_google_authenticator != null) builder.append(", can_use_google_authenticator=").append(can_use_google_authenticator);
    if (can_use_sms != null) builder.append(", can_use_sms=").append(can_use_sms);
    if (captcha_required != null) builder.append(", captcha_required=").append(captcha_required);
    if (captcha_api_key != null) builder.append(", captcha_api_key=").append(Internal.sanitize(captcha_api_key));
    if (server_timestamp != null) builder.append(", server_timestamp=").append(server_timestamp);
    if (two_factor_promo != null) builder.append(", two_factor_promo=").append(two_factor_promo);
    if (two_factor_promo_cohort != null) builder.append(", two_factor_promo_cohort=").append(two_factor_promo_cohort);
    if (can_use_voice != null) builder.append(", can_use_voice=").append(can_use_voice);
    if (person_token != null) builder.append(", person_token=").append(Internal.sanitize(person_token));
    if (has_email != null) builder.append(", has_email=").append(has_email);
    if (has_password != null) builder.append(", has_password=").append(has_password);
    // With nothing set the buffer is empty; StringBuilder.replace clamps the end index to the
    // length, so the result is "LoginResponse{}".
    return builder.replace(0, 2, "LoginResponse{").append('}').toString();
  }

  /**
   * A mutable holder with no synchronization. Setters return this for chaining, and any scalar may
   * be set to null to mark it absent.
   */
  public static final class Builder extends Message.Builder<LoginResponse, Builder> {
    public String session_token;

    public List<Unit> unit;

    public Boolean requires_two_factor;

    public List<TwoFactorDetails> two_factor_details;

    public Boolean can_skip_two_factor_enroll;

    public String error_title;

    public String error_message;

    public Alert error_alert;

    public Boolean can_use_google_authenticator;

    public Boolean can_use_sms;

    public Boolean captcha_required;

    public String captcha_api_key;

    public Long server_timestamp;

    public Boolean two_factor_promo;

    public TwoFactorPromoCohortResponse.CohortType two_factor_promo_cohort;

    public Boolean can_use_voice;

    public String person_token;

    public Boolean has_email;

    public Boolean has_password;

    /**
     * The lists start as empty mutable lists, so decode can call add() on them directly. An
     * untouched repeated field then builds as an empty list rather than null.
     */
    public Builder() {
      unit = Internal.newMutableList();
      two_factor_details = Internal.newMutableList();
    }

    public Builder session_token(String session_token) {
      this.session_token = session_token;
      return this;
    }

    /**
     * Checks that no element is null, then stores the caller's own list rather than a copy. Later
     * changes to that list therefore show up in the next build(). If the list passed in is
     * unmodifiable, later add() calls on builder.unit will fail.
     */
    public Builder unit(List<Unit> unit) {
      Internal.checkElementsNotNull(unit);
      this.unit = unit;
      return this;
    }

    public Builder requires_two_factor(Boolean requires_two_factor) {
      this.requires_two_factor = requires_two_factor;
      return this;
    }

    /**
     * Follows the same rule as unit(): elements must be non-null, and the list is kept by
     * reference.
     */
    public Builder two_factor_details(List<TwoFactorDetails> two_factor_details) {
      Internal.checkElementsNotNull(two_factor_details);
      this.two_factor_details = two_factor_details;
      return this;
    }

    /**
     * Still settable; the deprecation affects only the API, and the value is encoded under tag 6
     * like any other field.
     */
    @Deprecated
    public Builder can_skip_two_factor_enroll(Boolean can_skip_two_factor_enroll) {
      this.can_skip_two_factor_enroll = can_skip_two_factor_enroll;
      return this;
    }

    public Builder error_title(String error_title) {
      this.error_title = error_title;
      return this;
    }

    public Builder error_message(String error_message) {
      this.error_message = error_message;
      return this;
    }

    public Builder error_alert(Alert error_alert) {
      this.error_alert = error_alert;
      return this;
    }

    public Builder can_use_google_authenticator(Boolean can_use_google_authenticator) {
      this.can_use_google_authenticator = can_use_google_authenticator;
      return this;
    }

    public Builder can_use_sms(Boolean can_use_sms) {
      this.can_use_sms = can_use_sms;
      return this;
    }

    public Builder captcha_required(Boolean captcha_required) {
      this.captcha_required = captcha_required;
      return this;
    }

    public Builder captcha_api_key(String captcha_api_key) {
      this.captcha_api_key = captcha_api_key;
      return this;
    }

    public Builder server_timestamp(Long server_timestamp) {
      this.server_timestamp = server_timestamp;
      return this;
    }

    public Builder two_factor_promo(Boolean two_factor_promo) {
      this.two_factor_promo = two_factor_promo;
      return this;
    }

    public Builder two_factor_promo_cohort(TwoFactorPromoCohortResponse.CohortType two_factor_promo_cohort) {
      this.two_factor_promo_cohort = two_factor_promo_cohort;
      return this;
    }

    public Builder can_use_voice(Boolean can_use_voice) {
      this.can_use_voice = can_use_voice;
      return this;
    }

    public Builder person_token(String person_token) {
      this.person_token = person_token;
      return this;
    }

    public Builder has_email(Boolean has_email) {
      this.has_email = has_email;
      return this;
    }

    public Builder has_password(Boolean has_password) {
      this.has_password = has_password;
      return this;
    }

    /**
     * Pairs the field values with the unknown-field bytes gathered through addUnknownField and
     * addUnknownFields. The constructor then makes the list copies.
     */
    @Override
    public LoginResponse build() {
      return new LoginResponse(this, super.buildUnknownFields());
    }
  }

  /**
   * A stateless codec for LoginResponse that holds no fields of its own, so the one shared
   * instance can serve every caller.
   */
  private static final class ProtoAdapter_LoginResponse extends ProtoAdapter<LoginResponse> {
    public ProtoAdapter_LoginResponse() {
      // LENGTH_DELIMITED is the wire type used when this message is nested inside another. PROTO_2
      // keeps absent fields as null instead of defaulting them. The null argument is the identity
      // value, which a proto2 message does not have.
      super(FieldEncoding.LENGTH_DELIMITED, LoginResponse.class, "type.googleapis.com/squareup.register.api.LoginResponse", Syntax.PROTO_2, null, "squareup/register/auth.proto");
    }

    /**
     * Must equal the byte count encode() writes, because length prefixes are taken from it; a null
     * field adds 0. A boolean under tags 1 to 15 costs 2 bytes (one key byte plus one value byte).
     * Tags 16 to 20 cost 3 bytes, because a field number of 16 or more needs a two-byte key.
     */
    @Override
    public int encodedSize(LoginResponse value) {
      int size = 0;
      size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.session_token);
      // Each element of a repeated message pays its own tag and length prefix; an empty list adds
      // 0.
      size += Unit.ADAPTER.asRepeated().encodedSizeWithTag(2, value.unit);
      size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.requires_two_factor);
      size += TwoFactorDetails.ADAPTER.asRepeated().encodedSizeWithTag(4, value.two_factor_details);
      size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.can_skip_two_factor_enroll);
      size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.error_title);
      size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.error_message);
      size += Alert.ADAPTER.encodedSizeWithTag(12, value.error_alert);
      size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.can_use_google_authenticator);
      size += ProtoAdapter.BOOL.encodedSizeWithTag(10, value.can_use_sms);
      size += ProtoAdapter.BOOL.encodedSizeWithTag(11, value.captcha_required);
      size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.captcha_api_key);
      size += ProtoAdapter.INT64.encodedSizeWithTag(14, value.server_timestamp);
      size += ProtoAdapter.BOOL.encodedSizeWithTag(15, value.two_factor_promo);
      size += TwoFactorPromoCohortResponse.CohortType.ADAPTER.encodedSizeWithTag(16, value.two_factor_promo_cohort);
      size += ProtoAdapter.BOOL.encodedSizeWithTag(17, value.can_use_voice);
      size += ProtoAdapter.STRING.encodedSizeWithTag(18, value.person_token);
      size += ProtoAdapter.BOOL.encodedSizeWithTag(19, value.has_email);
      size += ProtoAdapter.BOOL.encodedSizeWithTag(20, value.has_password);
      // Unknown fields are counted at their raw length, since encode() copies them byte for byte.
      size += value.unknownFields().size();
      return size;
    }

    /**
     * Writes the fields in declaration order, then the raw unknown-field bytes. A null scalar or
     * an empty list writes nothing.
     */
    @Override
    public void encode(ProtoWriter writer, LoginResponse value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.session_token);
      Unit.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.unit);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.requires_two_factor);
      TwoFactorDetails.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.two_factor_details);
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.can_skip_two_factor_enroll);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.error_title);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.error_message);
      // Tag 12 is written before tag 9 to match the declaration order; decode accepts any order.
      Alert.ADAPTER.encodeWithTag(writer, 12, value.error_alert);
      ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.can_use_google_authenticator);
      ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.can_use_sms);
      ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.captcha_required);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.captcha_api_key);
      ProtoAdapter.INT64.encodeWithTag(writer, 14, value.server_timestamp);
      ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.two_factor_promo);
      TwoFactorPromoCohortResponse.CohortType.ADAPTER.encodeWithTag(writer, 16, value.two_factor_promo_cohort);
      ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.can_use_voice);
      ProtoAdapter.STRING.encodeWithTag(writer, 18, value.person_token);
      ProtoAdapter.BOOL.encodeWithTag(writer, 19, value.has_email);
      ProtoAdapter.BOOL.encodeWithTag(writer, 20, value.has_password);
      // Unknown fields come after all the known fields.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * This writer fills its buffer from the end, so it emits everything in the exact reverse of
     * the forward encode, starting with the unknown fields. The finished bytes match the forward
     * writer's. A new field must be added at the mirrored position here as well as in the forward
     * encode.
     */
    @Override
    public void encode(ReverseProtoWriter writer, LoginResponse value) throws IOException {
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.BOOL.encodeWithTag(writer, 20, value.has_password);
      ProtoAdapter.BOOL.encodeWithTag(writer, 19, value.has_email);
      ProtoAdapter.STRING.encodeWithTag(writer, 18, value.person_token);
      ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.can_use_voice);
      TwoFactorPromoCohortResponse.CohortType.ADAPTER.encodeWithTag(writer, 16, value.two_factor_promo_cohort);
      ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.two_factor_promo);
      ProtoAdapter.INT64.encodeWithTag(writer, 14, value.server_timestamp);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.captcha_api_key);
      ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.captcha_required);
      ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.can_use_sms);
      ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.can_use_google_authenticator);
      // This mirrors the forward order, so tag 12 follows tag 9 here.
      Alert.ADAPTER.encodeWithTag(writer, 12, value.error_alert);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.error_message);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.error_title);
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.can_skip_two_factor_enroll);
      TwoFactorDetails.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.two_factor_details);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.requires_two_factor);
      Unit.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.unit);
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.session_token);
    }

    /**
     * Reads tag records until the message ends, in any order. A scalar tag seen twice keeps its
     * last value, while a repeated tag appends.
     */
    @Override
    public LoginResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message began. It must be handed back to
      // endMessageAndGetUnknownFields to close this nested read.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the current message, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.session_token(ProtoAdapter.STRING.decode(reader)); break;
          // Appends to the mutable list that the Builder constructor created.
          case 2: builder.unit.add(Unit.ADAPTER.decode(reader)); break;
          case 3: builder.requires_two_factor(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.two_factor_details.add(TwoFactorDetails.ADAPTER.decode(reader)); break;
          case 6: builder.can_skip_two_factor_enroll(ProtoAdapter.BOOL.decode(reader)); break;
          case 7: builder.error_title(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.error_message(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.can_use_google_authenticator(ProtoAdapter.BOOL.decode(reader)); break;
          case 10: builder.can_use_sms(ProtoAdapter.BOOL.decode(reader)); break;
          case 11: builder.captcha_required(ProtoAdapter.BOOL.decode(reader)); break;
          case 12: builder.error_alert(Alert.ADAPTER.decode(reader)); break;
          case 13: builder.captcha_api_key(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.server_timestamp(ProtoAdapter.INT64.decode(reader)); break;
          case 15: builder.two_factor_promo(ProtoAdapter.BOOL.decode(reader)); break;
          // For an enum number the adapter does not know, the raw number is kept as a VARINT
          // unknown field under tag 16. two_factor_promo_cohort stays null, yet re-encoding still
          // writes the number.
          case 16: {
            try {
              builder.two_factor_promo_cohort(TwoFactorPromoCohortResponse.CohortType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 17: builder.can_use_voice(ProtoAdapter.BOOL.decode(reader)); break;
          case 18: builder.person_token(ProtoAdapter.STRING.decode(reader)); break;
          case 19: builder.has_email(ProtoAdapter.BOOL.decode(reader)); break;
          case 20: builder.has_password(ProtoAdapter.BOOL.decode(reader)); break;
          // Any other tag, including 5 and numbers above 20, is skipped by the reader and buffered
          // as unknown.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Collects the buffered unknown fields and closes this message's read before building.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Returns a copy with sensitive data removed and leaves value itself unchanged. The redacted
     * token is cleared and nested messages are redacted through their own adapters. Every other
     * scalar, including the error text, passes through.
     */
    @Override
    public LoginResponse redact(LoginResponse value) {
      Builder builder = value.newBuilder();
      builder.session_token = null;
      // Works in place on the builder's lists, which newBuilder already copied, so the original
      // message's lists are not touched.
      Internal.redactElements(builder.unit, Unit.ADAPTER);
      Internal.redactElements(builder.two_factor_details, TwoFactorDetails.ADAPTER);
      // The null check skips redaction when no alert is present.
      if (builder.error_alert != null) builder.error_alert = Alert.ADAPTER.redact(builder.error_alert);
      // Unknown fields are dropped, since their contents cannot be checked for sensitive values.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
