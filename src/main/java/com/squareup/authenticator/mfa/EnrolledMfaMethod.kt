package com.squareup.authenticator.mfa

import com.squareup.protos.multipass.common.TwoFactorDetails
import com.squareup.ui.model.resources.FixedText
import com.squareup.ui.model.resources.TextModel

/**
 * A two-factor authentication method that an employee is enrolled in. Built from [TwoFactorDetails].
 */
sealed interface EnrolledMfaMethod {
  val details: TwoFactorDetails

  data class AuthApp(override val details: TwoFactorDetails) : EnrolledMfaMethod

  sealed interface DeliveryBasedMethod : EnrolledMfaMethod {
    /**
     * Falls back to the phone number or email address when description is null, and throws if that
     * is null too.
     */
    val displayableMethodDescription: TextModel<String>
      get() =
        when (this) {
          is Phone -> FixedText(details.description ?: details.sms.phone!!)
          is Email -> FixedText(details.description ?: details.email.email!!)
        }

    data class Phone(
      override val details: TwoFactorDetails,
      val deliveryMethod: PhoneDeliveryMethod,
    ) : DeliveryBasedMethod

    data class Email(override val details: TwoFactorDetails) : DeliveryBasedMethod
  }

  companion object {
    /**
     * Builds a set of strongly-typed [EnrolledMfaMethod]s from the given list of details.
     *
     * Any SMS methods we get from the server will produce one entry for each of
     * [availablePhoneDeliveryMethods].
     */
    fun build(
      details: List<TwoFactorDetails>,
      availablePhoneDeliveryMethods: Set<PhoneDeliveryMethod>
    ): Set<EnrolledMfaMethod> =
      buildSet {
        for (d in details) {
          // Only the first non-null field counts, so details with googleauth and email become
          // AuthApp only; details with none are dropped.
          when {
            d.googleauth != null -> add(AuthApp(d))
            d.email != null -> add(DeliveryBasedMethod.Email(d))
            d.sms != null -> {
              // Each delivery method adds its own Phone entry; an empty set adds nothing for SMS
              // details.
              availablePhoneDeliveryMethods.forEach { deliveryMethod ->
                add(DeliveryBasedMethod.Phone(d, deliveryMethod))
              }
            }
          }
        }
      }
  }
}
