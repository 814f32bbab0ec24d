package com.squareup.http

import okhttp3.Interceptor

/** An interceptor that runs next to the network, after the application interceptors. */
interface NetworkInterceptor : Interceptor
