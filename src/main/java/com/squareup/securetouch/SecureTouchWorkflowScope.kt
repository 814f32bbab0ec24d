/*
 * Container key for the secure touch workflow, nested under a register key. Building its scope
 * gets the runner from the parent scope's ParentComponent, which registers its services into the
 * new builder before that builder is returned.
 */
package com.squareup.securetouch

import com.squareup.container.ContainerTreeKey
import com.squareup.container.MaybePersistent
import com.squareup.dagger.Components
import com.squareup.ui.main.RegisterTreeKey
import mortar.MortarScope

class SecureTouchWorkflowScope(private val parentScope: RegisterTreeKey) : ContainerTreeKey(),
  MaybePersistent {

  override fun getParentKey(): RegisterTreeKey {
    return parentScope
  }

  override fun buildScope(parentScope: MortarScope): MortarScope.Builder {
    val baseScope = super.buildScope(parentScope)
    Components
        .component(parentScope, ParentComponent::class.java)
        .secureTouchWorkflowRunner()
        .registerServices(baseScope)
    return baseScope
  }

  interface ParentComponent {
    fun secureTouchWorkflowRunner(): SecureTouchWorkflowRunner
  }
}
