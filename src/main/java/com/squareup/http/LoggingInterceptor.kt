package com.squareup.http

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each call's method, URL, status and time; HttpClientBuilder puts it after the others. */
class LoggingInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val start = System.nanoTime()
    val response = try {
      chain.proceed(request)
    } catch (e: java.io.IOException) {
      Log.d(TAG, "${request.method} ${request.url} failed: $e")
      throw e
    }
    Log.d(TAG, "${request.method} ${request.url} -> ${response.code} (${(System.nanoTime() - start) / 1_000_000} ms)")
    return response
  }

  private companion object {
    const val TAG = "Http"
  }
}
