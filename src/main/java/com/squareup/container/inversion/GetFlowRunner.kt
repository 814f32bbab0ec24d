package com.squareup.container.inversion

import mortar.MortarScope

/** The [FlowRunner] of the legacy container whose workflow scope this is, or is under. */
fun MortarScope.getFlowRunner(): FlowRunner = getService(FlowRunner.SERVICE_NAME)
