/*
 * Returns a callback for editing one TTS text of a paragraph. The paragraph's index is taken from
 * the latest state on each edit, so earlier reorders or deletions are taken into account.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.State
import cn.bravovio.learn.model.Paragraph
import cn.bravovio.learn.viewmodel.SectionEditUiState
import cn.bravovio.learn.viewmodel.SectionEditViewModel

internal fun SectionEditTtsTextChange(
    paragraph: Paragraph,
    viewModel: SectionEditViewModel,
    uiState: State<SectionEditUiState>
): (Int, String) -> Unit = { ttsIdx, newText ->
    val paraIdx = uiState.value.paragraphs.indexOf(paragraph)
    viewModel.updateTtsText(paraIdx, ttsIdx, newText)
}
