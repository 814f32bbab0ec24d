/*
 * Holds a protobuf message of forty-two optional bytes fields, tags 1 through 42, and moves it
 * between objects, the wire and Android parcels. Callers fill a Builder and call build, or take an
 * existing message's newBuilder to change a copy. ProtoAdapter_ClientAction, held in ADAPTER,
 * measures, writes and reads the encoding, and it is also what CREATOR and the base message class
 * are given. Decoding fills a Builder tag by tag and keeps any unrecognized field bytes, which
 * encoding then writes back after the known fields. Fields are compared, hashed and printed with
 * null meaning absent, and redact returns a copy with the unknown fields dropped.
 */
package com.squareup.protos.client;

import android.os.Parcelable;
import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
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
 * An action the server asks the app to take, such as opening a screen: one field is set, naming
 * the action. The app reads none of an action's own fields, so each field holds the action's
 * encoded message as bytes, which encode on the wire as the message itself. What else a server
 * sends is kept as unknown fields, so it survives re-encoding and parcelling.
 */
public final class ClientAction extends AndroidMessage<ClientAction, ClientAction.Builder> {
  /**
   * Must stay above CREATOR: Java runs static initializers in textual order, so if CREATOR's
   * declaration came first, newCreator would receive a null adapter. The same instance is passed
   * to every message's base constructor, so encoding a ClientAction through its base class ends up
   * in ProtoAdapter_ClientAction.
   */
  public static final ProtoAdapter<ClientAction> ADAPTER = new ProtoAdapter_ClientAction();

  /**
   * Lets Android rebuild a ClientAction from a Parcel by decoding, through ADAPTER, the encoded
   * bytes the message wrote into it.
   */
  public static final Parcelable.Creator<ClientAction> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * A fixed identifier for Java serialization, so a serialized message does not fail to load
   * merely because the class's computed default identifier changed along with the class.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Null means the field is absent: encodedSize and encode add nothing for it, equals treats two
   * nulls as equal, hashCode counts it as 0 and toString leaves it out. Every field below follows
   * the same rule; the tag in the annotation is the number that appears on the wire, and the
   * adapter string picks the library's bytes adapter.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_checkout_applet;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_orders_applet;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_invoices_applet;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_all_invoices;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_invoice;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_transactions_applet;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_reports_applet;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_sales_report;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_all_disputes;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_dispute;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_deposits_applet;

  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_all_deposits;

  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_customers_applet;

  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_customer_message_center;

  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_customer_conversation;

