/*
 * Declares Retrofit POST endpoints for login, unit and merchant selection, login-requirement
 * checks, and alias and password changes. They are bound to the unauthenticated Retrofit qualifier
 * and contributed at app scope. Login and checkLoginRequirements post only a body, while the other
 * four also send the caller's session string in the Authorization header. SelectUnit and
 * AppMerchantSelect return AuthenticationServiceResponse, so their bodies are also checked for
 * error titles or a blank token. The rest return AcceptedResponse.
 */
package com.squareup.authenticator.services.internal

import com.squareup.api.RetrofitUnauthenticated
import com.squareup.dagger.AppScope
import com.squareup.protos.multipass.external.AppMerchantSelectRequest
import com.squareup.protos.multipass.external.AppMerchantSelectResponse
import com.squareup.protos.multipass.external.ChangePasswordRequest
import com.squareup.protos.multipass.external.ChangePasswordResponse
import com.squareup.protos.multipass.external.CheckLoginRequirementsRequest
import com.squareup.protos.multipass.external.CheckLoginRequirementsResponse
import com.squareup.protos.multipass.frontend.ChangeAliasRequest
import com.squareup.protos.multipass.frontend.ChangeAliasResponse
import com.squareup.protos.register.api.LoginRequest
import com.squareup.protos.register.api.LoginResponse
import com.squareup.protos.register.api.SelectUnitRequest
import com.squareup.protos.register.api.SelectUnitResponse
import com.squareup.server.AcceptedResponse
import com.squareup.services.anvil.ContributesService
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Unauthenticated endpoints for logging in, selecting a unit or merchant,
 * and changing the alias or password.
 */
@ContributesService(AppScope::class)
@RetrofitUnauthenticated
interface InternalAuthenticationService {

  /**
   * Posts only the request body with no Authorization header, and wraps the result in
   * AcceptedResponse rather than the body-checking AuthenticationServiceResponse.
   */
  @POST("/services/squareup.register.api.AuthService/Login")
  fun login(@Body request: LoginRequest): AcceptedResponse<LoginResponse>

  /**
   * Success requires the SelectUnitResponse error_title to be null or blank, per
   * AuthenticationServiceResponse.
   */
  @POST("/services/squareup.register.api.AuthService/SelectUnit")
  fun selectUnit(
    @Header("Authorization") sessionHeader: String,
    @Body request: SelectUnitRequest
  ): AuthenticationServiceResponse<SelectUnitResponse>

  /**
   * Success requires a non-blank session_token in the body, so a response with an empty token is
   * treated as a failure.
   */
  @POST("/services/squareup.multipass.external.MultipassAppService/AppMerchantSelect")
  fun selectMerchant(
    @Header("Authorization") sessionHeader: String,
    @Body request: AppMerchantSelectRequest
  ): AuthenticationServiceResponse<AppMerchantSelectResponse>

  /**
   * Needs the session header and uses AcceptedResponse, so the body is not inspected by
   * AuthenticationServiceResponse.
   */
  @POST("/services/squareup.multipass.frontend.AccountService/ChangeAlias")
  fun changeAlias(
    @Header("Authorization") sessionHeader: String,
    @Body request: ChangeAliasRequest
  ): AcceptedResponse<ChangeAliasResponse>

  /**
   * Like login, this sends no Authorization header and only posts the request body.
   */
  @POST("/services/squareup.multipass.external.MultipassExternalService/CheckLoginRequirements")
  fun checkLoginRequirements(
    @Body request: CheckLoginRequirementsRequest
  ): AcceptedResponse<CheckLoginRequirementsResponse>

  /**
   * Sends the session string as the Authorization header value exactly as the caller passes it;
   * nothing here adds a prefix.
   */
  @POST("/services/squareup.multipass.external.MultipassExternalService/ChangePassword")
  fun changePassword(
    @Header("Authorization") sessionHeader: String,
    @Body request: ChangePasswordRequest
  ): AcceptedResponse<ChangePasswordResponse>
}
