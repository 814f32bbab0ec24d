package com.squareup.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The Activity this context is, or wraps, or null when it belongs to none. */
val Context.activityOrNull: Activity?
  get() = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext?.activityOrNull
    else -> null
  }