  /**
   * Tag 16 is the first whose key needs two bytes on the wire: a key is the tag shifted left three
   * bits plus wire type 2, and 16 × 8 + 2 = 130 is past the one-byte varint limit of 127, while
   * tag 15 gives 122. Each set field from here to tag 42 therefore costs one byte more in
   * encodedSize than the same content under tags 1 to 15.
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_items_applet;

  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString create_item;

  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_settings_applet;

  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_bank_account;

  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_support_applet;

  @WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_support_message_center;

  @WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_tutorials_and_tours;

  @WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_deposits_settings;

  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_overdue_invoices;

  @WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_free_processing;

  @WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString activate_account;

  @WireField(
      tag = 27,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString finish_account_setup;

  @WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString link_bank_account;

  @WireField(
      tag = 29,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_invoices_add_ons_library_detail;

  @WireField(
      tag = 30,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_loyalty_add_ons_library_detail;

  @WireField(
      tag = 31,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_gift_cards_add_ons_library_detail;

  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_online_checkout_add_ons_library_detail;

  @WireField(
      tag = 33,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_open_tickets_add_ons_library_detail;

  @WireField(
      tag = 34,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_cash_management_add_ons_library_detail;

  @WireField(
      tag = 35,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_team_management_add_ons_library_detail;

  @WireField(
      tag = 36,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_marketing_add_ons_library_detail;

  @WireField(
      tag = 37,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_add_ons_library_applet_home;

  @WireField(
      tag = 38,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_add_ons_personalized_start;

  @WireField(
      tag = 39,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_online;

  @WireField(
      tag = 40,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_online_add_ons_library_detail;

  @WireField(
      tag = 41,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_online_settings;

  /**
   * Highest tag the decode switch names; a field arriving with any other tag number is kept byte
   * for byte in the unknown fields instead of being dropped.
   */
  @WireField(
      tag = 42,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString view_payment_methods_settings;

  /**
   * An action with no field set.
   */
  public ClientAction() {
    // Builds through an empty Builder, so every field is null; the result has no unknown fields
    // either, because the private constructor always passes an empty ByteString for them.
    this(new Builder());
  }

  /**
   * Copies a builder's fields but not its unknown fields, which it replaces with an empty
   * ByteString; only Builder.build passes a builder's unknown fields on, so a message that must
   * keep them has to come from build.
   */
  private ClientAction(Builder builder) {
    this(builder.view_checkout_applet, builder.view_orders_applet, builder.view_invoices_applet, builder.view_all_invoices, builder.view_invoice, builder.view_transactions_applet, builder.view_reports_applet, builder.view_sales_report, builder.view_all_disputes, builder.view_dispute, builder.view_deposits_applet, builder.view_all_deposits, builder.view_customers_applet, builder.view_customer_message_center, builder.view_customer_conversation, builder.view_items_applet, builder.create_item, builder.view_settings_applet, builder.view_bank_account, builder.view_support_applet, builder.view_support_message_center, builder.view_tutorials_and_tours, builder.view_deposits_settings, builder.view_overdue_invoices, builder.view_free_processing, builder.activate_account, builder.finish_account_setup, builder.link_bank_account, builder.view_invoices_add_ons_library_detail, builder.view_loyalty_add_ons_library_detail, builder.view_gift_cards_add_ons_library_detail, builder.view_online_checkout_add_ons_library_detail, builder.view_open_tickets_add_ons_library_detail, builder.view_cash_management_add_ons_library_detail, builder.view_team_management_add_ons_library_detail, builder.view_marketing_add_ons_library_detail, builder.view_add_ons_library_applet_home, builder.view_add_ons_personalized_start, builder.view_online, builder.view_online_add_ons_library_detail, builder.view_online_settings, builder.view_payment_methods_settings, ByteString.EMPTY);
  }

  /**
   * Takes every field in tag order, 1 to 42, followed by the unknown fields. The argument list is
   * positional and every parameter is a ByteString, so the compiler cannot catch two swapped
   * arguments; each call must keep exactly this order, as build and the private constructor do.
   */
  public ClientAction(ByteString view_checkout_applet, ByteString view_orders_applet, ByteString view_invoices_applet, ByteString view_all_invoices, ByteString view_invoice, ByteString view_transactions_applet, ByteString view_reports_applet, ByteString view_sales_report, ByteString view_all_disputes, ByteString view_dispute, ByteString view_deposits_applet, ByteString view_all_deposits, ByteString view_customers_applet, ByteString view_customer_message_center, ByteString view_customer_conversation, ByteString view_items_applet, ByteString create_item, ByteString view_settings_applet, ByteString view_bank_account, ByteString view_support_applet, ByteString view_support_message_center, ByteString view_tutorials_and_tours, ByteString view_deposits_settings, ByteString view_overdue_invoices, ByteString view_free_processing, ByteString activate_account, ByteString finish_account_setup, ByteString link_bank_account, ByteString view_invoices_add_ons_library_detail, ByteString view_loyalty_add_ons_library_detail, ByteString view_gift_cards_add_ons_library_detail, ByteString view_online_checkout_add_ons_library_detail, ByteString view_open_tickets_add_ons_library_detail, ByteString view_cash_management_add_ons_library_detail, ByteString view_team_management_add_ons_library_detail, ByteString view_marketing_add_ons_library_detail, ByteString view_add_ons_library_applet_home, ByteString view_add_ons_personalized_start, ByteString view_online, ByteString view_online_add_ons_library_detail, ByteString view_online_settings, ByteString view_payment_methods_settings, ByteString unknownFields) {
    // The base class keeps ADAPTER and the unknown-field bytes; unknownFields(), used by equals,
    // hashCode, newBuilder and the adapter, reads them back from there.
    super(ADAPTER, unknownFields);
    // Stores references as given, with no copy and no check; an Okio ByteString cannot be changed
    // after creation, so sharing one with a builder made by newBuilder cannot let either side
    // alter the other.
    this.view_checkout_applet = view_checkout_applet;
    this.view_orders_applet = view_orders_applet;
    this.view_invoices_applet = view_invoices_applet;
    this.view_all_invoices = view_all_invoices;
    this.view_invoice = view_invoice;
    this.view_transactions_applet = view_transactions_applet;
    this.view_reports_applet = view_reports_applet;
    this.view_sales_report = view_sales_report;
    this.view_all_disputes = view_all_disputes;
    this.view_dispute = view_dispute;
    this.view_deposits_applet = view_deposits_applet;
    this.view_all_deposits = view_all_deposits;
    this.view_customers_applet = view_customers_applet;
    this.view_customer_message_center = view_customer_message_center;
    this.view_customer_conversation = view_customer_conversation;
    this.view_items_applet = view_items_applet;
    this.create_item = create_item;
    this.view_settings_applet = view_settings_applet;
    this.view_bank_account = view_bank_account;
    this.view_support_applet = view_support_applet;
    this.view_support_message_center = view_support_message_center;
    this.view_tutorials_and_tours = view_tutorials_and_tours;
    this.view_deposits_settings = view_deposits_settings;
    this.view_overdue_invoices = view_overdue_invoices;
    this.view_free_processing = view_free_processing;
    this.activate_account = activate_account;
    this.finish_account_setup = finish_account_setup;
    this.link_bank_account = link_bank_account;
    this.view_invoices_add_ons_library_detail = view_invoices_add_ons_library_detail;
    this.view_loyalty_add_ons_library_detail = view_loyalty_add_ons_library_detail;
    this.view_gift_cards_add_ons_library_detail = view_gift_cards_add_ons_library_detail;
    this.view_online_checkout_add_ons_library_detail = view_online_checkout_add_ons_library_detail;
    this.view_open_tickets_add_ons_library_detail = view_open_tickets_add_ons_library_detail;
    this.view_cash_management_add_ons_library_detail = view_cash_management_add_ons_library_detail;
    this.view_team_management_add_ons_library_detail = view_team_management_add_ons_library_detail;
    this.view_marketing_add_ons_library_detail = view_marketing_add_ons_library_detail;
    this.view_add_ons_library_applet_home = view_add_ons_library_applet_home;
    this.view_add_ons_personalized_start = view_add_ons_personalized_start;
    this.view_online = view_online;
    this.view_online_add_ons_library_detail = view_online_add_ons_library_detail;
    this.view_online_settings = view_online_settings;
    this.view_payment_methods_settings = view_payment_methods_settings;
  }

  @Override
  public Builder newBuilder() {
    // Gives a builder primed with this message's values, the usual way to change one field: take
    // newBuilder, set the field, call build. The message itself is never altered, since its fields
    // are final.
    Builder builder = new Builder();
    builder.view_checkout_applet = view_checkout_applet;
    builder.view_orders_applet = view_orders_applet;
    builder.view_invoices_applet = view_invoices_applet;
    builder.view_all_invoices = view_all_invoices;
    builder.view_invoice = view_invoice;
    builder.view_transactions_applet = view_transactions_applet;
    builder.view_reports_applet = view_reports_applet;
    builder.view_sales_report = view_sales_report;
    builder.view_all_disputes = view_all_disputes;
    builder.view_dispute = view_dispute;
    builder.view_deposits_applet = view_deposits_applet;
    builder.view_all_deposits = view_all_deposits;
    builder.view_customers_applet = view_customers_applet;
    builder.view_customer_message_center = view_customer_message_center;
    builder.view_customer_conversation = view_customer_conversation;
    builder.view_items_applet = view_items_applet;
    builder.create_item = create_item;
    builder.view_settings_applet = view_settings_applet;
    builder.view_bank_account = view_bank_account;
    builder.view_support_applet = view_support_applet;
    builder.view_support_message_center = view_support_message_center;
    builder.view_tutorials_and_tours = view_tutorials_and_tours;
    builder.view_deposits_settings = view_deposits_settings;
    builder.view_overdue_invoices = view_overdue_invoices;
    builder.view_free_processing = view_free_processing;
    builder.activate_account = activate_account;
    builder.finish_account_setup = finish_account_setup;
    builder.link_bank_account = link_bank_account;
    builder.view_invoices_add_ons_library_detail = view_invoices_add_ons_library_detail;
    builder.view_loyalty_add_ons_library_detail = view_loyalty_add_ons_library_detail;
    builder.view_gift_cards_add_ons_library_detail = view_gift_cards_add_ons_library_detail;
    builder.view_online_checkout_add_ons_library_detail = view_online_checkout_add_ons_library_detail;
    builder.view_open_tickets_add_ons_library_detail = view_open_tickets_add_ons_library_detail;
    builder.view_cash_management_add_ons_library_detail = view_cash_management_add_ons_library_detail;
    builder.view_team_management_add_ons_library_detail = view_team_management_add_ons_library_detail;
    builder.view_marketing_add_ons_library_detail = view_marketing_add_ons_library_detail;
    builder.view_add_ons_library_applet_home = view_add_ons_library_applet_home;
    builder.view_add_ons_personalized_start = view_add_ons_personalized_start;
    builder.view_online = view_online;
    builder.view_online_add_ons_library_detail = view_online_add_ons_library_detail;
    builder.view_online_settings = view_online_settings;
    builder.view_payment_methods_settings = view_payment_methods_settings;
    // Carries the unknown fields over too, so a copy rebuilt with build still encodes them after
    // its known fields; without this call, newBuilder().build() would lose anything the decoder
    // did not recognize.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // The same reference is equal at once, skipping the 43 comparisons below, one for the unknown
    // fields and one per field.
    if (other == this) return true;
    // Also answers false for null, since instanceof is false for it; the class is final, so no
    // subclass can make equality one-sided.
    if (!(other instanceof ClientAction)) return false;
    ClientAction o = (ClientAction) other;
    // Unknown fields are compared first, as raw bytes, so two messages with the same known fields
    // still differ if one carries extra unrecognized data. Each Internal.equals treats two nulls
    // as equal and a null against a set value as unequal, and ByteString equality compares content
    // rather than identity. The && chain stops at the first mismatch.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(view_checkout_applet, o.view_checkout_applet)
        && Internal.equals(view_orders_applet, o.view_orders_applet)
        && Internal.equals(view_invoices_applet, o.view_invoices_applet)
        && Internal.equals(view_all_invoices, o.view_all_invoices)
        && Internal.equals(view_invoice, o.view_invoice)
        && Internal.equals(view_transactions_applet, o.view_transactions_applet)
        && Internal.equals(view_reports_applet, o.view_reports_applet)
        && Internal.equals(view_sales_report, o.view_sales_report)
        && Internal.equals(view_all_disputes, o.view_all_disputes)
        && Internal.equals(view_dispute, o.view_dispute)
        && Internal.equals(view_deposits_applet, o.view_deposits_applet)
        && Internal.equals(view_all_deposits, o.view_all_deposits)
        && Internal.equals(view_customers_applet, o.view_customers_applet)
        && Internal.equals(view_customer_message_center, o.view_customer_message_center)
        && Internal.equals(view_customer_conversation, o.view_customer_conversation)
        && Internal.equals(view_items_applet, o.view_items_applet)
        && Internal.equals(create_item, o.create_item)
        && Internal.equals(view_settings_applet, o.view_settings_applet)
        && Internal.equals(view_bank_account, o.view_bank_account)
        && Internal.equals(view_support_applet, o.view_support_applet)
        && Internal.equals(view_support_message_center, o.view_support_message_center)
        && Internal.equals(view_tutorials_and_tours, o.view_tutorials_and_tours)
        && Internal.equals(view_deposits_settings, o.view_deposits_settings)
        && Internal.equals(view_overdue_invoices, o.view_overdue_invoices)
        && Internal.equals(view_free_processing, o.view_free_processing)
        && Internal.equals(activate_account, o.activate_account)
        && Internal.equals(finish_account_setup, o.finish_account_setup)
        && Internal.equals(link_bank_account, o.link_bank_account)
        && Internal.equals(view_invoices_add_ons_library_detail, o.view_invoices_add_ons_library_detail)
        && Internal.equals(view_loyalty_add_ons_library_detail, o.view_loyalty_add_ons_library_detail)
        && Internal.equals(view_gift_cards_add_ons_library_detail, o.view_gift_cards_add_ons_library_detail)
        && Internal.equals(view_online_checkout_add_ons_library_detail, o.view_online_checkout_add_ons_library_detail)
        && Internal.equals(view_open_tickets_add_ons_library_detail, o.view_open_tickets_add_ons_library_detail)
        && Internal.equals(view_cash_management_add_ons_library_detail, o.view_cash_management_add_ons_library_detail)
        && Internal.equals(view_team_management_add_ons_library_detail, o.view_team_management_add_ons_library_detail)
        && Internal.equals(view_marketing_add_ons_library_detail, o.view_marketing_add_ons_library_detail)
        && Internal.equals(view_add_ons_library_applet_home, o.view_add_ons_library_applet_home)
        && Internal.equals(view_add_ons_personalized_start, o.view_add_ons_personalized_start)
        && Internal.equals(view_online, o.view_online)
        && Internal.equals(view_online_add_ons_library_detail, o.view_online_add_ons_library_detail)
        && Internal.equals(view_online_settings, o.view_online_settings)
        && Internal.equals(view_payment_methods_settings, o.view_payment_methods_settings);
  }

  @Override
  public int hashCode() {
    // Reads the hash cached in the base class; zero there means it has not been computed yet.
    int result = super.hashCode;
    // A message whose computed hash is exactly 0 is recomputed on every call, since 0 also marks
    // an empty cache; the answer is the same each time because every field is final.
    if (result == 0) {
      // Seeds the hash with the unknown fields, so they weigh in just as they do in equals and
      // equal messages keep equal hashes.
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the field's hash, or 0 when it is
      // null, in tag order. With seed u and only this field set, with hash h, this step gives 37u
      // + h, and each of the 41 later steps multiplies by 37, ending at (37u + h) × 37^41 with int
      // overflow wrapping around as Java arithmetic does.
      result = result * 37 + (view_checkout_applet != null ? view_checkout_applet.hashCode() : 0);
      result = result * 37 + (view_orders_applet != null ? view_orders_applet.hashCode() : 0);
      result = result * 37 + (view_invoices_applet != null ? view_invoices_applet.hashCode() : 0);
      result = result * 37 + (view_all_invoices != null ? view_all_invoices.hashCode() : 0);
      result = result * 37 + (view_invoice != null ? view_invoice.hashCode() : 0);
      result = result * 37 + (view_transactions_applet != null ? view_transactions_applet.hashCode() : 0);
      result = result * 37 + (view_reports_applet != null ? view_reports_applet.hashCode() : 0);
      result = result * 37 + (view_sales_report != null ? view_sales_report.hashCode() : 0);
      result = result * 37 + (view_all_disputes != null ? view_all_disputes.hashCode() : 0);
      result = result * 37 + (view_dispute != null ? view_dispute.hashCode() : 0);
      result = result * 37 + (view_deposits_applet != null ? view_deposits_applet.hashCode() : 0);
      result = result * 37 + (view_all_deposits != null ? view_all_deposits.hashCode() : 0);
      result = result * 37 + (view_customers_applet != null ? view_customers_applet.hashCode() : 0);
      result = result * 37 + (view_customer_message_center != null ? view_customer_message_center.hashCode() : 0);
      result = result * 37 + (view_customer_conversation != null ? view_customer_conversation.hashCode() : 0);
      result = result * 37 + (view_items_applet != null ? view_items_applet.hashCode() : 0);
      result = result * 37 + (create_item != null ? create_item.hashCode() : 0);
      result = result * 37 + (view_settings_applet != null ? view_settings_applet.hashCode() : 0);
      result = result * 37 + (view_bank_account != null ? view_bank_account.hashCode() : 0);
      result = result * 37 + (view_support_applet != null ? view_support_applet.hashCode() : 0);
      result = result * 37 + (view_support_message_center != null ? view_support_message_center.hashCode() : 0);
      result = result * 37 + (view_tutorials_and_tours != null ? view_tutorials_and_tours.hashCode() : 0);
      result = result * 37 + (view_deposits_settings != null ? view_deposits_settings.hashCode() : 0);
      result = result * 37 + (view_overdue_invoices != null ? view_overdue_invoices.hashCode() : 0);
      result = result * 37 + (view_free_processing != null ? view_free_processing.hashCode() : 0);
      result = result * 37 + (activate_account != null ? activate_account.hashCode() : 0);
      result = result * 37 + (finish_account_setup != null ? finish_account_setup.hashCode() : 0);
      result = result * 37 + (link_bank_account != null ? link_bank_account.hashCode() : 0);
      result = result * 37 + (view_invoices_add_ons_library_detail != null ? view_invoices_add_ons_library_detail.hashCode() : 0);
      result = result * 37 + (view_loyalty_add_ons_library_detail != null ? view_loyalty_add_ons_library_detail.hashCode() : 0);
      result = result * 37 + (view_gift_cards_add_ons_library_detail != null ? view_gift_cards_add_ons_library_detail.hashCode() : 0);
      result = result * 37 + (view_online_checkout_add_ons_library_detail != null ? view_online_checkout_add_ons_library_detail.hashCode() : 0);
      result = result * 37 + (view_open_tickets_add_ons_library_detail != null ? view_open_tickets_add_ons_library_detail.hashCode() : 0);
      result = result * 37 + (view_cash_management_add_ons_library_detail != null ? view_cash_management_add_ons_library_detail.hashCode() : 0);
      result = result * 37 + (view_team_management_add_ons_library_detail != null ? view_team_management_add_ons_library_detail.hashCode() : 0);
      result = result * 37 + (view_marketing_add_ons_library_detail != null ? view_marketing_add_ons_library_detail.hashCode() : 0);
      result = result * 37 + (view_add_ons_library_applet_home != null ? view_add_ons_library_applet_home.hashCode() : 0);
      result = result * 37 + (view_add_ons_personalized_start != null ? view_add_ons_personalized_start.hashCode() : 0);
      result = result * 37 + (view_online != null ? view_online.hashCode() : 0);
      result = result * 37 + (view_online_add_ons_library_detail != null ? view_online_add_ons_library_detail.hashCode() : 0);
      result = result * 37 + (view_online_settings != null ? view_online_settings.hashCode() : 0);
      result = result * 37 + (view_payment_methods_settings != null ? view_payment_methods_settings.hashCode() : 0);
      // Stores the result so later calls return it straight away; because the fields are final,
      // the cached value cannot go stale.
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Every set field is appended with a leading comma and space, so the text starts with a stray
    // separator that the final replace swaps out.
    StringBuilder builder = new StringBuilder();
    // Each field is printed through ByteString's own text form, which shows the raw bytes rather
    // than the message they encode; unknown fields are not printed at all.
    if (view_checkout_applet != null) builder.append(", view_checkout_applet=").append(view_checkout_applet);
    if (view_orders_applet != null) builder.append(", view_orders_applet=").append(view_orders_applet);
    if (view_invoices_applet != null) builder.append(", view_invoices_applet=").append(view_invoices_applet);
    if (view_all_invoices != null) builder.append(", view_all_invoices=").append(view_all_invoices);
    if (view_invoice != null) builder.append(", view_invoice=").append(view_invoice);
    if (view_transactions_applet != null) builder.append(", view_transactions_applet=").append(view_transactions_applet);
    if (view_reports_applet != null) builder.append(", view_reports_applet=").append(view_reports_applet);
    if (view_sales_report != null) builder.append(", view_sales_report=").append(view_sales_report);
    if (view_all_disputes != null) builder.append(", view_all_disputes=").append(view_all_disputes);
    if (view_dispute != null) builder.append(", view_dispute=").append(view_dispute);
    if (view_deposits_applet != null) builder.append(", view_deposits_applet=").append(view_deposits_applet);
    if (view_all_deposits != null) builder.append(", view_all_deposits=").append(view_all_deposits);
    if (view_customers_applet != null) builder.append(", view_customers_applet=").append(view_customers_applet);
    if (view_customer_message_center != null) builder.append(", view_customer_message_center=").append(view_customer_message_center);
    if (view_customer_conversation != null) builder.append(", view_customer_conversation=").append(view_customer_conversation);
    if (view_items_applet != null) builder.append(", view_items_applet=").append(view_items_applet);
    if (create_item != null) builder.append(", create_item=").append(create_item);
    if (view_settings_applet != null) builder.append(", view_settings_applet=").append(view_settings_applet);
    if (view_bank_account != null) builder.append(", view_bank_account=").append(view_bank_account);
    if (view_support_applet != null) builder.append(", view_support_applet=").append(view_support_applet);
    if (view_support_message_center != null) builder.append(", view_support_message_center=").append(view_support_message_center);
    if (view_tutorials_and_tours != null) builder.append(", view_tutorials_and_tours=").append(view_tutorials_and_tours);
    if (view_deposits_settings != null) builder.append(", view_deposits_settings=").append(view_deposits_settings);
    if (view_overdue_invoices != null) builder.append(", view_overdue_invoices=").append(view_overdue_invoices);
    if (view_free_processing != null) builder.append(", view_free_processing=").append(view_free_processing);
    if (activate_account != null) builder.append(", activate_account=").append(activate_account);
    if (finish_account_setup != null) builder.append(", finish_account_setup=").append(finish_account_setup);
    if (link_bank_account != null) builder.append(", link_bank_account=").append(link_bank_account);
    if (view_invoices_add_ons_library_detail != null) builder.append(", view_invoices_add_ons_library_detail=").append(view_invoices_add_ons_library_detail);
    if (view_loyalty_add_ons_library_detail != null) builder.append(", view_loyalty_add_ons_library_detail=").append(view_loyalty_add_ons_library_detail);
    if (view_gift_cards_add_ons_library_detail != null) builder.append(", view_gift_cards_add_ons_library_detail=").append(view_gift_cards_add_ons_library_detail);
    if (view_online_checkout_add_ons_library_detail != null) builder.append(", view_online_checkout_add_ons_library_detail=").append(view_online_checkout_add_ons_library_detail);
    if (view_open_tickets_add_ons_library_detail != null) builder.append(", view_open_tickets_add_ons_library_detail=").append(view_open_tickets_add_ons_library_detail);
    if (view_cash_management_add_ons_library_detail != null) builder.append(", view_cash_management_add_ons_library_detail=").append(view_cash_management_add_ons_library_detail);
    if (view_team_management_add_ons_library_detail != null) builder.append(", view_team_management_add_ons_library_detail=").append(view_team_management_add_ons_library_detail);
    if (view_marketing_add_ons_library_detail != null) builder.append(", view_marketing_add_ons_library_detail=").append(view_marketing_add_ons_library_detail);
    if (view_add_ons_library_applet_home != null) builder.append(", view_add_ons_library_applet_home=").append(view_add_ons_library_applet_home);
    if (view_add_ons_personalized_start != null) builder.append(", view_add_ons_personalized_start=").append(view_add_ons_personalized_start);
    if (view_online != null) builder.append(", view_online=").append(view_online);
    if (view_online_add_ons_library_detail != null) builder.append(", view_online_add_ons_library_detail=").append(view_online_add_ons_library_detail);
    if (view_online_settings != null) builder.append(", view_online_settings=").append(view_online_settings);
    if (view_payment_methods_settings != null) builder.append(", view_payment_methods_settings=").append(view_payment_methods_settings);
    // replace(0, 2, …) swaps the first ", " for the class name and brace: with only view_invoice
    // set, ", view_invoice=…" becomes "ClientAction{view_invoice=…}". With no field set the buffer
    // is empty; StringBuilder.replace accepts start 0 on an empty buffer and clamps the end, so
    // the result is "ClientAction{}".
    return builder.replace(0, 2, "ClientAction{").append('}').toString();
  }

  /**
   * Mutable counterpart of ClientAction: public fields are set directly, then build is called.
   * Nothing checks how many fields are set, so build accepts none, one or several, and a builder
   * can keep being changed after build because the built message holds its own final references.
   */
  public static final class Builder extends com.squareup.wire.Message.Builder<ClientAction, Builder> {
    /**
     * Names and order match the message's fields one to one; a new field needs a matching entry
     * here, in both message constructors, newBuilder, equals, hashCode, toString, build and all
     * four adapter methods, or it is dropped somewhere between decode and encode.
     */
    public ByteString view_checkout_applet;
    public ByteString view_orders_applet;
    public ByteString view_invoices_applet;
    public ByteString view_all_invoices;
    public ByteString view_invoice;
    public ByteString view_transactions_applet;
    public ByteString view_reports_applet;
    public ByteString view_sales_report;
    public ByteString view_all_disputes;
    public ByteString view_dispute;
    public ByteString view_deposits_applet;
    public ByteString view_all_deposits;
    public ByteString view_customers_applet;
    public ByteString view_customer_message_center;
    public ByteString view_customer_conversation;
    public ByteString view_items_applet;
    public ByteString create_item;
    public ByteString view_settings_applet;
    public ByteString view_bank_account;
    public ByteString view_support_applet;
    public ByteString view_support_message_center;
    public ByteString view_tutorials_and_tours;
    public ByteString view_deposits_settings;
    public ByteString view_overdue_invoices;
    public ByteString view_free_processing;
    public ByteString activate_account;
    public ByteString finish_account_setup;
    public ByteString link_bank_account;
    public ByteString view_invoices_add_ons_library_detail;
    public ByteString view_loyalty_add_ons_library_detail;
    public ByteString view_gift_cards_add_ons_library_detail;
    public ByteString view_online_checkout_add_ons_library_detail;
    public ByteString view_open_tickets_add_ons_library_detail;
    public ByteString view_cash_management_add_ons_library_detail;
    public ByteString view_team_management_add_ons_library_detail;
    public ByteString view_marketing_add_ons_library_detail;
    public ByteString view_add_ons_library_applet_home;
    public ByteString view_add_ons_personalized_start;
    public ByteString view_online;
    public ByteString view_online_add_ons_library_detail;
    public ByteString view_online_settings;
    public ByteString view_payment_methods_settings;

    /**
     * Starts with every field null and no unknown fields.
     */
    public Builder() {
    }

    @Override
    public ClientAction build() {
      // super.buildUnknownFields() turns the bytes gathered by addUnknownFields, whether they came
      // from newBuilder or from decode, into the new message's unknown fields.
      return new ClientAction(view_checkout_applet, view_orders_applet, view_invoices_applet, view_all_invoices, view_invoice, view_transactions_applet, view_reports_applet, view_sales_report, view_all_disputes, view_dispute, view_deposits_applet, view_all_deposits, view_customers_applet, view_customer_message_center, view_customer_conversation, view_items_applet, create_item, view_settings_applet, view_bank_account, view_support_applet, view_support_message_center, view_tutorials_and_tours, view_deposits_settings, view_overdue_invoices, view_free_processing, activate_account, finish_account_setup, link_bank_account, view_invoices_add_ons_library_detail, view_loyalty_add_ons_library_detail, view_gift_cards_add_ons_library_detail, view_online_checkout_add_ons_library_detail, view_open_tickets_add_ons_library_detail, view_cash_management_add_ons_library_detail, view_team_management_add_ons_library_detail, view_marketing_add_ons_library_detail, view_add_ons_library_applet_home, view_add_ons_personalized_start, view_online, view_online_add_ons_library_detail, view_online_settings, view_payment_methods_settings, super.buildUnknownFields());
    }
  }

  /**
   * Converts between ClientAction and the protobuf wire format; both encode methods produce the
   * same bytes, known fields in tag order and then unknown fields, and decode reads them back into
   * a Builder.
   */
  private static final class ProtoAdapter_ClientAction extends ProtoAdapter<ClientAction> {
    public ProtoAdapter_ClientAction() {
      // LENGTH_DELIMITED because a message nested in another is written as a length-prefixed
      // block; the type URL names the message when it is packed into a google.protobuf.Any;
      // PROTO_2 marks proto2 syntax; the null identity means no value of this type counts as a
      // default to omit; the path names the .proto source.
      super(FieldEncoding.LENGTH_DELIMITED, ClientAction.class, "type.googleapis.com/squareup.client.ClientAction", Syntax.PROTO_2, null, "squareup/client/actions.proto");
    }

    /**
     * Must agree with encode byte for byte, since a forward writer puts this number in front of
     * the message as its length prefix when the message is nested in another.
     */
    @Override
    public int encodedSize(ClientAction value) {
      int result = 0;
      // For a set bytes field, a term is the key's size, the length prefix's size and the content:
      // a 3-byte view_checkout_applet costs 1 + 1 + 3 = 5 bytes, while a 200-byte one costs 1 + 2
      // + 200 = 203, as 200 needs a two-byte varint. A null field adds 0.
      result += ProtoAdapter.BYTES.encodedSizeWithTag(1, value.view_checkout_applet);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.view_orders_applet);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.view_invoices_applet);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(4, value.view_all_invoices);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(5, value.view_invoice);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(6, value.view_transactions_applet);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(7, value.view_reports_applet);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(8, value.view_sales_report);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(9, value.view_all_disputes);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(10, value.view_dispute);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(11, value.view_deposits_applet);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(12, value.view_all_deposits);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(13, value.view_customers_applet);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(14, value.view_customer_message_center);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(15, value.view_customer_conversation);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(16, value.view_items_applet);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(17, value.create_item);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(18, value.view_settings_applet);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(19, value.view_bank_account);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(20, value.view_support_applet);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(21, value.view_support_message_center);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(22, value.view_tutorials_and_tours);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(23, value.view_deposits_settings);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(24, value.view_overdue_invoices);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(25, value.view_free_processing);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(26, value.activate_account);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(27, value.finish_account_setup);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(28, value.link_bank_account);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(29, value.view_invoices_add_ons_library_detail);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(30, value.view_loyalty_add_ons_library_detail);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(31, value.view_gift_cards_add_ons_library_detail);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(32, value.view_online_checkout_add_ons_library_detail);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(33, value.view_open_tickets_add_ons_library_detail);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(34, value.view_cash_management_add_ons_library_detail);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(35, value.view_team_management_add_ons_library_detail);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(36, value.view_marketing_add_ons_library_detail);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(37, value.view_add_ons_library_applet_home);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(38, value.view_add_ons_personalized_start);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(39, value.view_online);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(40, value.view_online_add_ons_library_detail);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(41, value.view_online_settings);
      result += ProtoAdapter.BYTES.encodedSizeWithTag(42, value.view_payment_methods_settings);
      // Unknown fields are held already encoded, keys and lengths included, so their raw byte
      // count is added as it is.
      result += value.unknownFields().size();
      return result;
    }

    @Override
    public void encode(ProtoWriter writer, ClientAction value) throws IOException {
      // Writes tag 1 first and tag 42 last; encodeWithTag skips null values, so only set fields
      // reach the writer, each as its key, a length and the raw bytes.
      ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.view_checkout_applet);
      ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.view_orders_applet);
      ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.view_invoices_applet);
      ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.view_all_invoices);
      ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.view_invoice);
      ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.view_transactions_applet);
      ProtoAdapter.BYTES.encodeWithTag(writer, 7, value.view_reports_applet);
      ProtoAdapter.BYTES.encodeWithTag(writer, 8, value.view_sales_report);
      ProtoAdapter.BYTES.encodeWithTag(writer, 9, value.view_all_disputes);
      ProtoAdapter.BYTES.encodeWithTag(writer, 10, value.view_dispute);
      ProtoAdapter.BYTES.encodeWithTag(writer, 11, value.view_deposits_applet);
      ProtoAdapter.BYTES.encodeWithTag(writer, 12, value.view_all_deposits);
      ProtoAdapter.BYTES.encodeWithTag(writer, 13, value.view_customers_applet);
      ProtoAdapter.BYTES.encodeWithTag(writer, 14, value.view_customer_message_center);
      ProtoAdapter.BYTES.encodeWithTag(writer, 15, value.view_customer_conversation);
      ProtoAdapter.BYTES.encodeWithTag(writer, 16, value.view_items_applet);
      ProtoAdapter.BYTES.encodeWithTag(writer, 17, value.create_item);
      ProtoAdapter.BYTES.encodeWithTag(writer, 18, value.view_settings_applet);
      ProtoAdapter.BYTES.encodeWithTag(writer, 19, value.view_bank_account);
      ProtoAdapter.BYTES.encodeWithTag(writer, 20, value.view_support_applet);
      ProtoAdapter.BYTES.encodeWithTag(writer, 21, value.view_support_message_center);
      ProtoAdapter.BYTES.encodeWithTag(writer, 22, value.view_tutorials_and_tours);
      ProtoAdapter.BYTES.encodeWithTag(writer, 23, value.view_deposits_settings);
      ProtoAdapter.BYTES.encodeWithTag(writer, 24, value.view_overdue_invoices);
      ProtoAdapter.BYTES.encodeWithTag(writer, 25, value.view_free_processing);
      ProtoAdapter.BYTES.encodeWithTag(writer, 26, value.activate_account);
      ProtoAdapter.BYTES.encodeWithTag(writer, 27, value.finish_account_setup);
      ProtoAdapter.BYTES.encodeWithTag(writer, 28, value.link_bank_account);
      ProtoAdapter.BYTES.encodeWithTag(writer, 29, value.view_invoices_add_ons_library_detail);
      ProtoAdapter.BYTES.encodeWithTag(writer, 30, value.view_loyalty_add_ons_library_detail);
      ProtoAdapter.BYTES.encodeWithTag(writer, 31, value.view_gift_cards_add_ons_library_detail);
      ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.view_online_checkout_add_ons_library_detail);
      ProtoAdapter.BYTES.encodeWithTag(writer, 33, value.view_open_tickets_add_ons_library_detail);
      ProtoAdapter.BYTES.encodeWithTag(writer, 34, value.view_cash_management_add_ons_library_detail);
      ProtoAdapter.BYTES.encodeWithTag(writer, 35, value.view_team_management_add_ons_library_detail);
      ProtoAdapter.BYTES.encodeWithTag(writer, 36, value.view_marketing_add_ons_library_detail);
      ProtoAdapter.BYTES.encodeWithTag(writer, 37, value.view_add_ons_library_applet_home);
      ProtoAdapter.BYTES.encodeWithTag(writer, 38, value.view_add_ons_personalized_start);
      ProtoAdapter.BYTES.encodeWithTag(writer, 39, value.view_online);
      ProtoAdapter.BYTES.encodeWithTag(writer, 40, value.view_online_add_ons_library_detail);
      ProtoAdapter.BYTES.encodeWithTag(writer, 41, value.view_online_settings);
      ProtoAdapter.BYTES.encodeWithTag(writer, 42, value.view_payment_methods_settings);
      // Unknown fields are written back verbatim after all known fields, so a message decoded with
      // unknown tags in the middle re-encodes with them moved to the end; the bytes differ from
      // the input, but decoding them again gives an equal message.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * ReverseProtoWriter fills its buffer from the end toward the start and can write each length
     * prefix after its content, so this path needs no encodedSize pass. It runs the forward steps
     * in reverse, unknown fields first and then tag 42 down to tag 1, giving output identical to
     * the forward encode; reordering a step here without mirroring it in the forward encode would
     * make the two disagree.
     */
    @Override
    public void encode(ReverseProtoWriter writer, ClientAction value) throws IOException {
      // Written first here so that it lands last in the output, after tags 1 through 42.
      writer.writeBytes(value.unknownFields());
      ProtoAdapter.BYTES.encodeWithTag(writer, 42, value.view_payment_methods_settings);
      ProtoAdapter.BYTES.encodeWithTag(writer, 41, value.view_online_settings);
      ProtoAdapter.BYTES.encodeWithTag(writer, 40, value.view_online_add_ons_library_detail);
      ProtoAdapter.BYTES.encodeWithTag(writer, 39, value.view_online);
      ProtoAdapter.BYTES.encodeWithTag(writer, 38, value.view_add_ons_personalized_start);
      ProtoAdapter.BYTES.encodeWithTag(writer, 37, value.view_add_ons_library_applet_home);
      ProtoAdapter.BYTES.encodeWithTag(writer, 36, value.view_marketing_add_ons_library_detail);
      ProtoAdapter.BYTES.encodeWithTag(writer, 35, value.view_team_management_add_ons_library_detail);
      ProtoAdapter.BYTES.encodeWithTag(writer, 34, value.view_cash_management_add_ons_library_detail);
      ProtoAdapter.BYTES.encodeWithTag(writer, 33, value.view_open_tickets_add_ons_library_detail);
      ProtoAdapter.BYTES.encodeWithTag(writer, 32, value.view_online_checkout_add_ons_library_detail);
      ProtoAdapter.BYTES.encodeWithTag(writer, 31, value.view_gift_cards_add_ons_library_detail);
      ProtoAdapter.BYTES.encodeWithTag(writer, 30, value.view_loyalty_add_ons_library_detail);
      ProtoAdapter.BYTES.encodeWithTag(writer, 29, value.view_invoices_add_ons_library_detail);
      ProtoAdapter.BYTES.encodeWithTag(writer, 28, value.link_bank_account);
      ProtoAdapter.BYTES.encodeWithTag(writer, 27, value.finish_account_setup);
      ProtoAdapter.BYTES.encodeWithTag(writer, 26, value.activate_account);
      ProtoAdapter.BYTES.encodeWithTag(writer, 25, value.view_free_processing);
      ProtoAdapter.BYTES.encodeWithTag(writer, 24, value.view_overdue_invoices);
      ProtoAdapter.BYTES.encodeWithTag(writer, 23, value.view_deposits_settings);
      ProtoAdapter.BYTES.encodeWithTag(writer, 22, value.view_tutorials_and_tours);
      ProtoAdapter.BYTES.encodeWithTag(writer, 21, value.view_support_message_center);
      ProtoAdapter.BYTES.encodeWithTag(writer, 20, value.view_support_applet);
      ProtoAdapter.BYTES.encodeWithTag(writer, 19, value.view_bank_account);
      ProtoAdapter.BYTES.encodeWithTag(writer, 18, value.view_settings_applet);
      ProtoAdapter.BYTES.encodeWithTag(writer, 17, value.create_item);
      ProtoAdapter.BYTES.encodeWithTag(writer, 16, value.view_items_applet);
      ProtoAdapter.BYTES.encodeWithTag(writer, 15, value.view_customer_conversation);
      ProtoAdapter.BYTES.encodeWithTag(writer, 14, value.view_customer_message_center);
      ProtoAdapter.BYTES.encodeWithTag(writer, 13, value.view_customers_applet);
      ProtoAdapter.BYTES.encodeWithTag(writer, 12, value.view_all_deposits);
      ProtoAdapter.BYTES.encodeWithTag(writer, 11, value.view_deposits_applet);
      ProtoAdapter.BYTES.encodeWithTag(writer, 10, value.view_dispute);
      ProtoAdapter.BYTES.encodeWithTag(writer, 9, value.view_all_disputes);
      ProtoAdapter.BYTES.encodeWithTag(writer, 8, value.view_sales_report);
      ProtoAdapter.BYTES.encodeWithTag(writer, 7, value.view_reports_applet);
      ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.view_transactions_applet);
      ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.view_invoice);
      ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.view_all_invoices);
      ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.view_invoices_applet);
      ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.view_orders_applet);
      // Tag 1, written last, ends up first in the output.
      ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.view_checkout_applet);
    }

    /**
     * Reads one ClientAction from the reader's current position, whether the reader holds a whole
     * buffer or sits inside an enclosing message.
     */
    @Override
    public ClientAction decode(ProtoReader reader) throws IOException {
      // Decoded values go into a fresh builder, so any tag that never appears leaves its field
      // null.
      Builder builder = new Builder();
      // beginMessage limits reading to this message's bytes and returns a token; the same token
      // has to be handed to endMessageAndGetUnknownFields to close the message and collect its
      // unknown fields.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up, which ends the loop; an empty
      // input therefore yields a message with every field null and no unknown fields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // A tag that appears twice overwrites the earlier value, so the last occurrence wins: with
        // tag 3 read first as A and then as B, view_invoices_applet ends up B. Each case reads one
        // length-prefixed block as a ByteString without looking inside it.
        switch (tag) {
          case 1: builder.view_checkout_applet = ProtoAdapter.BYTES.decode(reader); break;
          case 2: builder.view_orders_applet = ProtoAdapter.BYTES.decode(reader); break;
          case 3: builder.view_invoices_applet = ProtoAdapter.BYTES.decode(reader); break;
          case 4: builder.view_all_invoices = ProtoAdapter.BYTES.decode(reader); break;
          case 5: builder.view_invoice = ProtoAdapter.BYTES.decode(reader); break;
          case 6: builder.view_transactions_applet = ProtoAdapter.BYTES.decode(reader); break;
          case 7: builder.view_reports_applet = ProtoAdapter.BYTES.decode(reader); break;
          case 8: builder.view_sales_report = ProtoAdapter.BYTES.decode(reader); break;
          case 9: builder.view_all_disputes = ProtoAdapter.BYTES.decode(reader); break;
          case 10: builder.view_dispute = ProtoAdapter.BYTES.decode(reader); break;
          case 11: builder.view_deposits_applet = ProtoAdapter.BYTES.decode(reader); break;
          case 12: builder.view_all_deposits = ProtoAdapter.BYTES.decode(reader); break;
          case 13: builder.view_customers_applet = ProtoAdapter.BYTES.decode(reader); break;
          case 14: builder.view_customer_message_center = ProtoAdapter.BYTES.decode(reader); break;
          case 15: builder.view_customer_conversation = ProtoAdapter.BYTES.decode(reader); break;
          case 16: builder.view_items_applet = ProtoAdapter.BYTES.decode(reader); break;
          case 17: builder.create_item = ProtoAdapter.BYTES.decode(reader); break;
          case 18: builder.view_settings_applet = ProtoAdapter.BYTES.decode(reader); break;
          case 19: builder.view_bank_account = ProtoAdapter.BYTES.decode(reader); break;
          case 20: builder.view_support_applet = ProtoAdapter.BYTES.decode(reader); break;
          case 21: builder.view_support_message_center = ProtoAdapter.BYTES.decode(reader); break;
          case 22: builder.view_tutorials_and_tours = ProtoAdapter.BYTES.decode(reader); break;
          case 23: builder.view_deposits_settings = ProtoAdapter.BYTES.decode(reader); break;
          case 24: builder.view_overdue_invoices = ProtoAdapter.BYTES.decode(reader); break;
          case 25: builder.view_free_processing = ProtoAdapter.BYTES.decode(reader); break;
          case 26: builder.activate_account = ProtoAdapter.BYTES.decode(reader); break;
          case 27: builder.finish_account_setup = ProtoAdapter.BYTES.decode(reader); break;
          case 28: builder.link_bank_account = ProtoAdapter.BYTES.decode(reader); break;
          case 29: builder.view_invoices_add_ons_library_detail = ProtoAdapter.BYTES.decode(reader); break;
          case 30: builder.view_loyalty_add_ons_library_detail = ProtoAdapter.BYTES.decode(reader); break;
          case 31: builder.view_gift_cards_add_ons_library_detail = ProtoAdapter.BYTES.decode(reader); break;
          case 32: builder.view_online_checkout_add_ons_library_detail = ProtoAdapter.BYTES.decode(reader); break;
          case 33: builder.view_open_tickets_add_ons_library_detail = ProtoAdapter.BYTES.decode(reader); break;
          case 34: builder.view_cash_management_add_ons_library_detail = ProtoAdapter.BYTES.decode(reader); break;
          case 35: builder.view_team_management_add_ons_library_detail = ProtoAdapter.BYTES.decode(reader); break;
          case 36: builder.view_marketing_add_ons_library_detail = ProtoAdapter.BYTES.decode(reader); break;
          case 37: builder.view_add_ons_library_applet_home = ProtoAdapter.BYTES.decode(reader); break;
          case 38: builder.view_add_ons_personalized_start = ProtoAdapter.BYTES.decode(reader); break;
          case 39: builder.view_online = ProtoAdapter.BYTES.decode(reader); break;
          case 40: builder.view_online_add_ons_library_detail = ProtoAdapter.BYTES.decode(reader); break;
          case 41: builder.view_online_settings = ProtoAdapter.BYTES.decode(reader); break;
          case 42: builder.view_payment_methods_settings = ProtoAdapter.BYTES.decode(reader); break;
          // Any tag outside 1 to 42 is read according to its wire type and buffered by the reader
          // rather than discarded.
          default: reader.readUnknownField(tag); break;
        }
      }
      // Must run after the loop, once every tag has been read, and before build, so the buffered
      // unknown fields reach the message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * Returns a copy with the unknown fields removed and every known field, set values included,
     * left as it was.
     */
    @Override
    public ClientAction redact(ClientAction value) {
      // newBuilder copies all 42 fields and the unknown fields, so the unknown fields have to be
      // cleared explicitly before building.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      // The result is a new message; value itself still holds its unknown fields.
      return builder.build();
    }
  }
}
