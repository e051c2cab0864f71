/*
 * Its RowScope receiver matches a Material3 Button content slot, where it shows the unbind-alias
 * text.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private val UnbindAliasButtonText: @Composable RowScope.() -> Unit = { Text("解绑别名") }
