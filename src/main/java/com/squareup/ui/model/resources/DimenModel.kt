package com.squareup.ui.model.resources

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A length in density-independent pixels, or in scaled pixels when [scaled] (text sizes), as
 * Market's design tokens give them.
 */
@Parcelize
data class DimenModel(val value: Int, val scaled: Boolean = false) : Parcelable

/** This many density-independent pixels. */
val Int.mdp: DimenModel get() = DimenModel(this)

/** This many scaled pixels, which follow the user's font size. */
val Int.msp: DimenModel get() = DimenModel(this, scaled = true)
