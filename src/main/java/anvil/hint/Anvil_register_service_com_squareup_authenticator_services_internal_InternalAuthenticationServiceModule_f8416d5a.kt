/*
 * Records which scope a module class belongs to, using a _reference property and a _scope0
 * property that read as a pair through their common prefix.
 */
package anvil.hint

import anvil.register.service.com.squareup.authenticator.services.internal.InternalAuthenticationServiceModule
import com.squareup.dagger.AppScope
import kotlin.reflect.KClass

/**
 * This name's prefix matches the scope property below, which ties the two together.
 */
public val anvil_register_service_com_squareup_authenticator_services_internal_InternalAuthenticationServiceModule_reference: KClass<InternalAuthenticationServiceModule> = InternalAuthenticationServiceModule::class

/**
 * AppScope at index 0, the one scope given here.
 */
public val anvil_register_service_com_squareup_authenticator_services_internal_InternalAuthenticationServiceModule_scope0: KClass<AppScope> = AppScope::class
