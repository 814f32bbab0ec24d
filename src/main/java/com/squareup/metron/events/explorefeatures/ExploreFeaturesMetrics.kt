/*
 * Declares a file-private name for the explore features event category.
 */
package com.squareup.metron.events.explorefeatures

private const val EXPLORE_FEATURES = "Explore Features"
