/*
 * Hint text lambda saying only second-level categories may be selected.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val categoryHint: @Composable () -> Unit = { Text("选择分类（只能选择二级分类）") }
