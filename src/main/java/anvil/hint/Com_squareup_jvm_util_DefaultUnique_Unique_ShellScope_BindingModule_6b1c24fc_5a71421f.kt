/*
 * Pairs a binding module class with ShellScope rather than AppScope, using the same reference and
 * scope property layout.
 */
package anvil.hint

import com.squareup.dagger.ShellScope
import com.squareup.jvm.util.DefaultUnique_Unique_ShellScope_BindingModule_6b1c24fc
import kotlin.reflect.KClass

/**
 * Holds the module class, whose name is used as it stands.
 */
public val com_squareup_jvm_util_DefaultUnique_Unique_ShellScope_BindingModule_6b1c24fc_reference: KClass<DefaultUnique_Unique_ShellScope_BindingModule_6b1c24fc> = DefaultUnique_Unique_ShellScope_BindingModule_6b1c24fc::class

/**
 * ShellScope at index 0 is the only scope tied to this module.
 */
public val com_squareup_jvm_util_DefaultUnique_Unique_ShellScope_BindingModule_6b1c24fc_scope0: KClass<ShellScope> = ShellScope::class
