package com.squareup.api

import javax.inject.Qualifier

/** The Retrofit (and its services) whose client sends the session's authorization. */
@Qualifier @Retention(AnnotationRetention.RUNTIME)
annotation class RetrofitAuthenticated

/** The Retrofit whose client sends no authorization; methods pass it themselves where needed. */
@Qualifier @Retention(AnnotationRetention.RUNTIME)
annotation class RetrofitUnauthenticated

/** The Retrofit over the catalog (Cogs) client. */
@Qualifier @Retention(AnnotationRetention.RUNTIME)
annotation class RetrofitCogs

/** The Retrofit for the Connect API, JSON only. */
@Qualifier @Retention(AnnotationRetention.RUNTIME)
annotation class RetrofitConnect

/** The Retrofit for the Connect API with protobuf bodies too. */
@Qualifier @Retention(AnnotationRetention.RUNTIME)
annotation class RetrofitConnectProtobuf

/** The Retrofit for the Connect API without authorization. */
@Qualifier @Retention(AnnotationRetention.RUNTIME)
annotation class RetrofitConnectUnauthenticated

/** The Connect API's server. */
@Qualifier @Retention(AnnotationRetention.RUNTIME)
annotation class Connect
