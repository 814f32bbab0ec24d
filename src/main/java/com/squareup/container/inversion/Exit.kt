package com.squareup.container.inversion

/** The output by which an Activity's root workflow says it is done: the Activity finishes. */
object Exit
