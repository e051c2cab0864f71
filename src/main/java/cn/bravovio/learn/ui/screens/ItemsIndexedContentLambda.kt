/*
 * Renders one row of the lazy section list for a given index. It looks up the section, marks it as
 * playing or not, and passes it to SectionItemV2. Along with it go a remembered click handler, the
 * audio view model and the full section list from the UI state.
 */
package cn.bravovio.learn.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import cn.bravovio.learn.model.Section
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel
import cn.bravovio.learn.viewmodel.NoteListUiStateV2

/**
 * 列表项内容 lambda
 */
class ItemsIndexedContentLambda(
    private val items: List<Section>,
    private val currentPlayingSectionId: Int?,
    private val isSameNote: Boolean,
    private val noteId: Int,
    private val onNavigateToPlay: (sectionId: Int, noteId: Int) -> Unit,
    private val globalAudioViewModel: GlobalAudioViewModel,
    private val uiState: State<NoteListUiStateV2>
) {
    /**
     * This is a composable but not a function type, so callers invoke it from inside an item
     * lambda. The index must be within items.
     */
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val section = items[index]
        val sectionId = section.id
        
        // 在Composable函数中直接计算
        val isSectionPlaying = currentPlayingSectionId != null && 
                currentPlayingSectionId == sectionId && 
                isSameNote
        
        // 点击处理器按 noteId 与导航回调缓存
        val navigateToPlayListener = remember(noteId, onNavigateToPlay) {
            SectionClickHandler(
                noteId = noteId,
                onNavigateToPlay = onNavigateToPlay
            )
        }
        
        SectionItemV2(
            section,
            isSectionPlaying,
            navigateToPlayListener,
            globalAudioViewModel,
            uiState.value.sections
        )
    }
}
