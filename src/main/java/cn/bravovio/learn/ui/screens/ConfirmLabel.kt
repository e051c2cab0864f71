/*
 * Confirm label lambda; its RowScope receiver fits Material 3 button content slots.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val confirmLabel: @Composable RowScope.() -> Unit = { Text("确定") }
