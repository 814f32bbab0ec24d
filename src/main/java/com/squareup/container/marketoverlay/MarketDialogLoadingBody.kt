/*
 * Describes a dialog body that shows a header, optional body text and a loading indicator, and
 * that can be wrapped as a DialogModal. Its rendering name and its screen log name are one shared
 * string built from the class name and the logged note.
 */
package com.squareup.container.marketoverlay

import androidx.compose.runtime.Composable
import com.squareup.navigation.log.ScreenLogDetails
import com.squareup.ui.market.components.LoadingState
import com.squareup.ui.market.components.dialog.MarketDialogContent
import com.squareup.ui.market.core.theme.MarketContext
import com.squareup.ui.market.text.TextValue
import com.squareup.ui.market.theme.marketStylesheet
import com.squareup.ui.model.resources.mdp
import com.squareup.workflow.pos.MarketModalStyle
import com.squareup.workflow.pos.ViewLayerHint
import com.squareup.workflow.pos.legacy.LayerRendering
import com.squareup.workflow1.ui.compose.ComposeScreen

@ViewLayerHint(useMarketDesign = true, marketModalStyle = MarketModalStyle.DIALOG_MODAL)
data class MarketDialogLoadingBody(
  val headerTextValue: TextValue,
  val bodyTextValue: TextValue? = null,
  val loggedNote: String
) : ComposeScreen, MarketDialogBody, ScreenLogDetails.HasLogName {
  /**
   * For example, a loggedNote of "sync" gives "MarketDialogLoadingBody-(sync)".
   */
  private val loggedName = "${this::class.java.simpleName}-($loggedNote)"
  override val renderingName = loggedName
  override val screenLogName: String = loggedName

  /**
   * The wrapping modal is given the same name string as well.
   */
  fun asDialogModal(): DialogModal<MarketDialogLoadingBody> = DialogModal(this, loggedName)

  @Composable
  override fun Content() {
    // Starts from the stylesheet's dialog content style and copies it with only the scaffold
    // padding set to zero, keeping every other style field as the theme defines it.
    val dialogContentStyle = MarketContext.marketStylesheet().dialogContentStyle
    MarketDialogContent(headerTextValue,
        body = bodyTextValue,
        loadingState = LoadingState.Loading,
        style =
          dialogContentStyle.copy(
            scaffoldStyle =
              dialogContentStyle.scaffoldStyle.copy(padding = 0.mdp)
          ))
  }
}
