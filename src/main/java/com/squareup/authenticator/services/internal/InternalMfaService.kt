/*
 * Declares unauthenticated Retrofit POST endpoints for two-factor work: the promo cohort,
 * enrollment, sending and checking verification codes, phone delivery status, secure contacts and
 * listing enrolled factors. Every call carries the session string in the Authorization header.
 * Most results go through AuthenticationServiceResponse. Sending a code uses its own wrapper,
 * which accepts an empty body and rejects a blocked SMS number.
 */
package com.squareup.authenticator.services.internal

import com.squareup.api.RetrofitUnauthenticated
import com.squareup.dagger.AppScope
import com.squareup.protos.multipass.external.EnrollSecureContactRequest
import com.squareup.protos.multipass.external.EnrollSecureContactResponse
import com.squareup.protos.multipass.external.ListTwoFactorRequest
import com.squareup.protos.multipass.external.ListTwoFactorResponse
import com.squareup.protos.multipass.external.ManagePhoneDetailRequest
import com.squareup.protos.multipass.external.ManagePhoneDetailResponse
import com.squareup.protos.register.api.EnrollTwoFactorRequest
import com.squareup.protos.register.api.EnrollTwoFactorResponse
import com.squareup.protos.register.api.GetTwoFactorPromoCohortRequest
import com.squareup.protos.register.api.GetTwoFactorPromoCohortResponse
import com.squareup.protos.register.api.RegisterErrorTypeScope
import com.squareup.protos.register.api.SendVerificationCodeTwoFactorRequest
import com.squareup.protos.register.api.SendVerificationCodeTwoFactorResponse
import com.squareup.protos.register.api.UpgradeSessionTwoFactorRequest
import com.squareup.protos.register.api.UpgradeSessionTwoFactorResponse
import com.squareup.server.StandardResponse
import com.squareup.services.anvil.ContributesService
import com.squareup.util.getOrNull
import java.util.Optional
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Bound to the unauthenticated Retrofit qualifier and contributed at app scope, like the other
 * internal services.
 */
@ContributesService(AppScope::class)
@RetrofitUnauthenticated
interface InternalMfaService {

  /**
   * AuthenticationServiceResponse always treats GetTwoFactorPromoCohortResponse as successful,
   * whatever its fields hold.
   */
  @POST("services/squareup.register.api.AuthService/GetTwoFactorPromoCohort")
  fun getTwoFactorPromoCohort(
    @Header("Authorization") sessionHeader: String,
    @Body request: GetTwoFactorPromoCohortRequest
  ): AuthenticationServiceResponse<GetTwoFactorPromoCohortResponse>

  /**
   * Success requires a null or blank error_title on the EnrollTwoFactorResponse.
   */
  @POST("/services/squareup.register.api.AuthService/EnrollTwoFactor")
  fun enrollTwoFactor(
    @Header("Authorization") sessionHeader: String,
    @Body request: EnrollTwoFactorRequest
  ): AuthenticationServiceResponse<EnrollTwoFactorResponse>

  /**
   * Returns the nested wrapper over Optional, so a response with no body is still representable
   * and judged by its rule.
   */
  @POST("/services/squareup.register.api.AuthService/SendVerificationCodeTwoFactor")
  fun sendVerificationCodeTwoFactor(
    @Header("Authorization") sessionHeader: String,
    @Body request: SendVerificationCodeTwoFactorRequest
  ): SendVerificationCodeTwoFactorStandardResponse

  /**
   * Success requires a null or blank error_title, as for enrollment.
   */
  @POST("/services/squareup.register.api.AuthService/UpgradeSessionTwoFactor")
  fun upgradeSessionTwoFactor(
    @Header("Authorization") sessionHeader: String,
    @Body request: UpgradeSessionTwoFactorRequest
  ): AuthenticationServiceResponse<UpgradeSessionTwoFactorResponse>

  /**
   * Success requires error to be NO_ERROR or absent on the ManagePhoneDetailResponse.
   */
  @POST("/services/squareup.multipass.external.MultipassExternalService/ManagePhoneDetail")
  fun managePhoneDeliveryStatus(
    @Header("Authorization") sessionHeader: String,
    @Body request: ManagePhoneDetailRequest
  ): AuthenticationServiceResponse<ManagePhoneDetailResponse>

  /**
   * Uses the same error-enum rule as managePhoneDeliveryStatus.
   */
  @POST("/services/squareup.multipass.external.MultipassExternalService/EnrollSecureContact")
  fun enrollSecureContact(
    @Header("Authorization") sessionHeader: String,
    @Body request: EnrollSecureContactRequest
  ): AuthenticationServiceResponse<EnrollSecureContactResponse>

  /**
   * ListTwoFactorResponse always counts as successful in AuthenticationServiceResponse.
   */
  @POST("/services/squareup.multipass.external.MultipassExternalService/ListTwoFactor")
  fun listTwoFactorDetails(
    @Header("Authorization") sessionHeader: String,
    @Body request: ListTwoFactorRequest
  ): AuthenticationServiceResponse<ListTwoFactorResponse>

  /**
   * Judges the body wrapped in Optional, instead of relying on AuthenticationServiceResponse,
   * which has no case for this type and would throw.
   */
  class SendVerificationCodeTwoFactorStandardResponse(
    factory: StandardResponse.Factory<Optional<SendVerificationCodeTwoFactorResponse>>
  ) : StandardResponse<Optional<SendVerificationCodeTwoFactorResponse>>(factory) {

    override fun isSuccessful(response: Optional<SendVerificationCodeTwoFactorResponse>): Boolean {
      // An empty Optional becomes null here and falls through to ?: true, so a missing body counts
      // as success.
      return response.getOrNull()
        ?.let {
          // Both conditions must hold. For example, a body with a blank error_title but
          // register_error_type BLOCKED_SMS_NUMBER fails, and a body with error_title "Invalid"
          // fails whatever its type.
          it.error_title.isNullOrBlank() &&
            it.register_error_type != RegisterErrorTypeScope.RegisterErrorType.BLOCKED_SMS_NUMBER
        } ?: true
    }
  }
}
