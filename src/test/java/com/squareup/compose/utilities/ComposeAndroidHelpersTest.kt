/*
 * Exercises the Compose helpers for keyboard mode and visibility, focus, autofill, frame
 * scheduling, tracing, theming, layout direction and tooltips. Each test builds content through
 * compose, which hosts it in an off-screen scene whose context, view and layout direction come
 * from the test's Robolectric activity and view. The test renders the scene, and use then disposes
 * it, so the cleanup each helper does on leaving the composition can be checked afterwards.
 */
package com.squareup.compose.utilities

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.autofill.AutofillTree
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.platform.LocalAutofillTree
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.use
import com.squareup.ui.market.components.MarketTooltipState
import com.squareup.ui.market.components.MarketDialogRunnerLink
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.model.resources.FourDimenModel
import com.squareup.ui.model.resources.mdp
import com.squareup.workflow.pos.SoftInputMode
import com.squareup.workflow1.ui.ViewEnvironment
import com.squareup.workflow1.ui.navigation.CoveredByModal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTrace

@RunWith(RobolectricTestRunner::class)
class ComposeAndroidHelpersTest {
  /**
   * setup() drives the activity through creation, start and resume, so it has a window whose soft
   * input mode and attributes the tests read.
   */
  private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
  /**
   * The plain view becomes the activity's content, so it is attached to the window; helpers that
   * reach it through LocalView use its window and view tree observer.
   */
  private val view = View(activity).also { activity.setContentView(it) }

  /** Composes [content] as a view of the activity would, then disposes it. */
  private fun compose(direction: LayoutDirection = LayoutDirection.Ltr, content: @Composable () -> Unit) =
    ImageComposeScene(100, 100) {
      // Providing these locals makes the helpers see the test's activity, view and direction
      // instead of the scene's own defaults.
      CompositionLocalProvider(
        LocalContext provides activity,
        LocalView provides view,
        LocalLayoutDirection provides direction,
      ) { content() }
    }

  @Test fun softInputModeHoldsWhileComposed() {
    val before = activity.window.currentSoftInputMode
    compose { WithSoftInputMode(SoftInputMode.ADJUST_RESIZE) {} }.use {
      it.render()
      assertEquals(SoftInputMode.ADJUST_RESIZE, activity.window.currentSoftInputMode)
    }
    // Disposing the scene must put back the mode the window had before the composition.
    assertEquals(before, activity.window.currentSoftInputMode)
  }

  @Test fun leavingTheCompositionHidesTheKeyboard() {
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    compose { HideSoftInputOnExit(Unit) }.use {
      it.render()
      imm.showSoftInput(view, 0)
      // The keyboard is shown only after the first render, so its hiding can only come from the
      // helper's exit handling.
      assertTrue(shadowOf(imm).isSoftInputVisible)
    }
    assertFalse(shadowOf(imm).isSoftInputVisible)
  }

  @Test fun focusIsRequestedOnceTheWindowHasFocus() {
    val requester = FocusRequester()
    var focused = false
    compose {
      Box(Modifier.size(10.dp).focusRequester(requester).onFocusChanged { focused = it.isFocused }.focusable())
      RequestFocusSafeForWindow(requester)
    }.use {
      it.render()
      // Right after the first render the window has no focus yet, so no focus may have been given.
      assertFalse(view.hasWindowFocus())
      assertFalse(focused)
      // The window gains focus, as when it is shown.
      ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnWindowFocusChange", Boolean::class.java)
        .apply { isAccessible = true }
        .invoke(view.viewTreeObserver, true)
      // The focus change is written outside any composition, so apply notifications are sent for
      // the scene to notice it; the two renders that follow let the helper react before focus is
      // checked.
      Snapshot.sendApplyNotifications()
      it.render()
      it.render()
      assertTrue(focused)
    }
  }

  @Test fun autofillNodesJoinTheTreeWithTheirBounds() {
    val node = AutofillNode(autofillTypes = listOf(AutofillType.EmailAddress), onFill = {})
    lateinit var tree: AutofillTree
    compose {
      tree = LocalAutofillTree.current
      Box(Modifier.size(20.dp).autofill(node))
    }.use {
      it.render()
      // The node is registered in the composition's autofill tree under its own id.
      assertEquals(node, tree.children[node.id])
      // At the scene's density of one, the 20.dp box gives a bounding box 20 pixels wide.
      assertEquals(20f, node.boundingBox!!.width)
    }
  }

  @Test fun aDebouncedBlockRunsOnceAfterTheNextFrame() {
    var runs = 0
    lateinit var schedule: () -> Unit
    // Only the scheduling function is kept; it is called after the scene has been disposed.
    compose { schedule = waitForNextFrame(debounce = true) { runs++ } }.use { it.render() }
    schedule()
    schedule()
    // Two calls before any frame run nothing yet.
    assertEquals(0, runs)
    view.viewTreeObserver.dispatchOnPreDraw()
    ShadowLooper.idleMainLooper()
    // The pre-draw pass and the idled main looper run the block once for both calls, because
    // debounce merges them.
    assertEquals(1, runs)
  }

  @Test fun tracedContentIsOneBalancedSection() {
    ShadowTrace.setEnabled(true)
    compose { safeTraceComposable("market-row") { Box(Modifier) } }.use { it.render() }
    // No section is left open, and exactly one section, named "market-row", has been closed, so
    // the begin met its end.
    assertTrue(ShadowTrace.getCurrentSections().isEmpty())
    assertEquals("market-row", ShadowTrace.getPreviousSections().single())
  }

  @Test fun nohoContentResolvesTheNohoTheme() {
    var accent = 0
    compose {
      NohoVectorFixWrapper {
        val value = TypedValue()
        LocalContext.current.theme.resolveAttribute(android.R.attr.colorAccent, value, true)
        accent = value.data
      }
    }.use { it.render() }
    // The colorAccent resolved through the wrapper's context must equal this expected value.
    assertEquals(0xFF006AFF.toInt(), accent)
  }

  @Test fun startAndEndFollowTheLayoutDirection() {
    val padding = FourDimenModel.relative(start = 4.mdp, end = 8.mdp)
    val sides = mutableListOf<Pair<Dp, Dp>>()
    // padding.start and padding.end are read inside the composition, where the direction given to
    // compose is in effect.
    listOf(LayoutDirection.Ltr, LayoutDirection.Rtl).forEach { direction ->
      compose(direction) { sides += padding.start to padding.end }.use { it.render() }
    }
    // Left to right gives start 4 and end 8; right to left swaps them to 8 and 4.
    assertEquals(listOf(4.dp to 8.dp, 8.dp to 4.dp), sides)
  }

  @Test fun tooltipsWaitWhileAModalCoversTheScreen() {
    val links = mutableListOf<MarketDialogRunnerLink?>()
    listOf(true, false).forEach { covered ->
      compose {
        links += rememberPosMarketTooltip(
          ViewEnvironment.EMPTY + (CoveredByModal to covered),
          MarketTooltipState(showing = true),
          TextValue("Tap to charge"),
        )
      }.use { it.render() }
    }
    // A covered screen gets no tooltip link and an uncovered one gets one, though both states ask
    // to show.
    assertNull(links[0])
    assertNotNull(links[1])
  }
}
