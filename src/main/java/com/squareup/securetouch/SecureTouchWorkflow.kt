package com.squareup.securetouch

import com.squareup.workflow1.Workflow

/** Shows the secure PIN pad for [SecureTouchProps] until a [SecureTouchResult]. */
interface SecureTouchWorkflow : Workflow<SecureTouchProps, SecureTouchResult, Any>
