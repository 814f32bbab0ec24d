// Part of the stand-in server: two-factor methods and codes, over the sessions of AuthEndpoints.
package standin.server

import com.squareup.protos.multipass.common.TwoFactorDetails
import com.squareup.protos.multipass.external.EnrollSecureContactRequest
import com.squareup.protos.multipass.external.EnrollSecureContactResponse
import com.squareup.protos.multipass.external.Error
import com.squareup.protos.multipass.external.ListTwoFactorRequest
import com.squareup.protos.multipass.external.ListTwoFactorResponse
import com.squareup.protos.multipass.external.ManagePhoneDetailRequest
import com.squareup.protos.multipass.external.ManagePhoneDetailResponse
import com.squareup.protos.register.api.EnrollTwoFactorRequest
import com.squareup.protos.register.api.EnrollTwoFactorResponse
import com.squareup.protos.register.api.GetTwoFactorPromoCohortRequest
import com.squareup.protos.register.api.GetTwoFactorPromoCohortResponse
import com.squareup.protos.register.api.SendVerificationCodeTwoFactorRequest
import com.squareup.protos.register.api.SendVerificationCodeTwoFactorResponse
import com.squareup.protos.register.api.UpgradeSessionTwoFactorRequest
import com.squareup.protos.register.api.UpgradeSessionTwoFactorResponse

/**
 * Sends codes by "SMS" (to the server's log and [AuthEndpoints.sentCodes]) and checks them. A
 * session not yet verified may only ask for codes to the account's own two-factor phone.
 */
class TwoFactorEndpoints(private val server: StandInServer, private val auth: AuthEndpoints) {
  fun install() {
    server.route("POST", "$AUTH/GetTwoFactorPromoCohort") { call ->
      val session = auth.sessionAllowingUnverified(call) ?: return@route Reply(401)
      call.read(GetTwoFactorPromoCohortRequest::class.java)
      val promo = session.account.two_factor_phone == null
      Reply(200, GetTwoFactorPromoCohortResponse.Builder().two_factor_promo(promo).build())
    }
    server.route("POST", "$AUTH/SendVerificationCodeTwoFactor") { call ->
      val session = auth.sessionAllowingUnverified(call) ?: return@route Reply(401)
      val phone = call.read(SendVerificationCodeTwoFactorRequest::class.java).two_factor_details?.sms?.phone
      val response = SendVerificationCodeTwoFactorResponse.Builder()
      when {
        phone == null -> response.error_title("No phone").error_message("Codes can only be sent by SMS.")
        !session.verified && phone != session.account.two_factor_phone ->
          response.error_title("Unknown phone").error_message("This phone is not the account's two-factor phone.")
        else -> auth.sendCode(phone)
      }
      Reply(200, response.build())
    }
    server.route("POST", "$AUTH/UpgradeSessionTwoFactor") { call ->
      val session = auth.sessionAllowingUnverified(call) ?: return@route Reply(401)
      val code = call.read(UpgradeSessionTwoFactorRequest::class.java).two_factor_details?.sms?.verification_code
      val phone = session.account.two_factor_phone
      val response = UpgradeSessionTwoFactorResponse.Builder()
      if (phone != null && auth.takeCode(phone, code)) {
        auth.sessions.remove(session.token)
        response.session_token(auth.issue(session.account, verified = true, merchantToken = session.merchantToken).token)
      } else {
        response.error_title("Incorrect code").error_message("The verification code is not right.")
      }
      Reply(200, response.build())
    }
    server.route("POST", "$AUTH/EnrollTwoFactor") { call ->
      val session = auth.session(call) ?: return@route Reply(401)
      val sms = call.read(EnrollTwoFactorRequest::class.java).two_factor_details?.sms
      val response = EnrollTwoFactorResponse.Builder()
      when {
        sms?.phone == null -> response.error_title("No phone").error_message("Enrol a phone for SMS codes.")
        sms.verification_code == null -> response.complete(false).also { auth.sendCode(sms.phone) }
        auth.takeCode(sms.phone, sms.verification_code) -> {
          session.account.two_factor_phone = sms.phone
          val token = auth.issue(session.account, verified = true, merchantToken = session.merchantToken).token
          response.complete(true).session_token(token).two_factor_details(auth.twoFactorDetails(sms.phone))
        }
        else -> response.error_title("Incorrect code").error_message("The verification code is not right.")
      }
      Reply(200, response.build())
    }
    server.route("POST", "$EXTERNAL/ListTwoFactor") { call ->
      val session = auth.sessionAllowingUnverified(call) ?: return@route Reply(401)
      call.read(ListTwoFactorRequest::class.java)
      val details = listOfNotNull(session.account.two_factor_phone?.let(auth::twoFactorDetails))
      Reply(200, ListTwoFactorResponse.Builder().two_factor_details(details).build())
    }
    server.route("POST", "$EXTERNAL/ManagePhoneDetail") { call ->
      val session = auth.session(call) ?: return@route Reply(401)
      val phone = call.read(ManagePhoneDetailRequest::class.java).phone
      val own = phone != null && phone in listOf(session.account.phone, session.account.two_factor_phone)
      Reply(200, ManagePhoneDetailResponse.Builder().error(if (own) Error.NO_ERROR else Error.GENERIC_ERROR).build())
    }
    server.route("POST", "$EXTERNAL/EnrollSecureContact") { call ->
      auth.session(call) ?: return@route Reply(401)
      val details: TwoFactorDetails? = call.read(EnrollSecureContactRequest::class.java).two_factor_details
      val usable = details?.sms?.phone != null || details?.email?.email?.contains('@') == true
      Reply(200, EnrollSecureContactResponse.Builder().error(if (usable) Error.NO_ERROR else Error.GENERIC_ERROR).build())
    }
  }

  private companion object {
    const val AUTH = "/services/squareup.register.api.AuthService"
    const val EXTERNAL = "/services/squareup.multipass.external.MultipassExternalService"
  }
}
