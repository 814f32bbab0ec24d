/*
 * Ties one module class to AppScope through two public top-level properties in the anvil.hint
 * package.
 */
package anvil.hint

import anvil.register.featureflags.com.squareup.cdx.featureflags.CanUseSecureStorageOnRecordFeatureFlagsModule
import com.squareup.dagger.AppScope
import kotlin.reflect.KClass

/**
 * Typed as KClass of the module, so the value must be that exact class literal.
 */
public val anvil_register_featureflags_com_squareup_cdx_featureflags_CanUseSecureStorageOnRecordFeatureFlagsModule_reference: KClass<CanUseSecureStorageOnRecordFeatureFlagsModule> = CanUseSecureStorageOnRecordFeatureFlagsModule::class

/**
 * Scope numbering starts at 0, and this file declares a single scope.
 */
public val anvil_register_featureflags_com_squareup_cdx_featureflags_CanUseSecureStorageOnRecordFeatureFlagsModule_scope0: KClass<AppScope> = AppScope::class
