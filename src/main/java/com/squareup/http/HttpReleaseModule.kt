/*
 * Dagger module that supplies the OkHttp client builder to the graph, together with HttpModule's
 * bindings, and hands assembly off to HttpClientBuilder.
 */
package com.squareup.http

import android.app.Application
import dagger.Module
import dagger.Provides
import okhttp3.Interceptor
import okhttp3.OkHttpClient

@Module(includes = [HttpModule::class])
object HttpReleaseModule {
    /**
     * The method has no scope annotation, so each injection gets a newly built builder.
     */
    @Provides
    fun provideOkHttpClientBuilder(
        application: Application,
        interceptors: Set<@JvmSuppressWildcards Interceptor>,
        networkInterceptors: Set<@JvmSuppressWildcards NetworkInterceptor>,
        connectionPoolProvider: ConnectionPoolProvider
    ): OkHttpClient.Builder {
        return HttpClientBuilder.createOkHttpClient(
            application,
            interceptors,
            networkInterceptors,
            connectionPoolProvider.connectionPool
        )
    }
}
