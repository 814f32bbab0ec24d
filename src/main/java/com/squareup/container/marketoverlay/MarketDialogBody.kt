package com.squareup.container.marketoverlay

import com.squareup.workflow.pos.legacy.LayerRendering

/** The body of a Market dialog: a layer rendering shown as a dialog over the layers below it. */
interface MarketDialogBody : LayerRendering
