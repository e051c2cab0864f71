/*
 * Returns an edit callback for one paragraph. On each edit it looks up the paragraph's index in
 * the latest state and passes the index and new text to updateParagraphContent.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.State
import cn.bravovio.learn.model.Paragraph
import cn.bravovio.learn.viewmodel.SectionEditUiState
import cn.bravovio.learn.viewmodel.SectionEditViewModel

internal fun SectionEditParagraphContentChange(
    paragraph: Paragraph,
    viewModel: SectionEditViewModel,
    uiState: State<SectionEditUiState>
): (String) -> Unit = {
    val paraIdx = uiState.value.paragraphs.indexOf(paragraph)
    viewModel.updateParagraphContent(paraIdx, it)
}
