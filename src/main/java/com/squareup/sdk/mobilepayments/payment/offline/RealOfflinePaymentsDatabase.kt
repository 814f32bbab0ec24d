package com.squareup.sdk.mobilepayments.payment.offline

import shadow.com.squareup.sqldelight.db.SqlDriver

/**
 * The payments stored on the device to be sent later: each one's server request (the create
 * request, and the request that completes it or sets its EMV data) with its amount and card.
 */
internal class RealOfflinePaymentsDatabase(private val sqliteDriver: SqlDriver) {
  /** One stored payment. The requests are the encoded protos the server will get. */
  data class StoredPayment(
    val localId: String,
    val amount: Long,
    val currency: String,
    val locationId: String?,
    val cardBrand: String?,
    val cardLast4: String?,
    val createRequest: ByteArray,
    val followUpRequest: ByteArray?,
  )

  fun insert(payment: StoredPayment) = with(payment) {
    sqliteDriver.execute(
      null,
      "INSERT INTO offline_payment (local_id, created_at, amount, currency, location_id, card_brand, card_last4, " +
        "create_request, follow_up_request) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
      9,
    ) {
      bindString(1, localId)
      bindLong(2, System.currentTimeMillis())
      bindLong(3, amount)
      bindString(4, currency)
      bindString(5, locationId)
      bindString(6, cardBrand)
      bindString(7, cardLast4)
      bindString(8, java.util.Base64.getEncoder().encodeToString(createRequest))
      bindString(9, followUpRequest?.let(java.util.Base64.getEncoder()::encodeToString))
    }
  }

  /** The payments stored, oldest first. */
  fun storedPayments(): List<StoredPayment> = sqliteDriver.executeQuery(
    null,
    "SELECT local_id, amount, currency, location_id, card_brand, card_last4, create_request, follow_up_request " +
      "FROM offline_payment ORDER BY created_at",
    0,
  ).use { cursor ->
    buildList {
      while (cursor.next()) {
        add(
          StoredPayment(
            localId = cursor.getString(0)!!,
            amount = cursor.getLong(1)!!,
            currency = cursor.getString(2)!!,
            locationId = cursor.getString(3),
            cardBrand = cursor.getString(4),
            cardLast4 = cursor.getString(5),
            createRequest = java.util.Base64.getDecoder().decode(cursor.getString(6)!!),
            followUpRequest = cursor.getString(7)?.let(java.util.Base64.getDecoder()::decode),
          ),
        )
      }
    }
  }

  /** The total amount stored. */
  fun storedTotal(): Long = sqliteDriver.executeQuery(null, "SELECT COALESCE(SUM(amount), 0) FROM offline_payment", 0)
    .use { cursor -> if (cursor.next()) cursor.getLong(0) ?: 0 else 0 }

  /** The table of stored payments. */
  object Schema : SqlDriver.Schema {
    override val version = 1

    override fun create(driver: SqlDriver) = driver.execute(
      null,
      "CREATE TABLE offline_payment (local_id TEXT PRIMARY KEY NOT NULL, created_at INTEGER NOT NULL, " +
        "amount INTEGER NOT NULL, currency TEXT NOT NULL, location_id TEXT, card_brand TEXT, card_last4 TEXT, " +
        "create_request TEXT NOT NULL, follow_up_request TEXT)",
      0,
    )

    override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) = Unit
  }
}
