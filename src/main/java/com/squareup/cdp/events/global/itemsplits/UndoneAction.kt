package com.squareup.cdp.events.global.itemsplits

/** The item-splits action that was undone, as an event field. */
typealias UndoneAction = String
