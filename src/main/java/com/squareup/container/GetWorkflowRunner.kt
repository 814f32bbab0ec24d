package com.squareup.container

import mortar.MortarScope

/** The [LegacyWorkflowRunner] that [scope] or a parent offers as the service [name]. */
fun <T : LegacyWorkflowRunner<*>> getWorkflowRunner(scope: MortarScope, name: String): T = scope.getService(name)
