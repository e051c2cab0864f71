/*
 * Keeps mutable composable lambdas for the category screen: two take no arguments, and three are
 * LazyItemScope extensions that pass their receiver on to singletons drawing list rows.
 */
@file:Suppress("ktlint:standard:property-naming")

package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsCategoryScreenKt {
    /**
     * The top-app-bar singleton reads this as its title, so reassigning the var changes that
     * title.
     */
    internal var lambda_1: @Composable () -> Unit =
            { ComposableSingletonsCategoryScreenKt1() }
    internal var lambda_2: @Composable () -> Unit = { ComposableSingletonsCategoryScreenKt2() }
    /**
     * Inside these lambdas `this` is the LazyItemScope, passed explicitly because the singletons
     * take it as an ordinary parameter.
     */
    internal var lambda_3: @Composable LazyItemScope.() -> Unit =
            { ComposableSingletonsCategoryScreenKt3(this) }
    internal var lambda_4: @Composable LazyItemScope.() -> Unit = { ComposableSingletonsCategoryScreenKt4(this) }
    internal var lambda_5: @Composable LazyItemScope.() -> Unit = { ComposableSingletonsCategoryScreenKt5(this) }
}
