/*
 * Builds an OkHttp client builder from the injected interceptor sets, a truststore created from
 * the application, an optional connection pool and fixed timeouts. Application interceptors are
 * reordered so logging ones are added last, while network interceptors are added in set iteration
 * order. The builder is returned unbuilt, so callers can still change it before calling build.
 */
package com.squareup.http

import android.app.Application
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import shadow.com.squareup.common.truststore.SquareTruststore
import java.util.concurrent.TimeUnit

object HttpClientBuilder {

    @JvmStatic
    fun createOkHttpClient(
        application: Application,
        interceptors: Set<Interceptor>,
        networkInterceptors: Set<NetworkInterceptor>,
        connectionPool: ConnectionPool?
    ): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()

        // LoggingInterceptor instances are added after all other interceptors.
        val orderedInterceptors = interceptors.filter {
            it !is LoggingInterceptor
        } + interceptors.filterIsInstance<LoggingInterceptor>()

        // OkHttp calls application interceptors in the order they were added, so a logging
        // interceptor placed last sees the request after the earlier interceptors have changed it.
        for (interceptor in orderedInterceptors) {
            builder.addInterceptor(interceptor)
        }
        for (networkInterceptor in networkInterceptors) {
            builder.addNetworkInterceptor(networkInterceptor)
        }
        SquareTruststore.create(application).apply {
            builder.sslSocketFactory(sslSocketFactory, trustManager)
        }

        // With a null pool the builder keeps OkHttp's default pool.
        if (connectionPool != null) {
            builder.connectionPool(connectionPool)
        }

        // The connect timeout is 15 seconds and the read timeout is 20 seconds.
        builder.connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        return builder.readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
    }

    private const val CONNECT_TIMEOUT_SECONDS = 15L
    private const val READ_TIMEOUT_SECONDS = 20L
}
