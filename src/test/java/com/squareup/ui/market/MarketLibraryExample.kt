/*
 * Each Market piece renders in its own headless desktop Compose scene, drawn for one frame and
 * written out before the next scene opens. The render helper sets the canvas size and density and
 * adds a common backdrop, and renderLibrary builds the content. Groups of samples are put in lists
 * and numbered by their index, so file names follow list order.
 */
package com.squareup.ui.market

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.use
import com.squareup.ui.market.components.*
import com.squareup.ui.market.components.filtergroup.*
import com.squareup.ui.market.components.internal.DropdownState
import com.squareup.ui.market.components.swipeable.MarketSwipeActionsSample
import com.squareup.ui.market.core.components.properties.SelectField
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.graphics.toComposeColor
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import org.junit.Test
import java.io.File

/**
 * Renders each Market piece no screen of the app uses (design previews and components with no
 * caller) through desktop Compose, and writes one PNG per piece to `target/market-library/`.
 * Run it with `mvn -B -q test -Dtest=MarketLibraryExample`.
 */
class MarketLibraryExample {
  /**
   * mkdirs runs when the class is constructed, so the folder exists before the first write. It
   * does not fail when the folder is already there.
   */
  private val out = File("target/market-library").apply { mkdirs() }

  /**
   * Sizes are in dp at density 2, so each pixel dimension is doubled: the default 240 gives a 960
   * by 480 image. use closes the scene after the single frame is encoded, and the !! fails the
   * test if encodeToData returns null.
   */
  private fun render(name: String, height: Int = 240, content: @Composable () -> Unit) {
    ImageComposeScene(480 * 2, height * 2, Density(2f)) {
      // Every piece sits on the same grey backdrop, 8 dp in from each edge.
      Box(Modifier.fillMaxSize().background(Color(0xFFF2F2F2)).padding(8.dp)) { content() }
    }.use { File(out, "$name.png").writeBytes(it.render().encodeToData()!!.bytes) }
  }

  @Test fun renderLibrary() {
    // with puts the sample object in scope, so its five members can be named bare. Their list
    // order fixes the numbers calculator-1 to calculator-5.
    val calculators = with(MarketCalculatorSamples) {
      listOf(withHeaderFooterAndLabel, withError, minimal, keypad, disabledKeypad)
    }
    // The index starts at zero, hence i + 1. The calculators get a height of 480, twice the
    // default.
    calculators.forEachIndexed { i, it -> render("calculator-${i + 1}", 480) { it() } }

    // The six card-form lambdas are taken from their holder object in the same way, and each is
    // wrapped in a Box.
    val cardForms = with(`ComposableSingletons$MarketCardFormKt`) {
      listOf(`lambda-1`, `lambda-2`, `lambda-3`, `lambda-4`, `lambda-5`, `lambda-6`)
    }
    cardForms.forEachIndexed { i, it -> render("card-form-${i + 1}", 140) { Box { it() } } }

    render("carousel", 80) {
      // rememberPagerState gets a page count of 3 and the default starting page, so the image
      // shows the first page. headerPage receives the pager scope and the page number.
      HorizontalPager(rememberPagerState { 3 }) { page -> MarketCarouselSamples.headerPage(this, page) }
    }

    render("dropdown-single", 260) { SingleSelectDropdownContentSample.invoke() }
    render("dropdown-multi", 260) { MultiSelectDropdownContentSample.invoke() }
    // Each entry adapts one item sample to the item slot: with brings the sample object in, and
    // invoke gets the menu scope, the option index and the option text.
    val items: List<@Composable MarketDropdownMenuScope.(Int, TextValue) -> Unit> = listOf(
      { i, o -> with(MultiSelectDropdownContentSampleItem) { invoke(i, o) } },
      { i, o -> with(UnselectedMultiSelectDropdownItem) { invoke(i, o) } },
      { i, o -> with(PartlySelectedMultiSelectDropdownItem) { invoke(i, o) } },
      { i, o -> with(UnselectedSingleSelectDropdownItem) { invoke(i, o) } },
    )
    // zip pairs 4, 6, 7 and 8 with the four items in order, and it stops at the shorter list.
    // Adding a number without a matching item drops it silently.
    listOf(4, 6, 7, 8).zip(items).forEach { (n, item) ->
      render("dropdown-items-$n", 260) {
        // Every item sample gets the same three options, an empty selection and the multi-select
        // variant, so the four images differ only in the item slot.
        MarketSelectableDropdownContent(
          label = TextValue("Items"),
          options = listOf(1, 2, 3).map { TextValue("Option $it") }.toImmutableList(),
          selectedOptions = persistentSetOf(),
          selectionVariant = SelectField.Variant.MultiSelect,
          contentPadding = PaddingValues(4.dp),
          labelContent = {},
          item = item,
        )
      }
    }

    render("filter-group-2", 140) { MarketFilterGroupTwoFiltersSample() }
    render("filter-group-3", 140) { MarketFilterGroupOneFilterSample() }
    render("filter-group-4", 140) { MarketFilterGroupFiltersWithoutValuesSample() }
    // The overflow state holds a single basic filter button with a label and a value, and all four
    // lambdas below share it.
    val overflow = MarketOverflowMenuState(
      persistentListOf(MarketFilterGroupData.FilterButton.BasicFilterButton(TextValue("Color"), TextValue("Red"), {})),
    )
    render("filter-overflow", 120) {
      // Stacked in one Column, the four filter-group lambdas share one image and one overflow
      // state. Their trailing lambdas do nothing.
      Column {
        MarketFilterGroupLambda1(PaddingValues(4.dp), overflow) {}
        MarketFilterGroupOverflowLambda1(PaddingValues(4.dp), overflow) {}
        MarketFilterGroupOverflowLambda2(PaddingValues(4.dp), overflow) {}
        MarketFilterGroupOverflowLambda3(PaddingValues(4.dp), overflow) {}
      }
    }

    render("swipe-actions", 80) { MarketSwipeActionsSample() }

    render("icons", 80) {
      // Ten painter producers are drawn at 24 dp. The first three are passed as values, and the
      // rest are lambdas that call a composable.
      val painters: List<@Composable () -> androidx.compose.ui.graphics.painter.Painter> = listOf(
        ArrowUpIconPainter, ArrowDownIconPainter, UpDownIconPainter,
        { ButtonsWithTrailingIconPreviewCheckedIcon() }, { ButtonsWithTrailingIconPreviewCheckedIconAlt() },
        { ButtonsWithTrailingIconPreviewCustomIcon() },
        // These objects are called directly: through the function type Compose cannot reach them.
        { MarketRowLeadingAccessoryDragHandleIcon() }, { MarketRowTrailingAccessoryDragHandleIcon() },
        { MarketRowTrailingAccessoryDrillContentIcon() }, { MarketRowTrailingAccessoryTooltipAccessoryIcon() },
      )
      Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // it() runs inside the Row's composition, so every painter is produced there. The content
        // description is null.
        painters.forEach { Image(it(), null, Modifier.size(24.dp)) }
        // Neither drag-handle style has a painter here, so each is drawn as a plain box of its
        // size in its normal colour.
        listOf(MarketRowLeadingAccessoryDragHandleStyle(), MarketRowTrailingAccessoryDragHandleStyle()).forEach {
          Box(Modifier.size(it.size.value.dp).background(it.color.normal.toComposeColor()))
        }
      }
    }

