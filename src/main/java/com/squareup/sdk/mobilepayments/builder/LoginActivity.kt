package com.squareup.sdk.mobilepayments.builder

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView

/** The launcher Activity. */
class LoginActivity : Activity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    appGraph
    setContentView(
      FrameLayout(this).apply {
        addView(TextView(context).apply { text = getString(R.string.app_name) })
      },
    )
  }
}
