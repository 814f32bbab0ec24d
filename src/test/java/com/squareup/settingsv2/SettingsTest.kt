/*
 * Checks the settings deep linker in both directions: a settings category's link URI, and the
 * category that URI and a client action lead back to. Links to an unknown id, to another host or
 * from an empty client action give null or Unhandled. A hand-built Settings with one add-on entry
 * shows that props keep only the query parameters the entry names. The last test checks the card
 * reader category's search tags per country, with a country that has no tags of its own falling
 * back to the default list.
 */
package com.squareup.settingsv2

import android.net.Uri
import com.squareup.CountryCode
import com.squareup.clientactiontranslation.ClientActionTranslatorResponse.Handled
import com.squareup.clientactiontranslation.ClientActionTranslatorResponse.Unhandled
import com.squareup.protos.client.ClientAction
import com.squareup.sdk.mobilepayments.builder.AppGraph
import com.squareup.sdk.mobilepayments.builder.CardReadersSettingsCategory
import com.squareup.ui.model.resources.FixedText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
  private val app = RuntimeEnvironment.getApplication()
  /**
   * The graph is built directly from the application instead of taken from
   * MobilePaymentsApplication.
   */
  private val deepLinker = AppGraph(app).settingsDeepLinker

  @Test fun aSettingsDeepLinkLeadsToItsNavigationId() {
    // The card readers category has exactly one link, of the navigation-id kind, and its response
    // is Handled with a URL.
    val link = (CardReadersSettingsCategory.deepLinkInfoList.single() as DeepLinkInfo.NavigationId)
      .settingsNavigationResponse as Handled
    assertEquals("square-register://settings/navigate?navigationID=card_readers", link.url)

    val props = deepLinker.createDeepLinkProps(Uri.parse(link.url))
    // A link with no extra query parameters produces props with an empty parameter map.
    assertEquals(SettingsEntryProps.DeepLinkEntryProps.ExternalDeepLinkEntryProps("card_readers", emptyMap()), props)
    // Looking up the navigation id gives back the same category object.
    assertSame(CardReadersSettingsCategory, deepLinker.toDeepLinkable(props!!.matchingNavigationId))
  }

  @Test fun linksToNothingKnownAreNotAnswered() {
    // The URI has the right form, but no target has the id "printers".
    assertNull(deepLinker.createDeepLinkProps(Uri.parse("square-register://settings/navigate?navigationID=printers")))
    // The host is orders instead of settings, so the URI is not a settings deep link at all.
    assertFalse(deepLinker.isDeepLink(Uri.parse("square-register://orders/navigate?navigationID=card_readers")))
    assertNull(deepLinker.toDeepLinkable(ClientAction()))
    // An empty ClientAction matches no target, so it is neither resolved nor turned into a link.
    assertEquals(Unhandled, deepLinker.clientActionToDeepLink(ClientAction()))
    // Called on a null link info, the extension also answers Unhandled.
    assertEquals(Unhandled, (null as DeepLinkInfo.NavigationId?).settingsNavigationResponse)
  }

  @Test fun queryParametersReachOnlyTargetsThatAskForThem() {
    // This entry answers Handled to every client action, so any ClientAction resolves to it.
    val entry = object : NonSelectableRowEntry(), DeepLinkable {
      override val title = FixedText("Reader")
      // Only "serial" is listed, so it is the only query parameter this target receives.
      override val deepLinkInfoList = listOf(DeepLinkInfo.NavigationIdAndQuery("reader", listOf("serial")))
      override fun handlesClientAction(clientAction: ClientAction) = Handled("square-register://settings/navigate?navigationID=reader")
    }
    val category = object : ListAddOnCategory() {
      override val title = FixedText("Hardware")
      override val analyticsName = "hardware"
      override val icon = SettingsIcon.ResourceIcon(0)
      override val tags = FixedTags(listOf("hardware"))
      override val entries = listOf(entry)
    }
    val settings = object : Settings {
      override val infoBannerText = null
      override val baselineCategories = emptyList<BaselineCategory>()
      override val addOnCategories = listOf(category)
      override val footerWorkflow = null
    }
    val linker = RealSettingsDeepLinker(settings)
    val props = linker.createDeepLinkProps(Uri.parse("square-register://settings/navigate?navigationID=reader&serial=42&other=1"))
    // "other" is dropped from the URI's query because the entry does not list it.
    assertEquals(mapOf("serial" to "42"), props!!.queryParams)
    assertSame(entry, linker.toDeepLinkable(ClientAction()))
    assertEquals(Handled("square-register://settings/navigate?navigationID=reader"), linker.clientActionToDeepLink(ClientAction()))
  }

  @Test fun tagsFollowTheCountryAndFallBackToTheDefault() {
    val tags = CardReadersSettingsCategory.tags
    // France gets its own translated tag list, in this order.
    assertEquals(listOf("lecteur de cartes", "Bluetooth", "sans contact", "puce"), tags.evaluate(app, CountryCode.FR))
    // Canada has no array of its own.
    assertEquals(tags.evaluate(app, CountryCode.US), tags.evaluate(app, CountryCode.CA))
    // The fallback list starts with "card reader".
    assertEquals("card reader", tags.evaluate(app, CountryCode.CA).first())
  }
}
