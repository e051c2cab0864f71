/*
 * Receives section-data update events from a flow and, for each PAGE_ADDED event, rebuilds the
 * view model's playlist from every cached section of that note; other update types are ignored.
 */
package cn.bravovio.learn.viewmodel

import cn.bravovio.learn.repository.SectionDataUpdateEvent
import cn.bravovio.learn.repository.UpdateType
import kotlinx.coroutines.flow.FlowCollector

class SectionDataUpdateCollector<T>(
    private val viewModel: GlobalAudioViewModel
) : FlowCollector<SectionDataUpdateEvent> {
    
    override suspend fun emit(event: SectionDataUpdateEvent) {
        when (event.updateType) {
            UpdateType.PAGE_ADDED -> {
                val noteId = event.noteId
                
                // 检查更新播放列表
                viewModel.updatePlaylistWithAllCachedSections(noteId)
            }
            else -> {}
        }
    }
}
