/*
 * Pairs a module class with AppScope through a _reference property and a _scope0 property with
 * matching prefixes.
 */
package anvil.hint

import anvil.register.service.com.squareup.authenticator.services.loggedin.internal.InternalSessionServiceModule
import com.squareup.dagger.AppScope
import kotlin.reflect.KClass

/**
 * Refers to the module class, typed to that exact class.
 */
public val anvil_register_service_com_squareup_authenticator_services_loggedin_internal_InternalSessionServiceModule_reference: KClass<InternalSessionServiceModule> = InternalSessionServiceModule::class

/**
 * AppScope is the single scope, so its index is 0.
 */
public val anvil_register_service_com_squareup_authenticator_services_loggedin_internal_InternalSessionServiceModule_scope0: KClass<AppScope> = AppScope::class
