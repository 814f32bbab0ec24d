// Stand-in for androidx.constraintlayout's ConstraintSet (not served for the JVM): the width
// constraints of a ConstraintLayout's children, copied from a layout, changed, and applied back.
package androidx.constraintlayout.widget

/** Width constraints by child id. */
class ConstraintSet {
  private val widths = mutableMapOf<Int, Int>()
  private val percents = mutableMapOf<Int, Float?>()

  fun clone(layout: ConstraintLayout) {
    for (i in 0 until layout.childCount) {
      val child = layout.getChildAt(i)
      val params = child.layoutParams as ConstraintLayout.LayoutParams
      widths[child.id] = params.width
      percents[child.id] = params.matchConstraintPercentWidth
    }
  }

  fun constrainWidth(viewId: Int, width: Int) {
    widths[viewId] = width
  }

  /** Gives a MATCH_CONSTRAINT child [percent] (0 to 1) of the row's width. */
  fun constrainPercentWidth(viewId: Int, percent: Float) {
    percents[viewId] = percent
  }

  fun applyTo(layout: ConstraintLayout) {
    for (i in 0 until layout.childCount) {
      val child = layout.getChildAt(i)
      val params = child.layoutParams as ConstraintLayout.LayoutParams
      widths[child.id]?.let { params.width = it }
      if (child.id in percents) params.matchConstraintPercentWidth = percents[child.id]
      child.layoutParams = params
    }
    layout.requestLayout()
  }

  companion object {
    const val MATCH_CONSTRAINT = 0
  }
}
