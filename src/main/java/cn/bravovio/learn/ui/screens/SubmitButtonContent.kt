/*
 * Fills a button row with either a small progress spinner or the 保存 label, switched by
 * uiState.isSubmitting. The two AnimatedVisibility blocks use opposite conditions, so exactly one
 * shows once the animations settle.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import cn.bravovio.learn.viewmodel.SectionEditUiState

/**
 * The RowScope receiver selects the row overload of AnimatedVisibility, which by default expands
 * and shrinks horizontally with a fade.
 */
@Composable
internal fun RowScope.SubmitButtonContent(uiState: State<SectionEditUiState>) {
    AnimatedVisibility(visible = uiState.value.isSubmitting) {
        CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp, color = MaterialTheme.colorScheme.onPrimary)
    }
    AnimatedVisibility(visible = !uiState.value.isSubmitting) { Text("保存") }
}
