/*
 * Wraps, in a class that can never be instantiated, the proto2 enum that says why two-factor
 * methods are listed. The enum pairs each constant with a fixed wire number, and its adapter looks
 * constants up by number through the static fromValue. It uses the same three numbers as the
 * enrollment-source enum but is a separate type, so values of the two enums can't be swapped.
 */
package com.squareup.protos.multipass.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.Syntax;
import com.squareup.wire.WireEnum;

public final class TwoFactorVerificationSourceScope {
  /**
   * This class only holds the nested enum and cannot be instantiated.
   */
  private TwoFactorVerificationSourceScope() {
    // Code that gets past the private modifier, such as reflection, still gets an AssertionError,
    // so no instance can ever exist.
    throw new AssertionError();
  }

  /**
   * Why the two-factor methods are listed.
   */
  public enum TwoFactorVerificationSource implements WireEnum {
    UNKNOWN(0),

    LOGIN(1),

    SETTINGS(2);

    public static final ProtoAdapter<TwoFactorVerificationSource> ADAPTER = new ProtoAdapter_TwoFactorVerificationSource();

    private final int value;

    TwoFactorVerificationSource(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }

    /**
     * Maps 0, 1 and 2 to constants and any other number to null; for example, fromValue(3) is
     * null.
     */
    public static TwoFactorVerificationSource fromValue(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return LOGIN;
        case 2: return SETTINGS;
        default: return null;
      }
    }

    private static final class ProtoAdapter_TwoFactorVerificationSource extends EnumAdapter<TwoFactorVerificationSource> {
      ProtoAdapter_TwoFactorVerificationSource() {
        // Proto2 enum adapter with UNKNOWN, the zero-valued constant, as its identity; its
        // fromValue simply forwards to the enum's static lookup.
        super(TwoFactorVerificationSource.class, Syntax.PROTO_2, TwoFactorVerificationSource.UNKNOWN);
      }

      @Override
      protected TwoFactorVerificationSource fromValue(int value) {
        return TwoFactorVerificationSource.fromValue(value);
      }
    }
  }
}
