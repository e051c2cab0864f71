/*
 * Offers a composable that draws nothing, for slots that require content.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.Composable

/**
 * 空内容占位组件
 *
 * 提供一个空的内容占位符
 */
object EmptyContent {
    @Composable
    fun Content() {
        // 空内容
    }
}
