/*
 * Holds the "测试API响应格式" (test API response format) label as a RowScope composable lambda, created
 * once.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ArticleDetailScreenLambda3 {
    val lambda: @Composable RowScope.() -> Unit = { Text("测试API响应格式") }
}
