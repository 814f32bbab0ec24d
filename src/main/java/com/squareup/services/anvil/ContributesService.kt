package com.squareup.services.anvil

import kotlin.reflect.KClass

/**
 * Marks an HTTP service interface whose module (in `anvil.register.service`) creates it in [scope]
 * from the ServiceCreator of the Retrofit qualifier it carries.
 */
@Target(AnnotationTarget.CLASS)
annotation class ContributesService(val scope: KClass<*>)
