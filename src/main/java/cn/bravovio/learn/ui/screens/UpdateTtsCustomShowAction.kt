/*
 * Two-argument callback that sets a custom-show value for one TTS entry. It passes the paragraph's
 * current index, the caller's TTS index and the value to updateTtsCustomShow.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.runtime.State
import cn.bravovio.learn.model.Paragraph
import cn.bravovio.learn.viewmodel.SectionEditUiState
import cn.bravovio.learn.viewmodel.SectionEditViewModel

/**
 * The constructor takes paragraph before viewModel, the reverse of the add and move actions.
 */
internal class UpdateTtsCustomShowAction(
    private val paragraph: Paragraph,
    private val viewModel: SectionEditViewModel,
    private val uiStateDelegate: State<SectionEditUiState>,
) : Function2<Int, Int, Unit> {
    override fun invoke(
        ttsIndex: Int,
        customShow: Int,
    ) {
        val paragraphIndex = uiStateDelegate.value.paragraphs.indexOf(paragraph)
        viewModel.updateTtsCustomShow(paragraphIndex, ttsIndex, customShow)
    }
}
