/*
 * Renders VipLimitsTipCard with no arguments; the LazyItemScope receiver means this can only be
 * called from a lazy list item's content.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ComposableSingletonsSectionEditScreenKt28 {

    @Composable
    fun LazyItemScope.invoke() {
        VipLimitsTipCard()
    }

    companion object {
        @JvmField
        val INSTANCE = ComposableSingletonsSectionEditScreenKt28()
    }
}
