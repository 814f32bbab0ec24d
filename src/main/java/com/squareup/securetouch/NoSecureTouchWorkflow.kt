/*
 * Binds SecureTouchWorkflow in the activity scope to an instance that delegates every member to
 * Objects.allMethodsThrowUnsupportedOperation(), which is called without a message.
 */
package com.squareup.securetouch

import com.squareup.dagger.ActivityScope
import com.squareup.util.Objects
import javax.inject.Inject
import shadow.com.squareup.anvil.annotations.ContributesBinding

@ContributesBinding(ActivityScope::class)
class NoSecureTouchWorkflow @Inject constructor() : SecureTouchWorkflow
by Objects.allMethodsThrowUnsupportedOperation()
