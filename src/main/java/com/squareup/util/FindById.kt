package com.squareup.util

import android.view.View
import androidx.annotation.IdRes

/** The descendant view with [id]; throws when there is none. */
fun <T : View> View.findById(@IdRes id: Int): T = findViewById<T>(id)!!
