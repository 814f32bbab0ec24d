/*
 * Declares a module class and its AppScope as a named pair of class references.
 */
package anvil.hint

import anvil.register.service.com.squareup.authenticator.services.internal.InternalMfaServiceModule
import com.squareup.dagger.AppScope
import kotlin.reflect.KClass

/**
 * Holds the module class as a KClass value.
 */
public val anvil_register_service_com_squareup_authenticator_services_internal_InternalMfaServiceModule_reference: KClass<InternalMfaServiceModule> = InternalMfaServiceModule::class

/**
 * Scope entry 0 is AppScope, and no further index follows.
 */
public val anvil_register_service_com_squareup_authenticator_services_internal_InternalMfaServiceModule_scope0: KClass<AppScope> = AppScope::class
