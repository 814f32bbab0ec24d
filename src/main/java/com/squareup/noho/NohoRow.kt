package com.squareup.noho

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.sdk.mobilepayments.builder.R

/**
 * A settings-style row: an icon at the start and a value filling the rest.
 */
class NohoRow @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {
  init {
    inflate(context, R.layout.noho_row, this)
  }
}
