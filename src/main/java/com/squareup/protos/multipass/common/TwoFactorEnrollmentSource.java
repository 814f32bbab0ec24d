/*
 * Lists where a person started enrolling a two-factor method, as a proto2 enum whose constants
 * carry fixed wire numbers 0 to 2. The adapter converts between those numbers and constants
 * through fromValue.
 */
package com.squareup.protos.multipass.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

/**
 * Where a person started enrolling a two-factor method.
 */
public enum TwoFactorEnrollmentSource implements WireEnum {
  UNKNOWN(0),

  LOGIN(1),

  SETTINGS(2);

  public static final ProtoAdapter<TwoFactorEnrollmentSource> ADAPTER = new ProtoAdapter_TwoFactorEnrollmentSource();

  /**
   * The wire number; getValue() returns it when the adapter encodes a constant.
   */
  private final int value;

  TwoFactorEnrollmentSource(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Returns null for any number outside 0 to 2, for example 7, and the adapter treats that null as
   * an unknown constant.
   */
  public static TwoFactorEnrollmentSource fromValue(int value) {
    switch (value) {
      case 0: return UNKNOWN;
      case 1: return LOGIN;
      case 2: return SETTINGS;
      default: return null;
    }
  }

  private static final class ProtoAdapter_TwoFactorEnrollmentSource extends EnumAdapter<TwoFactorEnrollmentSource> {
    ProtoAdapter_TwoFactorEnrollmentSource() {
      // Registers the enum as proto2, with UNKNOWN (wire number 0) given as its identity constant.
      super(TwoFactorEnrollmentSource.class, Syntax.PROTO_2, TwoFactorEnrollmentSource.UNKNOWN);
    }

    @Override
    protected TwoFactorEnrollmentSource fromValue(int value) {
      return TwoFactorEnrollmentSource.fromValue(value);
    }
  }
}
