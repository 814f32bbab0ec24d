package com.squareup.authenticator.mfa

// Internal representation of the MFA methods the user has available.
sealed interface MfaMethod {
  /**
   * A method from which we can request a one-time password.
   */
  sealed interface DeliveryBased: MfaMethod

  /**
   * A method that we can enroll in.
   */
  sealed interface Enrollable: MfaMethod

  data object AuthAppMethod : Enrollable

  // A phone method, with SMS and/or Voice as delivery methods.
  data class PhoneMethod(val deliveryMethods: Set<PhoneDeliveryMethod>) : DeliveryBased, Enrollable {
    init {
      // Throws IllegalArgumentException on an empty set, including the vararg constructor called
      // with no arguments.
      require(deliveryMethods.isNotEmpty())
    }

    /**
     * Duplicate arguments collapse into one.
     */
    constructor(vararg deliveryMethods: PhoneDeliveryMethod) : this(deliveryMethods.toSet())
  }

}
