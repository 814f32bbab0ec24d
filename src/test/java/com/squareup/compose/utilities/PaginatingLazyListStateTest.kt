/*
 * Checks the paginating lazy list and grid states. Each calls its load callback once when the
 * visible items come within triggerOffset of an end, and a list that fits on screen counts as all
 * visible and asks for more at once. The callback that runs is the one from the latest
 * composition. Every list test goes through scene, which stores the remembered state and its
 * allItemsAreVisible result in fields for the assertions.
 */
package com.squareup.compose.utilities

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.use
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PaginatingLazyListStateTest {
  /**
   * Set on each composition of scene, so tests can scroll the list from outside it.
   */
  private lateinit var state: LazyListState
  private var allVisible = false

  /** A list of [count] rows 20 high in a scene 200 high, so ten rows show at a time. */
  private fun scene(count: Int, rememberState: @Composable () -> LazyListState) = ImageComposeScene(100, 200) {
    state = rememberState()
    allVisible = state.allItemsAreVisible()
    LazyColumn(state = state) {
      items(count) { BasicText("Row $it", Modifier.height(20.dp)) }
    }
  }

  @Test fun loadsTheNextPageOnceNearTheEnd() {
    var loads = 0
    scene(50) { rememberPaginatingLazyListState(triggerOffset = 5) { loads++ } }.use { scene ->
      scene.render()
      // Rendering twice lets any load that the first frame triggers come through before the count
      // is checked.
      scene.render()
      assertEquals(0, loads)
      assertFalse(allVisible)
      runBlocking { state.scrollToItem(36) }
      scene.render()
      scene.render()
      // Rows 36 to 45 show: row 45 is within five of the last row, 49.
      assertEquals(45, state.lastVisibleIndexOrNull)
      assertEquals(1, loads)
      // Scrolling further while still near the end must not ask again.
      runBlocking { state.scrollToItem(40) }
      scene.render()
      assertEquals(1, loads)
    }
  }

  @Test fun twoWayListAsksForThePreviousPageAtTheTop() {
    var next = 0
    var previous = 0
    scene(50) {
      rememberTwoWayPaginatingLazyListState(
        initialFirstVisibleItemIndex = 20,
        triggerOffset = 2,
        onLoadNextPage = { next++ },
        onLoadPreviousPage = { previous++ },
      )
    }.use { scene ->
      scene.render()
      assertEquals(0 to 0, next to previous)
      // Scrolling to row 1 puts the first visible row within two of row 0, which asks for the
      // previous page only.
      runBlocking { state.scrollToItem(1) }
      scene.render()
      scene.render()
      assertEquals(0 to 1, next to previous)
    }
  }

  @Test fun aShortListShowsAllItemsAndAsksForTheNextPage() {
    var next = 0
    // Five rows 20 high fill 100 of the 200 available, so every row shows without scrolling.
    scene(5) { rememberPaginatingLazyListState { next++ } }.use { scene ->
      scene.render()
      scene.render()
      assertTrue(allVisible)
      assertEquals(1, next)
    }
  }

  @Test fun theCallbackOfTheLatestCompositionLoadsTheNextPage() {
    var cursor by mutableStateOf("first")
    val loaded = mutableListOf<String>()
    // Each composition builds a new callback that captures the cursor of that moment.
    scene(50) { val current = cursor; rememberPaginatingLazyListState(triggerOffset = 5) { loaded += current } }.use { scene ->
      scene.render()
      cursor = "second"
      scene.render()
      runBlocking { state.scrollToItem(36) }
      scene.render()
      scene.render()
    }
    lateinit var grid: LazyGridState
    ImageComposeScene(100, 200) {
      val current = cursor
      grid = rememberPaginatingLazyGridState(triggerOffset = 5) { loaded += "grid $current" }
      LazyVerticalGrid(GridCells.Fixed(2), state = grid) {
        items(50) { BasicText("Cell $it", Modifier.height(20.dp)) }
      }
    }.use { scene ->
      scene.render()
      cursor = "third"
      scene.render()
      runBlocking { grid.scrollToItem(30) }
      scene.render()
      scene.render()
    }
    // The list loads once with "second", the cursor at its last composition before the scroll, not
    // with "first". After its scroll, the grid's two columns put cells 30 to 49 on screen, within
    // five of cell 49, so it loads with "third".
    assertEquals(listOf("second", "grid third"), loaded)
  }
}
