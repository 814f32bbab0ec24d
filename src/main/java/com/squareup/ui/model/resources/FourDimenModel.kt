package com.squareup.ui.model.resources

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Four sides of padding or margin. Relative models name start and end, which swap sides in a
 * right-to-left layout; absolute ones name left and right.
 */
@Parcelize
data class FourDimenModel(
  val top: DimenModel?,
  val bottom: DimenModel?,
  private val startOrLeft: DimenModel?,
  private val endOrRight: DimenModel?,
  private val relative: Boolean,
) : Parcelable {
  /** The left side in a layout of the given direction. */
  fun left(isRtl: Boolean): DimenModel? = if (relative && isRtl) endOrRight else startOrLeft

  /** The right side in a layout of the given direction. */
  fun right(isRtl: Boolean): DimenModel? = if (relative && isRtl) startOrLeft else endOrRight

  companion object {
    fun relative(
      start: DimenModel? = null,
      top: DimenModel? = null,
      end: DimenModel? = null,
      bottom: DimenModel? = null,
    ) = FourDimenModel(top, bottom, start, end, relative = true)

    fun of(all: DimenModel) = FourDimenModel(all, all, all, all, relative = false)

    fun of(horizontal: DimenModel, vertical: DimenModel) =
      FourDimenModel(vertical, vertical, horizontal, horizontal, relative = false)
  }
}
