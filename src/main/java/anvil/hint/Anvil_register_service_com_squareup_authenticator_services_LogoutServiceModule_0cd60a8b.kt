/*
 * Links a module class to AppScope through two public properties whose names share one prefix.
 */
package anvil.hint

import anvil.register.service.com.squareup.authenticator.services.LogoutServiceModule
import com.squareup.dagger.AppScope
import kotlin.reflect.KClass

/**
 * Carries the module class, not an instance of it.
 */
public val anvil_register_service_com_squareup_authenticator_services_LogoutServiceModule_reference: KClass<LogoutServiceModule> = LogoutServiceModule::class

/**
 * The sole scope, at index 0.
 */
public val anvil_register_service_com_squareup_authenticator_services_LogoutServiceModule_scope0: KClass<AppScope> = AppScope::class
