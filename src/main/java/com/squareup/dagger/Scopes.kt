package com.squareup.dagger

import javax.inject.Scope
import kotlin.reflect.KClass

/** The scope of the whole app. */
abstract class AppScope private constructor()

/** The scope of the shell that hosts the app's engines. */
abstract class ShellScope private constructor()

/** The scope of one Activity. */
abstract class ActivityScope private constructor()

/** The scope of a logged-in session. */
abstract class LoggedInScope private constructor()

/** One instance per component of the given [scope]. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SingleIn(val scope: KClass<*>)

/** Contributes the annotated class into the [scope]'s set of scoped services. */
@Target(AnnotationTarget.CLASS)
annotation class ContributesMultibindingScoped(val scope: KClass<*>)
