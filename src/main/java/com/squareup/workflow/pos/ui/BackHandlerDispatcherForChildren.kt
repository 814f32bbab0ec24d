package com.squareup.workflow.pos.ui

import android.view.View
import com.squareup.pos.backhandler.RealPosBackHandlerDispatcher
import com.squareup.sdk.mobilepayments.builder.R

/** Makes [dispatcher] the one that back handlers in this view's children add themselves to. */
fun View.setBackHandlerDispatcherForChildren(dispatcher: RealPosBackHandlerDispatcher) {
  setTag(R.id.pos_back_handler_dispatcher, dispatcher)
}

/** The dispatcher that this view or its nearest parent holds for its children, if any. */
fun View.findBackHandlerDispatcher(): RealPosBackHandlerDispatcher? =
  getTag(R.id.pos_back_handler_dispatcher) as? RealPosBackHandlerDispatcher
    ?: (parent as? View)?.findBackHandlerDispatcher()
