package com.squareup.util

import android.app.Activity
import android.view.View

/** The Activity this view shows in; throws when its context belongs to none. */
fun View.getActivity(): Activity = checkNotNull(context.activityOrNull) { "$this is in no Activity" }
