/*
 * Callback that moves a TTS entry up within its paragraph. It pairs the caller's TTS index with
 * the paragraph's index looked up in the current UI state.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.State
import cn.bravovio.learn.model.Paragraph
import cn.bravovio.learn.viewmodel.SectionEditUiState
import cn.bravovio.learn.viewmodel.SectionEditViewModel

internal class MoveTtsUpAction(
    private val viewModel: SectionEditViewModel,
    private val paragraph: Paragraph,
    private val uiStateDelegate: State<SectionEditUiState>,
) : Function1<Int, Unit> {
    override fun invoke(ttsIndex: Int) {
        // Reading uiStateDelegate.value here gives the list as it is now, after any earlier
        // reorders.
        val paragraphIndex = uiStateDelegate.value.paragraphs.indexOf(paragraph)
        viewModel.moveTtsUp(paragraphIndex, ttsIndex)
    }
}
