/*
 * Returns a callback that deletes one TTS entry. It looks up the paragraph's index at call time
 * and passes that index to deleteTts with the received TTS index.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.State
import cn.bravovio.learn.model.Paragraph
import cn.bravovio.learn.viewmodel.SectionEditUiState
import cn.bravovio.learn.viewmodel.SectionEditViewModel

internal fun SectionEditTtsDeleteAction(
    paragraph: Paragraph,
    viewModel: SectionEditViewModel,
    uiState: State<SectionEditUiState>
): (Int) -> Unit = {
    val paraIdx = uiState.value.paragraphs.indexOf(paragraph)
    viewModel.deleteTts(paraIdx, it)
}
