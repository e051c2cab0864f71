/*
 * A reusable (Section) -> Unit callback that logs the click with the section id and noteId, then
 * navigates with that same pair.
 */
package cn.bravovio.learn.ui.screens

import cn.bravovio.learn.MiscUtils
import cn.bravovio.learn.model.Section

/**
 * Section 点击处理Lambda类
 */
class SectionClickHandler(
    private val noteId: Int,
    private val onNavigateToPlay: (sectionId: Int, noteId: Int) -> Unit
) : (Section) -> Unit {
    override fun invoke(selectedSection: Section) {
        MiscUtils.logRange(selectedSection.id, noteId,
            "章节被点击，准备导航 - sectionId: ",
            ", noteId: ",
            "NotePlayListScreenV2")
        onNavigateToPlay(selectedSection.id, noteId)
    }
}
