/*
 * Renders the hint text "请输入显示内容..." (please enter display content) in whatever text style the
 * surrounding component provides.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class ComposableSingletonsSectionEditScreenKt4 {

    @Composable
    fun invoke() {
        Text("请输入显示内容...")
    }

    companion object {
        @JvmField
        val INSTANCE = ComposableSingletonsSectionEditScreenKt4()
    }
}
