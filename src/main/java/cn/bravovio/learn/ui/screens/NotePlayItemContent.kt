/*
 * Feeds the playlist control area of a lazy list. It reads sections and pagination status from the
 * UI state on each composition and binds the current noteId into two section-id callbacks. It then
 * hands everything to PlaylistControlSectionV2.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import cn.bravovio.learn.viewmodel.GlobalAudioViewModel
import cn.bravovio.learn.viewmodel.NoteListUiStateV2

/**
 * 播放控制区域列表项
 * 
 * 将章节点击转发为带当前 noteId 的导航。
 */
@Composable
fun LazyItemScope.NotePlayItemContent(
    noteId: Int,
    onNavigateToPlay: (sectionId: Int, noteId: Int) -> Unit,
    globalAudioViewModel: GlobalAudioViewModel,
    uiState: State<NoteListUiStateV2>
) {
    // Reading uiState.value here subscribes this item to the state, so it recomposes when the
    // state changes.
    val uiStateValue = uiState.value
    val sections = uiStateValue.sections
    val paginationStatus = uiStateValue.paginationStatus
    
    // 章节 id 与当前 noteId 一起传给导航回调
    val navigateToPlay: (sectionId: Int) -> Unit = { sectionId ->
        onNavigateToPlay(sectionId, noteId)
    }
    // Forwards the same way as navigateToPlay; for example, section 3 becomes onNavigateToPlay(3,
    // noteId).
    val navigateToPlayFromItem: (sectionId: Int) -> Unit = { sectionId ->
        onNavigateToPlay(sectionId, noteId)
    }
    
    PlaylistControlSectionV2(
        noteId,
        sections,
        navigateToPlay,
        navigateToPlayFromItem,
        globalAudioViewModel,
        paginationStatus
    )
}
