package com.squareup.http

import javax.inject.Qualifier

/** The client that sends no session authorization. */
@Qualifier @Retention(AnnotationRetention.RUNTIME)
annotation class UnauthenticatedClient

/** The Connect API client that sends the session's authorization. */
@Qualifier @Retention(AnnotationRetention.RUNTIME)
annotation class AuthenticatedConnectClient

/** The Connect API client that sends no authorization. */
@Qualifier @Retention(AnnotationRetention.RUNTIME)
annotation class UnauthenticatedConnectClient

/** The catalog (Cogs) client. */
@Qualifier @Retention(AnnotationRetention.RUNTIME)
annotation class Cogs

/** The transaction ledger client. */
@Qualifier @Retention(AnnotationRetention.RUNTIME)
annotation class TransactionLedger

/** The authenticated client with the short timeout of Felica card calls. */
@Qualifier @Retention(AnnotationRetention.RUNTIME)
annotation class FelicaShortTimeoutAuthenticated

/** The authenticated client with the medium timeout of Felica card calls. */
@Qualifier @Retention(AnnotationRetention.RUNTIME)
annotation class FelicaMediumTimeoutAuthenticated

/** The authenticated client with the long timeout of Felica card calls. */
@Qualifier @Retention(AnnotationRetention.RUNTIME)
annotation class FelicaLongTimeoutAuthenticated
