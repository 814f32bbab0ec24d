package com.squareup.container.inversion

/** Tells the legacy container about the layers its keys show in; handed to [MortarWorkflow]. */
interface LayerInfoProvider
