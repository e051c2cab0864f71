/*
 * Two-argument callback that stores edited show text for one TTS entry. It hands the paragraph's
 * live index, the TTS index and the text to updateTtsShowText.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.State
import cn.bravovio.learn.model.Paragraph
import cn.bravovio.learn.viewmodel.SectionEditUiState
import cn.bravovio.learn.viewmodel.SectionEditViewModel

/**
 * Like UpdateTtsCustomShowAction, it takes paragraph first, then viewModel.
 */
internal class UpdateTtsShowTextAction(
    private val paragraph: Paragraph,
    private val viewModel: SectionEditViewModel,
    private val uiStateDelegate: State<SectionEditUiState>,
) : Function2<Int, String, Unit> {
    override fun invoke(
        ttsIndex: Int,
        text: String,
    ) {
        // The index is found at each text change, so edits still reach the right paragraph after
        // the list has been reordered.
        val paragraphIndex = uiStateDelegate.value.paragraphs.indexOf(paragraph)
        viewModel.updateTtsShowText(paragraphIndex, ttsIndex, text)
    }
}
