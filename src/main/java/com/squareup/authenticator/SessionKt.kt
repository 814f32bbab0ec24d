/*
 * Builds scoped sessions from an existing token and exposes typed token accessors; each selecting
 * function keeps the token and replaces only the context, and withImplicitScopeOfUnits picks a
 * scope from a list of units.
 */
@file:JvmName("SessionKt")

package com.squareup.authenticator

import com.squareup.authenticator.Authenticator.Props.TargetSessionScope
import com.squareup.authenticator.Authenticator.Props.TargetSessionScope.UnitSession
import com.squareup.protos.register.api.Unit

/**
 * Being file-private, these contexts are reachable from elsewhere only through the selecting
 * functions.
 */
private data class MerchantScopeContext(override val merchantToken: String) : MerchantScope

private data class PersonScopeContext(override val personToken: String) : PersonScope

val Session<PersonScope>.personToken get() = context.personToken

val Session<MerchantScope>.merchantToken get() = context.merchantToken

val Session<UnitScope>.unitToken get() = context.unitToken

fun Session<SessionScope>.withImplicitScopeOfUnits(
  locations: List<Unit>,
  targetSessionScope: TargetSessionScope
): Session<SessionScope> {
  // Two units of one merchant give a merchant session, and units of different merchants give an
  // unscoped one; a single unit gives a unit session only for UnitSession, otherwise its merchant;
  // no units give an unscoped session.
  return when {
    locations.size > 1 ->
      when {
        locations.allHaveSameMerchant() -> selectingMerchant(locations.first().merchant_token)
        else -> Session.unscoped(token)
      }
    locations.size == 1 ->
      if (targetSessionScope == UnitSession) {
        selectingUnit(locations.single())
      } else {
        selectingMerchant(locations.first().merchant_token)
      }
    else -> Session.unscoped(token)
  }
}

fun List<Unit>.allHaveSameMerchant(): Boolean {
  // An empty list yields false, and a single unit yields true.
  return isNotEmpty() && all { it.merchant_token == this[0].merchant_token }
}

fun Session<*>.selectingPerson(personToken: String): Session<PersonScope> =
  Session(token, PersonScopeContext(personToken))

fun Session<*>.selectingMerchant(merchantToken: String): Session<MerchantScope> =
  Session(token, MerchantScopeContext(merchantToken))

fun Session<*>.selectingUnit(merchantToken: String, unitToken: String): Session<UnitScope> =
  Session(token, UnitScopeContext(merchantToken, unitToken))

fun Session<*>.selectingUnit(unit: Unit): Session<UnitScope> = selectingUnit(unit.merchant_token, unit.unit_token)
