/*
 * Declares the suspend calls for authenticating a merchant: checking an alias's login
 * requirements, logging in, selecting a merchant and unit, and changing alias or password. Login
 * and the two select calls return AuthenticationCallResult wrapping protobuf responses.
 * Requirement checks and credential changes return Fallible with the sealed errors nested below.
 * Every call after login takes the session as a Secret<String>.
 */
package com.squareup.authenticator.services

import com.squareup.authenticator.services.result.Fallible
import com.squareup.authenticator.services.result.HttpError
import com.squareup.captcha.CaptchaVerifier
import com.squareup.protos.multipass.external.AppMerchantSelectRequest
import com.squareup.protos.multipass.external.AppMerchantSelectResponse
import com.squareup.protos.register.api.LoginRequest
import com.squareup.protos.register.api.LoginResponse
import com.squareup.protos.register.api.SelectUnitRequest
import com.squareup.protos.register.api.SelectUnitResponse
import com.squareup.util.Secret

/**
 * Calls used to authenticate a merchant.
 */
interface AuthenticationService {

    /**
     * Checks which alias and password types are required to log in with the given alias.
     */
    suspend fun checkLoginRequirements(
        accountAlias: Secret<String>,
        captchaResponse: CaptchaVerifier.Result.Success? = null
    ): Fallible<CheckLoginResponse.Requirement, out CheckLoginResponse.Error>

    /**
     * Attempts a login.
     */
    suspend fun login(request: LoginRequest): AuthenticationCallResult<LoginResponse>

    /**
     * Selects a merchant for the given session.
     */
    suspend fun selectMerchant(
        session: Secret<String>,
        request: AppMerchantSelectRequest
    ): AuthenticationCallResult<AppMerchantSelectResponse>

    /**
     * Selects a unit for the given session.
     */
    suspend fun selectUnit(
        session: Secret<String>,
        request: SelectUnitRequest
    ): AuthenticationCallResult<SelectUnitResponse>

    /**
     * Attempts to change the alias
     */
    suspend fun changeAlias(
        session: Secret<String>,
        alias: Secret<String>
    ): Fallible<Unit, out ChangeAliasResponse.Error>

    /**
     * Attempts to change the password.
     */
    suspend fun changePassword(
        session: Secret<String>,
        password: Secret<String>
    ): Fallible<Unit, out ChangePasswordResponse.Error>

    /**
     * Namespace for checkLoginRequirements' result types; the object holds no state.
     */
    object CheckLoginResponse {
        // Success value of checkLoginRequirements, pairing the alias type with the password type
        // needed to log in.
        data class Requirement(
            val aliasType: Credential.Alias.Type,
            val passwordType: Credential.Password.Type
        )

        // Being sealed, callers can match these failures exhaustively in a when with no else
        // branch.
        sealed class Error {
            /**
             * Wraps an HttpError.Kind, keeping transport failures apart from the domain cases.
             */
            data class Http(val kind: HttpError.Kind) : Error()
            /**
             * Carries an API key string; checkLoginRequirements separately accepts a
             * CaptchaVerifier success as captchaResponse.
             */
            data class CaptchaRequired(val apiKey: String) : Error()
            data object GenericError : Error()
        }
    }

    /**
     * Failures of changeAlias, whose success value is only Unit.
     */
    object ChangeAliasResponse {
        sealed class Error {
            data class Http(val kind: HttpError.Kind) : Error()
            data object EmailInvalid : Error()
            data object EmailTaken : Error()
            data object VerificationRequired : Error()
            data object GenericError : Error()
        }
    }

    /**
     * Failures of changePassword; success is Unit, so it carries no further data.
     */
    object ChangePasswordResponse {
        sealed class Error {
            data class Http(val kind: HttpError.Kind) : Error()
            data object InvalidPassword : Error()
            data object TemporaryLockout : Error()
            data object GenericError : Error()
        }
    }
}
