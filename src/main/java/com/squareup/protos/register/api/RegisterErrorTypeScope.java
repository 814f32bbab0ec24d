/*
 * Defines RegisterErrorType, a two-constant enum nested in a holder class that cannot be
 * instantiated. It also has a Wire enum adapter that maps wire integers 0 and 1 to those
 * constants.
 */
package com.squareup.protos.register.api;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public final class RegisterErrorTypeScope {
  private RegisterErrorTypeScope() {
    // Throws even if reached by reflection, so the holder has no instances.
    throw new AssertionError();
  }

  public enum RegisterErrorType implements WireEnum {
    /**
     * There's no reason why this request is not allowed.
     */
    NO_REASON(0),

    BLOCKED_SMS_NUMBER(1);

    public static final ProtoAdapter<RegisterErrorType> ADAPTER = new ProtoAdapter_RegisterErrorType();

    private final int value;

    RegisterErrorType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    public static RegisterErrorType fromValue(int value) {
      switch (value) {
        case 0: return NO_REASON;
        case 1: return BLOCKED_SMS_NUMBER;
        // Any number other than 0 or 1 yields null instead of an exception, and EnumAdapter treats
        // that as an unrecognized constant.
        default: return null;
      }
    }

    private static final class ProtoAdapter_RegisterErrorType extends EnumAdapter<RegisterErrorType> {
      ProtoAdapter_RegisterErrorType() {
        // NO_REASON, whose value is 0, is registered as the adapter's identity value.
        super(RegisterErrorType.class, Syntax.PROTO_2, RegisterErrorType.NO_REASON);
      }

      @Override
      protected RegisterErrorType fromValue(int value) {
        return RegisterErrorType.fromValue(value);
      }
    }
  }
}
