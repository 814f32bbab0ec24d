/*
 * Associates one module class with AppScope through two public class-reference properties that
 * share a prefix.
 */
package anvil.hint

import anvil.register.service.com.squareup.authenticator.services.internal.InternalPasswordServiceModule
import com.squareup.dagger.AppScope
import kotlin.reflect.KClass

/**
 * The _reference suffix marks this value as the module class.
 */
public val anvil_register_service_com_squareup_authenticator_services_internal_InternalPasswordServiceModule_reference: KClass<InternalPasswordServiceModule> = InternalPasswordServiceModule::class

/**
 * Only one scope is listed, so the numbering stops at 0.
 */
public val anvil_register_service_com_squareup_authenticator_services_internal_InternalPasswordServiceModule_scope0: KClass<AppScope> = AppScope::class
