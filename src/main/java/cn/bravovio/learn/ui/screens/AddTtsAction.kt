/*
 * Callback that adds a TTS entry to one paragraph. It finds the paragraph's position in the
 * current UI state each time it runs, rather than at construction.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.State
import cn.bravovio.learn.model.Paragraph
import cn.bravovio.learn.viewmodel.SectionEditUiState
import cn.bravovio.learn.viewmodel.SectionEditViewModel

internal class AddTtsAction(
    private val viewModel: SectionEditViewModel,
    private val paragraph: Paragraph,
    private val uiStateDelegate: State<SectionEditUiState>,
) : Function0<Unit> {
    override fun invoke() {
        // Returns the first matching paragraph, or -1 if it is no longer in the list; that value
        // goes to addTts unchanged.
        val paragraphIndex = uiStateDelegate.value.paragraphs.indexOf(paragraph)
        viewModel.addTts(paragraphIndex)
    }
}
