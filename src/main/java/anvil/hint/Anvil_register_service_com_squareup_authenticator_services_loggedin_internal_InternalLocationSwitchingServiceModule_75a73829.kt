/*
 * Binds a module class to AppScope by publishing both class references as top-level values under
 * one common name prefix.
 */
package anvil.hint

import anvil.register.service.com.squareup.authenticator.services.loggedin.internal.InternalLocationSwitchingServiceModule
import com.squareup.dagger.AppScope
import kotlin.reflect.KClass

/**
 * The module class the scope below applies to, held as a KClass.
 */
public val anvil_register_service_com_squareup_authenticator_services_loggedin_internal_InternalLocationSwitchingServiceModule_reference: KClass<InternalLocationSwitchingServiceModule> = InternalLocationSwitchingServiceModule::class

/**
 * Index 0 is the first and, in this file, the only scope entry.
 */
public val anvil_register_service_com_squareup_authenticator_services_loggedin_internal_InternalLocationSwitchingServiceModule_scope0: KClass<AppScope> = AppScope::class
