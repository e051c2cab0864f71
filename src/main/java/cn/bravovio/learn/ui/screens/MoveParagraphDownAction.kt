/*
 * Callback that moves its paragraph one step down. It reads the paragraph's current index from the
 * UI state at the moment it is invoked.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.State
import cn.bravovio.learn.model.Paragraph
import cn.bravovio.learn.viewmodel.SectionEditUiState
import cn.bravovio.learn.viewmodel.SectionEditViewModel

internal class MoveParagraphDownAction(
    private val viewModel: SectionEditViewModel,
    private val paragraph: Paragraph,
    private val uiStateDelegate: State<SectionEditUiState>,
) : Function0<Unit> {
    override fun invoke() {
        // The index is found on every call rather than stored, so it stays correct after earlier
        // moves have reordered the list.
        val paragraphIndex = uiStateDelegate.value.paragraphs.indexOf(paragraph)
        viewModel.moveParagraphDown(paragraphIndex)
    }
}
