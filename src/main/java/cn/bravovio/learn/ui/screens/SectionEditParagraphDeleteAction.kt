/*
 * Returns a delete callback for one paragraph. On click, indexOf finds the first equal paragraph
 * in the current list, or gives -1, and deleteParagraph receives that value.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.State
import cn.bravovio.learn.model.Paragraph
import cn.bravovio.learn.viewmodel.SectionEditUiState
import cn.bravovio.learn.viewmodel.SectionEditViewModel

internal fun SectionEditParagraphDeleteAction(
    paragraph: Paragraph,
    viewModel: SectionEditViewModel,
    uiState: State<SectionEditUiState>
): () -> Unit = {
    val paraIdx = uiState.value.paragraphs.indexOf(paragraph)
    viewModel.deleteParagraph(paraIdx)
}
