/*
 * Ties one module class to two scopes at once, with one numbered property per scope.
 */
package anvil.hint

import com.squareup.dagger.AppScope
import com.squareup.dagger.ShellScope
import com.squareup.thread.Rx2SchedulerModule
import kotlin.reflect.KClass

/**
 * Module class shared by both scope entries below.
 */
public val com_squareup_thread_Rx2SchedulerModule_reference: KClass<Rx2SchedulerModule> = Rx2SchedulerModule::class

/**
 * First scope, index 0.
 */
public val com_squareup_thread_Rx2SchedulerModule_scope0: KClass<AppScope> = AppScope::class

/**
 * Second scope, index 1, so the module is listed under both AppScope and ShellScope.
 */
public val com_squareup_thread_Rx2SchedulerModule_scope1: KClass<ShellScope> = ShellScope::class
