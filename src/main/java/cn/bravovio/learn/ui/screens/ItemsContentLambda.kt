/*
 * Draws one row of a lazy list of paragraphs: invoke casts the item at index to Paragraph and
 * hands it to ParagraphItem, with callbacks that each send one action on that paragraph to the
 * view model. The first, last and more-than-one flags come from uiState's paragraphs, not from
 * items, so both lists must hold the same paragraphs for the flags to fit the row.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import cn.bravovio.learn.model.Paragraph
import cn.bravovio.learn.viewmodel.SectionEditViewModel

private class ItemsContentLambda(
    private val items: List<Any?>,
    private val viewModel: SectionEditViewModel,
    private val uiState: State<SectionEditUiState>
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Throws ClassCastException if the item at this index is not a Paragraph.
        val paragraph = items[index] as Paragraph
        ParagraphItem(
            paragraph,
            { viewModel.deleteParagraph(paragraph) },
            { viewModel.updateParagraph(paragraph, it) },
            { viewModel.addParagraphAfter(paragraph) },
            { viewModel.addParagraphBefore(paragraph) },
            { isRecording -> viewModel.toggleRecording(paragraph) },
            { viewModel.startRecording(paragraph) },
            { viewModel.editRecording(paragraph) },
            { isPlaying, id, speed, volume -> viewModel.togglePlayback(isPlaying, paragraph.id, speed, volume) },
            { progress, total -> viewModel.updateProgressForChapterDialog(progress, total, paragraph.id) },
            { viewModel.importRecording(paragraph, it) },
            { viewModel.deleteRecording(paragraph) },
            { viewModel.deleteSound(paragraph) },
            uiState.value.paragraphs.indexOf(paragraph) == 0,
            uiState.value.paragraphs.indexOf(paragraph) == uiState.value.paragraphs.size - 1,
            uiState.value.paragraphs.size > 1
        )
    }
}
