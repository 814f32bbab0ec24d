/*
 * Checks two conversions of sign-in data without a server or graph. The first is how
 * Session.unscoped(...).withImplicitScopeOfUnits narrows a session from a login's units and a
 * requested target scope. The second is how EnrolledMfaMethod.build expands TwoFactorDetails into
 * the set of methods a user can pick. Every input is a proto built directly with its builder.
 */
package com.squareup.authenticator

import com.squareup.authenticator.Authenticator.Props.TargetSessionScope.MerchantSession
import com.squareup.authenticator.Authenticator.Props.TargetSessionScope.UnitSession
import com.squareup.authenticator.mfa.EnrolledMfaMethod
import com.squareup.authenticator.mfa.PhoneDeliveryMethod
import com.squareup.protos.multipass.common.EmailTwoFactor
import com.squareup.protos.multipass.common.GoogleAuthTwoFactor
import com.squareup.protos.multipass.common.SmsTwoFactor
import com.squareup.protos.multipass.common.TwoFactorDetails
import com.squareup.protos.register.api.Unit
import com.squareup.ui.model.resources.FixedText
import com.squareup.util.redacted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** How a login's units scope its session, and which two-factor methods its details offer. */
class SessionScopeTest {
  /**
   * One redacted token for every session the first test builds; the assertions read only the
   * resulting scope, never the token.
   */
  private val token = "token".redacted()

  /**
   * Builds the smallest Unit the scoping code reads: just a merchant token and a unit token.
   */
  private fun unit(merchant: String, unit: String) = Unit.Builder().merchant_token(merchant).unit_token(unit).build()

  @Test fun unitsScopeTheSessionImplicitly() {
    val north = unit("BOOKS", "NORTH")
    val south = unit("BOOKS", "SOUTH")
    val flowers = unit("FLOWERS", "HALL")
    // Defaults the target to UnitSession, so an assertion names the target only when it asks for
    // something else.
    fun scoped(units: List<Unit>, target: Authenticator.Props.TargetSessionScope = UnitSession) =
      Session.unscoped(token).withImplicitScopeOfUnits(units, target)

    // One unit with the UnitSession target gives a unit scope on that unit; the same unit with
    // MerchantSession gives no unit scope.
    assertEquals("NORTH", scoped(listOf(north)).downcast<UnitScope>()?.unitToken)
    assertNull(scoped(listOf(north), MerchantSession).downcast<UnitScope>())
    // Two units of one merchant give a merchant scope on that merchant, while units of two
    // merchants, or no units at all, give no merchant scope.
    assertEquals("BOOKS", scoped(listOf(north, south)).downcast<MerchantScope>()?.merchantToken)
    assertNull(scoped(listOf(north, flowers)).downcast<MerchantScope>())
    assertNull(scoped(emptyList()).downcast<MerchantScope>())

    // grouped keeps the first unit seen for each merchant, in input order, and collects all units
    // per merchant token: NORTH, FLOWERS, SOUTH gives merchants [NORTH, FLOWERS] and BOOKS mapped
    // to [NORTH, SOUTH].
    val grouped = listOf(north, flowers, south).grouped()
    assertEquals(listOf(north, flowers), grouped.merchants)
    assertEquals(listOf(north, south), grouped.merchantTokenToUnitList["BOOKS"])
  }

  @Test fun eachPhoneDeliveryGivesItsOwnMethod() {
    val sms = TwoFactorDetails.Builder().sms(SmsTwoFactor.Builder().phone("+1 555 0201").build()).build()
    val email = TwoFactorDetails.Builder().description("a***@example.com").email(EmailTwoFactor.Builder().email("a@example.com").build()).build()
    val app = TwoFactorDetails.Builder().googleauth(GoogleAuthTwoFactor.Builder().build()).build()

    // A phone detail yields one method per delivery in the given set, so one SMS detail with Sms
    // and Voice gives two Phone methods; the email and auth app details give one each, four in
    // all.
    val methods = EnrolledMfaMethod.build(listOf(sms, email, app), setOf(PhoneDeliveryMethod.Sms, PhoneDeliveryMethod.Voice))

    assertEquals(
      setOf(
        EnrolledMfaMethod.DeliveryBasedMethod.Phone(sms, PhoneDeliveryMethod.Sms),
        EnrolledMfaMethod.DeliveryBasedMethod.Phone(sms, PhoneDeliveryMethod.Voice),
        EnrolledMfaMethod.DeliveryBasedMethod.Email(email),
        EnrolledMfaMethod.AuthApp(app),
      ),
      methods,
    )
    // Without a description, a phone shows as its number.
    assertEquals(
      setOf(FixedText("+1 555 0201"), FixedText("a***@example.com")),
      methods.filterIsInstance<EnrolledMfaMethod.DeliveryBasedMethod>().map { it.displayableMethodDescription }.toSet(),
    )
  }
}
