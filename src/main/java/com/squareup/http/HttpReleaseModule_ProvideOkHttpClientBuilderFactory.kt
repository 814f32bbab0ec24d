/*
 * Dagger factory for HttpReleaseModule's builder binding. It holds a provider for each dependency,
 * and each get resolves them and passes the values to the module's provider method. The static
 * create method builds the factory. The static provideOkHttpClientBuilder method calls the module
 * directly and checks the result.
 */
package com.squareup.http

import android.app.Application
import dagger.internal.Factory
import dagger.internal.Preconditions
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import javax.inject.Provider
import kotlin.jvm.JvmStatic

class HttpReleaseModule_ProvideOkHttpClientBuilderFactory(
    private val application: Provider<Application>,
    private val interceptors: Provider<Set<@JvmSuppressWildcards Interceptor>>,
    private val networkInterceptors: Provider<Set<@JvmSuppressWildcards NetworkInterceptor>>,
    private val connectionPoolProvider: Provider<ConnectionPoolProvider>
) : Factory<OkHttpClient.Builder> {

    /**
     * Each call pulls values from the providers, so whether they are shared is up to those
     * providers and not to this factory.
     */
    override fun get(): OkHttpClient.Builder {
        return provideOkHttpClientBuilder(
            application.get(), interceptors.get(), networkInterceptors.get(),
            connectionPoolProvider.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            application: Provider<Application>,
            interceptors: Provider<Set<@JvmSuppressWildcards Interceptor>>,
            networkInterceptors: Provider<Set<@JvmSuppressWildcards NetworkInterceptor>>,
            connectionPoolProvider: Provider<ConnectionPoolProvider>
        ): HttpReleaseModule_ProvideOkHttpClientBuilderFactory {
            return HttpReleaseModule_ProvideOkHttpClientBuilderFactory(
                application, interceptors, networkInterceptors, connectionPoolProvider
            )
        }

        @JvmStatic
        fun provideOkHttpClientBuilder(
            application: Application,
            interceptors: Set<@JvmSuppressWildcards Interceptor>,
            networkInterceptors: Set<@JvmSuppressWildcards NetworkInterceptor>,
            connectionPoolProvider: ConnectionPoolProvider
        ): OkHttpClient.Builder {
            // If the module returns null, checkNotNull throws a NullPointerException with this
            // message rather than passing the null on.
            return Preconditions.checkNotNull(
                HttpReleaseModule.provideOkHttpClientBuilder(
                    application, interceptors, networkInterceptors, connectionPoolProvider
                ),
                "Cannot return null from a non-@Nullable @Provides method"
            )
        }
    }
}
