/*
 * Decides, for each response body type used by the authentication and MFA endpoints, whether a
 * StandardResponse counts as successful. Endpoints that declare this class as their return type
 * get the matching rule below. A body type with no rule makes the check throw rather than pass.
 */
package com.squareup.authenticator.services.internal

import com.squareup.protos.multipass.external.AppMerchantSelectResponse
import com.squareup.protos.multipass.external.EnrollSecureContactResponse
import com.squareup.protos.multipass.external.Error
import com.squareup.protos.multipass.external.ListTwoFactorResponse
import com.squareup.protos.multipass.external.ManagePhoneDetailResponse
import com.squareup.protos.register.api.EnrollTwoFactorResponse
import com.squareup.protos.register.api.GetTwoFactorPromoCohortResponse
import com.squareup.protos.register.api.SelectUnitResponse
import com.squareup.protos.register.api.UpgradeSessionTwoFactorResponse
import com.squareup.server.StandardResponse

/**
 * Treats a response as successful only when its body reports no error.
 */
class AuthenticationServiceResponse<T : Any>(
  factory: StandardResponse.Factory<T>
) : StandardResponse<T>(factory = factory) {

  /**
   * Picks a rule by the runtime type of the body. AppMerchantSelectResponse succeeds only with a
   * non-blank session_token. The two multipass types succeed when error is NO_ERROR or absent. The
   * register types succeed when error_title is null or blank. For example, an
   * EnrollTwoFactorResponse with error_title "" passes, and one with a null title passes through
   * the ?: true. Promo cohort and list responses always pass. Any other type reaches error(),
   * which throws IllegalStateException.
   */
  override fun isSuccessful(response: T): Boolean {
    // T is bounded by Any, so response is never null and the ?. calls are flagged as redundant;
    // this keeps them without the warning.
    @Suppress("UNNECESSARY_SAFE_CALL")
    return when (response) {
      is AppMerchantSelectResponse -> response.session_token.isNotBlank()
      is EnrollSecureContactResponse -> response?.error == Error.NO_ERROR || response?.error == null
      is EnrollTwoFactorResponse -> response?.error_title?.isBlank() ?: true
      is GetTwoFactorPromoCohortResponse -> true
      is ManagePhoneDetailResponse -> response?.error == Error.NO_ERROR || response?.error == null
      is SelectUnitResponse -> response?.error_title?.isBlank() ?: true
      is UpgradeSessionTwoFactorResponse -> response?.error_title?.isBlank() ?: true
      is ListTwoFactorResponse -> true
      else -> error("Missing implementation for $response")
    }
  }
}
