/*
 * Pairs one module class with AppScope through two public top-level properties that share a name
 * prefix.
 */
package anvil.hint

import anvil.register.featureflags.com.squareup.cardreaders.TcpBranEnabledFeatureFlagsModule
import com.squareup.dagger.AppScope
import kotlin.reflect.KClass

/**
 * Holds the module class itself, marked by the _reference suffix.
 */
public val anvil_register_featureflags_com_squareup_cardreaders_TcpBranEnabledFeatureFlagsModule_reference: KClass<TcpBranEnabledFeatureFlagsModule> = TcpBranEnabledFeatureFlagsModule::class

/**
 * AppScope is the one scope here, at index 0.
 */
public val anvil_register_featureflags_com_squareup_cardreaders_TcpBranEnabledFeatureFlagsModule_scope0: KClass<AppScope> = AppScope::class
