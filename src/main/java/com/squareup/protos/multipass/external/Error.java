/*
 * Defines the error codes that multipass responses carry, each bound to a fixed proto2 wire number
 * from 0 to 6, and an EnumAdapter that converts between numbers and constants.
 */
package com.squareup.protos.multipass.external;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

/**
 * The reason a multipass call was refused. NO_ERROR means it was not.
 */
public enum Error implements WireEnum {
  NO_ERROR(0),

  GENERIC_ERROR(1),

  INVALID_EMAIL(2),

  EMAIL_TAKEN(3),

  VERIFICATION_REQUIRED(4),

  INVALID_PASSWORD(5),

  TEMPORARY_LOCKOUT(6);

  public static final ProtoAdapter<Error> ADAPTER = new ProtoAdapter_Error();

  private final int value;

  Error(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Returns null for any number without a constant, for example 7 or -1. The enum adapter reports
   * that as EnumConstantNotFoundException, which the message decoders catch.
   */
  public static Error fromValue(int value) {
    switch (value) {
      case 0: return NO_ERROR;
      case 1: return GENERIC_ERROR;
      case 2: return INVALID_EMAIL;
      case 3: return EMAIL_TAKEN;
      case 4: return VERIFICATION_REQUIRED;
      case 5: return INVALID_PASSWORD;
      case 6: return TEMPORARY_LOCKOUT;
      default: return null;
    }
  }

  private static final class ProtoAdapter_Error extends EnumAdapter<Error> {
    ProtoAdapter_Error() {
      // Passes NO_ERROR as the adapter's identity value.
      super(Error.class, Syntax.PROTO_2, Error.NO_ERROR);
    }

    @Override
    protected Error fromValue(int value) {
      return Error.fromValue(value);
    }
  }
}
