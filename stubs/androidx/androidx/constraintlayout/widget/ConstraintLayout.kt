// Stand-in for androidx.constraintlayout's ConstraintLayout (not served for the JVM), over
// Android's ViewGroup. It lays its children out in one row, start to end, each centred
// vertically: a child of width MATCH_CONSTRAINT takes its percent of the row's width when it has
// one, and otherwise an equal share of what the other children leave.
package androidx.constraintlayout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/** A row of children sized by their layout params. */
open class ConstraintLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
) : ViewGroup(context, attrs) {

  /** Child layout params: [matchConstraintPercentWidth] sizes a MATCH_CONSTRAINT child. */
  class LayoutParams : MarginLayoutParams {
    var matchConstraintPercentWidth: Float? = null

    constructor(width: Int, height: Int) : super(width, height)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(source: ViewGroup.LayoutParams) : super(source)
  }

  override fun generateDefaultLayoutParams() = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

  override fun generateLayoutParams(attrs: AttributeSet?) = LayoutParams(context, attrs)

  override fun generateLayoutParams(p: ViewGroup.LayoutParams) = LayoutParams(p)

  override fun checkLayoutParams(p: ViewGroup.LayoutParams?) = p is LayoutParams

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val rowWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
    val shown = (0 until childCount).map { getChildAt(it) }.filter { it.visibility != GONE }
    val (stretched, fixed) = shown.partition { (it.layoutParams as LayoutParams).width == 0 }
    fun measure(child: View, widthSpec: Int) = child.measure(
      widthSpec,
      getChildMeasureSpec(heightMeasureSpec, paddingTop + paddingBottom, child.layoutParams.height),
    )
    fixed.forEach { measure(it, getChildMeasureSpec(widthMeasureSpec, 0, it.layoutParams.width)) }
    var left = rowWidth - fixed.sumOf { it.measuredWidth }
    val (percent, shared) = stretched.partition {
      (it.layoutParams as LayoutParams).matchConstraintPercentWidth != null
    }
    percent.forEach {
      val fraction = (it.layoutParams as LayoutParams).matchConstraintPercentWidth!!
      measure(it, MeasureSpec.makeMeasureSpec((rowWidth * fraction).toInt(), MeasureSpec.EXACTLY))
      left -= it.measuredWidth
    }
    shared.forEach {
      val share = (left / shared.size).coerceAtLeast(0)
      measure(it, MeasureSpec.makeMeasureSpec(share, MeasureSpec.EXACTLY))
    }
    val height = (shown.maxOfOrNull { it.measuredHeight } ?: 0) + paddingTop + paddingBottom
    setMeasuredDimension(
      resolveSize(rowWidth + paddingLeft + paddingRight, widthMeasureSpec),
      resolveSize(height, heightMeasureSpec),
    )
  }

  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    var x = paddingLeft
    val innerHeight = b - t - paddingTop - paddingBottom
    for (i in 0 until childCount) {
      val child = getChildAt(i)
      if (child.visibility == GONE) continue
      val y = paddingTop + (innerHeight - child.measuredHeight) / 2
      child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
      x += child.measuredWidth
    }
  }
}
