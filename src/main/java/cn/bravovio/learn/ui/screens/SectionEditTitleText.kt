/*
 * Reads uiState.value during composition, so the title recomposes when isEdit changes: true shows
 * 编辑章节, false shows 创建章节.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import cn.bravovio.learn.viewmodel.SectionEditUiState

@Composable
internal fun SectionEditTitleText(uiState: State<SectionEditUiState>) {
    Text(text = if (uiState.value.isEdit) "编辑章节" else "创建章节", fontWeight = androidx.compose.ui.text.font.FontWeight.Medium)
}
