package com.squareup.features.buyer

/** The buyer-facing features the reader stack shares with the rest of the app. */
interface SharedBuyerFeatures
