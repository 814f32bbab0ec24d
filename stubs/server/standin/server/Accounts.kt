// Part of the stand-in server: the accounts it knows, read from the data file it ships
// (standin/server/accounts.json on the class path).
package standin.server

import com.google.gson.Gson

/** The server's accounts. Look-ups of email and phone ignore case and spaces. */
class Accounts(val accounts: List<Account>) {
  fun byEmail(email: String?) = accounts.firstOrNull { email != null && it.email.equals(email.trim(), ignoreCase = true) }

  fun byPhone(phone: String?) = accounts.firstOrNull { phone != null && it.phone != null && digits(it.phone) == digits(phone) }

  fun byDeviceCode(code: String?) = accounts.firstOrNull { code != null && it.device_code == code.trim() }

  private fun digits(phone: String) = phone.filter(Char::isDigit)

  companion object {
    fun load(): Accounts {
      val text = checkNotNull(Accounts::class.java.getResourceAsStream("accounts.json")) { "accounts.json missing" }
        .reader().use { it.readText() }
      return Gson().fromJson(text, Accounts::class.java)
    }
  }
}

/**
 * A person's account: how they log in, the phone two-factor codes go to (none: no two-factor), and
 * the units (locations) they may use, each under its merchant. Email, password and two-factor phone
 * change through the account endpoints.
 */
class Account(
  val person_token: String,
  var email: String,
  val phone: String?,
  var password: String,
  val device_code: String?,
  var two_factor_phone: String?,
  val units: List<AccountUnit>,
)

/** A unit (location) of a merchant. */
class AccountUnit(
  val unit_token: String,
  val merchant_token: String,
  val merchant_display_name: String,
  val unit_display_name: String,
)