    render("button-preview-style", 80) { MarketButton(TextValue("Preview style"), {}, style = ButtonsWithTrailingIconPreviewStyle) }
    render("button-loading-indicator", 80) {
      val style = ButtonsWithTrailingIconPreviewStyle
      // Visible is fixed to true, which gives the indicator the AnimatedVisibilityScope it is
      // invoked on. The box behind it takes the preview style's normal container colour.
      AnimatedVisibility(
        true,
        Modifier.background(style.container.background.normal.toComposeColor()).padding(12.dp),
      ) { MarketButtonLoadingIndicator(style, 1f).invoke(this) }
    }

    render("combobox-fields", 140) {
      // The combobox style is read from the stylesheet of MarketContext. Both input types are
      // drawn with it, with empty text, one Shirts tag and their own remembered interaction source
      // and dropdown state.
      val style = MarketContext.marketStylesheet().comboboxStyle()
      Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        listOf(InputType.Search(onCancelPressed = {}), InputType.Select("Choose a size", showChevron = true)).forEach {
          it.Content(
            TextFieldValue(""), {}, persistentListOf(TagData("Shirts")), remember { MutableInteractionSource() },
            false, remember { DropdownState() }, Modifier, style,
          )
        }
      }
    }

    val columns = listOf("Name", "Email", "Phone")
    // The twelve people, numbered 0 to 11, get names, emails and phones built from their index.
    // Only three of their six fields have columns.
    val people = (0 until 12).map {
      PreviewMarketTable.Person("Person $it", "p$it@example.com", "555-01$it", "Company $it", "CA", "$it Market St")
    }
    render("table", 640) {
      Column {
        // previewHeaderCell is called once per column index, and each cell takes an equal weight
        // of the row.
        Row { columns.indices.forEach { previewHeaderCell(columns)(MarketTableHeaderRowScope(), it, Modifier.weight(1f)) } }
        LazyColumn {
          // The item count is people.size, 12. The key maps an index and a person to
          // PersonNameKey, and the content type is built over the same list.
          items(
            people.size,
            key = IndexedItemKey({ i, person -> PersonNameKey(i, person as PreviewMarketTable.Person) }, people),
            contentType = IndexedItemContentType(people),
          ) { index ->
            Row {
              columns.indices.forEach {
                // Each body cell receives the row's person, the column names and the row index,
                // and takes an equal weight like its header.
                previewDataCell(people[index], columns, index)(MarketTableBodyRowScope(), it, Modifier.weight(1f))
              }
            }
          }
        }
      }
    }
  }
}
