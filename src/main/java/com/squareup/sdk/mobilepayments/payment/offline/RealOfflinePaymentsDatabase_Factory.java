/*
 * Supplies the offline payments database by wrapping whatever SQL driver the injected provider
 * yields.
 */
package com.squareup.sdk.mobilepayments.payment.offline;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import shadow.com.squareup.sqldelight.db.SqlDriver;

@ScopeMetadata("com.squareup.dagger.SingleIn")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RealOfflinePaymentsDatabase_Factory implements Factory<RealOfflinePaymentsDatabase> {
  private final Provider<SqlDriver> sqliteDriverProvider;

  public RealOfflinePaymentsDatabase_Factory(Provider<SqlDriver> sqliteDriverProvider) {
    this.sqliteDriverProvider = sqliteDriverProvider;
  }

  @Override
  public RealOfflinePaymentsDatabase get() {
    // Asks the driver provider for a driver and builds a new database on every call. This factory
    // keeps no instance, so any single-instance behaviour has to come from whoever calls it.
    return newInstance(sqliteDriverProvider.get());
  }

  public static RealOfflinePaymentsDatabase_Factory create(
      Provider<SqlDriver> sqliteDriverProvider) {
    return new RealOfflinePaymentsDatabase_Factory(sqliteDriverProvider);
  }

  // Direct constructor path that skips the provider, for building a database over a driver already
  // in hand.
  public static RealOfflinePaymentsDatabase newInstance(SqlDriver sqliteDriver) {
    return new RealOfflinePaymentsDatabase(sqliteDriver);
  }
}
