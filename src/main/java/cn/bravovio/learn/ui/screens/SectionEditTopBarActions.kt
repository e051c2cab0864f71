/*
 * Puts a submit button in the top bar's action row. A click asks the view model to submit the
 * section, and when submitSection reports back, the callback navigates to playback.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FilledTonalButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import cn.bravovio.learn.viewmodel.SectionEditUiState
import cn.bravovio.learn.viewmodel.SectionEditViewModel

@Composable
internal fun RowScope.SectionEditTopBarActions(
    uiState: State<SectionEditUiState>,
    viewModel: SectionEditViewModel,
    onNavigateToPlay: (Int, Int) -> Unit,
    noteId: Int
) {
    FilledTonalButton(
        onClick = {
            // Once submitted, open playback with the id from the result and this note's id
            viewModel.submitSection { sectionId, _ ->
                onNavigateToPlay(sectionId, noteId)
            }
        },
        enabled = !uiState.value.isSubmitting,
        modifier = Modifier.padding(end = 8.dp)
    ) {
        // The button's content comes from SubmitButtonContent, which reads the same state.
        SubmitButtonContent(uiState)
    }
}
