package com.squareup.metron.events.international.itemsplits

import com.google.gson.annotations.SerializedName
import com.squareup.metron.events.Metric
import com.squareup.owners.Team

/**
 * The private constructor means only the nested classes can extend this, and all are owned by
 * Team.INTERNATIONAL.
 */
sealed class ItemSplitsMetric private constructor(
  eventName: String
) : Metric(eventName, Team.INTERNATIONAL) {

  /**
   * @param splitCount is the number of splits made on an item.
   * @param splitId is the id that binds the child splits created from splitting one item.
   * @param itemPriceDifference the difference between the price of the parent item and the price of
   * the child splits.
   */
  data class ItemSplitInfo(
    @SerializedName("modifiers") val modifiers: List<ModifierData>,
    @SerializedName("split_id") val splitId: String,
    @SerializedName("split_count") val splitCount: Int,
    @SerializedName("item_price_difference") val itemPriceDifference: Long,
    @SerializedName("original_gross_sales_amount") val originalGrossSalesAmount: Long
  ) : ItemSplitsMetric("Item Split Info") {
    /**
     * One entry per modifier, carrying its own price difference as a Long, like the item-level
     * amounts.
     */
    data class ModifierData(
      @SerializedName("id") val id: String,
      @SerializedName("price_difference") val priceDifference: Long
    )
  }
}
