/*
 * Returns a callback that, when run, finds this paragraph's current position in the UI state and
 * passes it, with the received int, to showAnnouncerDialog.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.State
import cn.bravovio.learn.model.Paragraph
import cn.bravovio.learn.viewmodel.SectionEditUiState
import cn.bravovio.learn.viewmodel.SectionEditViewModel

internal fun SectionEditAnnouncerDialogRequest(
    paragraph: Paragraph,
    viewModel: SectionEditViewModel,
    uiState: State<SectionEditUiState>
): (Int) -> Unit = {
    val paraIdx = uiState.value.paragraphs.indexOf(paragraph)
    viewModel.showAnnouncerDialog(paraIdx, it)
}
